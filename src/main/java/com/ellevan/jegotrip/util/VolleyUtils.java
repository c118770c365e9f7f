package com.ellevan.jegotrip.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GenerateTopUpOrderResponse;
import com.ellevan.jegotrip.entity.GetUserAvaliableCountryCodeResponse;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.GiftTrafficResBean;
import com.ellevan.jegotrip.entity.NeedAlertTopUpResponse;
import com.ellevan.jegotrip.entity.PhoneFeedBackQuestionRespon;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.repository.UserAvaliableCountryCodeRepository;
import com.ellevan.jegotrip2.account.data.AccountRequestRemoteDataSource;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.data.CallPermissionRepository;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Requests of the voice-call account (JegoBoss) and user that report to a VolleyListener on the
 * main thread. They use the app's Volley RequestQueue with the server's JSON protocol: a POST of
 * {accountid, token, msgid?, ...} answered by {retcode, retmsg, ...}, where retcode "0" is
 * success and "429" an expired login. The status, call-length, user-info and phone-function
 * queries go through AccountRequestRemoteDataSource, which already sends them that way.
 */
public class VolleyUtils {

    private static final String TAG = "VolleyUtils";

    /**
     * Told once per request: onSuccess with the parsed answer, onFailed with the server's message
     * (or null).
     */
    public interface VolleyListener {
        void onSuccess(Object obj);

        void onFailed(Object obj);
    }

    // ---- JegoBoss status, call length, user info, phone function ----

