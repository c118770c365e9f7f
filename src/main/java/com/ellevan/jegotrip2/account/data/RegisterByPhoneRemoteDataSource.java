package com.ellevan.jegotrip2.account.data;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetValidationCodeRequest;
import com.ellevan.jegotrip.entity.GetValidationCodeResponse;
import com.ellevan.jegotrip.entity.RegisterRequest;
import com.ellevan.jegotrip.entity.RegisterResponse;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.ellevan.jegotrip2.base.GlobalVariable;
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

public class RegisterByPhoneRemoteDataSource implements RegisterByPhoneDataSource {

    private static RegisterByPhoneRemoteDataSource INSTANCE;
    private static final int SERVICE_LATENCY_IN_MILLIS = 15000;

    // Prevent direct instantiation.
    private RegisterByPhoneRemoteDataSource() {
    }

    public static RegisterByPhoneRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RegisterByPhoneRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public d_2<RegisterResponse> getRegisterResponse(final RegisterRequest mRegisterRequest) {
        return d_2
                .create(new d_2.a_2<RegisterResponse>() {

                    @Override
                    public void call(j_2<? super RegisterResponse> subscriber) {
                        String tag = RegisterByPhoneRemoteDataSource.class.getSimpleName();
                        f_2 gson = new g_2().j();
                        String url = JegoTripApi.y;
                        Log.b(tag, "= volley =  - register -  mRegisterRequest = "
                                + gson.b(mRegisterRequest) + "; url = " + url);

                        JSONObject jsonResponse = null;
                        // extend Future interface and implement the Response.Listener<T> and ErrorListener
                        RequestFuture<JSONObject> future = RequestFuture.newFuture();
                        String retCode = "";
                        String retMsg = SysApplication.applicationContext.getString(R.string.register_error_try);

                        try {
                            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(gson.b(mRegisterRequest)), future, future);

                            SysApplication.getInstance();
                            SysApplication.getRequestQueue().add(jsObjRequest);

                            jsonResponse = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                            Log.b(tag, "" + jsonResponse);
                            if (jsonResponse == null) {
                                Log.e(tag, "sorry,register return null");
                            } else {
                                RegisterResponse mRegisterResponseEntity = gson.a(
                                        jsonResponse.toString(), RegisterResponse.class);
                                retCode = mRegisterResponseEntity.getRetcode();
                                switch (retCode) {
                                    case "0":
                                        subscriber.onNext(mRegisterResponseEntity);
                                        subscriber.onCompleted();
                                        return;
                                    case "1":
                                        retMsg = SysApplication.applicationContext.getString(R.string.register_fail);
                                        Log.e(tag, "sorry,register return Error Code 1." + "失败");
                                        break;
                                    case "2":
                                        retMsg = SysApplication.applicationContext.getString(R.string.check_nopass);
                                        Log.e(tag, "sorry,register return Error Code 2." + "验证未通过");
                                        break;
                                    case "4":
                                        retMsg = SysApplication.applicationContext.getString(R.string.register_exist_user);
                                        Log.e(tag, "sorry,register return Error Code 4." + "已经注册过");
                                        break;
                                    default:
                                        if (StringUtils.a(mRegisterResponseEntity.getRetmsg())) {
                                            retMsg = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                        } else {
                                            retMsg = mRegisterResponseEntity.getRetmsg();
                                            Log.e(tag, "sorry,register return Error Code " + mRegisterResponseEntity.getRetcode() + "." + mRegisterResponseEntity.getRetmsg());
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

    @Override
    public d_2<GetValidationCodeResponse> getValidationCodeResponse(
            final GetValidationCodeRequest mValidateRequest) {
        return d_2.create(new d_2.a_2<GetValidationCodeResponse>() {

            @Override
            public void call(j_2<? super GetValidationCodeResponse> subscriber) {
                f_2 gson = new g_2().j();
                String url = JegoTripApi.z + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
                Log.b("getValidationCodeResponse", "= volley =  - getVerificationCode -  mValidateRequest = "
                        + gson.b(mValidateRequest) + "; url = " + url);

                JSONObject jsonResponse = null;
                // extend Future interface and implement the Response.Listener<T> and ErrorListener
                final RequestFuture<JSONObject> future = RequestFuture.newFuture();
                String retCode = "";
                String retMsg = SysApplication.applicationContext.getString(R.string.register_error_try);

                try {
                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(gson.b(mValidateRequest)), future, future);
                    SysApplication.getInstance();
                    SysApplication.getRequestQueue().add(jsObjRequest);

                    jsonResponse = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                    Log.b("getValidationCodeResponse", "" + jsonResponse);
                    if (jsonResponse == null) {
                        Log.e("getValidationCodeResponse", "sorry,retrieve validation code return null");
                    } else {
                        GetValidationCodeResponse mValidateResponseEntity = gson.a(jsonResponse.toString(),
                                GetValidationCodeResponse.class);
                        retCode = mValidateResponseEntity.getRetcode();
                        switch (retCode) {
                            case "0":
                                retMsg = SysApplication.applicationContext.getString(R.string.getcode_suc);
                                subscriber.onNext(mValidateResponseEntity);
                                subscriber.onCompleted();
                                return;
                            case "1":
                                retMsg = SysApplication.applicationContext.getString(R.string.getcode_fail);
                                Log.e("getValidationCodeResponse", "sorry,retrieve validation code return Error Code 1." + "失败");
                                break;
                            case "417":
                                retMsg = "" + mValidateResponseEntity.getRetmsg();
                                break;
                            default:
                                if (StringUtils.a(mValidateResponseEntity.getRetmsg())) {
                                    retMsg = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                } else {
                                    retMsg = mValidateResponseEntity.getRetmsg();
                                }
                                Log.e("getValidationCodeResponse", "sorry,retrieve validation code return unknown Error Code " + mValidateResponseEntity.getRetcode());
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
