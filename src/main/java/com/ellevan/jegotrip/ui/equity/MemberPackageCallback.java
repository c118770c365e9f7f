/*
 * Loads the VIP packages into VIPUpgradeActivity.memberPackages, shows them in memberPackageLayout
 * and selects the first one, so the package to buy, its header, notes and privileges are set
 * without a tap. The activity is passed as the re-login listener, so a "429" answer asks the user
 * before logging in again.
 */
package com.ellevan.jegotrip.ui.equity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellevan.jegotrip.entity.MemberPackageEntity;

import org.json.JSONObject;

import java.util.List;

/**
 * The VIP packages on sale (body: list): shown in the grid; the first is chosen until the user
 * picks another.
 */
class MemberPackageCallback extends EquityAnswer {
    private final VIPUpgradeActivity activity;

    MemberPackageCallback(VIPUpgradeActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        List<MemberPackageEntity> list = MemberPackageEntity.parseJson(json.optJSONArray("body"));
        activity.memberPackages.clear();
        activity.memberPackages.addAll(list);
        // The list is refilled even when the activity is finishing, but the grid is then hidden
        // and nothing is selected.
        if (list.isEmpty() || activity.isFinishing()) {
            activity.memberPackageContainer.setVisibility(View.GONE);
            return;
        }
        activity.memberPackageContainer.setVisibility(View.VISIBLE);
        activity.memberPackageLayout.setData(list);
        // Clicking the cell tagged "0" runs the grid's own selection so the cell looks chosen;
        // when no such cell is found the first package is still selected directly.
        View first = activity.memberPackageLayout.findViewWithTag("0");
        if (first != null) {
            first.performClick();
        } else {
            MemberPackageStatusListener.select(activity, list.get(0));
        }
    }

    @Override
    void onFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
