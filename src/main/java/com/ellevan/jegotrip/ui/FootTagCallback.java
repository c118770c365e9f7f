/*
 * Turns the bottom tab labels answer into FootTagBean objects in the activity's footTagBeanList,
 * then calls footTag to apply them; request errors are only logged.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.FootTagBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer to AccoutLogic.queryFootTag: the labels of the bottom tabs (body.tags: tagType, label,
 * isRemind), shown on the tabs by BottomTabsActivity.footTag.
 */
class FootTagCallback extends StringCallback {
    private final BottomTabsActivity activity;

    FootTagCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("queryFootTag onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("queryFootTag response = " + response);
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            JSONArray tags = body == null ? null : body.optJSONArray("tags");
            // On a non-"0" code or missing tags the previous list stays as it was and footTag is
            // not called.
            if (!"0".equals(json.optString("code")) || tags == null) {
                return;
            }
            // Cleared first so the list mirrors this answer only; an empty tags array leaves it
            // empty before footTag runs.
            activity.footTagBeanList.clear();
            for (int i = 0; i < tags.length(); i++) {
                JSONObject tag = tags.optJSONObject(i);
                // Non-object entries are skipped rather than stopping the loop.
                if (tag == null) {
                    continue;
                }
                FootTagBean bean = new FootTagBean();
                // Absent fields become empty strings.
                bean.setTagType(tag.optString("tagType"));
                bean.setLabel(tag.optString("label"));
                bean.setIsRemind(tag.optString("isRemind"));
                activity.footTagBeanList.add(bean);
            }
            activity.footTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
