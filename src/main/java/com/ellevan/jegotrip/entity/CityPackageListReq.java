/*
 * Builds the product-list request for a country. An empty country is replaced by "000000", and the
 * address is always getMainProductUrl.
 */
package com.ellevan.jegotrip.entity;

import android.text.TextUtils;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐购买请求参数
 */
public class CityPackageListReq {
    private String country;//国家，全部为000000
    String TAG = "CityPackageListReq";

    public CityPackageListReq(String country) {
        this.country = country;
    }

    /**
     * muti_country and store_id are sent unchanged in both branches; only the country value
     * differs.
     */
    public String buildContent(String muti_country) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null or empty country becomes "000000", the value the field note gives for all
            // countries.
            if (TextUtils.isEmpty(country)) {
                jsonObject.put("country", "000000");
                jsonObject.put("muti_country", muti_country);
                jsonObject.put("store_id", Constants.STORE_NO);
            } else {
                // Every "+" is removed, so "+86" is sent as "86".
                jsonObject.put("country", country.replace("+", ""));
                jsonObject.put("muti_country", muti_country);
                jsonObject.put("store_id", Constants.STORE_NO);
            }
        } catch (JSONException e) {
            // On a JSON error the exception is logged and the partly filled object is still
            // returned as a string.
            Log.d(TAG, "exception : " + e);
        }
        return jsonObject.toString();
    }

    public String buildUrl() {
        String url = JegoTripApi.getMainProductUrl;
        Log.v(TAG, "buildUrl = " + url);
        return url;
    }
}
