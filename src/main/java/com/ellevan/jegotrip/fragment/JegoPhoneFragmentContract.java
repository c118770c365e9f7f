/*
 * Fetches two per-user calling configurations from the VoIP service and caches them in local
 * preferences. Each public method reads the logged-in user and builds a URL carrying that user's
 * token as a query parameter. It then posts an empty body through CmiLogic.postJson and parses the
 * JSON reply inside the asynchronous callback. queryProfile turns the first entry of body.list
 * into one DialProFileInfo with voice flags, limits and three country lists. queryWhiteBlackList
 * turns every entry of body.list into a WhiteBlack record. Both write through LocalSharedPrefsUtil
 * with the Context given at construction, and with no logged-in user they only show a retry toast.
 */
package com.ellevan.jegotrip.fragment;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.entity.DialProFileInfo;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.entity.WhiteBlack;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JegoPhoneFragmentContract {
    /**
     * Held until the asynchronous callbacks run, because they write preferences through it after
     * the calling method has returned.
     */
    private Context mContext;
    private String TAG = "JegoPhoneFragmentContract";


    public JegoPhoneFragmentContract(Context context) {
        mContext = context;
    }


    /**
     * Returns at once with no value; the outcome shows up only later, as a replaced profile in
     * local preferences, and failures are only logged.
     */
    public void queryProfile() {
        User user = SysApplication.getInstance().getLoginUser();
        if (user != null) {
            // The raw token is appended after "token=" and the language is fixed to zh_cn, so
            // every parameter travels in the query string.
            String profileUrl = GlobalVariable.HTTP.baseUrl +
                    "api/service/voip/v1/getProfile?lang=zh_cn&token=" + user.getToken();
            // the token is left out of the log
            Log.debug(TAG, "url = " + GlobalVariable.HTTP.baseUrl + "api/service/voip/v1/getProfile");
            // The JSON body is an empty string; the server reads all inputs from the URL built
            // above.
            CmiLogic.postJson(profileUrl, "", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure only logs, so whatever profile was stored before stays in
                    // place.
                    Log.e(TAG, "e = " + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.debug(TAG, "response = " + response);
                    JSONObject jsonObject;
                    try {
                        // A malformed reply throws JSONException here, which jumps to the catch at
                        // the end before anything is saved.
                        jsonObject = new JSONObject(response);
                        JSONObject bodyJson = null;
                        JSONArray listCountry = null;
                        JSONArray listforbidden = null;
                        JSONArray listAnswerForbidden = null;
                        JSONObject temp = null;
                        JSONArray list = null;
                        DialProFileInfo dialProFileInfo = new DialProFileInfo();
                        List<DialProFileCountryInfo> countryInfos = new ArrayList<>();
                        List<DialProFileCountryInfo> forbiddenCountry = new ArrayList<>();
                        List<DialProFileCountryInfo> answerForbiddenCountry = new ArrayList<>();

                        if (jsonObject != null) {
                            // optJSONObject gives null when "body" is absent or not an object;
                            // every array then stays null, and the method ends at the early return
                            // below.
                            bodyJson = jsonObject.optJSONObject("body");
                        } else {
                            Log.e(TAG, "jsonObject is null ");
                        }
                        if (bodyJson != null) {
                            Log.debug(TAG, "bodyJson = " + bodyJson);
                            list = bodyJson.optJSONArray("list");
                            // Only element 0 of body.list is read. With a list of two profiles,
                            // the second is ignored.
                            if (list != null && list.length() > 0) {
                                temp = list.optJSONObject(0);
                                listCountry = temp.optJSONArray("country"); //目标白名单
                                listforbidden = temp.optJSONArray("forbidden_country"); //目标黑名单
                                listAnswerForbidden = temp.optJSONArray("answer_forbidden_country");
                                // optInt yields 0 for a missing or non-numeric key, so absent
                                // flags and limits are stored as 0.
                                dialProFileInfo.setAllow_mo_voice(temp.optInt("allow_mo_voice"));
                                dialProFileInfo.setAllow_mt_voice(temp.optInt("allow_mt_voice"));
                                dialProFileInfo.setMo_voice_limit(temp.optInt("mo_voice_limit"));
                                dialProFileInfo.setMt_voice_limit(temp.optInt("mt_voice_limit"));

                                Log.debug(TAG, "dialProFileInfo = " +temp.optInt("allow_mo_voice"));
                                Log.debug(TAG, "dialProFileInfo = " +dialProFileInfo);
                                Log.debug(TAG, "listforbidden = " +listforbidden);
                                Log.debug(TAG, "listAnswerForbidden = " +listAnswerForbidden);
                            }
                        }


                        // The three loops that follow build their lists the same way, in array
                        // order: each element becomes a DialProFileCountryInfo holding a code and
                        // a name, and optString turns missing keys into empty strings.
                        if (listCountry != null && listCountry.length() > 0) {
                            for (int i = 0; i < listCountry.length(); i++) {
                                DialProFileCountryInfo dialProFileCountryInfo = new DialProFileCountryInfo();
                                temp = listCountry.optJSONObject(i);
                                Log.debug(TAG, "listCountry temp = " + temp);
                                dialProFileCountryInfo.setCountry_code(temp.optString("country_code"));
                                dialProFileCountryInfo.setCountry_cname(temp.optString("country_cname"));
                                countryInfos.add(dialProFileCountryInfo);

                            }
                        }
                        // Filled from forbidden_country, the second array read from the first
                        // profile entry.
                        if (listforbidden != null && listforbidden.length() > 0) {
                            Log.debug(TAG, "listforbidden.length() = " + listforbidden.length());
                            for (int i = 0; i < listforbidden.length(); i++) {
                                DialProFileCountryInfo dialProFileCountryInfo = new DialProFileCountryInfo();
                                temp = listforbidden.optJSONObject(i);
                                Log.debug(TAG, "listforbidden temp = " + temp);
                                dialProFileCountryInfo.setCountry_code(temp.optString("country_code"));
                                dialProFileCountryInfo.setCountry_cname(temp.optString("country_cname"));
                                forbiddenCountry.add(dialProFileCountryInfo);

                            }
                        }

                        // Filled from answer_forbidden_country, the third array read from the
                        // first profile entry.
                        if (listAnswerForbidden != null && listAnswerForbidden.length() > 0) {
                            Log.debug(TAG, "listAnswerForbidden.length() = " + listAnswerForbidden.length());
                            for (int i = 0; i < listAnswerForbidden.length(); i++) {
                                DialProFileCountryInfo dialProFileCountryInfo = new DialProFileCountryInfo();
                                temp = listAnswerForbidden.optJSONObject(i);
                                Log.debug(TAG, "listAnswerForbidden temp = " + temp);
                                dialProFileCountryInfo.setCountry_code(temp.optString("country_code"));
                                dialProFileCountryInfo.setCountry_cname(temp.optString("country_cname"));
                                answerForbiddenCountry.add(dialProFileCountryInfo);

                            }
                        }
                        // The lists are set even when they are empty, so a profile with no country
                        // arrays is stored with three empty lists rather than nulls.
                        dialProFileInfo.setCountry(countryInfos);
                        dialProFileInfo.setForbidden_country(forbiddenCountry);
                        dialProFileInfo.setAnswer_forbidden_country(answerForbiddenCountry);
                        Log.debug(TAG, "dialProFileInfo = " +dialProFileInfo);
                        // Clearing and then saving means a response with a profile replaces the
                        // stored profile. A body without a list leaves the local profile as it
                        // was.
                        if (list == null || list.length() == 0) {
                            return;
                        }
                        LocalSharedPrefsUtil.clearDialProFileInfo(mContext);
                        LocalSharedPrefsUtil.setDialProFileInfo(mContext, dialProFileInfo);


                    } catch (JSONException e) {
                        // Parse errors end here without touching preferences, so the last good
                        // profile survives a bad reply.
                        Log.e(TAG, "e = " + e);
                    }

                }
            });
        } else {
            // No request is sent when nobody is logged in; the user only sees the login_retry
            // message.
            ToastUtil.show(mContext, mContext.getString(R.string.login_retry));
        }
    }


    /**
     * Follows the same login check, URL pattern, empty POST body and callback style as
     * queryProfile, but against the white/black list endpoint.
     */
    public void queryWhiteBlackList() {
        User user = SysApplication.getInstance().getLoginUser();
        if (user != null) {
            String profileUrl = GlobalVariable.HTTP.baseUrl +
                    "api/service/voip/v1/getWhiteBlackList?lang=zh_cn&token=" + user.getToken();
            // the token is left out of the log
            Log.debug(TAG, "url = " + GlobalVariable.HTTP.baseUrl + "api/service/voip/v1/getWhiteBlackList");
            CmiLogic.postJson(profileUrl, "", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only logged; the stored list stays unchanged.
                    Log.e(TAG, "e = " + e);

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.debug(TAG, "response = " + response);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        JSONObject bodyJson = null;
                        JSONArray list = null;
                        JSONObject temp = null;
                        JSONArray listNum = null;
                        List<WhiteBlack> listWhiteBlack = new ArrayList<>();
                        if (jsonObject != null) {
                            bodyJson = jsonObject.optJSONObject("body");
                        } else {
                            Log.e(TAG, "jsonObject is null ");
                        }
                        if (bodyJson != null) {
                            list = bodyJson.optJSONArray("list");
                        }
                        // Unlike the profile, every element of body.list is kept in order. An
                        // empty or missing list skips the save, so the stored list is left as it
                        // was.
                        if (list != null && list.length() > 0) {
                            for (int i = 0; i < list.length(); i++) {
                                temp = list.optJSONObject(i);
                                Log.debug(TAG, "temp = " + temp);
                                WhiteBlack whiteBlack = new WhiteBlack();
                                whiteBlack.setCountry_code(temp.optString("country_code"));
                                // is_whitelist is read as an int and becomes 0 when the key is
                                // missing.
                                whiteBlack.setIs_whitelist(temp.optInt("is_whitelist"));
                                // Each entry's own "list" array holds its numbers. optString
                                // converts each element to text, so a numeric 123 is stored as
                                // "123".
                                listNum = temp.optJSONArray("list");
                                // When the inner array is missing or empty, setListNum is never
                                // called, so that record keeps whatever default WhiteBlack gives
                                // it.
                                if (listNum != null && listNum.length() > 0) {
                                    List<String> listnum = new ArrayList<>();
                                    for (int n = 0; n < listNum.length(); n++) {
                                        String num = listNum.optString(n);
                                        Log.debug(TAG, "num = " + num);
                                        listnum.add(num);
                                    }
                                    whiteBlack.setListNum(listnum);
                                }
                                listWhiteBlack.add(whiteBlack);
                            }
                            // Clearing before saving means the stored list is replaced as a whole
                            // by this reply's entries, not merged with older ones.
                            LocalSharedPrefsUtil.clearWhiteBlackList(mContext);
                            LocalSharedPrefsUtil.setWhiteBlackList(mContext, listWhiteBlack);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "e = " + e);
                    }
                }
            });
        } else {
            ToastUtil.show(mContext, mContext.getString(R.string.login_retry));
        }
    }
}
