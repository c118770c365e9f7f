/*
 * Asks the server, through CallLogic, for the user's VoIP account status, dialing profile,
 * call-forwarding state and outgoing display number, and turns each JSON reply into a model saved
 * with LocalSharedPrefsUtil. The status, forwarding and display-number handlers act only when the
 * top-level "code" is "0" and a "body" object exists. Account status chains into the rest:
 * applyCallAccount re-queries the status, and an opened account triggers the RCS login, a
 * UserCallAssetsEntity parse and a dialing-profile query before the status is posted on EventBus.
 * Results reach callers only through stored prefs and EventBus posts, never as return values.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.entity.DialProFileInfo;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip2.call.CallUtils;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip2.call.model.CalledStatus;
import com.ellevan.jegotrip2.call.model.ShowPhoneInfo;
import com.ellevan.jegotrip2.call.model.VoipStatus;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryCallAccountState {
    private static String TAG = "QueryCallAccountState";

    public QueryCallAccountState() {
    }

    /**
     * 开通通话账号状态：开通完成
     */
    public static final String OpenedCallAccount = "0";

    /**
     * 开通了通话转移
     */
    public static final String OpenedCallForwardingState = "2";

    /**
     * Requests the VoIP status and builds a VoipStatus from the body's sip_password and status. On
     * code "0" with a body, it stores that VoipStatus and posts the same object on EventBus,
     * whether or not the account is opened. A non-"0" code or a missing body stores and posts
     * nothing, and a network error is only logged.
     */
    public static void queryCallAccount(final Context context) {
        CallLogic.queryOpenVoipStatus(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info(TAG + " queryCallAccount() Exception= " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // 响应中含有 sip_password，不记录原文
                UIHelper.info(TAG + " queryCallAccount() response received");
                try {
                    if (TextUtils.isEmpty(response)) return;
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.optString("code"))) {
                        JSONObject bodyJson = jsonObject.optJSONObject("body");
                        if (null == bodyJson) return;

                        VoipStatus voipStatus = new VoipStatus();
                        voipStatus.sip_password = bodyJson.optString("sip_password");
                        voipStatus.status = bodyJson.optString("status");
                        // The status is saved before either branch below posts its event.
                        LocalSharedPrefsUtil.setVoipStatus(context, voipStatus);

                        if (OpenedCallAccount.equals(voipStatus.status)) {//开通了通话账号
                            // The RCS login is attempted only for an opened account that also has
                            // a non-empty sip_password. An opened account without one still gets
                            // the asset parse and the profile query below.
                            if (!TextUtils.isEmpty(voipStatus.sip_password)) {
                                SysApplication.getInstance().loginToRCSPlatform();
                            }
                            // Each query in this class passes its own parse flag along with the raw
                            // body: ParseAccountSipPassword here, ParseCallForwardState for the
                            // forwarding state and ParseCalloutDisplayNumber for the display number.
                            new UserCallAssetsEntity(context, bodyJson.toString(),
                                    UserCallAssetsEntity.ParseAccountSipPassword);
                            // The dialing profile is refreshed each time an opened account is
                            // confirmed. This call shows a toast and sends nothing if no user is
                            // logged in.
                            queryAssetsDialingAbility(context);

                            EventBus.getDefault().post(voipStatus);
                        } else { //未开通通话
                            // Both branches post the same kind of VoipStatus, so subscribers tell
                            // an opened account from an unopened one by its status field, where
                            // "0" means opened.
                            EventBus.getDefault().post(voipStatus);
                        }

                    }
                } catch (Exception e) {
                    // Any exception, malformed JSON included, is only printed. Whatever was
                    // already stored before the failure stays stored.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server to open the calling function. On any response, whatever its content, it
     * re-runs queryCallAccount so the stored status and events reflect the result. A network error
     * is only logged and triggers no re-query.
     */
    public static void applyCallAccount(final Context context){
        CallLogic.openPhoneFunctionToJegoBoss(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info(TAG + " applyCallAccout() " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info(TAG + " applyCallAccout() " + response);
                //开通通话账号，查询状态
                queryCallAccount(context);
            }
        });
    }

    /**
     * Replaces the stored DialProFileInfo with one built from the first entry of body.list: its
     * allow and limit integers plus three country lists (callable, forbidden, answer-forbidden).
     * Without a logged-in user it only shows a toast and sends nothing. Fields missing from that
     * entry become 0 through optInt, and absent arrays become empty lists, so a first entry with
     * no arrays still overwrites the profile with empty lists.
     */
    public static void queryAssetsDialingAbility(final Context context) {
        if (null == SysApplication.getInstance().getLoginUser()) {
            ToastUtil.showToast(context, context.getString(R.string.login_retry));
            return;
        }
        CallLogic.queryDialProfile(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info(TAG + " e = " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info(TAG + " queryAssetsDialingAbility() response = " + response);
                try {
                    // The top-level code is not checked here; only the shape of body decides
                    // whether anything is stored.
                    JSONObject jsonObject = new JSONObject(response);
                    List<DialProFileCountryInfo> listCountry = null;
                    List<DialProFileCountryInfo> listforbidden = null;
                    DialProFileInfo dialProFileInfo = null;
                    List<DialProFileCountryInfo> listAnswerForbidden = null;
                    dialProFileInfo = new DialProFileInfo();
                    listCountry = new ArrayList<>();
                    listforbidden = new ArrayList<>();
                    listAnswerForbidden = new ArrayList<>();


                    // Without a body, or with an empty list, the stored profile stays as it was.
                    JSONObject bodyJson = jsonObject.optJSONObject("body");
                    if (null == bodyJson || null == bodyJson.optJSONArray("list") || bodyJson.optJSONArray("list").length() == 0) {
                        return;
                    }
                    JSONArray listJson = null;
                    JSONArray listforbiddenJson = null;
                    JSONArray answerForbiddenJson = null;

                    if (null != bodyJson) {
                        UIHelper.info(TAG + " bodyJson = " + bodyJson);
                        listJson = bodyJson.optJSONArray("list");
                        JSONObject tempJson = null;
                        if (null != listJson && listJson.length() > 0) {
                            // Only index 0 is read; any further entries of list are ignored.
                            tempJson = listJson.optJSONObject(0);
                            listforbiddenJson = tempJson.optJSONArray("forbidden_country");
                            answerForbiddenJson = tempJson.optJSONArray("answer_forbidden_country");
                            // listJson is reused: from here on it holds the first entry's country
                            // array, not the outer list, and that array is what the loop below
                            // walks. Example:
                            // list=[{"country":[{"country_code":"A","country_cname":"B"}]}] yields
                            // one DialProFileCountryInfo with code A and name B.
                            listJson = tempJson.optJSONArray("country");
                            dialProFileInfo.setAllow_mo_voice(tempJson.optInt("allow_mo_voice"));
                            dialProFileInfo.setAllow_mt_voice(tempJson.optInt("allow_mt_voice"));
                            dialProFileInfo.setMo_voice_limit(tempJson.optInt("mo_voice_limit"));
                            dialProFileInfo.setMt_voice_limit(tempJson.optInt("mt_voice_limit"));


                            UIHelper.info(TAG + "dialProFileInfo = " + tempJson.optInt("allow_mo_voice"));
                            UIHelper.info(TAG + "dialProFileInfo = " + dialProFileInfo);
                            UIHelper.info(TAG + "listforbidden = " + listforbiddenJson);
                            UIHelper.info(TAG + "listAnswerForbidden = " + answerForbiddenJson);
                        }
                    }

                    if (null != listJson && listJson.length() > 0) {
                        for (int index = 0; index < listJson.length(); index++) {
                            DialProFileCountryInfo dialProFileCountryInfo = new DialProFileCountryInfo();
                            JSONObject tempJson = listJson.optJSONObject(index);
                            UIHelper.info(TAG + "listCountry temp = " + tempJson);
                            dialProFileCountryInfo.setCountry_code(tempJson.optString("country_code"));
                            dialProFileCountryInfo.setCountry_cname(tempJson.optString("country_cname"));
                            listCountry.add(dialProFileCountryInfo);
                        }
                    }

                    // This is the same conversion as the country loop, feeding the forbidden list.
                    // Each item keeps only country_code and country_cname.
                    if (null != listforbiddenJson && listforbiddenJson.length() > 0) {

                        UIHelper.info(TAG + "listforbidden.length() = " + listforbiddenJson.length());
                        for (int index = 0; index < listforbiddenJson.length(); index++) {
                            DialProFileCountryInfo dialProFileCountryInfo = new DialProFileCountryInfo();
                            JSONObject tempJson = listforbiddenJson.optJSONObject(index);
                            UIHelper.info(TAG + "listforbidden temp = " + tempJson);
                            dialProFileCountryInfo.setCountry_code(tempJson.optString("country_code"));
                            dialProFileCountryInfo.setCountry_cname(tempJson.optString("country_cname"));
                            listforbidden.add(dialProFileCountryInfo);
                        }
                    }

                    if (null != answerForbiddenJson && answerForbiddenJson.length() > 0) {

                        UIHelper.info(TAG + "listAnswerForbidden.length() = " + answerForbiddenJson.length());
                        for (int index = 0; index < answerForbiddenJson.length(); index++) {
                            DialProFileCountryInfo dialProFileCountryInfo = new DialProFileCountryInfo();
                            JSONObject tempJson = answerForbiddenJson.optJSONObject(index);
                            UIHelper.info(TAG + "listAnswerForbidden temp = " + tempJson);
                            dialProFileCountryInfo.setCountry_code(tempJson.optString("country_code"));
                            dialProFileCountryInfo.setCountry_cname(tempJson.optString("country_cname"));
                            listAnswerForbidden.add(dialProFileCountryInfo);
                        }
                    }
                    dialProFileInfo.setCountry(listCountry);
                    dialProFileInfo.setForbidden_country(listforbidden);
                    dialProFileInfo.setAnswer_forbidden_country(listAnswerForbidden);
                    UIHelper.info(TAG + "dialProFileInfo = " + dialProFileInfo);

                    // The old profile is cleared before the new one is written.
                    LocalSharedPrefsUtil.clearDialProFileInfo(context);
                    LocalSharedPrefsUtil.setDialProFileInfo(context, dialProFileInfo);
                } catch (JSONException e) {
                    UIHelper.info(TAG + " e = " + e);
                }
            }
        });
    }

    /**
     * Fetches the call-forwarding state (simmax, cs_forward, authentication_code), updates the
     * saved safe number, parses the body into a UserCallAssetsEntity and stores a CalledStatus.
     * Nothing is posted on EventBus, and a network error is ignored silently.
     */
    public static void queryCallForwardingState(final Context context) {
        CallLogic.queryCallStatus(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info(TAG + " getCallStatus() response= " + response);
                try {
                    if (TextUtils.isEmpty(response)) return;
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.optString("code"))) {
                        JSONObject bodyJson = jsonObject.optJSONObject("body");
                        if (null == bodyJson) return;

                        CalledStatus calledStatus = new CalledStatus();
                        calledStatus.simmax = bodyJson.optString("simmax");
                        calledStatus.cs_forward = bodyJson.optString("cs_forward");
                        calledStatus.authentication_code = bodyJson.optString("authentication_code");

                        // Only the exact string "1" adds the number; any other value deletes it,
                        // including a missing field, for which optString gives "". The number is
                        // the app's country code followed directly by the mobile number, with no
                        // separator.
                        if ("1".equals(calledStatus.authentication_code)) {
                            CallUtils.setSafeNum(context, SysApplication.getInstance().getmCountryCode() + SysApplication.getInstance().getMobilePhone());
                        } else {
                            CallUtils.deleteSafeNum(context, SysApplication.getInstance().getmCountryCode() + SysApplication.getInstance().getMobilePhone());
                        }
                        new UserCallAssetsEntity(context, bodyJson.toString(),
                                UserCallAssetsEntity.ParseCallForwardState);

                        LocalSharedPrefsUtil.setCalledStatus(context, calledStatus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the caller-ID settings (attribution, jegom_status, jegom_phone, region_code), parses
     * the body into a UserCallAssetsEntity, stores a ShowPhoneInfo and posts it. A network error,
     * a non-"0" code or a missing body leaves everything as it was.
     */
    public static void queryCallOutDisplayNumber(final Context context){
        CallLogic.queryShowPhoneInfo(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("getCallStatus() response= " + response);
                try {
                    if (TextUtils.isEmpty(response)) return;
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.optString("code"))) {
                        JSONObject bodyJson = jsonObject.optJSONObject("body");
                        if (null == bodyJson) return;

                        ShowPhoneInfo showPhoneInfo = new ShowPhoneInfo();
                        showPhoneInfo.attribution = bodyJson.optString("attribution");
                        showPhoneInfo.jegom_status = bodyJson.optString("jegom_status");
                        showPhoneInfo.jegom_phone = bodyJson.optString("jegom_phone");
                        showPhoneInfo.region_code = bodyJson.optString("region_code");

                        new UserCallAssetsEntity(context, bodyJson.toString(),
                                UserCallAssetsEntity.ParseCalloutDisplayNumber);

                        LocalSharedPrefsUtil.setShowPhoneInfo(context, showPhoneInfo);

                        // The object given to EventBus is the same ShowPhoneInfo stored just
                        // above, carrying the parsed values.
                        EventBus.getDefault().post(showPhoneInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
