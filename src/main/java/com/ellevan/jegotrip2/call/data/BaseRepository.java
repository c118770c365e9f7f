/*
 * Builds one RetrofitClient per repository instance, set up with the app's base URL, JSON content
 * and accept headers, a connect timeout of 30, logging and a CustomInterceptor; subclasses create
 * their service interfaces from mRetrofitClient in their own constructors.
 */
package com.ellevan.jegotrip2.call.data;

import android.content.Context;

import com.ellevan.jegotrip2.base.util.http.CustomInterceptor;
import com.ellevan.jegotrip2.base.util.http.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

public class BaseRepository {
   private String baseUrl = "https://api.example/app/";
    protected RetrofitClient mRetrofitClient = null;

    public BaseRepository(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-type", "application/json");
        headers.put("Accept", "application/json");
        mRetrofitClient = new RetrofitClient.Builder(context).connectTimeout(30).baseUrl(baseUrl).addHeader(headers).addLog(true).addInterceptor(new CustomInterceptor()).build();

    }
}
