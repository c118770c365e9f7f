/*
 * Implements phone registration and SMS code requests as blocking Volley JSON POSTs wrapped in
 * Observables on the io scheduler. Both methods serialise the request with Gson, add it to the
 * application's request queue, wait on a RequestFuture for up to 15000 ms, then switch on the
 * reply's retcode. Retcode "0" emits the parsed response and completes; other outcomes end in
 * onError with a MyResponseError holding the code and a per-code message. The validation code URL
 * embeds GlobalVariable.HTTP.nToken, which DeviceComSend.uploadDeviceInfo sets after a successful
 * sync.
 */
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

public class RegisterByPhoneRemoteDataSource implements RegisterByPhoneDataSource {

    private static RegisterByPhoneRemoteDataSource INSTANCE;
    /**
     * Timeout in milliseconds shared by both requests' future.get.
     */
    private static final int SERVICE_LATENCY_IN_MILLIS = 15000;

    // Prevent direct instantiation.
    private RegisterByPhoneRemoteDataSource() {
    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static RegisterByPhoneRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RegisterByPhoneRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<RegisterResponse> getRegisterResponse(final RegisterRequest mRegisterRequest) {
        return Observable
                .create(new Observable.OnSubscribe<RegisterResponse>() {

                    @Override
                    public void call(Subscriber<? super RegisterResponse> subscriber) {
                        // The class's simple name serves as the log tag for every message in this
                        // request.
                        String tag = RegisterByPhoneRemoteDataSource.class.getSimpleName();
                        Gson gson = new GsonBuilder().create();
                        String url = JegoTripApi.PHONE_REGISTER_URL;
                        Log.d(tag, "= volley =  - register -  mRegisterRequest = "
                                + gson.toJson(mRegisterRequest) + "; url = " + url);

                        JSONObject jsonResponse = null;
                        // extend Future interface and implement the Response.Listener<T> and ErrorListener
                        RequestFuture<JSONObject> future = RequestFuture.newFuture();
                        // Fallbacks for the final onError: an empty code and the generic
                        // register_error_try text. They are kept when the request fails before a
                        // reply is parsed.
                        String retCode = "";
                        String retMsg = SysApplication.applicationContext.getString(R.string.register_error_try);

                        try {
                            // Gson output is reparsed into the JSONObject body. A JSONException
                            // here skips the network call and ends in onError with the fallbacks.
                            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(gson.toJson(mRegisterRequest)), future, future);

                            SysApplication.getInstance();
                            SysApplication.getRequestQueue().add(jsObjRequest);

                            // Blocks the io thread until a reply arrives, a Volley error is raised
                            // as ExecutionException, or 15000 ms pass and TimeoutException is
                            // thrown.
                            jsonResponse = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                            Log.d(tag, "" + jsonResponse);
                            // A null reply is only logged; the code stays empty and onError
                            // follows.
                            if (jsonResponse == null) {
                                Log.e(tag, "sorry,register return null");
                            } else {
                                // The JSONObject is turned back into text so Gson can map it onto
                                // RegisterResponse.
                                RegisterResponse mRegisterResponseEntity = gson.fromJson(
                                        jsonResponse.toString(), RegisterResponse.class);
                                retCode = mRegisterResponseEntity.getRetcode();
                                // Registration adds code "4" for an already registered user. For
                                // example, retcode "4" sets the register_exist_user message and
                                // breaks to the onError below.
                                switch (retCode) {
                                    case "0":
                                        subscriber.onNext(mRegisterResponseEntity);
                                        subscriber.onCompleted();
                                        // Returning bypasses the onError at the end.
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
                                        // An unknown code with an empty retmsg gets the generic
                                        // unpredefined_error text without logging. Otherwise the
                                        // server's own message is passed on and logged.
                                        if (StringUtils.isEmpty(mRegisterResponseEntity.getRetmsg())) {
                                            retMsg = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                        } else {
                                            retMsg = mRegisterResponseEntity.getRetmsg();
                                            Log.e(tag, "sorry,register return Error Code " + mRegisterResponseEntity.getRetcode() + "." + mRegisterResponseEntity.getRetmsg());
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
                        // Reached by every path that did not return on success, carrying the code
                        // and message gathered above.
                        subscriber.onError(new MyResponseError(retCode, retMsg));
                    }
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<GetValidationCodeResponse> getValidationCodeResponse(
            final GetValidationCodeRequest mValidateRequest) {
        // Same blocking pattern as registration, but the URL carries query parameters and the code
        // table differs.
        return Observable.create(new Observable.OnSubscribe<GetValidationCodeResponse>() {

            @Override
            public void call(Subscriber<? super GetValidationCodeResponse> subscriber) {
                Gson gson = new GsonBuilder().create();
                // n_token is read from GlobalVariable.HTTP.nToken at subscription time. lang is
                // fixed to zh_cn here, while DeviceComSend sends GlobalVariable.HTTP.lang.
                String url = JegoTripApi.VALIDATION_CODE_URL + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
                Log.d("getValidationCodeResponse", "= volley =  - getVerificationCode -  mValidateRequest = "
                        + gson.toJson(mValidateRequest) + "; url = " + url);

                JSONObject jsonResponse = null;
                // extend Future interface and implement the Response.Listener<T> and ErrorListener
                final RequestFuture<JSONObject> future = RequestFuture.newFuture();
                String retCode = "";
                // Same fallbacks as registration, used when no reply is parsed.
                String retMsg = SysApplication.applicationContext.getString(R.string.register_error_try);

                try {
                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(gson.toJson(mValidateRequest)), future, future);
                    SysApplication.getInstance();
                    SysApplication.getRequestQueue().add(jsObjRequest);

                    // Waits up to 15000 ms; timeouts and Volley errors are caught below and lead
                    // to onError.
                    jsonResponse = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                    Log.d("getValidationCodeResponse", "" + jsonResponse);
                    if (jsonResponse == null) {
                        Log.e("getValidationCodeResponse", "sorry,retrieve validation code return null");
                    } else {
                        // The reply text is mapped onto GetValidationCodeResponse for its retcode
                        // and retmsg.
                        GetValidationCodeResponse mValidateResponseEntity = gson.fromJson(jsonResponse.toString(),
                                GetValidationCodeResponse.class);
                        retCode = mValidateResponseEntity.getRetcode();
                        // Code "1" gets the local getcode_fail text, while "417" passes the
                        // server's message straight through. For example, retcode "417" with
                        // retmsg "abc" ends as MyResponseError("417", "abc").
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
                                // Concatenating with the empty string makes retMsg a non-null
                                // String even when retmsg is null, and no empty check is made
                                // here.
                                retMsg = "" + mValidateResponseEntity.getRetmsg();
                                break;
                            default:
                                // Unlike registration, every unknown code is logged, whichever
                                // message is chosen.
                                if (StringUtils.isEmpty(mValidateResponseEntity.getRetmsg())) {
                                    retMsg = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                } else {
                                    retMsg = mValidateResponseEntity.getRetmsg();
                                }
                                Log.e("getValidationCodeResponse", "sorry,retrieve validation code return unknown Error Code " + mValidateResponseEntity.getRetcode());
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

                // Reached unless the success branch returned, so the subscriber then receives the
                // code and message chosen above.
                subscriber.onError(new MyResponseError(retCode, retMsg));
            }
        }).subscribeOn(Schedulers.io());
    }

}
