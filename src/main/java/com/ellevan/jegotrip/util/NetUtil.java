/*
 * Reports the device's network state from the platform telephony and connectivity services, mostly
 * as strings for display or reporting. The constructor looks up both managers and caches the
 * active NetworkInfo. getConnectionType reads that cache, and isNetworkAvailable, isWifiConnected
 * and their aliases overwrite it. Most other getters ask for the active network again on each call
 * and do not touch the cache. Many getters return fixed sentinel strings such as "NULL", "0", "-1"
 * or "UNCONNECTED" instead of null, so callers can always print the result.
 */
package com.ellevan.jegotrip.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetUtil {
	public static final String TAG = "NetUtil";

	/**
	 * The managers are looked up once, but networkInfo is only a snapshot of the active network at
	 * this moment. It stays null if there is no connectivity service or no active network.
	 */
	public NetUtil(Context context) {
		this.context = context;
		this.telephonyManager = ((TelephonyManager) this.context
				.getSystemService("phone"));
		this.connectivityManager = ((ConnectivityManager) this.context
				.getSystemService("connectivity"));
		if (this.connectivityManager != null)
			this.networkInfo = this.connectivityManager.getActiveNetworkInfo();
	}

	/**
	 * Used by getNetworkDescription. Unlike getNetworkOperatorName, it has no null check and no
	 * "NULL" substitution.
	 */
	private String getOperatorName() {
		return this.telephonyManager.getNetworkOperatorName();
	}

	/**
	 * Turns the radio technology code into a short label. Codes not listed here fall to "Unknown";
	 * for example, NETWORK_TYPE_NR is missing from this switch, so a 5G connection gives
	 * "Unknown".
	 */
	private String getNetworkTypeName() {
		int networkType;
		try {
			networkType = this.telephonyManager.getNetworkType();
		} catch (SecurityException ex) {
			// without the phone state permission (Android 11 and later)
			return "Unknown";
		}
		String typeName = null;
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			typeName = "Unknown";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			typeName = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			typeName = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			typeName = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			typeName = "EVDO rev. 0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			typeName = "EVDO rev. A";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			typeName = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			typeName = "EVDO rev. B";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			typeName = "eHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			typeName = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			typeName = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			typeName = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			typeName = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			typeName = "iDen";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			typeName = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			typeName = "HSPA+";
			break;
		default:
			typeName = "Unknown";
		}
		return typeName;
	}

	/**
	 * Reads the cached networkInfo, so the result reflects whichever of the constructor,
	 * isNetworkAvailable or isWifiConnected set it last; that field must be non-null here. Only
	 * two outcomes are non-empty: "wifi", or "4g" for LTE mobile data while not roaming. Roaming
	 * LTE or 3G mobile data returns "".
	 */
	public String getConnectionType() {
		int type = this.networkInfo.getType();
		int subtype = this.networkInfo.getSubtype();
		String connectionType = "";
		if (type == ConnectivityManager.TYPE_WIFI) {
			connectionType = "wifi";
		} else {
			if ((type == ConnectivityManager.TYPE_MOBILE)
					&& (subtype == TelephonyManager.NETWORK_TYPE_LTE)) {
				if (!this.telephonyManager.isNetworkRoaming())
					connectionType = "4g";
			}
		}

		return connectionType;
	}

	public boolean isAirplaneModeOn() {
		ContentResolver resolver = context.getContentResolver();
		// Reads the setting from Settings.System with a default of 0, so a missing entry counts as
		// off.
		int airplaneMode = Settings.System.getInt(resolver,
				"airplane_mode_on", 0);
		return airplaneMode == 1;
	}

	/**
	 * Returns true only when the subscriber ID starts with one of the three prefixes below. A null
	 * ID throws on startsWith, and a missing permission throws SecurityException; both are
	 * swallowed and give false.
	 */
	public boolean isChinaMobile() {
		boolean ismobile = false;
		try {
			String subscriberId = telephonyManager.getSubscriberId();
			if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")
					|| subscriberId.startsWith("46007")) {
				ismobile = true;
			}

		} catch (Exception ex) {
		}

		return ismobile;
	}

	/**
	 * Looks up its own ConnectivityManager and local NetworkInfo, so the cached fields are left
	 * unchanged.
	 */
	public boolean isUsingMobileNetwork() {
		ConnectivityManager manager = (ConnectivityManager) this.context
				.getSystemService("connectivity");
		if (manager == null) {
			return false;
		} else {
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo == null) {
				return false;
			} else {
				boolean connected;
				boolean wifi;
				if (networkinfo != null && networkinfo.isConnectedOrConnecting())
					connected = true;
				else
					connected = false;
				// Any connected type other than Wi-Fi returns true, not only cellular.
				if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI)
					wifi = true;
				else
					wifi = false;
				if (connected && !wifi)
					return true;
				else
					return false;
			}
		}
	}

	/**
	 * Refreshes both cached fields as a side effect. isAvailable means a connection is possible,
	 * not that one is established; getConnectionStatus is the method that checks
	 * connected-or-connecting.
	 */
	public boolean isNetworkAvailable() {
		this.connectivityManager = ((ConnectivityManager) this.context
				.getSystemService("connectivity"));
		if (this.connectivityManager == null) {
			return false;
		}
		this.networkInfo = this.connectivityManager.getActiveNetworkInfo();
		return (this.networkInfo != null) && (this.networkInfo.isAvailable());
	}

	/**
	 * Treats the device as roaming when the serving network's country code differs from the SIM's.
	 * Both codes are the first three digits of the operator and subscriber strings. For example,
	 * network "23415" with a subscriber ID starting "310" gives 234 != 310, so the result is true.
	 * The platform roaming flag is used only when the subscriber ID is empty or null. A
	 * SecurityException from getSubscriberId is caught and yields false; it does not fall back to
	 * the flag.
	 */
	public boolean isRoaming() {
		boolean roaming = false;
		try {
			if (telephonyManager == null)
				return false;

			String networkOperator = telephonyManager.getNetworkOperator();
			if (networkOperator == null || networkOperator.isEmpty())
				return false;
			int networkMcc = Integer.parseInt(networkOperator.substring(0, 3));
			String subscriberId = this.telephonyManager.getSubscriberId();
			if (subscriberId == null || subscriberId.isEmpty())
				roaming = telephonyManager.isNetworkRoaming();
			else
				roaming = networkMcc != Integer.parseInt(subscriberId.substring(0, 3));

		} catch (Exception e) {
		}

		return roaming;
	}

	public boolean isWifiConnected() {
		this.connectivityManager = ((ConnectivityManager) this.context
				.getSystemService("connectivity"));
		if (this.connectivityManager == null) {
			return false;
		}
		// This replaces the cached networkInfo with the Wi-Fi entry even when Wi-Fi is not the
		// active network.
		this.networkInfo = this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (this.networkInfo != null) && (this.networkInfo.isConnected());
	}

	/**
	 * Writes the setting and then broadcasts the airplane-mode action with the new state in the
	 * "state" extra. If the write is refused, the SecurityException is logged and no broadcast is
	 * sent.
	 */
	public void setAirplaneMode(boolean opened) {
		ContentResolver resolver = this.context
				.getContentResolver();
		int airplaneMode;
		if (opened) {
			airplaneMode = 1;
		} else {
			airplaneMode = 0;
		}
		try {
			Settings.System.putInt(resolver, "airplane_mode_on", airplaneMode);
			Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
			intent.putExtra("state", opened);
			this.context.sendBroadcast(intent);
		} catch (SecurityException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Package-private state shared by the methods above. context and telephonyManager are set
	 * once; connectivityManager and networkInfo are reassigned by the refresh methods.
	 */
	TelephonyManager telephonyManager;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	Context context;

	public String getCellLocation() {
		if (telephonyManager == null)
			return "NULL";
		try {
			// getCellLocation can return null, and a missing location permission throws. Both end
			// in the catch, which returns "NULL".
			String cellLocationtString = telephonyManager.getCellLocation()
					.toString();
			return (TextUtils.isEmpty(cellLocationtString)) ? "NULL"
					: cellLocationtString;
		} catch (Exception ex) {
			return "NULL";
		}

	}

	/**
	 * Uses a local NetworkInfo that shadows the field, so this query does not replace the cached
	 * snapshot. The same applies to the other string getters that read the active network.
	 */
	public String getConnectionStatus() {
		if (connectivityManager == null)
			return "0";
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return "1";
		}
		return "0";

	}

	/**
	 * Wall-clock milliseconds since the epoch, as a decimal string.
	 */
	public String getTimestamp() {

		return String.valueOf(System.currentTimeMillis());
	}

	public String getDetailedState() {
		if (connectivityManager == null)
			return "UNCONNECTED";

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			// This is the enum constant name, for example "CONNECTED" or "DISCONNECTED".
			String connectionStatus = networkInfo.getDetailedState().toString();
			return (TextUtils.isEmpty(connectionStatus)) ? "UNCONNECTED"
					: connectionStatus;
		} else
			return "UNCONNECTED";
	}

	public String getDeviceId() {

		if (telephonyManager == null)
			return "NULL";
		try {
			String deviceid = telephonyManager.getDeviceId();
			return (TextUtils.isEmpty(deviceid)) ? "NULL" : deviceid;
		} catch (SecurityException ex) {
			// without the phone state permission, and on Android 10 and later for any app
			return "NULL";
		}
	}

	public String getExtraInfo() {
		if (connectivityManager == null) {
			return "NULL";
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {

			String extraInfo = networkInfo.getExtraInfo();
			return (TextUtils.isEmpty(extraInfo)) ? "NULL" : extraInfo;

		} else
			return "NULL";

	}

	/**
	 * "1" only while the active network is the result of a failover from another network;
	 * otherwise "0".
	 */
	public String getFailoverState() {
		if (connectivityManager == null) {
			return "0";
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isFailover()) {
			return "1";
		} else
			return "0";

	}

	public String getNetworkCountryIso() {

		if (telephonyManager == null)
			return "NULL";
		try {
			String networkCountryIso = telephonyManager.getNetworkCountryIso();
			return (TextUtils.isEmpty(networkCountryIso)) ? "NULL"
					: networkCountryIso;
		} catch (Exception ex) {
			return "NULL";
		}

	}

	public String getNetworkOperatorName() {
		if (telephonyManager == null)
			return "NULL";
		
		try {
			String operatorName = telephonyManager.getNetworkOperatorName();
			return (TextUtils.isEmpty(operatorName)) ? "NULL" : operatorName;
		} catch (Exception ex){
			return "NULL";
		}

	}

	/**
	 * Groups radio technologies into generations. For example, HSPAP falls through with the other
	 * 3G codes to "3G", and LTE gives "4G". Codes not listed, such as NR, give "Unknown".
	 */
	public String getNetworkGeneration() {
		if (telephonyManager == null)
			return "Unknown";
		int networkType;
		try {
			networkType = telephonyManager.getNetworkType();
		} catch (SecurityException ex) {
			// without the phone state permission (Android 11 and later)
			return "Unknown";
		}
		String genration = "Unknown";
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:

		case TelephonyManager.NETWORK_TYPE_CDMA:

		case TelephonyManager.NETWORK_TYPE_EDGE:

		case TelephonyManager.NETWORK_TYPE_GPRS:

		case TelephonyManager.NETWORK_TYPE_IDEN:

			genration = "2G";

			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_0:

		case TelephonyManager.NETWORK_TYPE_EVDO_A:

		case TelephonyManager.NETWORK_TYPE_HSDPA:

		case TelephonyManager.NETWORK_TYPE_HSPA:

		case TelephonyManager.NETWORK_TYPE_HSUPA:

		case TelephonyManager.NETWORK_TYPE_UMTS:

		case TelephonyManager.NETWORK_TYPE_EVDO_B:

		case TelephonyManager.NETWORK_TYPE_EHRPD:

		case TelephonyManager.NETWORK_TYPE_HSPAP:

			genration = "3G";

			break;

		case TelephonyManager.NETWORK_TYPE_LTE:

			genration = "4G";

			break;

		default:

			genration = "Unknown";

		}

		return genration;

	}

	public String getNetworkDescription() {
		String description = "";
		// Joins three parts with spaces. For example, an LTE connection gives "<operator> LTE 4G".
		// An empty operator name leaves a leading space.
		description = getOperatorName() + " " + getNetworkTypeName() + " "
				+ getNetworkGeneration();
		return description;
	}

	public String getNetworkOperator() {

		if (telephonyManager == null)
			return "NULL";
		try {
			String networkOperator = telephonyManager.getNetworkOperator();
			return (TextUtils.isEmpty(networkOperator)) ? "NULL"
					: networkOperator;
		} catch (Exception ex){
			return "NULL";
		}

	}

	/**
	 * The SIM country is only the starting value. Any non-throwing network lookup replaces it,
	 * even an empty one: SIM "GB" with network ISO "" returns "".
	 */
	public String getCountryCode() {

		String country = getSimCountryCode();
		try {
			country = telephonyManager.getNetworkCountryIso().toUpperCase();

		} catch (Exception ex) {

		}
		return country;
	}

	/**
	 * The subscriber-based value is the fallback. It is replaced by the first three digits of the
	 * serving operator; for example, "310260" gives 310. An empty operator string makes substring
	 * throw, so the subscriber value is kept.
	 */
	public int getMcc() {
		int mcc = getMccFromSubscriber();
		try {
			mcc = Integer.parseInt(telephonyManager.getNetworkOperator()
					.substring(0, 3));
		} catch (Exception ex) {
		}

		return mcc;
	}

	public String getDeviceModel() {

		String model = "";
		model = android.os.Build.MODEL;
		return model;
	}

	public String getRoamingState() {

		if (connectivityManager == null)
			return "0";

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isRoaming()) {
			return "1";
		} else
			return "0";
	}

	public String getSdkVersion() {

		int sdkVersion = android.os.Build.VERSION.SDK_INT;

		return String.valueOf(sdkVersion);
	}

	public String getSimCountryCode() {

		if (telephonyManager == null)
			return "CN";

		// There is no try here, so a null from getSimCountryIso throws to the caller.
		String simCountryCode = telephonyManager.getSimCountryIso()
				.toUpperCase();

		return simCountryCode;
	}

	
	/**
	 * Returns 460 unchanged when there is no telephony manager, or when reading or parsing the
	 * subscriber ID fails. A failure is also logged.
	 */
	public int getMccFromSubscriber() {

		int mcc = 460;
		try {
			if (telephonyManager != null) {
				String subscriberId = telephonyManager.getSubscriberId();
				mcc = Integer.parseInt(subscriberId.substring(0, 3));
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return mcc;
	}

	public String getSimCountryIso() {

		if (telephonyManager == null)
			return "NULL";
		try {
			String simCountryIso = telephonyManager.getSimCountryIso();
			return (TextUtils.isEmpty(simCountryIso)) ? "NULL" : simCountryIso;
		} catch (Exception ex){
			return "NULL";
		}

	}

	public String getSimOperator() {

		if (telephonyManager == null)

			return "NULL";
		
		try {
			String simOperator = telephonyManager.getSimOperator();
			return (TextUtils.isEmpty(simOperator)) ? "NULL" : simOperator;
		} catch (Exception ex){
			return "NULL";
		}
	}






	public String getSimOperatorName() {
		if (telephonyManager == null)
			return "NULL";

		try {
			String simoperatorName = telephonyManager.getSimOperatorName();
			return (TextUtils.isEmpty(simoperatorName)) ? "NULL"
					: simoperatorName;
		} catch (Exception ex){
			return "NULL";
		}

	}

	public String getConnectionState() {
		if (connectivityManager == null)
			return "UNCONNECTED";

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			String connectionState = networkInfo.getState().toString();
			return (TextUtils.isEmpty(connectionState)) ? "UNCONNECTED"
					: connectionState;
		} else
			return "UNCONNECTED";
	}

	public String getSubtypeName() {
		if (connectivityManager == null) {
			return "NULL";
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {

			String subTypeNmae = networkInfo.getSubtypeName();
			return (TextUtils.isEmpty(subTypeNmae)) ? "NULL" : subTypeNmae;

		} else
			return "NULL";

	}

	/**
	 * "-1" marks "no connectivity data" and is kept apart from subtype 0, which is the platform's
	 * unknown network type. An LTE subtype prints as "13".
	 */
	public String getSubtype() {
		if (connectivityManager == null) {
			return "-1";
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			int subtype = networkInfo.getSubtype();
			return String.valueOf(subtype);

		} else
			return "-1";

	}

	public String getAvailableState() {
		if (connectivityManager == null) {
			return "0";
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			return "1";
		} else
			return "0";
	}

	// Names other callers use for isNetworkAvailable.

	public boolean isConnected() {
		// Delegating here means every call also refreshes the cached connectivityManager and
		// networkInfo.
		return isNetworkAvailable();
	}

	public boolean isNetworkConnected() {
		return isNetworkAvailable();
	}

	/**
	 * A mobile (not Wi-Fi) connection of 3G or 4G.
	 */
	public boolean isFastMobileConnected() {
		// The generation comes from the telephony radio, and the mobile check comes from the
		// active network. Both must agree: with Wi-Fi active and the radio on LTE, the result is
		// false.
		String generation = getNetworkGeneration();
		return isUsingMobileNetwork() && ("3G".equals(generation) || "4G".equals(generation));
	}
}
