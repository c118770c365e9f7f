/*
 * Reports network, telephony and SIM details, mostly as strings: flags come back as "1" or "0",
 * and missing values as "NULL", "Unknown" or "UNCONNECTED". The constructor fetches
 * TelephonyManager and ConnectivityManager once. Most getters then query getActiveNetworkInfo
 * again on each call rather than using the snapshot taken at construction. isNetConnected and
 * isWifiConnected fetch the connectivity service again and overwrite the shared fields. The MCC
 * and country helpers fall back from the network value to the SIM value to a fixed default. Two
 * methods read and write the system airplane-mode setting and broadcast the change.
 */
package com.ellevan.jegotrip2.base.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ellevan.jegotrip.util.Log;

/**
 * 获取Android手机网络相关信息,和连接状态.
 */
public class NetUtil {

	/**
	 * The active network is captured only once here, so mNetworkInfo reflects construction time
	 * until isNetConnected or isWifiConnected replaces it.
	 */
	public NetUtil(Context context) {
		this.mContext = context;

		this.mTelephonyManager = (TelephonyManager) this.mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.mConnectivityManager = (ConnectivityManager) this.mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (mConnectivityManager != null)
			mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

	}
	public static final String TAG = "NetUtil";// log打印Tag

	/**
	 * Holds whichever info was written last, active or Wi-Fi; none of the string getters read it.
	 */
	NetworkInfo mNetworkInfo;// 网络信息描述
	TelephonyManager mTelephonyManager;// 电话管理者对象
	ConnectivityManager mConnectivityManager;// 网络管理者对象

	Context mContext;// 获取上下文

	/**
	 * 网络运营商名字
	 */
	private String getNetworkOperatorName(){
		return mTelephonyManager.getNetworkOperatorName();
	}
	
	/**
	 * 获取网络类型.
	 * @return EDGE
	 */
	private String getNetworkType() {
		// Any code not listed, including an unknown type, maps to "Unknown"; unlike
		// getNetworkClass there is no null check on the manager.
		switch (mTelephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:// cdma名称
			return "1xRTT";
		case TelephonyManager.NETWORK_TYPE_CDMA:// cdma
			return "CDMA";
		case TelephonyManager.NETWORK_TYPE_EDGE:// gprs名称
			return "EDGE";
		case TelephonyManager.NETWORK_TYPE_EVDO_0:// evdo_0
			return "EVDO rev. 0";
		case TelephonyManager.NETWORK_TYPE_EVDO_A:// evdo_a
			return "EVDO rev. A";
		case TelephonyManager.NETWORK_TYPE_GPRS:// gprs
			return "GPRS";
		case TelephonyManager.NETWORK_TYPE_HSDPA:// 3.5g hsdpa
			return "HSDPA";
		case TelephonyManager.NETWORK_TYPE_HSPA:// 3g hspa
			return "HSPA";
		case TelephonyManager.NETWORK_TYPE_HSUPA:// 3.75g hsupa
			return "HSUPA";
		case TelephonyManager.NETWORK_TYPE_UMTS:// 3g umts
			return "UMTS";
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "iDen";
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return "EVDO rev. B";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "LTE";
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return "eHRPD";
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "HSPA+";
			
		default:
				return "Unknown";// 未知网络名称
		}
	}
	
	/**
	 * 是否可用的网络
	 */
	public String getAvaliable(){

		if (mConnectivityManager == null)
			return "0";

		NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();

		// No active network counts as unavailable, giving "0".
		boolean available = ni != null ? ni.isAvailable() : false;

		return available?"1":"0";
	
	}
	
	/**
	 * 当前的CellLocation，失败时返回"NULL"
	 */
	public String getCellLocation(){
		if(mTelephonyManager == null)
			return "NULL";
		try {
			// A null cell location makes toString throw, which is caught and reported as "NULL".
			String ret = mTelephonyManager.getCellLocation().toString();
			return TextUtils.isEmpty(ret)? "NULL":ret;
		} catch (Exception e) {
			
			return "NULL";
		}
	}
	/**
	 * 网络是否处于被连接状态
	 */
	public String getConnect(){
	if (mConnectivityManager == null)
			return "0";

		NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();

		// A network that is still connecting already counts as "1".
		boolean connected = ni != null ? ni.isConnectedOrConnecting() : false;
       
		return connected? "1":"0";
	
	}
	/**
	 * 获取时间戳
	 */
	public String getCurrentTime(){
		return String.valueOf( System.currentTimeMillis());
	}
	
