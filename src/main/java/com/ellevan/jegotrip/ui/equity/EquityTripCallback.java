package com.ellevan.jegotrip.ui.equity;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.PrivilegeEntity;
import com.ellevan.jegotrip.entity.User;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The privileges of the user's level (queryLevelMobile, body {privileges:[...]}): shown in a
 * one-row grid, then the banner of that level's privilege block is asked for.
 */
class EquityTripCallback extends EquityAnswer {
    /** Banner ids of the privilege block: silver, gold (monthly), gold (yearly). */
    static final String AD_SILVER = "N2mine#privilege020501";
    static final String AD_GOLD = "N2mine#privilege030501";
    static final String AD_GOLD_YEAR = "N2mine#privilege040501";

    private final MyEquityActivity activity;

    EquityTripCallback(MyEquityActivity activity) {
        super(activity, null);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        JSONArray array = body == null ? null : body.optJSONArray("privileges");
        activity.privileges.clear();
        activity.privileges.addAll(PrivilegeEntity.parseJson(array));
        if (activity.isFinishing()) {
            return;
        }
        if (!activity.privileges.isEmpty()) {
            activity.setupEquityGrid();
        }
        User user = SysApplication.getInstance().getCurrentUser();
        int level = user == null ? 1 : user.getLevelId();
        activity.fetchCenterBanner(level == 3 ? AD_GOLD_YEAR : (level == 2 || level == 6 ? AD_GOLD : AD_SILVER));
    }

    @Override
    void onFailed(String msg) {
    }
}
