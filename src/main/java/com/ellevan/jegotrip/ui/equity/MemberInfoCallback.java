/*
 * Fills the member card views of MyEquityActivity from the getMemberInfo body once EquityAnswer
 * has accepted code "0"; the failure handler is empty, so a failed request leaves the card as it
 * was.
 */
package com.ellevan.jegotrip.ui.equity;

import android.view.View;

import com.ellevan.jegotrip.entity.MemberInfoEntity;

import org.json.JSONObject;

/**
 * The member card (getMemberInfo): star level, points, VIP end date; the roaming-flow tip shows
 * while deduction days remain.
 */
class MemberInfoCallback extends EquityAnswer {
    private final MyEquityActivity activity;

    MemberInfoCallback(MyEquityActivity activity) {
        super(activity, null);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        MemberInfoEntity info = MemberInfoEntity.parseJson(json.optJSONObject("body"));
        // An unparsable body or a finishing activity stops here before memberInfo is stored, so a
        // null info never replaces an earlier one.
        if (info == null || activity.isFinishing()) {
            return;
        }
        activity.memberInfo = info;
        activity.starView.setText(info.getStarDesc());
        activity.hxScoreView.setText(info.score == null ? "" : info.score);
        activity.vipEndDateView.setText(info.getExpireDate());
        // Zero or negative deduction days hide the tip; for example 3 shows the tip with the text
        // "3".
        if (info.deductionDay > 0) {
            activity.trafficTipsLayout.setVisibility(View.VISIBLE);
            activity.deductionDayView.setText(String.valueOf(info.deductionDay));
        } else {
            activity.trafficTipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    void onFailed(String msg) {
    }
}
