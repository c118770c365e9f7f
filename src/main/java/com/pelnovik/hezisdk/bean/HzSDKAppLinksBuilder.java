/*
 * Appends an app link to a sign-up page URL. First configure it by chaining build, configScheme
 * and addCustomeParams, then call buildUrl. Something is appended only when a scheme is set and
 * the URL's path contains "/activities/attend/" with a non-empty last segment. Otherwise the URL
 * comes back unchanged.
 */
package com.pelnovik.hezisdk.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ellevan.jegotrip.util.EventTracker;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 为活动报名页面的url附加app的scheme及自定义参数
 */
public class HzSDKAppLinksBuilder {

    private Context context;
    private String  scheme;
    private HashMap<String, String> params = null;

    public HzSDKAppLinksBuilder build(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 传入用户事先定义好的 scheme值
     */
    public HzSDKAppLinksBuilder configScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public HzSDKAppLinksBuilder addCustomeParams(String key, String value) {
        // The map is created on first use. A repeated key replaces the earlier value.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    public String buildUrl(String url) {
        if (!TextUtils.isEmpty(scheme)) {
            String attendId = null;
            if (!TextUtils.isEmpty(url))
                try {
                    URL u = new URL(url);
                    String path = u.getPath();
                    if (!TextUtils.isEmpty(path) && path.contains("/activities/attend/")) {
                        // The last path segment is the id, e.g. path "/activities/attend/42" gives
                        // "42". A path ending in "/" gives "", and nothing is appended.
                        attendId = path.substring(path.lastIndexOf("/") + 1, path.length());
                    }
                } catch (MalformedURLException e) {
                    // A malformed URL leaves attendId null, so the URL is returned as given.
                    ThrowableExtension.printStackTrace(e);
                }

            if (!TextUtils.isEmpty(attendId)) {
                StringBuffer param = new StringBuffer();
                String linkScheme = scheme;
                param.append("?app=1");
                if (params != null && !params.isEmpty()) {
                    // The custom params go in as one JSON object, e.g. {"k":"v"} makes
                    // "?app=1&custome={"k":"v"}".
                    param.append("&custome=" + new JSONObject(params).toString());
                }
                if (param.length() > 0) {
                    try {
                        // The whole query is encoded so it stays a single value inside the outer
                        // URL. For example, scheme "demo:" with no params becomes
                        // "demo:%3Fapp%3D1".
                        linkScheme += URLEncoder.encode(param.toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                EventTracker.trackEvent("url_create", linkScheme, attendId);
                // This is joined with "&", so the incoming URL is expected to already carry a
                // query string.
                url += "&scheme=" + linkScheme;
            }
        }
        return url;
    }
}
