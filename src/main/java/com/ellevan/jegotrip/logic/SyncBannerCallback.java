/*
 * Builds a BannerEntity from the banner answer and hands it to an OnFetchBannerCallback.
 * onResponse parses the JSON and stops unless code is "0" with a body. It then copies template and
 * version and appends one BannerImageEntity per images entry in array order; the order field is
 * copied, not used for sorting. Errors are only logged.
 */
package com.ellevan.jegotrip.logic;

import com.ellevan.jegotrip.traffic.entity.BannerEntity;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;
import com.ellevan.jegotrip.traffic.listener.OnFetchBannerCallback;
import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 广告位 banner 的应答: body.template, body.version and body.images become a BannerEntity for
 * the caller; the caller hears nothing when the request fails or the code is not "0".
 */
public class SyncBannerCallback extends StringCallback {

    private final OnFetchBannerCallback callback;

    public SyncBannerCallback(OnFetchBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("syncBanner onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject body = object.optJSONObject("body");
            // A rejected answer returns without calling the listener, the same as a failed
            // request.
            if (!"0".equals(object.optString("code")) || body == null) {
                return;
            }
            BannerEntity entity = new BannerEntity();
            entity.template = body.optInt("template");
            entity.version = body.optString("version");
            JSONArray images = body.optJSONArray("images");
            // A missing images array gives an entity with no images, which is still delivered. An
            // entry that is not an object makes image null; the call below then throws and is
            // caught, so nothing is delivered for the whole banner.
            for (int i = 0; images != null && i < images.length(); i++) {
                JSONObject image = images.optJSONObject(i);
                BannerImageEntity imageEntity = new BannerImageEntity();
                imageEntity.imageurl = image.optString("imageurl");
                imageEntity.imageaction = image.optString("imageaction");
                imageEntity.order = image.optInt("order");
                imageEntity.is_login = image.optInt("is_login");
                entity.imageEntities.add(imageEntity);
            }
            if (callback != null) {
                callback.onResponse(entity);
            }
        } catch (Exception e) {
            UIHelper.info("syncBanner bad response " + e);
        }
    }
}