	/**
	 * 获取网络明细状态
	 */
	public String getDetailState(){
		if (mConnectivityManager == null)
			return "UNCONNECTED";
		NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();
		if (ni != null) {
			// The detailed-state enum name, e.g. "CONNECTED" or "CONNECTING".
			String state = ni.getDetailedState().toString();
			return TextUtils.isEmpty(state) ? "UNCONNECTED" : state;
		}
		return "UNCONNECTED";
	}
	
	/**
	 * 
	 * 返回手机DeviceId值，码.
	 * 如果失败,返回"NULL"
	 * 
	 * @return DeviceId
	 */
	public String getDeviceId(){
		if(mTelephonyManager == null)
			return "NULL";
		// A null or empty id becomes "NULL".
		String deviceId = mTelephonyManager.getDeviceId();
		
		return TextUtils.isEmpty(deviceId)? "NULL":deviceId;
	}
	
	/**
	 * APN只名
	 */
	public String getExtrainfo(){
		if (mConnectivityManager == null)
			return "NULL";
		NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();
		if (ni != null) {
			// A null or empty extra info, or no active network, gives "NULL".
			String state = ni.getExtraInfo();
			return TextUtils.isEmpty(state) ? "NULL" : state;
		}
		return "NULL";
	
	}
	
	public String getFailover(){

		if (mConnectivityManager == null)
			return "0";

		NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();

		// "0" when there is no manager or no active network.
		boolean failover = ni != null ? ni.isFailover() : false;

		return failover ? "1" : "0";
	
	}

	/**
	 * 
	 * 返回手机号码.
	 * 如果失败,返回null
	 * 
	 * @return 设备手机号码
	 */
	public String getNativePhoneNumber() {
		// There is no null guard here, and the platform value is passed through unchanged, so it
		// may be null.
		return mTelephonyManager.getLine1Number();
	}
	/**
	 * 当前手机采所在国家iso
	 */
	public String getNetCountryIso(){
		if(mTelephonyManager == null)
			return "NULL";
		try {
			String ret = mTelephonyManager.getNetworkCountryIso();
			return TextUtils.isEmpty(ret)? "NULL":ret;
		} catch (Exception e) {
			
			return "NULL";
		}
		}
	
	/**
	 * 网络运营商名字
	 */
	public String getNetWorkOperatorname(){
		if(mTelephonyManager == null)
			return "NULL";
		try {
			String ret = mTelephonyManager.getNetworkOperatorName();
			return TextUtils.isEmpty(ret)? "NULL":ret;
		} catch (Exception e) {
			
			return "NULL";
		}
	}
	/**
	 * 网络类型
	 */
	public String getNetworkClass(){
		if(mTelephonyManager == null)
			return "Unknown";
		// Groups network types by generation, e.g. HSPAP gives "3G" and LTE gives "4G"; unlisted
		// types give "Unknown".
		switch (mTelephonyManager.getNetworkType())
        {
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return "2G";
            
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            return "3G";
        case TelephonyManager.NETWORK_TYPE_LTE:
            return "4G";
        default:
            return "Unknown";
       }
	}
	
	/**
	 * 获取网络信息，格式为"网络运营商 网络类型 网络连接类型" 
	 * @return String
	 */
	public String getNetworkInfo() {
		// Joins three parts with spaces, e.g. "<operator> LTE 4G"; the first two calls have no
		// null guard on the telephony manager.
		return getNetworkOperatorName()+" "+getNetworkType()+" "+getNetworkClass();
	}
	/**
	 * 
	 * 返回移动网络运营商的代号(若是中国地区，则返回中国的移动区域码).
	 * 如果失败,返回"NULL"
	 * @return 中国移动网络区域码
	 */
	public String getNetworkOperator(){
		if(mTelephonyManager == null)
			return "NULL";
		try {
			String ret = mTelephonyManager.getNetworkOperator();
			return TextUtils.isEmpty(ret)? "NULL":ret;
		} catch (Exception e) {
			
			return "NULL";
		}
	}
	/**
	 * 获取手机无线运营商国家代号
	 * 
	 * @return
	 */
	public String getNetworkOperatorISO() {
		// Starts from the upper-cased SIM country; any network country that is returned without
		// throwing replaces it, even an empty one.
		String simCountry = getSimCardISO();
		try {
			simCountry = mTelephonyManager.getNetworkCountryIso()
					.toUpperCase();
		} catch (Exception e) {
			
		}
		return simCountry;
	}

