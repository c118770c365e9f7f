/*
 * Four deferred Rx requests, each of which POSTs a JSON body through the application's Volley
 * request queue on an io-scheduler thread and blocks on a RequestFuture for at most 15 seconds.
 * Each then turns the server's retcode into either one onNext followed by onCompleted or a single
 * onError carrying a MyResponseError of code and message. The methods share the lazily created
 * singleton, the application's request queue and Gson, and the current user held by
 * SysApplication. Thrown exceptions are printed and fall through to onError with an empty code and
 * the caller's default message.
 */
package com.ellevan.jegotrip2.account.data;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.DialCallLengthResponse;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.GetUserInfoRequest;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.OpenPhoneFunctionResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Remote data source that posts account requests to the server.
 */
public class AccountRequestRemoteDataSource implements AccountRequestDataSource {

    /**
     * Timeout handed to every future.get call. With 15000, a server that has not answered after 15
     * seconds raises TimeoutException, which is printed and then reported through onError with an
     * empty code.
     */
    private static final int SERVICE_LATENCY_IN_MILLIS = 15000;
    /**
     * Set by the first getInstance call and returned by every later call.
     */
    private static AccountRequestRemoteDataSource INSTANCE;


    /**
     * Creates the instance only when INSTANCE is still null, so repeated calls hand back the same
     * object and its stateless request methods.
     */
    public static AccountRequestRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AccountRequestRemoteDataSource();
        }
        return INSTANCE;
    }

    // Prevent direct instantiation.
    private AccountRequestRemoteDataSource() {
    }

    /**
     * Nothing is sent until subscription, because Observable.create runs call() only then.
     * subscribeOn(io) moves the blocking wait off the subscriber's thread. The request entity is
     * built with Gson and then re-parsed into a JSONObject so Volley can send it as the POST body.
     */
    @Override
    public Observable<GetUserInfoResponse> getUserInfo(final String accountId, final String token, final String errMsg) {
        return Observable.create(new Observable.OnSubscribe<GetUserInfoResponse>() {
            @Override
            public void call(Subscriber<? super GetUserInfoResponse> subscriber) {
                // The future is passed as both the success listener and the error listener below.
                // get() therefore returns the parsed body or throws ExecutionException wrapping
                // the Volley error.
                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                Gson gson = new GsonBuilder().create();
                GetUserInfoRequest requestEntity = new GetUserInfoRequest();
                requestEntity.setAccountid(accountId);
                requestEntity.setMsgid("10011026");
                requestEntity.setToken(token);
                final String url = JegoTripApi.USER_INFO_URL;

                Log.debug("getUserInfo", "= volley =  - getUserInfo -  mGetUserInfoRequestEntity = " + gson.toJson(requestEntity) + "; url = " + url);

                // These defaults, the caller's errMsg and an empty code, are what the subscriber
                // receives whenever an exception or a null response skips the retcode mapping.
                String retErrorMessage = errMsg;
                String retErrorCode = "";
                try {
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                            url, new JSONObject(gson.toJson(requestEntity)),
                            future, future);
                    SysApplication.getInstance().getRequestQueue().add(request);
                    // Blocks this io thread until Volley delivers a result, for at most
                    // SERVICE_LATENCY_IN_MILLIS.
                    JSONObject response = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                    Log.debug("getUserInfo", "UserResponseInfo:" + response);
                    if (response == null) {
                        Log.e("getUserInfo", "sorry, get user info return null");
                        retErrorCode = "";
                    } else {
                        GetUserInfoResponse getUserInfoResponse = gson.fromJson(response.toString(), GetUserInfoResponse.class);
                        String retCode = getUserInfoResponse.getRetcode();

                        // Only "0" succeeds. "1", "2" and "429" swap in localized messages, and
                        // any other code uses the server's retmsg, or unpredefined_error when that
                        // is empty. For example, retcode "429" ends in
                        // onError(MyResponseError("429", token_expired text)).
                        switch (retCode) {
                            case "0":
                                subscriber.onNext(getUserInfoResponse);
                                subscriber.onCompleted();
                                // The return is what keeps the success path from reaching the
                                // onError call after onCompleted.
                                return;

                            case "1":
                                retErrorMessage = SysApplication.applicationContext.getString(R.string.get_userinfo_failed);
                                Log.e("getUserInfo", "sorry, get user info return Error Code 1.失败");
                                break;
                            case "2":
                                retErrorMessage = SysApplication.applicationContext.getString(R.string.check_nopass);
                                Log.e("getUserInfo", "sorry, get user info return Error Code 2.验证未通过");
                                break;
                            case "429":
                                retErrorMessage = SysApplication.applicationContext.getString(R.string.token_expired);
                                Log.e("getUserInfo", "==token expired, will relogin now==");
                                break;

                            default:
                                if(!StringUtils.isNullOrEmpty(getUserInfoResponse.getRetmsg())){
                                    retErrorMessage = getUserInfoResponse.getRetmsg();
                                    Log.e("getUserInfo", "sorry,get user info return Error Code "+retCode+"." + getUserInfoResponse.getRetmsg());
                                }else{
                                    retErrorMessage = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                    Log.e("getUserInfo", "sorry,get user info return Error Code "+retCode+"." + SysApplication.applicationContext.getString(R.string.unpredefined_error));
                                }
                                break;
                        }
                        // Keeping the server code on the error lets subscribers tell cases apart,
                        // such as "429", beyond the message text.
                        retErrorCode = getUserInfoResponse.getRetcode();
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (ExecutionException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (TimeoutException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // Reached on every non-success path: an error retcode, a null response, or any of
                // the four caught exceptions.
                subscriber.onError(new MyResponseError(retErrorCode, retErrorMessage));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The body is built by hand from the User's account id, token, country code and mobile, under
     * the key names countrycode and mobile. The user's fields are read at subscription time, not
     * when the Observable is created.
     */
    @Override
    public Observable<GetJegoBossStatusResponse> getJegoBossStatus(User user, final String errMsg) {
        return Observable.create(new Observable.OnSubscribe<GetJegoBossStatusResponse>() {
            @Override
            public void call(Subscriber<? super GetJegoBossStatusResponse> subscriber) {

                String retErrorMessage = errMsg, retErrorCode = "";
                try {
                    JSONObject data = new JSONObject();
                    data.put("accountid", user.getAccountid());
                    data.put("msgid", "10012027");
                    data.put("token", user.getToken());
                    data.put("countrycode", user.getCountry_code());
                    data.put("mobile", user.getMobile());
                    final String url = JegoTripApi.JEGO_BOSS_STATUS_URL;
                    Log.debug("getJegoBossStatus", "查询jegoboss开户状态");
                    Log.debug("getJegoBossStatus", "Posting to:" + url);
                    Log.debug("getJegoBossStatus", "" + data);
                    RequestFuture<JSONObject> future = RequestFuture.newFuture();
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                            url, data, future, future);

                    SysApplication.getInstance().getRequestQueue().add(request);
                    JSONObject response = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                    Log.debug("getJegoBossStatus", "查询jegoboss开户状态结果: " + response);
                    if (response == null) {
                        Log.e("getJegoBossStatus", "sorry,loginByPhone return null");
                        retErrorCode = "";
                    } else {

                        // Parsed with the application-wide Gson, not a fresh instance as in
                        // getUserInfo.
                        GetJegoBossStatusResponse getJegoBossStatusResponse = SysApplication.getInstance().getGson().fromJson(response.toString(), GetJegoBossStatusResponse.class);

                        String retCode = getJegoBossStatusResponse.getRetcode();

                        // Only "0" and "429" get special handling here; every other code takes its
                        // message from the raw JSON's retmsg.
                        switch (retCode) {
                            case "0":
                                // The status is stored in JegoBossStatusRepository before it is
                                // emitted, so readers of that repository already see the new
                                // status when subscribers run.
                                JegoBossStatusRepository.instance().setJegoBossStatusResponse(getJegoBossStatusResponse);
                                subscriber.onNext(getJegoBossStatusResponse);
                                subscriber.onCompleted();
                                return;
                            case "429":
                                retErrorMessage = SysApplication.applicationContext.getString(R.string.token_expired);
                                Log.e("getJegoBossStatus", "==token expired, will relogin now==");
                                break;
                            default:
                                // getString throws JSONException when retmsg is missing. That
                                // jumps to the catch before retErrorCode is set, so the subscriber
                                // gets an empty code and the caller's errMsg rather than the
                                // server's code.
                                retErrorMessage = response.getString("retmsg");
                                if (!StringUtils.isNullOrEmpty(retErrorMessage)){

                                }else {// Default is error
                                    retErrorMessage = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                }
                                break;
                        }

                        retErrorCode = getJegoBossStatusResponse.getRetcode();

                    }
                }  catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (ExecutionException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (TimeoutException e) {
                    ThrowableExtension.printStackTrace(e);
                }catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                MyResponseError myResponseError = new MyResponseError(retErrorCode, retErrorMessage);
                subscriber.onError(myResponseError);
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends the user's account id, token, country code and mobile, under the key names
     * country_code and phone. On success it writes the returned durations and expiry into the same
     * User object and then caches it.
     */
    @Override
    public Observable<DialCallLengthResponse> queryDialCallLength(User user, final String errMsg) {
        return Observable.create(new Observable.OnSubscribe<DialCallLengthResponse>() {
            @Override
            public void call(Subscriber<? super DialCallLengthResponse> subscriber) {

                String retErrorMessage = errMsg, retErrorCode = "";
                try {
                    JSONObject data = new JSONObject();
                    data.put("accountid", user.getAccountid());
                    data.put("msgid", "10015002");
                    data.put("token", user.getToken());
                    data.put("country_code", user.getCountry_code());
                    data.put("phone", user.getMobile());
                    final String url = JegoTripApi.DIAL_CALL_LENGTH_URL;
                    Log.debug("queryDialCallLength", "每日免费拨打剩余时长查询");
                    Log.debug("queryDialCallLength", "Posting to:" + url);
                    Log.debug("queryDialCallLength", "" + data);
                    RequestFuture<JSONObject> future = RequestFuture.newFuture();
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                            url, data, future, future);

                    SysApplication.getInstance().getRequestQueue().add(request);
                    JSONObject response = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                    Log.debug("queryDialCallLength", "每日免费拨打剩余时长查询结果: " + response);
                    if (response == null) {
                        retErrorCode = "";
                    } else {

                        // Parsed through the entity's own fromJson rather than a Gson instance.
                        DialCallLengthResponse dialCallLengthResponse = DialCallLengthResponse.fromJson(response.toString());

                        // TextUtils.equals accepts null, so a response without retcode takes the
                        // error branch instead of throwing.
                        if(TextUtils.equals(dialCallLengthResponse.getRetcode(), "0")){
                            // These setters change the caller's User in place, so any holder of
                            // that object sees the new values even before onNext arrives.
                            user.setCall_length(dialCallLengthResponse.getCall_length());
                            user.setInit_length(dialCallLengthResponse.getInit_length());
                            user.setOrder_init_length(dialCallLengthResponse.getOrder_init_length());
                            user.setRemaining_order_length(dialCallLengthResponse.getRemaining_order_length());
                            user.setOrder_expire_time(dialCallLengthResponse.getOrder_expire_time());

                            // The boolean from cache() does not affect the outcome; the response
                            // is emitted whether or not caching reported success.
                            boolean cached = user.cache();

                            Observable.just(cached)
                                    .subscribeOn(Schedulers.io());

                            subscriber.onNext(dialCallLengthResponse);
                            subscriber.onCompleted();
                            return;
                        }else{
                            // A missing retmsg throws JSONException here. As in getJegoBossStatus,
                            // the code then stays empty and the message stays errMsg.
                            retErrorMessage = response.getString("retmsg");
                            if (!StringUtils.isNullOrEmpty(retErrorMessage)){

                            }else {// Default is error
                                retErrorMessage = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                            }
                        }

                        // Only non-"0" responses get here, so the error code is always the
                        // server's failing retcode.
                        retErrorCode = dialCallLengthResponse.getRetcode();

                    }
                }  catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (ExecutionException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (TimeoutException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // Shared exit for the failure branch, a null response and the four caught
                // exceptions.
                MyResponseError myResponseError = new MyResponseError(retErrorCode, retErrorMessage);
                subscriber.onError(myResponseError);
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * The account id, token and country code come from SysApplication's current user at
     * subscription time. Only the phone number comes from the caller, so the current user must be
     * set before anyone subscribes.
     */
    @Override
    public Observable<OpenPhoneFunctionResponse> openPhoneFunction(final String phone, final String errMsg) {
        return Observable.create(new Observable.OnSubscribe<OpenPhoneFunctionResponse>() {
            @Override
            public void call(Subscriber<? super OpenPhoneFunctionResponse> subscriber) {

                String retErrorMessage = errMsg, retErrorCode = "";
                try {
                    JSONObject data = new JSONObject();
                    data.put("accountid", SysApplication.getInstance().getCurrentUser().getAccountid());
                    data.put("msgid", "10012026");
                    data.put("token", SysApplication.getInstance().getCurrentUser().getToken());
                    data.put("country_code", SysApplication.getInstance().getCurrentUser().getCountry_code());
                    data.put("phone", phone);
                    final String url = JegoTripApi.OPEN_PHONE_FUNCTION_URL;
                    Log.debug("queryDialCallLength", "开通电话功能");
                    Log.debug("queryDialCallLength", "Posting to:" + url);
                    Log.debug("queryDialCallLength", "" + data);
                    RequestFuture<JSONObject> future = RequestFuture.newFuture();
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                            url, data, future, future);

                    SysApplication.getInstance().getRequestQueue().add(request);
                    JSONObject response = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                    Log.debug("queryDialCallLength", "开通电话功能的结果：" + response);
                    if (response == null) {
                        retErrorCode = "";
                    } else {
                        OpenPhoneFunctionResponse openPhoneFunctionResponse = SysApplication.getInstance().getGson().fromJson(response.toString(), OpenPhoneFunctionResponse.class);
                        // The same null-tolerant check as in queryDialCallLength: a missing
                        // retcode counts as failure.
                        if(TextUtils.equals(openPhoneFunctionResponse.getRetcode(), "0")){
                            subscriber.onNext(openPhoneFunctionResponse);
                            subscriber.onCompleted();
                            return;
                        }else{
                            // A missing retmsg throws JSONException, which skips the retcode
                            // assignment and leaves the error with an empty code.
                            retErrorMessage = response.getString("retmsg");
                            if (!StringUtils.isNullOrEmpty(retErrorMessage)){

                            }else {// Default is error
                                retErrorMessage = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                            }
                        }
                        // The failing retcode becomes the error code, paired with either the
                        // server's message or unpredefined_error.
                        retErrorCode = openPhoneFunctionResponse.getRetcode();

                    }
                }  catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (ExecutionException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (TimeoutException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // Every non-success path ends here with exactly one onError, after which the
                // subscriber receives no further events.
                MyResponseError myResponseError = new MyResponseError(retErrorCode, retErrorMessage);
                subscriber.onError(myResponseError);
            }

        }).subscribeOn(Schedulers.io());
    }
}
