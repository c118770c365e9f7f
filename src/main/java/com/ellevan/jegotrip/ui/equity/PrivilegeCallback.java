/*
 * Parses the privileges of one member level and passes them to VIPUpgradeActivity.updatePrivileges
 * together with the level id this callback was created with.
 */
package com.ellevan.jegotrip.ui.equity;

import com.ellevan.jegotrip.entity.PrivilegeEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The privileges of a member level (queryLevelMobile, body {privileges:[...]}) shown in the
 * upgrade page's pager.
 */
class PrivilegeCallback extends EquityAnswer {
    private final VIPUpgradeActivity activity;
    private final int levelId;

    PrivilegeCallback(VIPUpgradeActivity activity, int levelId) {
        super(activity, activity);
        this.activity = activity;
        this.levelId = levelId;
    }

    @Override
    void onOk(JSONObject json) {
        // The progress is dismissed on success and on failure alike, so every answer ends the
        // wait.
        activity.dismissProgress();
        JSONObject body = json.optJSONObject("body");
        JSONArray array = body == null ? null : body.optJSONArray("privileges");
        // Copied into a new ArrayList, so the list handed to the activity is a fresh, modifiable
        // one.
        List<PrivilegeEntity> list = new ArrayList<>(PrivilegeEntity.parseJson(array));
        activity.updatePrivileges(levelId, list);
    }

    @Override
    void onFailed(String msg) {
        activity.dismissProgress();
    }
}
