/*
 * Builds a request: buildContent makes a JSON body carrying product_id and a fixed platform_type
 * of "0". buildUrl returns the address held in JegoTripApi.getSubProductsUrl and logs it. The two
 * methods share only the productId given to the constructor.
 */
package com.ellevan.jegotrip.entity;

import android.text.TextUtils;

import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:  套餐详情接口请求参数
 */
public class PackageDetailReq {
    private String TAG = "PackageDetailReq";
    private String productId;

    public PackageDetailReq(String productId) {
        this.productId = productId;
    }

    public String buildContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null or empty productId adds neither key, so the body becomes "{}" and only a
            // debug log notes it; no exception reaches the caller.
            if(!TextUtils.isEmpty(productId)) {
                jsonObject.put("product_id", productId);
                jsonObject.put("platform_type", "0");
            } else {
                Log.debug(TAG,"productId is null!");
            }
        } catch (JSONException e) {
            Log.error(TAG, "e = " + e);
        }

        return jsonObject.toString();
    }

    public String buildUrl() {
        String buildUrl = JegoTripApi.getSubProductsUrl;
        Log.debug(TAG,"buildUrl = " + buildUrl);
        return buildUrl;
    }
}
