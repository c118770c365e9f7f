/*
 * On a service-state broadcast, maps the dataRegState extra to a state name. It then builds a
 * PhoneStatusEntity snapshot of account, device and network details through NetUtil and starts
 * PhoneStatusService with it and type 0. When data is in service and the network is available, it
 * starts the same service again with type 1 to resend earlier reports. createPhoneStatusEntity
 * reads netUtil, so onReceive must assign it first.
 */
package com.ellevan.jegotrip.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.ServiceState;
import android.util.Log;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.PhoneStatusEntity;
import com.ellevan.jegotrip.service.PhoneStatusService;
import com.ellevan.jegotrip.util.NetUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**服务状态广播接收器
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStateReceiver";

    /**
     * Recreated on every service-state broadcast before createPhoneStatusEntity reads from it.
     */
    private NetUtil netUtil;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The comparison ignores case; any other action is ignored.
        if (intent.getAction().equalsIgnoreCase("android.intent.action.SERVICE_STATE")) {
            // getInt returns 0 when the key is absent, and 0 equals ServiceState.STATE_IN_SERVICE,
            // so a broadcast without this extra counts as in service.
            int dataReg = intent.getExtras().getInt("dataRegState");
            String serviceState = "";
            switch (dataReg) {
                case ServiceState.STATE_IN_SERVICE:
                    serviceState = "STATE_IN_SERVICE";
                    break;
                case ServiceState.STATE_OUT_OF_SERVICE:
                    serviceState = "STATE_OUT_OF_SERVICE";
                    break;
                case ServiceState.STATE_EMERGENCY_ONLY:
                    serviceState = "STATE_EMERGENCY_ONLY";
                    break;
                case ServiceState.STATE_POWER_OFF:
                    serviceState = "STATE_POWER_OFF";
                    break;
                // An unmatched value leaves serviceState as an empty string, which still goes into
                // the entity.
                default:
                    Log.d(TAG, "UNKNOWN");
                    break;
            }
            netUtil = new NetUtil(context);
            Log.d(TAG, serviceState);

            // A null entity means building it threw. In that case no type-0 report is started, but
            // the type-1 resend below can still run.
            PhoneStatusEntity data = createPhoneStatusEntity(serviceState);
            if (data != null) {
                Intent statusIntent = new Intent(context, PhoneStatusService.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data);
                // Type 0 marks a new status report, and the resend intent below uses type 1; both
                // are read as the same "type" int extra.
                bundle.putInt("type", 0);
                statusIntent.putExtras(bundle);
                context.startService(statusIntent);
            }
            // Back in service: the reports that could not be sent before are sent again.
            if (dataReg == ServiceState.STATE_IN_SERVICE && netUtil.isNetworkAvailable()) {
                Intent resend = new Intent(context, PhoneStatusService.class);
                resend.putExtra("type", 1);
                context.startService(resend);
            }
        }
    }

    // phone status entity
    private PhoneStatusEntity createPhoneStatusEntity(String serviceState) {
        PhoneStatusEntity entity = null;
        try {
            entity = new PhoneStatusEntity();
            if (SysApplication.getInstance().isLogin()) {
                entity.setAccountid(SysApplication.getInstance().getCurrentUser().getAccountid());
            } else {
                entity.setAccountid("-1");
            }
            entity.setDevicetype(netUtil.getDeviceModel());
            entity.setDeviceid(netUtil.getDeviceId());
            entity.setOsversion(netUtil.getSdkVersion());

            entity.setTime(netUtil.getTimestamp());

            entity.setDetailstate(netUtil.getDetailedState());
            entity.setExtroinfo(netUtil.getExtraInfo());
            entity.setStatus(netUtil.getConnectionStatus());
            entity.setSubtype(netUtil.getSubtype());
            entity.setSubname(netUtil.getSubtypeName());
            entity.setAvaliable(netUtil.getAvailableState());
            entity.setConnect(netUtil.getConnectionState());
            entity.setFailover(netUtil.getFailoverState());
            entity.setRoaming(netUtil.getRoamingState());
            entity.setCelllocation(netUtil.getCellLocation());
            entity.setServicestatus(serviceState);

            entity.setNetcountryiso(netUtil.getNetworkCountryIso());
            entity.setNetoperator(netUtil.getNetworkOperator());
            entity.setNetoperatorname(netUtil.getNetworkOperatorName());
            entity.setSimcountryiso(netUtil.getSimCountryIso());
            entity.setSimoperator(netUtil.getSimOperator());
            entity.setSimoperatorname(netUtil.getSimOperatorName());

            Log.d(TAG, entity.toString());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            entity = null;
        }
        return entity;
    }

}
