/*
 * Opens the page of a tapped privilege on the privileges page, reading the entry from
 * MyEquityActivity.privileges at the tapped position, the list EquityTripCallback fills.
 */
package com.ellevan.jegotrip.ui.equity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ellevan.jegotrip.entity.PrivilegeEntity;
import com.ellevan.jegotrip.ui.UIHelper;

/** A privilege tapped on the privileges page opens its page (web link or rn:// route). */
class EquityItemClickListener implements AdapterView.OnItemClickListener {
    private final MyEquityActivity activity;

    EquityItemClickListener(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the current list is ignored instead of throwing
        // IndexOutOfBoundsException.
        if (position < 0 || position >= activity.privileges.size()) {
            return;
        }
        PrivilegeEntity privilege = activity.privileges.get(position);
        // A privilege with a null or empty path does nothing when tapped.
        if (!TextUtils.isEmpty(privilege.path)) {
            UIHelper.gotoWebView(activity, privilege.path, false);
        }
    }
}
