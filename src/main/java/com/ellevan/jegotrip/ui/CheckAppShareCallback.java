/*
 * Reads the share-offer answer on the payment result page: on success it builds a UrlShareBean
 * from body, shows shareBtn and hands the bean to addShareBtnEventHandler, which wires the tap.
 * Request failures are only logged and malformed JSON is only printed.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.entity.UrlShareBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * PaySuccessActivity: the share offer for the paid order (api/service/atv/v1/getThirdAuthUrl).
 * With code "0" and a body the share button is shown and wired; otherwise it stays hidden.
 */
final class CheckAppShareCallback extends StringCallback {
    private final PaySuccessActivity activity;

    CheckAppShareCallback(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("checkAppShare onError=" + e.getLocalizedMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject body = jsonObject.optJSONObject("body");
            // Both a "0" code and a body object are required; code is read as a string, so a
            // numeric 0 also matches.
            if (!"0".equals(jsonObject.optString("code")) || body == null) {
                return;
            }
            UrlShareBean shareInfo = new UrlShareBean();
            shareInfo.setEntranceText(body.optString("entranceText"));
            shareInfo.setShareType(body.optString("shareType"));
            shareInfo.setShareTitle(body.optString("shareTitle"));
            shareInfo.setShareText(body.optString("shareText"));
            shareInfo.setShareUrl(body.optString("shareUrl"));
            shareInfo.setShareImg(body.optString("shareImg"));
            shareInfo.setActivityId(body.optString("activityId"));
            // Missing string fields become "" and a missing id becomes 0.
            shareInfo.setId(body.optInt("id"));
            activity.shareBtn.setVisibility(View.VISIBLE);
            // Checked with has, because optString yields "" for an absent key and would blank the
            // button; without the key the layout's text stays.
            if (body.has("entranceText")) {
                activity.shareBtn.setText(shareInfo.getEntranceText());
            }
            activity.addShareBtnEventHandler(shareInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