	/**
	 * 获取手机无线运营商MCC.
	 * 
	 * @return
	 */
	public int getNetworkOperatorMCC() {
		// Takes the first three digits of the network operator string, e.g. "46001" gives 460; if
		// it is short, missing or not numeric, the SIM MCC is used.
		int mcc = getSimCardMCC();
		try {
			mcc = Integer.parseInt(mTelephonyManager.getNetworkOperator()
					.substring(0, 3));

		} catch (Exception e) {

		}
		return mcc;
	}

	/**
     * Get the model type of the phone.
     *
     * @return the model type for the mobile device
     */
	public String getPhoneModel(){
		return Build.MODEL;
	}
	
	public String getRoaming(){

		if (mConnectivityManager == null)
			return "0";

		NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();

		// Reads the active network's roaming flag; "0" when there is none.
		boolean roaming= ni != null ? ni.isRoaming() : false;

		return roaming ? "1" : "0";
	}
	
	/**
     * Get the Sdk version of the android app.
     * @return Sdk Version for the android app
     */
	public String getSdkVersion(){
		return String.valueOf( android.os.Build.VERSION.SDK_INT);
	}
	
	/**
	 * 获取SIM卡国家代号
	 * 
	 * @return
	 */
	public String getSimCardISO() {
		// With no manager this returns "CN"; otherwise a null SIM country would throw.
		if (mTelephonyManager == null)
			return "CN";
		return mTelephonyManager.getSimCountryIso()
					.toUpperCase();
	}

	/**
	 * 获取SIM卡MCC
	 * 
	 * @return
	 */
	public int getSimCardMCC() {
		// 460 stays when there is no manager or the subscriber id can't be parsed; a parse failure
		// is logged.
		int mcc = 460;
		try {
			if (mTelephonyManager != null) 
				mcc = Integer.parseInt(mTelephonyManager.getSubscriberId()
					.substring(0, 3));
		} catch (Exception e) {
            
			Log.d(TAG, e.getMessage());
		}
		return mcc;
	}
	
	/**
	 * 当前使用网络的iso
	 */
	public String getSimCountryIso(){
		if(mTelephonyManager == null)
			return "NULL";
		try {
			String ret = mTelephonyManager.getSimCountryIso();
			return TextUtils.isEmpty(ret)? "NULL":ret;
		} catch (Exception e) {
			
			return "NULL";
		}
	}
	
	/**
	 * 若sim卡可用，是sim卡运营商，否则是其他
	 */
	public String getSimOperator(){
		if(mTelephonyManager == null)
			return "NULL";
		try {
			String ret = mTelephonyManager.getSimOperator();
			return TextUtils.isEmpty(ret)? "NULL":ret;
		} catch (Exception e) {
			
			return "NULL";
		}
	}
	/**
	 * Sim卡运营商名字
	 */	
	public String getSimOperatorName(){
		if(mTelephonyManager == null)
			return "NULL";
		try {
			String ret = mTelephonyManager.getSimOperatorName();
			return TextUtils.isEmpty(ret)? "NULL":ret;
		} catch (Exception e) {
			
			return "NULL";
		}
	}
	
	/**
	 * 当前网络状态，有CONNECTED，DISCONNECTED，CONNENCTING
	 */
		public String getStatus(){
		if (mConnectivityManager == null)
			return "UNCONNECTED";
		NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();
		if (ni != null) {
			String state = ni.getState().toString();
			return TextUtils.isEmpty(state) ? "UNCONNECTED" : state;
		}
		return "UNCONNECTED";
	
	}

