/*
 * Callback that receives a response as a JSON object.
 */
package com.ellevan.jegotrip.util;

import org.json.JSONObject;

public interface ResponseCallBack {

    /**
     * 返回监听
     */
    void onResponse(JSONObject jsonObject);
}
