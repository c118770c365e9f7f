package com.ellevan.jegotrip.util.apachecommons;

import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.MD5Util;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;

/**
 * Request signing for the app's server. Every request carries timestamp (milliseconds) and
 * sign = md5(timestamp + SIGN_SALT) as 32 lowercase hex digits, which the server recomputes;
 * main adds them with lang, withToken adds the user's token. Image URLs of the picture store get
 * resize parameters.
 */
public class HttpRequestUitls {

    /** The app's signing salt; the server holds the same value. */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    /**
     * The sign for this timestamp.
     */
    public static String signSalt(long timestamp) {
        return MD5Util.md5(timestamp + SIGN_SALT, "UTF-8");
    }

    /**
     * A fresh timestamp and its sign for web pages, as JSON: {"timestamp":"...","sign":"..."}.
     */
    public static String sign() {
        long timestamp = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", String.valueOf(timestamp));
            json.put("sign", signSalt(timestamp));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /**
     * The URL with lang (when it has none), timestamp and sign added to its query. A URL that
     * cannot be parsed is returned as it is.
     */
    public static String main(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (httpUrl.queryParameter("lang") == null && GlobalVariable.HTTP.lang != null) {
            builder.addQueryParameter("lang", GlobalVariable.HTTP.lang);
        }
        long timestamp = System.currentTimeMillis();
        builder.setQueryParameter("timestamp", String.valueOf(timestamp));
        builder.setQueryParameter("sign", signSalt(timestamp));
        return builder.build().toString();
    }

    /**
     * The URL with the logged-in user's token added to its query; without a logged-in user the
     * device token n_token is added instead, when there is one.
     */
    public static String withToken(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (SysApplication.getInstance().getCurrentUser() != null) {
            builder.setQueryParameter("token",
                    SysApplication.getInstance().getCurrentUser().getToken());
        } else if (!TextUtils.isEmpty(GlobalVariable.HTTP.nToken)) {
            builder.setQueryParameter("n_token", GlobalVariable.HTTP.nToken);
        }
        return builder.build().toString();
    }

    /**
     * The picture store URL of the image scaled to fit width x height (pixels). A URL that
     * already has a query is returned as it is.
     */
    public static String getAliSmallJPG(String url, String width, String height) {
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        }
        return url + "?x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height
                + "/format,jpg";
    }

    /**
     * The picture store URL of the image scaled to the height (pixels), width in proportion.
     */
    public static String getAliSmallJpgByHeight(String url, String height) {
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        }
        return url + "?x-oss-process=image/resize,h_" + height + "/format,jpg";
    }
}