    /**
     * The JegoBoss account status of the logged-in user (GetJegoBossStatusResponse), also kept in
     * JegoBossStatusRepository.
     */
    public static void getJegoBossStatus(Context context, VolleyListener listener) {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            failed(listener, null);
            return;
        }
        deliver(AccountRequestRemoteDataSource.getInstance().getJegoBossStatus(user, ""), listener);
    }

    public static void queryJegoBossStatus(Context context, VolleyListener listener) {
        getJegoBossStatus(context, listener);
    }

    /**
     * The JegoBoss status with the voice profile, which is stored on the cached user.
     */
    public static void getJegoBossStatusWithProfile(Context context, VolleyListener listener) {
        CallPermissionRepository.getJegoBossStatusNew3(context, listener);
    }

    /**
     * Today's remaining free call length of the logged-in user (DialCallLengthResponse); the
     * lengths are also stored on the cached user.
     */
    public static void queryCallLength(VolleyListener listener) {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            failed(listener, null);
            return;
        }
        deliver(AccountRequestRemoteDataSource.getInstance().queryDialCallLength(user, ""), listener);
    }

    public static void query(VolleyListener listener) {
        queryCallLength(listener);
    }

    /**
     * The voice-call settings of the logged-in user (GetUserInfoResponse.UsrBossVoice).
     */
    public static void queryUserInfo(VolleyListener listener) {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            failed(listener, null);
            return;
        }
        deliver(AccountRequestRemoteDataSource.getInstance()
                .getUserInfo(user.getAccountid(), user.getToken(), "")
                .map(new Func1<GetUserInfoResponse, GetUserInfoResponse.UsrBossVoice>() {
                    @Override
                    public GetUserInfoResponse.UsrBossVoice call(GetUserInfoResponse response) {
                        return response.getUsr_boss_voice();
                    }
                }), listener);
    }

    /**
     * Opens the phone function for the logged-in user's number (OpenPhoneFunctionResponse).
     */
    public static void openPhoneFunction(Context context, VolleyListener listener) {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            failed(listener, null);
            return;
        }
        deliver(AccountRequestRemoteDataSource.getInstance().openPhoneFunction(user.getMobile(), ""),
                listener);
    }

    private static <T> void deliver(Observable<T> observable, final VolleyListener listener) {
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                failed(listener, e.getMessage());
            }

            @Override
            public void onNext(T t) {
                if (listener != null) {
                    listener.onSuccess(t);
                }
            }
        });
    }

    // ---- free incoming calls ----

    /**
     * Sets free incoming calls: bindType "0" or "1" (binding status) and answerNodata (answer
     * without data). On success the user's UsrBossVoice is updated, cached and handed to the
     * listener.
     */
    public static void setFreeComingState(Context context, final String bindType,
            final String answerNodata, final VolleyListener listener) {
        final User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            failed(listener, null);
            return;
        }
        JSONObject data = userRequest(user, "10015001");
        put(data, "country_code", user.getCountry_code());
        put(data, "phone", user.getMobile());
        put(data, "bindingtype", bindType);
        put(data, "answer_nodata", answerNodata);
        post(JegoTripApi.CALL_FORWARD_SETTING_URL, data, listener, new Answer() {
            @Override
            public Object parse(JSONObject response) {
                GetUserInfoResponse.UsrBossVoice voice = user.getUsrBossVoice();
                if (voice == null) {
                    voice = new GetUserInfoResponse.UsrBossVoice();
                }
                voice.setActive_bindingnum_status(bindType);
                voice.setAnswer_nodata(answerNodata);
                user.setUsrBossVoice(voice);
                user.cache();
                return voice;
            }
        });
    }

    public static void updateAnswerNoData(Context context, String bindType, String answerNodata,
            VolleyListener listener) {
        setFreeComingState(context, bindType, answerNodata, listener);
    }

    // ---- country codes ----

    /**
     * Refreshes the logged-in user's callable country codes; nothing happens when nobody is
     * logged in.
     */
    public static void requestCountryList() {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            getUserAvaliableCountryCode(user, null);
        }
    }

    /**
     * The country codes the user may call (GetUserAvaliableCountryCodeResponse), cached in
     * UserAvaliableCountryCodeRepository.
     */
    public static void getUserAvaliableCountryCode(User user, VolleyListener listener) {
        if (user == null) {
            failed(listener, null);
            return;
        }
        JSONObject data = userRequest(user, null);
        put(data, "country_code", user.getCountry_code());
        put(data, "phone", user.getMobile());
        post(GlobalVariable.HTTP.baseUrl + "app/voice/getAvaliableCountryCode.do", data, listener,
                new Answer() {
                    @Override
                    public Object parse(JSONObject response) {
                        GetUserAvaliableCountryCodeResponse codes =
                                GetUserAvaliableCountryCodeResponse.fromJson(response.toString());
                        UserAvaliableCountryCodeRepository.instance().setCountryCodeResponse(codes);
                        return codes;
                    }
                });
    }

    // ---- minute packages ----

    /**
     * Whether buying a minute package overlaps one still valid (NeedAlertTopUpResponse, overlap
     * holds the notice).
     */
    public static void needAlertTopUp(Context context, VolleyListener listener) {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            failed(listener, null);
            return;
        }
        post(GlobalVariable.HTTP.baseUrl + "app/voice/needAlertTopUp.do", userRequest(user, null),
                listener, new Answer() {
                    @Override
                    public Object parse(JSONObject response) {
                        return SysApplication.getInstance().getGson()
                                .fromJson(response.toString(), NeedAlertTopUpResponse.class);
                    }
                });
    }

    /**
     * Creates the order of a minute package plan (GenerateTopUpOrderResponse with order_no).
     */
    public static void generateTopUpOrder(Context context, String planId, VolleyListener listener) {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            failed(listener, null);
            return;
        }
        JSONObject data = userRequest(user, null);
        put(data, "plan_id", planId);
        post(GlobalVariable.HTTP.baseUrl + "app/voice/generateTopUpOrder.do", data, listener,
                new Answer() {
                    @Override
                    public Object parse(JSONObject response) {
                        return SysApplication.getInstance().getGson()
                                .fromJson(response.toString(), GenerateTopUpOrderResponse.class);
                    }
                });
    }

    // ---- call feedback ----

    /**
     * The question types and performances of the call feedback form (PhoneFeedBackQuestionRespon).
     */
    public static void getPhoneFeedBackQuestions(Context context, VolleyListener listener) {
        User user = SysApplication.getInstance().getCurrentUser();
        JSONObject data = user == null ? new JSONObject() : userRequest(user, null);
        post(GlobalVariable.HTTP.baseUrl + "app/feedback/getQuestions.do", data, listener,
                new Answer() {
                    @Override
                    public Object parse(JSONObject response) {
                        return SysApplication.getInstance().getGson()
                                .fromJson(response.toString(), PhoneFeedBackQuestionRespon.class);
                    }
                });
    }

    /**
     * Sends a call feedback; the listener gets the feedback number (feed_no).
     */
    public static void submitPhoneFeedback(Context context, String contact, String happenTime,
            String type, String performance, String remark, VolleyListener listener) {
        User user = SysApplication.getInstance().getCurrentUser();
        JSONObject data = user == null ? new JSONObject() : userRequest(user, null);
        put(data, "contact", contact);
        put(data, "happen_time", happenTime);
        put(data, "type", type);
        put(data, "performance", performance);
        put(data, "remark", remark);
        post(GlobalVariable.HTTP.baseUrl + "app/feedback/submit.do", data, listener, new Answer() {
            @Override
            public Object parse(JSONObject response) {
                return response.optString("feed_no");
            }
        });
    }

    // ---- gift traffic ----

    /**
     * Whether the newly registered user gets a gift data package; on success the listener gets
     * the page URL where it is taken, otherwise onFailed.
     */
    public static void checkGiftTraffic(VolleyListener listener) {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            failed(listener, null);
            return;
        }
        post(GlobalVariable.HTTP.baseUrl + "app/activity/checkGiftTraffic.do",
                userRequest(user, null), listener, new Answer() {
                    @Override
                    public Object parse(JSONObject response) {
                        String url = SysApplication.getInstance().getGson()
                                .fromJson(response.toString(), GiftTrafficResBean.class).getActivity_url();
                        return TextUtils.isEmpty(url) ? null : url;
                    }
                });
    }

    // ---- request plumbing ----

    /** Turns a success answer into what the listener gets; null means failure. */
    private interface Answer {
        Object parse(JSONObject response);
    }

    private static JSONObject userRequest(User user, String msgid) {
        JSONObject data = new JSONObject();
        put(data, "accountid", user.getAccountid());
        put(data, "token", user.getToken());
        if (msgid != null) {
            put(data, "msgid", msgid);
        }
        return data;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "cannot put " + key);
        }
    }

    private static void post(String url, JSONObject data, final VolleyListener listener,
            final Answer answer) {
        Log.d(TAG, "Posting to:" + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String retcode = response == null ? null : response.optString("retcode");
                        if ("0".equals(retcode)) {
                            Object result = answer.parse(response);
                            if (result != null) {
                                if (listener != null) {
                                    listener.onSuccess(result);
                                }
                                return;
                            }
                        } else if ("429".equals(retcode)) {
                            SysApplication.getInstance().reLogin(SysApplication.applicationContext);
                        }
                        String retmsg = response == null ? null : response.optString("retmsg", null);
                        failed(listener, retmsg);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "request failed: " + error);
                        failed(listener, null);
                    }
                });
        SysApplication.getInstance().getRequestQueue().add(request);
    }

    private static void failed(VolleyListener listener, Object msg) {
        if (listener != null) {
            listener.onFailed(msg);
        }
    }
}
