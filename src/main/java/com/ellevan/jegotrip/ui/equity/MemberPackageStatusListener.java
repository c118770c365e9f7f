package com.ellevan.jegotrip.ui.equity;

import android.view.View;

import com.ellevan.jegotrip.entity.MemberPackageEntity;
import com.ellevan.jegotrip.traffic.view.GridLinearLayout;

/**
 * Choosing a package on the upgrade page: it becomes the package to buy; the header, purchase
 * notes and the privileges of its level follow it. The cell's tag is its position.
 */
class MemberPackageStatusListener implements GridLinearLayout.ItemStatusChangeListener {
    private final VIPUpgradeActivity activity;

    MemberPackageStatusListener(VIPUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view) {
        int position;
        try {
            position = Integer.parseInt(String.valueOf(view.getTag()));
        } catch (NumberFormatException e) {
            return;
        }
        if (position < 0 || position >= activity.memberPackages.size()) {
            return;
        }
        view.setSelected(true);
        select(activity, activity.memberPackages.get(position));
    }

    @Override
    public void onItemUnSelected(View view) {
        view.setSelected(false);
    }

    static void select(VIPUpgradeActivity activity, MemberPackageEntity item) {
        activity.selectedPackage = item;
        activity.updateVipHeader(item);
        activity.showPurchaseTips(item);
        activity.fetchEquityPrivileges(item.level);
    }
}
