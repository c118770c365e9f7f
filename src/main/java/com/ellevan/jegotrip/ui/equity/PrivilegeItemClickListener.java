/*
 * Opens the page of a tapped privilege in the upgrade page's pager, reading the entry from
 * VIPUpgradeActivity.privileges, the same list PrivilegeAdapter draws from.
 */
package com.ellevan.jegotrip.ui.equity;

import android.text.TextUtils;
import android.view.View;

import com.ellevan.jegotrip.entity.PrivilegeEntity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.view.GroupViewPager;

/**
 * A privilege tapped on the upgrade page opens its page (path: web link or rn:// route).
 */
class PrivilegeItemClickListener implements GroupViewPager.OnItemClickListener {
    private final VIPUpgradeActivity activity;

    PrivilegeItemClickListener(VIPUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Out-of-range positions are ignored instead of throwing.
        if (position < 0 || position >= activity.privileges.size()) {
            return;
        }
        PrivilegeEntity privilege = activity.privileges.get(position);
        // A privilege with a null or empty path does nothing.
        if (!TextUtils.isEmpty(privilege.path)) {
            UIHelper.gotoWebView(activity, privilege.path, false);
        }
    }
}
