/*
 * Adds shared query parameters to each outgoing request, then passes the response through a JSON
 * code check. Each request gets lang, a token when a user is logged in, n_token when it is set, a
 * millisecond timestamp and a sign from HttpRequestUitls.signSalt over that timestamp. The URL is
 * logged with both token parameters removed. getResponseCode may return a rebuilt response when
 * the JSON code is 0; otherwise the original response is returned.
 */
package com.ellevan.jegotrip2.base.util.http;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CustomInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl.Builder httpBuilder = url.newBuilder();

        String lang = GlobalVariable.HTTP.lang;
        // addQueryParameter appends, so a request that already carries lang ends up with two lang
        // parameters.
        httpBuilder.addQueryParameter("lang", lang);

        if (SysApplication.getInstance().getCurrentUser() != null) {
            httpBuilder.addQueryParameter("token", SysApplication.getInstance().getCurrentUser().getToken());
        }
        String nToken = GlobalVariable.HTTP.nToken;
        if (nToken!=null){
            httpBuilder.addQueryParameter("n_token", nToken);
        }
        long timestamp = System.currentTimeMillis();
        httpBuilder.addQueryParameter("timestamp", "" + timestamp);
        // The sign is made from the same timestamp value that is sent, so the pair stays
        // consistent within one request.
        String sign = HttpRequestUitls.signSalt(timestamp);
        httpBuilder.addQueryParameter("sign", sign);
        url = httpBuilder.build();
        // Only the logged copy loses the tokens; the request still goes out with them.
        HttpUrl logUrl = url.newBuilder().removeAllQueryParameters("token").removeAllQueryParameters("n_token").build();
        UIHelper.info("CustomInterceptor "+new Gson().toJson(logUrl));
        Request.Builder requestBuilder = request.newBuilder().url(url);

        Response response = chain.proceed(requestBuilder.build());
        // A null result here means the original response is returned below, unchanged.
        Response newResponse = getResponseCode(response);

        if (newResponse != null) {
            return newResponse;
        }

        return response;

    }

    //当返回的 `code` 为 0 时，用已读取的内容重新构建响应；否则返回 null
    private Response getResponseCode(Response response) throws IOException {
        Response newResponse = null;
        if (response.body() != null) {
            // peekBody reads a copy of the whole body, so the original body stays unread for the
            // caller whatever the code. On code 0 the body is rebuilt from this same text.
            String body = response.peekBody(Long.MAX_VALUE).string();

            Gson gson = new Gson();
            BaseHttpResult httpResult;
            try {
                // For an empty body, Gson returns null rather than throwing, which the null check
                // below also covers.
                httpResult = gson.fromJson(body, BaseHttpResult.class);
            } catch (JsonParseException e) {
                // Not the JSON answer (an HTML error page, plain text): returned as it came.
                httpResult = null;
            }
            // Any code other than 0, or a missing result, leaves the response unchanged.
            if (httpResult != null && httpResult.getCode() == 0) {
                MediaType mediaType = response.body().contentType();
                // The new body keeps the original content type; for example, a JSON body with code
                // 0 is returned with the same text and media type.
                ResponseBody responseBody = ResponseBody.create(mediaType, body);
                newResponse = response.newBuilder().body(responseBody).build();
            }
        }
        return newResponse;
    }
}
