/*
 * Posts a JSON body with "countryCode" and "mobile" to the user-info-by-phone URL and leaves the
 * reply to the caller's StringCallback, which can compare a flag in the reply with
 * IS_WUYOUXING_USER.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPhoneNumIsUser {

    public static final String IS_WUYOUXING_USER = "1";            //flag ; 1 表示该号码已是本应用用户

    /**
     * The request is sent through OkHttpUtils with content type application/json, and the reply
     * reaches only the callback. A JSONException while filling the body is only printed, and the
     * request is still sent.
     */
    public static void getUserInfoByPhoneNum(String country_code, String mobileNum, StringCallback callback) {
        String url = HttpRequestUitls.main(JegoTripApi.USER_INFO_BY_PHONE_URL);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("countryCode", country_code);
            jsonObject.put("mobile", mobileNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("getUserInfoByPhoneNum  " + "jsonObject: " + jsonObject.toString());

        OkHttpUtils.postString().url(url).content(jsonObject.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }


}
