/*
 * Supplies OkHttp with cookies for each request from one PersistentCookieStore that every instance
 * shares through static fields. The store is built by the first constructor call and reused after
 * that.
 */
package com.ellevan.jegotrip2.base.util.http.cache;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class RetrofitClientCookieManager implements CookieJar {
  private static final String TAG = "NovateCookieManger";
  private static Context mContext;
  private static PersistentCookieStore cookieStore;

  /**
   * 初始化 CookieManager
   *
   * @param context
   */
  public RetrofitClientCookieManager(Context context) {
    mContext = context;
    // The null check keeps a single store per process, so later instances only replace the stored
    // context.
    if (cookieStore == null) {
      cookieStore = new PersistentCookieStore(mContext);
    }
  }

  @Override public List<Cookie> loadForRequest(HttpUrl url) {

    return cookieStore.get(url);
  }

  @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

    if (cookies != null && cookies.size() > 0) {
      for (Cookie item : cookies) {
      }
    }
  }
}
