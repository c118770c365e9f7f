/*
 * Turns the share offer answer for a web page into a UrlShareBean and hands it to the activity,
 * which shows its share button. Errors, bad JSON, a non-"0" code or a missing body all end without
 * any change to the screen.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.UrlShareBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * NewWebViewActivity: the share offer of the page's address (api/share/v1/getAppShare); with
 * code "0" and a body the title bar shows its share button.
 */
final class UrlShareCallback extends StringCallback {
    private final NewWebViewActivity activity;

    UrlShareCallback(NewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A failed request is only logged, so the share button simply stays as it was.
        UIHelper.info("getAppShare onError=" + e.getLocalizedMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject body = jsonObject.optJSONObject("body");
            // Checks for a closing activity after the parse, so no bean is built for a screen that
            // is going away.
            if (!"0".equals(jsonObject.optString("code")) || body == null || activity.isFinishing()) {
                return;
            }
            UrlShareBean bean = new UrlShareBean();
            bean.setEntranceText(body.optString("entranceText"));
            bean.setShareType(body.optString("shareType"));
            bean.setShareTitle(body.optString("shareTitle"));
            bean.setShareText(body.optString("shareText"));
            bean.setShareUrl(body.optString("shareUrl"));
            bean.setShareImg(body.optString("shareImg"));
            bean.setActivityId(body.optString("activityId"));
            // optInt gives 0 when "id" is absent or not a number, and each optString gives an
            // empty string for a missing field.
            bean.setId(body.optInt("id"));
            activity.setShareItemVisiable(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
