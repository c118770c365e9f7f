package com.ellevan.jegotrip.logic;

import com.ellevan.jegotrip.ui.UIHelper;

/**
 * The device report without an upgrade check: the answer (the n_token is already kept by
 * ReportDeviceInfoCallback) is only logged.
 */
public class ReportDeviceInfoDefaultCallback implements IReportDeviceInfoCallback {

    @Override
    public void response(int what, Object object) {
        UIHelper.info("reportDeviceInfo what=" + what + " object=" + object);
    }
}