	/**
	 * 网络子类型名称
	 * @return
	 */
	public String getSubname(){
		if (mConnectivityManager == null)
			return "NULL";
		NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();
		if (ni != null) {
			String state = ni.getSubtypeName();
			return TextUtils.isEmpty(state) ? "NULL" : state;
		}
		return "NULL";
	
	}
	
	public String getSubtype(){

		if (mConnectivityManager == null)
			return "-1";

		NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();

		// -1 means no manager or no active network.
		int subtype = ni != null ? ni.getSubtype() : -1;

		return String.valueOf(subtype); 
	}
		
	/**
	 * 是否处于飞行模式
	 * 
	 * @return true or false
	 */
	public boolean isAirplaneMode() {
		// A missing setting reads as 0, so it counts as off.
		return Settings.System.getInt(mContext.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}
	
	
	public boolean isChinaMobile() {
		boolean isMobile = false;
		try {
			
			// True only for the three listed prefixes; a null id throws and is caught as false.
			String subscriberId = mTelephonyManager.getSubscriberId();
			if (subscriberId.startsWith("46000")
					|| subscriberId.startsWith("46002")
					|| subscriberId.startsWith("46007")) {
				isMobile = true;
			} else {
				isMobile = false;
			}
		} catch (Exception e) {
			isMobile = false;
		}
		return isMobile;
	}

	
	
	/**
	 * 是否有Mobile连接
	 * 
	 * @return
	 */
	public boolean isMobileConnect() {
		// Fetches its own ConnectivityManager instead of the field; any connected or connecting
		// type other than Wi-Fi counts.
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
		  
		if(cm == null)
			return false;
		
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		
		if (networkInfo == null) 
		  return false;
		
		boolean isConnected = (networkInfo != null && networkInfo
						.isConnectedOrConnecting());
		boolean isWiFi = (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
		
		return isConnected && !isWiFi;
	}

	/**
	 * 网络已经连接?
	 * 
	 * @return 是否连接
	 */
	public boolean isNetConnected() {
		// Refreshes both fields and checks availability, not connection.
		mConnectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);  
		  
		if(mConnectivityManager == null)
			return false;

		mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
		  
		return mNetworkInfo!=null&&mNetworkInfo.isAvailable();
	}
	/**
	 * 手机是否处于翱游模式
	 * 
	 */
	public boolean isRoaming(){
		// Compares the network MCC with the first three IMSI digits, e.g. operator "46001" against
		// an IMSI starting "310" gives 460 versus 310, so roaming. With no IMSI it falls back to
		// the platform roaming flag; with no operator, or on any exception, it returns false.
		boolean roaming = false;
		try {
			if (mTelephonyManager == null)
				return false;
			String operator = mTelephonyManager.getNetworkOperator();
			if (operator != null && !operator.isEmpty()) {
				int mcc = Integer.parseInt(operator.substring(0, 3));
				String imsi = mTelephonyManager.getSubscriberId();
				if (imsi != null && !imsi.isEmpty()) {
					int simMcc = Integer.parseInt(imsi.substring(0, 3));
					roaming = mcc != simMcc ? true : false;
					return roaming;
				}
				roaming = mTelephonyManager.isNetworkRoaming();
				return roaming;
			}

		} catch (Exception e) {
			return false;
		}
		return false;

	}

	/**
	 * Determine if there is a WiFi connect.
	 * 
	 * @return true or false
	 */
	public boolean isWifiConnected() {
		// Asks for Wi-Fi info whether or not Wi-Fi is the active network, and overwrites
		// mNetworkInfo.
		mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
		  
		if(mConnectivityManager == null)
			return false;
		
		mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		        
		return mNetworkInfo != null? mNetworkInfo.isConnected():false;
	}

	/**
	 * The setting is written before the broadcast goes out; only a SecurityException is caught and
	 * logged, so other exceptions reach the caller.
	 */
	public void setAirplaneModeOn(boolean enable) {
		try {
			Settings.System.putInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,
					enable ? 1 : 0);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", enable);
			mContext.sendBroadcast(intent);
		} catch (SecurityException e) {
			Log.d(TAG, e.getMessage());
		}
	}
	
	
}
