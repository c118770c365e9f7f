/*
 * Performs a username or email login by posting a JSON request through Volley and blocking on a
 * RequestFuture until the reply arrives. login wraps this in Observable.defer, so nothing is sent
 * until subscription, and each subscription sends a fresh request. getRouteData builds the body,
 * queues the request and waits. Failures while building the body and Volley errors both surface as
 * ExecutionException and reach the subscriber through Observable.error. A single shared instance
 * is created lazily and can be dropped with destroyInstance.
 */
package com.ellevan.jegotrip2.account.data;

import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.LoginByUsernameRequest;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip2.account.data.model.LoginByEmailOrUsernameResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

import rx.functions.Func0;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class LoginByEmailOrUsernameRepository implements LoginByEmailOrUsernameDataSource {

    public static final String TAG = "LoginRepository";

    @Nullable
    private static LoginByEmailOrUsernameRepository INSTANCE = null;

    @Nullable
    LoginByEmailOrUsernameResponse response;

    private CompositeSubscription _compositeSubscription = new CompositeSubscription();

    public static LoginByEmailOrUsernameRepository getInstance() {
        // Creates the shared instance on first call. After destroyInstance, the next call builds a
        // new one.
        if (INSTANCE == null) {
            INSTANCE = new LoginByEmailOrUsernameRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public Observable<JSONObject> login(final String name, final String pwd) {
        // defer postpones the blocking network call to subscription time. No scheduler is set
        // here, so it blocks the subscribing thread unless the caller adds subscribeOn.
        return Observable.defer(new Func0<Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call() {
                Observable<JSONObject> routeDataObservable;
                try {
                    routeDataObservable = Observable.just(getRouteData(name, pwd));
                } catch (InterruptedException | ExecutionException e) {
                    Log.e("routes", e.getMessage());
                    routeDataObservable = Observable.error(e);
                }
                return routeDataObservable;
            }
        });
    }

    private JSONObject getRouteData(String username, String password) throws ExecutionException, InterruptedException {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        try {
            LoginByUsernameRequest request = new LoginByUsernameRequest();
            request.setApp_type("0");
            request.setMsgid("10011007");
            request.setUsername(username);
            // The password is passed through DES.encrypt before sending. The device type is the
            // model plus "/android" plus the SDK level; the other fields are fixed values apart
            // from the username.
            request.setPassword(DES.encrypt(password));
            request.setDevice_type(Build.MODEL + "/android" + Build.VERSION.SDK);
            request.setSoftware_version("1.0.0");
            request.setDevice_id("xxxxxxxx");
            request.setLogintype("2");

            String url = JegoTripApi.USERNAME_LOGIN_URL;
            Gson gson = new GsonBuilder().create();
            Request.Priority priority = Request.Priority.IMMEDIATE;
            // The request object is serialised with Gson and reparsed into a JSONObject, since
            // JsonObjectRequest takes a JSONObject body.
            JSONObject jsonObject = new JSONObject(gson.toJson(request));

            // The future serves as both success and error listener, so a Volley error comes out of
            // future.get as an ExecutionException.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, future, future);

            MyVolley.getRequestQueue().add(jsObjRequest);
        } catch (Exception e) {
            throw new ExecutionException(e);
        }
        // Waits with no timeout until Volley delivers a reply or an error.
        return future.get();
    }

    private void _log(String message) {
        Toast.makeText(SysApplication.applicationContext, message, Toast.LENGTH_SHORT).show();
    }

}
