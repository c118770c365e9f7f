/*
 * Sends a phone-and-password login as a JSON POST through the application's Volley queue and
 * exposes the result as a single-value Observable on the io scheduler. Each subscription blocks on
 * a RequestFuture for up to 15000 ms, parses the reply with Gson and branches on its retcode. Only
 * retcode "0" emits the response and completes. Other outcomes, including a null reply, a timeout
 * or a caught exception, end in onError with a MyResponseError carrying a code and a user-facing
 * message.
 */
package com.ellevan.jegotrip2.account.data;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.LoginByPhoneRequest;
import com.ellevan.jegotrip.entity.LoginByPhoneResponse;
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

public class LoginByPhoneRemoteDataSource implements LoginByPhoneDataSource {

    private static LoginByPhoneRemoteDataSource INSTANCE;
    /**
     * Upper bound, in milliseconds, that future.get waits before throwing TimeoutException.
     */
    private static final int SERVICE_LATENCY_IN_MILLIS = 15000;

    // Prevent direct instantiation.
    private LoginByPhoneRemoteDataSource() {
    }

    /**
     * Lazily creates the one shared instance on first call.
     */
    public static LoginByPhoneRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoginByPhoneRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<LoginByPhoneResponse> getLoginByPhoneResponse(final LoginByPhoneRequest mLoginRequestEntity) {
        return Observable
                .create(new Observable.OnSubscribe<LoginByPhoneResponse>() {

                    @Override
                    public void call(Subscriber<? super LoginByPhoneResponse> subscriber) {
                        Gson gson = new GsonBuilder().create();
                        String url = JegoTripApi.PHONE_PASSWORD_LOGIN_URL;
                        Log.d("getLoginByPhoneResponse", "= volley =  - loginByPhone -  mLoginRequestEntity = "
                                + gson.toJson(mLoginRequestEntity) + "; url = " + url);

                        JSONObject jsonResponse = null;
                        // extend Future interface and implement the Response.Listener<T> and ErrorListener
                        RequestFuture<JSONObject> future = RequestFuture.newFuture();
                        // Fallbacks for the final onError. The code stays empty and the generic
                        // login_error text stays in place unless a parsed reply changes them; for
                        // example, a timeout yields MyResponseError("", login_error text).
                        String retCode = "";
                        String retMsg = SysApplication.applicationContext.getString(R.string.login_error);

                        try {
                            // A JSONException while building this body skips the network entirely
                            // and goes to onError with the fallbacks.
                            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(gson.toJson(mLoginRequestEntity)), future, future);

                            SysApplication.getInstance();
                            SysApplication.getRequestQueue().add(jsObjRequest);

                            // Blocks the io thread. A Volley error arrives as ExecutionException,
                            // and a server slower than 15000 ms as TimeoutException.
                            jsonResponse = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                            Log.d("getLoginByPhoneResponse", "" + jsonResponse);
                            if (jsonResponse == null) {
                                Log.e("getLoginByPhoneResponse", "sorry,loginByPhone return null");
                            } else {
                                // The JSONObject is turned back into text so Gson can map it onto
                                // LoginByPhoneResponse.
                                LoginByPhoneResponse mLoginResponseEntity = gson.fromJson(
                                        jsonResponse.toString(), LoginByPhoneResponse.class);
                                retCode = mLoginResponseEntity.getRetcode();
                                // Maps known codes to localized messages. For example, retcode "2"
                                // selects the phone_password_mismatch text, then breaks to the
                                // onError below.
                                switch (retCode) {
                                    case "0":
                                        subscriber.onNext(mLoginResponseEntity);
                                        subscriber.onCompleted();
                                        // Returning skips the onError at the end, which every
                                        // break path reaches.
                                        return;
                                    case "1":
                                        retMsg = SysApplication.applicationContext.getString(R.string.login_failed_without_symbol);
                                        Log.e("getLoginByPhoneResponse", "sorry,loginByPhone return Error Code 1." + "失败");
                                        break;
                                    case "2":
                                        retMsg = SysApplication.applicationContext.getString(R.string.phone_password_mismatch);
                                        Log.e("getLoginByPhoneResponse", "sorry,loginByPhone return Error Code 2." + "手机或密码错误");
                                        break;
                                    default:
                                        // For unknown codes, the server's retmsg is used when it
                                        // has text; otherwise the generic unpredefined_error
                                        // string is used.
                                        if (StringUtils.isEmpty(mLoginResponseEntity.getRetmsg())) {
                                            retMsg = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                            Log.e("getLoginByPhoneResponse", "sorry,loginByPhone return Error Code " + mLoginResponseEntity.getRetcode() + "." + SysApplication.applicationContext.getString(R.string.unpredefined_error));
                                        } else {
                                            retMsg = mLoginResponseEntity.getRetmsg();
                                            Log.e("getLoginByPhoneResponse", "sorry,loginByPhone return Error Code " + mLoginResponseEntity.getRetcode() + "." + mLoginResponseEntity.getRetmsg());
                                        }
                                        break;
                                }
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
                        // Reached on every path that does not return after success.
                        subscriber.onError(new MyResponseError(retCode, retMsg));
                    }
                }).subscribeOn(Schedulers.io());
    }
}
