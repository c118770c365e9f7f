/*
 * Fetches the user's remaining voice-minute packages from the left-list endpoint through
 * CallLogic, for one of two kinds: outgoing calls abroad ("1") or answered calls ("2"). Both query
 * paths hand a non-empty reply to parseVoicePacket. It turns body.voip_subList into
 * CallTimeVoiceBaseInfo items, stores them in the call-out or call-in pref and reports through a
 * GetLeftListResponse. The no-argument variants pass a listener that only logs, so their lasting
 * effects are the stored lists and, for the answered kind, the EventBus post.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryCallAssets {
    private static String TAG = "QueryCallAssets";

    /**
     * 1:海外呼出的分钟数
     */
    public static final String OutgoingVoicePacketState = "1";

    /**
     * 2:受理的分钟数
     */
    public static final String AnswerningVoicePacketState = "2";

    /**
     * Listener for parseVoicePacket results. getLeftTime is called only for the outgoing kind, and
     * before getLeftListSuccess; the answered kind never calls it.
     */
    public interface GetLeftListResponse {

        void getLeftListSuccess(List<CallTimeVoiceBaseInfo> callTimeVoiceBaseInfoList);

        void getLeftListFail();

        void getLeftTime(String leftTime, String allTime);
    }

    /**
     * Only the exact string "1" selects outgoing; any other value, null included, selects
     * answered.
     */
    public static void queryLeftList(final String status) {
        if (OutgoingVoicePacketState.equals(status)) {
            queryOutgoingVoicePacket();
        } else {
            queryAnswerningVoicePacket();
        }
    }

    public static void queryAnswerningVoicePacket() {
        queryAnswerningVoicePacket(new GetLeftListResponse() {
            @Override
            public void getLeftListSuccess(List<CallTimeVoiceBaseInfo> callTimeVoiceBaseInfoList) {
                UIHelper.info(" queryAnswerningVoicePacket "  + " getLeftListSuccess ");
            }

            @Override
            public void getLeftListFail() {
                UIHelper.info(" queryAnswerningVoicePacket "  + " getLeftListFail ");
            }

            @Override
            public void getLeftTime(String leftTime, String allTime) {

            }
        });
    }

    public static void queryOutgoingVoicePacket() {

        queryOutgoingVoicePacket(new GetLeftListResponse() {
            @Override
            public void getLeftListSuccess(List<CallTimeVoiceBaseInfo> callTimeVoiceBaseInfoList) {
                UIHelper.info(" queryOutgoingVoicePacket "  + " getLeftListSuccess ");
            }

            @Override
            public void getLeftListFail() {
                UIHelper.info(" queryOutgoingVoicePacket "  + " getLeftListFail ");
            }

            @Override
            public void getLeftTime(String leftTime, String allTime) {

            }
        });
    }

    /**
     * Requests the answered-minutes list. A network error or an empty reply string reports
     * getLeftListFail, and anything else goes to parseVoicePacket.
     */
    public static void queryAnswerningVoicePacket(final GetLeftListResponse leftListResponse) {
        CallLogic.queryLeftList(HttpRequestUitls.withToken(JegoTripApi.LEFT_LIST_URL), AnswerningVoicePacketState, new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info(TAG + " queryAnswerningVoicePacket() e: " + e);
                leftListResponse.getLeftListFail();

            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info(TAG + " queryAnswerningVoicePacket() response: " + response);
                if (TextUtils.isEmpty(response)) {
                    leftListResponse.getLeftListFail();
                    return;
                }
                parseVoicePacket(response, AnswerningVoicePacketState, leftListResponse);
            }
        });
    }

    /**
     * This is the outgoing counterpart of the method above, with the same failure rules.
     */
    public static void queryOutgoingVoicePacket(final GetLeftListResponse leftListResponse) {


        CallLogic.queryLeftList(HttpRequestUitls.withToken(JegoTripApi.LEFT_LIST_URL), OutgoingVoicePacketState, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info(TAG + " queryOutgoingVoicePacket() e: " + e);
                leftListResponse.getLeftListFail();

            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info(TAG + " queryOutgoingVoicePacket() : " + response);
                if (TextUtils.isEmpty(response)) {
                    leftListResponse.getLeftListFail();
                    return;
                }

                parseVoicePacket(response, OutgoingVoicePacketState, leftListResponse);

            }
        });
    }

    /**
     * Reports failure when the JSON is malformed, when the code is not "0" or when body is
     * missing. With code "0" and a body, a missing or empty voip_subList calls no listener method
     * at all and leaves the stored lists unchanged. Otherwise each non-null object becomes one
     * CallTimeVoiceBaseInfo, with absent fields as "", and null entries are skipped. The list is
     * stored before success is reported.
     */
    public static void parseVoicePacket(String response, String status, GetLeftListResponse leftListResponse) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject bodyJson = jsonObject.optJSONObject("body");
            if ("0".equals(jsonObject.optString("code")) && bodyJson != null) {
                JSONArray voip_subListJson = bodyJson.optJSONArray("voip_subList");
                String remainingAll = bodyJson.optString("remaining_all");
                String totalMinutes = bodyJson.optString("total_minutes");
                if (null != voip_subListJson && voip_subListJson.length() > 0) {

                    List<CallTimeVoiceBaseInfo> callTimeVoiceBaseInfoList = new ArrayList<>();

                    for (int index = 0; index < voip_subListJson.length(); index++) {

                        JSONObject useJson = voip_subListJson.optJSONObject(index);

                        if (null == useJson) continue;

                        UIHelper.info(TAG + " getLeftList() useJson : " + useJson.toString());

                        CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = new CallTimeVoiceBaseInfo();

                        callTimeVoiceBaseInfo.setCommodity_id(useJson.optString("commodity_id"));
                        callTimeVoiceBaseInfo.setCommodity_name(useJson.optString("commodity_name"));
                        callTimeVoiceBaseInfo.setRegion(useJson.optString("region"));
                        callTimeVoiceBaseInfo.setVoice(useJson.optString("voice"));
                        callTimeVoiceBaseInfo.setUnit(useJson.optString("unit"));
                        callTimeVoiceBaseInfo.setRemaining_time(useJson.optString("remaining_time"));
                        callTimeVoiceBaseInfo.setVoice_remake(useJson.optString("voice_remake"));
                        callTimeVoiceBaseInfo.setEffective_time(useJson.optString("effective_time"));
                        callTimeVoiceBaseInfo.setMoney(useJson.optString("money"));
                        callTimeVoiceBaseInfo.setStart_time(useJson.optString("start_time"));
                        callTimeVoiceBaseInfo.setEnd_time(useJson.optString("end_time"));
                        callTimeVoiceBaseInfo.setRelease_date(useJson.optString("release_date"));
                        callTimeVoiceBaseInfo.setStatus(useJson.optString("status"));
                        callTimeVoiceBaseInfo.setCountry_code(useJson.optString("country_code"));
                        callTimeVoiceBaseInfo.setPackage_code(useJson.optString("package_code"));
                        callTimeVoiceBaseInfo.setRemaining_day(useJson.optString("remaining_day"));
                        callTimeVoiceBaseInfo.setAll_day(useJson.optString("all_day"));
                        callTimeVoiceBaseInfo.setPhone(useJson.optString("phone"));
                        callTimeVoiceBaseInfo.setPhone_region(useJson.optString("phone_region"));
                        callTimeVoiceBaseInfo.setCountry_name(useJson.optString("country_name"));
                        callTimeVoiceBaseInfo.setNumber_type(useJson.optString("number_type"));

                        UIHelper.info(TAG + " getLeftList() callTimeVoiceBaseInfo : " + callTimeVoiceBaseInfo);

                        callTimeVoiceBaseInfoList.add(callTimeVoiceBaseInfo);
                    }

                    // For the answered kind, the call-in list is stored and an empty
                    // CallTimeVoiceBaseInfo is posted. Its fields carry no data, so subscribers
                    // must read the stored list.
                    if (AnswerningVoicePacketState.equals(status)) {
                        LocalSharedPrefsUtil.setLeftListCallIn(SysApplication.getContextObject(), callTimeVoiceBaseInfoList);
                        CallTimeVoiceBaseInfo message = new CallTimeVoiceBaseInfo();
                        EventBus.getDefault().post(message);
                    } else { // 海外呼出分钟数
                        LocalSharedPrefsUtil.setLeftListCallOut(SysApplication.getContextObject(), callTimeVoiceBaseInfoList);
                        // Any status other than "2" lands here. total_minutes goes into the first
                        // parameter, named leftTime, and remaining_all into the second, named
                        // allTime; each is "" when absent.
                        leftListResponse.getLeftTime(totalMinutes, remainingAll);
                    }

                    leftListResponse.getLeftListSuccess(callTimeVoiceBaseInfoList);
                }
            } else {
                leftListResponse.getLeftListFail();
            }
        } catch (JSONException e) {
            UIHelper.info("parseVoicePacket " + "e" + e);
            leftListResponse.getLeftListFail();
        }
    }

    /**
     * Uses the same routing as queryLeftList(String), but with the caller's listener, which
     * receives every result.
     */
    public static void queryLeftList(final String status, final GetLeftListResponse leftListResponse) {
        if (OutgoingVoicePacketState.equals(status)) {
            queryOutgoingVoicePacket(leftListResponse);
        } else {
            queryAnswerningVoicePacket(leftListResponse);
        }
    }




}
