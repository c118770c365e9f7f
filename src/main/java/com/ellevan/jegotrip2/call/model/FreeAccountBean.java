/*
 * Builds the JSON request bodies for applying for and cancelling a free account. buildApplyContent
 * combines the dialled content and a uuId with the app's current GPS coordinates and the device
 * model. It adds phone identifiers from TelephonyManager only when READ_PHONE_STATE is granted.
 * buildCancelContent pairs the uuId with a SIP user name. Both return the JSON text even if a put
 * throws, holding whatever fields were added before the failure.
 */
package com.ellevan.jegotrip2.call.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;

import org.json.JSONObject;

public class FreeAccountBean {
	private String TAG = "FreeAccountBean";

	Context mContext;

	public FreeAccountBean(Context context) {
		this.mContext = context;
	}

	public String buildApplyContent(String content, String uuId) {
		JSONObject jsonObject = new JSONObject();
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			jsonObject.put("uuId", uuId);
			jsonObject.put("dialNumber", content);
			jsonObject.put("gpsLongitude", SysApplication.getInstance().getCurrentLongitude());
			jsonObject.put("gpsLatitude", SysApplication.getInstance().getCurrentLatitude());
			jsonObject.put("model", Build.MODEL);
			jsonObject.put("deviceName", Build.MODEL);
			// With no telephony service or without the permission, the msisdn, version, imei and
			// imsi keys are simply absent from the body rather than empty.
			if (tm != null) {
				if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
						== PackageManager.PERMISSION_GRANTED) {
					jsonObject.put("msisdn", tm.getLine1Number());
					jsonObject.put("version", tm.getDeviceSoftwareVersion());
					jsonObject.put("imei", tm.getDeviceId());
					jsonObject.put("imsi", tm.getSubscriberId());
				}
			}

		} catch (Exception e) {
			UIHelper.info(TAG + " exception : " + e);
		} finally {
			// This log holds only the field names of the body, not their values.
			UIHelper.info(TAG + "  buildContent keys = " + jsonObject.names());
		}
		return jsonObject.toString();
	}

	/**
	 * The content argument becomes the sipUserName field.
	 */
	public String buildCancelContent(String content, String uuId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuId", uuId);
			jsonObject.put("sipUserName", content );
		} catch (Exception e) {
			UIHelper.info(TAG + " exception : " + e);
		}finally {
			UIHelper.info(TAG + " buildContent = " + jsonObject.toString());
		}

		return jsonObject.toString();
	}
}
