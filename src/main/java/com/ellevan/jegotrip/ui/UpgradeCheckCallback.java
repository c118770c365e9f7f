package com.ellevan.jegotrip.ui;

import android.text.TextUtils;

import com.ellevan.jegotrip.entity.GetDataVersionResponse;
import com.ellevan.jegotrip.logic.IReportDeviceInfoCallback;

/**
 * Answer to the device report and upgrade check at start (CmiLogic.reportDeviceInfoAndCheckUpgrade):
 * newer base or help data than the phone holds starts their download (beginService), and an app
 * update is offered, forced (is_fore 1) or optional (2).
 */
class UpgradeCheckCallback implements IReportDeviceInfoCallback {
    private final BottomTabsActivity activity;

    UpgradeCheckCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(int what, Object object) {
        if (!(object instanceof GetDataVersionResponse)) {
            return;
        }
        GetDataVersionResponse data = (GetDataVersionResponse) object;
        activity.isfore = data.getIs_fore();
        activity.baseVersion = data.getBase_version();
        activity.helpVersion = data.getHelp_version();
        boolean newBase = !TextUtils.isEmpty(activity.baseVersion)
                && !activity.baseVersion.equals(activity.localBaseVersion);
        boolean newHelp = !TextUtils.isEmpty(activity.helpVersion)
                && !activity.helpVersion.equals(activity.localHelpVersion);
        if (newBase || newHelp) {
            activity.beginService();
        }
        activity.showAppUpgradeDialog(data.getIs_fore(), data);
    }
}
