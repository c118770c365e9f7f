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
import com.google.a.a.a.a.a.a_2;
import com.google.gson.f_2;
import com.google.gson.g_2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.d_2;
import rx.j_2;
import rx.schedulers.Schedulers;

public class LoginByPhoneRemoteDataSource implements LoginByPhoneDataSource {

    private static LoginByPhoneRemoteDataSource INSTANCE;
    private static final int SERVICE_LATENCY_IN_MILLIS = 15000;

    // Prevent direct instantiation.
    private LoginByPhoneRemoteDataSource() {
    }

    public static LoginByPhoneRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoginByPhoneRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public d_2<LoginByPhoneResponse> getLoginByPhoneResponse(final LoginByPhoneRequest mLoginRequestEntity) {
        return d_2
                .create(new d_2.a_2<LoginByPhoneResponse>() {

                    @Override
                    public void call(j_2<? super LoginByPhoneResponse> subscriber) {
                        f_2 gson = new g_2().j();
                        String url = JegoTripApi.h;
                        Log.b("getLoginByPhoneResponse", "= volley =  - loginByPhone -  mLoginRequestEntity = "
                                + gson.b(mLoginRequestEntity) + "; url = " + url);

                        JSONObject jsonResponse = null;
                        // extend Future interface and implement the Response.Listener<T> and ErrorListener
                        RequestFuture<JSONObject> future = RequestFuture.newFuture();
                        String retCode = "";
                        String retMsg = SysApplication.applicationContext.getString(R.string.login_error);

                        try {
                            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(gson.b(mLoginRequestEntity)), future, future);

                            SysApplication.getInstance();
                            SysApplication.getRequestQueue().add(jsObjRequest);

                            jsonResponse = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                            Log.b("getLoginByPhoneResponse", "" + jsonResponse);
                            if (jsonResponse == null) {
                                Log.e("getLoginByPhoneResponse", "sorry,loginByPhone return null");
                            } else {
                                LoginByPhoneResponse mLoginResponseEntity = gson.a(
                                        jsonResponse.toString(), LoginByPhoneResponse.class);
                                retCode = mLoginResponseEntity.getRetcode();
                                switch (retCode) {
                                    case "0":
                                        subscriber.onNext(mLoginResponseEntity);
                                        subscriber.onCompleted();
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
                                        if (StringUtils.a(mLoginResponseEntity.getRetmsg())) {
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
                            a_2.b(e);
                        } catch (InterruptedException e) {
                            a_2.b(e);
                        } catch (ExecutionException e) {
                            a_2.b(e);
                        } catch (TimeoutException e) {
                            a_2.b(e);
                        }
                        subscriber.onError(new MyResponseError(retCode, retMsg));
                    }
                }).subscribeOn(Schedulers.io());
    }
}
