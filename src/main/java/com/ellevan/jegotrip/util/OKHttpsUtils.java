/*
 * Sends a string body as an asynchronous POST through OkHttpUtils to the URL returned by
 * HttpRequestUitls.main. The request is tagged with the caller's tag, and the caller's callback
 * receives the result through ResponseCallBackWrapper.
 */
package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

public class OKHttpsUtils {

    public static void postString(String url, String content, String tag, ResponseCallBack responseCallBack){
        String request_url = HttpRequestUitls.main(url);
        OkHttpUtils
                .postString()
                .url(request_url)
                .content(content)
                .tag(tag)
                .mediaType(MediaType.parse(""))
                .build()
                .execute(new ResponseCallBackWrapper(responseCallBack));
    }
}
