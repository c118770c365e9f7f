/*
 * Handles the HTTP reply for PaySuccessActivity's recommended articles: a code "0" reply with a
 * body has body.list parsed into ArticleEntity items and passed to showRecommandArticleItems,
 * while network errors and bad JSON are only logged.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.ArticleEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * PaySuccessActivity: articles read by buyers of the same product (body.list); shown when any.
 */
final class RecommandArticleCallback extends StringCallback {
    private final PaySuccessActivity activity;

    RecommandArticleCallback(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("getRecommandArticleList onError=" + e.getLocalizedMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject body = jsonObject.optJSONObject("body");
            // A non-"0" code or a missing body skips the call, leaving the screen as it was.
            if ("0".equals(jsonObject.optString("code")) && body != null) {
                activity.showRecommandArticleItems(ArticleEntity.parseJson(body.optJSONArray("list")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
