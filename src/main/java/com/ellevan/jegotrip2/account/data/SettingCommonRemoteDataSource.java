/*
 * Sends account-setting requests to the server and turns each reply into an RxJava Observable: an
 * SMS code by email or by phone, binding an email or a phone, and the password and username
 * changes. Each public method follows the same steps. When subscribed, it posts the JSON request
 * through the application's shared Volley queue and waits on a RequestFuture on an IO scheduler
 * thread. It then emits the response once and completes if retcode is "0", and otherwise signals a
 * MyResponseError. The methods differ in endpoint, in default failure text and, for the last two,
 * in local texts for specific retcodes.
 */
package com.ellevan.jegotrip2.account.data;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 文件描述：设置业务层数据请求
 */

public class SettingCommonRemoteDataSource implements SettingCommonDataSource {
    /**
     * Created on the first getInstance call and returned from then on. It is the only state the
     * class keeps, so every caller shares one object that has no per-request fields.
     */
    private static SettingCommonRemoteDataSource INSTANCE;
    //服务器请求超时时间
    private static final int SERVICE_LATENCY_IN_MILLIS = 15000;

    /**
     * Private, so instances come only from getInstance.
     */
    private SettingCommonRemoteDataSource() {
    }

    public static SettingCommonRemoteDataSource getInstance() {
        // The first call finds INSTANCE null and creates it. Every later call skips this branch
        // and returns the same object.
        if (INSTANCE == null) {
            INSTANCE = new SettingCommonRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * Sends the request to JegoTripApi.SMS_CODE_BY_EMAIL_URL. It emits the response once when retcode is "0". Every
     * other outcome ends in a MyResponseError carrying the server retcode, or "" when there is
     * none.
     */
    @Override
    public Observable<JSONObject> getSmsCodeByEmail(final JSONObject request) {
        // Observable.create defers the work: nothing is posted until subscription, and each new
        // subscriber triggers a separate POST with the same request object.
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                JSONObject response = null;
                // Default text for every failure that never reads a retmsg: a null request, a
                // caught exception or timeout, a null reply, or a reply whose retcode is empty.
                String message = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                // Stays "" unless a reply arrives, so the null-request and exception paths report
                // an empty code.
                String errcode = "";
                Log.debug("getSmsCodeByEmail", "==request" + request);
                // A null request is rejected before any network work. The error carries errcode ""
                // and the default message.
                if (request == null) {
                    subscriber.onError(new MyResponseError(errcode, message));
                } else {

                    RequestFuture<JSONObject> future = null;

                    try {
                        future = RequestFuture.newFuture();

                        // The same future is both the success and the error listener. A Volley
                        // error therefore completes it and later comes out of get as an
                        // ExecutionException.
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                Request.Method.POST, JegoTripApi.SMS_CODE_BY_EMAIL_URL, request, future, future);
                        SysApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

                        // Blocks for up to SERVICE_LATENCY_IN_MILLIS (15000 ms). The
                        // subscribeOn(Schedulers.io()) at the end keeps this wait off the
                        // subscriber's thread. When the time runs out, get throws
                        // TimeoutException, which is caught below.
                        response = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                        Log.debug("getSmsCodeByEmail", "==response" + response);
                        if (response != null) {
                            // 获取错误码
                            errcode = response.optString("retcode");
                            // optString returns "" when retcode is absent. Such a reply skips the
                            // switch and fails with errcode "" and the default message.
                            if (!TextUtils.isEmpty(errcode)) {
                                // A String switch compares with equals, so only the exact text "0"
                                // succeeds. For example, "00" or "200" goes to default.
                                switch (errcode) {
                                    case "0":
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                        // Returning here stops the method from reaching the
                                        // onError at its end after onCompleted has already been
                                        // sent.
                                        return;
                                    default:
                                        // Example: {"retcode":"1001","retmsg":"x"} ends in
                                        // MyResponseError("1001","x"). With retmsg missing,
                                        // optString gives "" and the next check swaps in
                                        // unpredefined_error.
                                        message = response.optString("retmsg");
                                        if (StringUtils.isEmpty(message)) {
                                            message = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                        }
                                        break;
                                }
                            }

                        }
                    } catch (InterruptedException e) {
                        // Every catch only prints the trace and falls through, so each failure
                        // reaches the single onError call below.
                        ThrowableExtension.printStackTrace(e);
                    } catch (ExecutionException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (TimeoutException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (Exception e) {
                        // Covers runtime exceptions not listed above, such as ones raised while
                        // building or queueing the request. These also end in the MyResponseError
                        // below.
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Reached on each path that did not return: a non-"0" retcode, an empty
                    // retcode, a null response or a caught exception. errcode and message hold
                    // whatever had been set before the failure.
                    subscriber.onError(new MyResponseError(errcode, message));
                }
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Same contract as getSmsCodeByEmail, but posts to JegoTripApi.SMS_CODE_BY_PHONE_URL.
     */
    @Override
    public Observable<JSONObject> getSmsCodeByPhone(final JSONObject request) {
        // Same steps as getSmsCodeByEmail line for line. Only the endpoint and the log tag differ.
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                JSONObject response = null;
                String message = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                String errcode = "";
                Log.debug("getSmsCodeByPhone", "==request" + request);
                if (request == null) {
                    // As in getSmsCodeByEmail: errcode "" with unpredefined_error, and nothing is
                    // queued.
                    subscriber.onError(new MyResponseError(errcode, message));
                } else {

                    RequestFuture<JSONObject> future = null;

                    try {
                        future = RequestFuture.newFuture();

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                Request.Method.POST, JegoTripApi.SMS_CODE_BY_PHONE_URL, request, future, future);
                        SysApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

                        // Same bounded wait on the IO thread. A timeout leaves errcode "" and
                        // reports unpredefined_error.
                        response = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                        Log.debug("getSmsCodeByPhone", "==response" + response);
                        if (response != null) {
                            // 获取错误码
                            errcode = response.optString("retcode");
                            // An absent or empty retcode skips the switch and keeps the
                            // unpredefined_error default.
                            if (!TextUtils.isEmpty(errcode)) {
                                switch (errcode) {
                                    case "0":
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                        // The early return keeps onError from following
                                        // onCompleted.
                                        return;
                                    default:
                                        // Example: {"retcode":"7"} with no retmsg gives
                                        // MyResponseError("7", unpredefined_error).
                                        message = response.optString("retmsg");
                                        if (StringUtils.isEmpty(message)) {
                                            message = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                        }
                                        break;
                                }
                            }

                        }
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (ExecutionException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (TimeoutException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Single failure exit for every path that did not return above.
                    subscriber.onError(new MyResponseError(errcode, message));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as getSmsCodeByEmail, posting to JegoTripApi.BIND_EMAIL_URL. Here the default is text_fail, so
     * a null request, timeout or empty retcode reports text_fail. A non-zero retcode with a blank
     * retmsg still falls back to unpredefined_error.
     */
    @Override
    public Observable<JSONObject> bindEmail(final JSONObject request) {
        // Each subscription posts again. Retrying the Observable resends the bind request.
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                JSONObject response = null;
                // Example: a timeout or an empty retcode here yields MyResponseError("",
                // text_fail).
                String message = SysApplication.applicationContext.getString(R.string.text_fail);
                String errcode = "";
                Log.debug("bindEmail", "==request" + request);
                if (request == null) {
                    subscriber.onError(new MyResponseError(errcode, message));
                } else {

                    RequestFuture<JSONObject> future = null;

                    try {
                        future = RequestFuture.newFuture();

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                Request.Method.POST, JegoTripApi.BIND_EMAIL_URL, request, future, future);
                        SysApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

                        // Waits at most 15000 ms. Any exception leaves errcode "" and message
                        // text_fail.
                        response = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                        Log.debug("bindEmail", "==response" + response);
                        if (response != null) {
                            // 获取错误码
                            errcode = response.optString("retcode");
                            if (!TextUtils.isEmpty(errcode)) {
                                switch (errcode) {
                                    case "0":
                                        // Success emits the full server response, and the caller
                                        // reads whatever fields it needs from it.
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                        return;
                                    default:
                                        message = response.optString("retmsg");
                                        if (StringUtils.isEmpty(message)) {
                                            // Example: {"retcode":"5"} without retmsg reports
                                            // MyResponseError("5", unpredefined_error), since this
                                            // line replaces the text_fail default.
                                            message = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                        }
                                        break;
                                }
                            }

                        }
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (ExecutionException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (TimeoutException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Carries text_fail only if no non-empty retcode was read.
                    subscriber.onError(new MyResponseError(errcode, message));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as bindEmail, posting to JegoTripApi.REBIND_PHONE_URL, with text_fail as the default message.
     */
    @Override
    public Observable<JSONObject> bindPhone(final JSONObject request) {
        // Same steps as bindEmail. Only the endpoint and the log tag differ.
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                JSONObject response = null;
                // Example: a null request produces MyResponseError("", text_fail) without touching
                // the queue.
                String message = SysApplication.applicationContext.getString(R.string.text_fail);
                String errcode = "";
                Log.debug("bindPhone", "==request" + request);
                if (request == null) {
                    subscriber.onError(new MyResponseError(errcode, message));
                } else {

                    RequestFuture<JSONObject> future = null;

                    try {
                        future = RequestFuture.newFuture();

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                Request.Method.POST, JegoTripApi.REBIND_PHONE_URL, request, future, future);
                        SysApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

                        // Blocks the IO thread for up to 15000 ms. A timeout keeps errcode "" and
                        // text_fail.
                        response = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                        Log.debug("bindPhone", "==response" + response);
                        if (response != null) {
                            // 获取错误码
                            errcode = response.optString("retcode");
                            if (!TextUtils.isEmpty(errcode)) {
                                switch (errcode) {
                                    case "0":
                                        // The response is emitted once, followed by completion.
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                        return;
                                    default:
                                        message = response.optString("retmsg");
                                        if (StringUtils.isEmpty(message)) {
                                            // Example: {"retcode":"9","retmsg":""} gives
                                            // MyResponseError("9", unpredefined_error).
                                            message = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                        }
                                        break;
                                }
                            }

                        }
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (ExecutionException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (TimeoutException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Common failure exit after any non-returning path.
                    subscriber.onError(new MyResponseError(errcode, message));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Posts to JegoTripApi.CMI_BIND_PHONE_URL. The default message is text_pw_set_fail.
     */
    @Override
    public Observable<JSONObject> alterPassword(final JSONObject request) {
        // Same steps as the other methods, with two retcodes that map to local texts.
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                JSONObject response = null;
                // Used for a null request, exceptions, a null reply and an empty retcode. Example:
                // a timeout yields MyResponseError("", text_pw_set_fail).
                String message = SysApplication.applicationContext.getString(R.string.text_pw_set_fail);
                String errcode = "";
                // the request carries passwords, so its content is not logged
                Log.debug("bindPhone", "==request");
                if (request == null) {
                    subscriber.onError(new MyResponseError(errcode, message));
                } else {

                    RequestFuture<JSONObject> future = null;

                    try {
                        future = RequestFuture.newFuture();

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                Request.Method.POST, JegoTripApi.CMI_BIND_PHONE_URL, request, future, future);
                        SysApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

                        // Bounded blocking wait, run on the IO scheduler.
                        response = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                        Log.debug("bindPhone", "==response" + response);
                        if (response != null) {
                            // 获取错误码
                            errcode = response.optString("retcode");
                            if (!TextUtils.isEmpty(errcode)) {
                                switch (errcode) {
                                    case "0":
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                        return;
                                    // Codes "1" and "2" replace the message with local texts and
                                    // ignore any retmsg, while errcode keeps the server value. For
                                    // example, retcode "2" yields MyResponseError("2",
                                    // text_timeout).
                                    case "1":
                                        message = SysApplication.applicationContext.getString(R.string.toast_alter_fail);
                                        break;
                                    case "2":
                                        message = SysApplication.applicationContext.getString(R.string.text_timeout);
                                        break;
                                    default:
                                        // Every other non-zero code uses retmsg, and a blank
                                        // retmsg falls back to unpredefined_error.
                                        message = response.optString("retmsg");
                                        if (StringUtils.isEmpty(message)) {
                                            message = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                        }
                                        break;
                                }
                            }

                        }
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (ExecutionException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (TimeoutException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Single failure exit. The message is text_pw_set_fail, a local text or the
                    // server text, depending on how far the method got.
                    subscriber.onError(new MyResponseError(errcode, message));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Posts to JegoTripApi.ALTER_USERNAME_URL with text_fail as the default message. Codes "1" and "2" map to local
     * strings, and "429" keeps text_fail.
     */
    @Override
    public Observable<JSONObject> alterUsername(final JSONObject request) {
        // Same steps as the other methods, with its own retcode handling in the switch below.
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                JSONObject response = null;
                // Example: a null request or an exception yields MyResponseError("", text_fail).
                String message = SysApplication.applicationContext.getString(R.string.text_fail);
                String errcode = "";
                Log.debug("alterUsername", "==request" + request);
                if (request == null) {
                    subscriber.onError(new MyResponseError(errcode, message));
                } else {

                    RequestFuture<JSONObject> future = null;

                    try {
                        future = RequestFuture.newFuture();

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                Request.Method.POST, JegoTripApi.ALTER_USERNAME_URL, request, future, future);
                        SysApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

                        // Waits at most 15000 ms on the IO thread.
                        response = future.get(SERVICE_LATENCY_IN_MILLIS, TimeUnit.MILLISECONDS);
                        Log.debug("alterUsername", "==response" + response.toString());
                        if (response != null) {
                            // 获取错误码
                            errcode = response.optString("retcode");
                            if (!TextUtils.isEmpty(errcode)) {
                                switch (errcode) {
                                    case "0":
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                        return;
                                    // Local texts replace any retmsg for codes "1" and "2".
                                    // Example: retcode "1" gives MyResponseError("1",
                                    // toast_save_fail).
                                    case "1":
                                        message = SysApplication.applicationContext.getString(R.string.toast_save_fail);
                                        break;
                                    case "2":
                                        message = SysApplication.applicationContext.getString(R.string.text_timeout);
                                        break;
                                    // errcode stays "429", so a subscriber can still tell this
                                    // case apart by its code.
                                    case "429":
                                        // keeps the generic failure message
                                        break;
                                    default:
                                        // Takes retmsg as returned, with no unpredefined_error
                                        // fallback. A reply lacking retmsg therefore carries an
                                        // empty message, e.g. MyResponseError("3", "").
                                        message = response.optString("retmsg");
                                        break;
                                }
                            }

                        }
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (ExecutionException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (TimeoutException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Reached whenever the "0" case did not return. errcode is "" on exception
                    // paths and the server's code otherwise.
                    subscriber.onError(new MyResponseError(errcode, message));
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
