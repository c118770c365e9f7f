/*
 * Reads cookies persisted in SharedPreferences back into OkHttp Cookie objects for one URL. get()
 * scans every preference entry, keeps those stored under the URL's host, deserializes each one and
 * filters by expiry and by Cookie.matches. Expired entries are skipped but stay in the
 * preferences.
 */
package com.ellevan.jegotrip2.base.util.http.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in SharedPreferences "CookiePrefsFile": one entry per cookie, named
 * host + "|" + cookie name, holding a Base64 serialized SerializableOkHttpCookies.
 */
public class PersistentCookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored cookies that are not expired and match the URL.
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // The trailing "|" keeps host "a.com" from also matching entries stored for a host such as
        // "a.com.cn".
        String prefix = url.host() + "|";
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // A value of another type under a matching key is passed over instead of failing the
            // cast.
            if (!entry.getKey().startsWith(prefix) || !(entry.getValue() instanceof String)) {
                continue;
            }
            Cookie cookie = decodeCookie((String) entry.getValue());
            // An expiry equal to the current time already counts as expired. matches() also checks
            // the domain, path and secure flag against the URL.
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()
                    && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private static Cookie decodeCookie(String encoded) {
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)));
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (Exception e) {
            // Bad Base64, a failed deserialization or a wrong stored class all yield null, so
            // get() simply leaves that cookie out.
            return null;
        }
    }
}
