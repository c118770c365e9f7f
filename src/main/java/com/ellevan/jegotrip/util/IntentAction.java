/*
 * Collects the action strings that components pass to Intent, so that senders and the matching
 * intent filters or receivers agree on one value. Each constant is only a name: its value must
 * equal the action declared by the target component, so changing a value here without changing
 * that declaration breaks the link silently, with no compile error.
 */
package com.ellevan.jegotrip.util;

/**
 * 
 * Activity 和 service action
 */
public class IntentAction {
	public static final String ACTION_FORE_OFFLINE = "com.archermind.offlinereceiver.FORE_OFFLINE";
	
	public static final String ACTION_CLOSE_CS_STATUS = "com.archermind.offlinereceiver.closecsstatus";
	
	public static final String ACTION_ACTIVITY_MAIN = "action.intent.jegotrip.ACTIVITY_MAIN";
	
	public static final String ACTION_DATA_TASK = "android.intent.jegotrip.DATA_TASK";
	
	public static final String ACTION_TAB_SELECT = "android.intent.action.TAB_SELECT";
	
	/**
	 * These constants share the action.com.cmi.jegotrip prefix; the target components must declare
	 * exactly these values in their intent filters.
	 */
	public static final String ACTION_NEW_PRICE = "action.com.cmi.jegotrip.NEWPRICE";
	public static final String ACTION_HELPER = "action.com.cmi.jegotrip.HELPER";
	public static final String ACTION_HELPER_DETAIL = "action.com.cmi.jegotrip.HELPER_DETAIL";
	public static final String ACTION_CALC = "action.com.cmi.jegotrip.CALC";
	public static final String ACTION_LEGAL_NOTICE = "action.com.cmi.jegotrip.LEGAL_NOTICE";	
	public static final String ACTION_FOUND_PASSWORD_BY_PHONE = "action.com.cmi.jegotrip.FOUND_PASSWORD_BY_PHONE";
	public static final String ACTION_FOUND_PASSWORD_BY_EMAIL = "action.com.cmi.jegotrip.FOUND_PASSWORD_BY_EMAIL";
	public static final String ACTION_BIND_PHONE = "action.com.cmi.jegotrip.BIND_PHONE";
	public static final String ACTION_BIND_EMAIL = "action.com.cmi.jegotrip.BIND_EMAIL";
	public static final String ACTION_PACKAGE_DETAIL = "action.com.cmi.jegotrip.PACKAGE_DETAIL";
	public static final String ACTION_USER_MESSAGE_FLOW = "action.com.cmi.jegotrip.USER_MESSAGE_FLOW";
	public static final String ACTION_ADD_MESSAGE_DB = "android.intent.action.ADD_MESSAGE_DB";
	public static final String ACTION_ADD_BANK_CARD = "action.com.cmi.jegotrip.ADD_BANK_CARD";
	public static final String ACTION_VALIDATE_BANKCARD_INFO = "action.com.cmi.jegotrip.VALIDATE_BANKCARD_INFO";
	
	
	public static final String ACTION_ONLINE_TRANSLATION = "action.intent.jegotrip.ACTIVITY_ONLINE_TRANSLATION";
	
	/**
	 * Same string as the platform's ConnectivityManager.CONNECTIVITY_ACTION broadcast, so a
	 * receiver registered for it gets system network-change events.
	 */
	public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	
	public static final String ACTION_ROAMING_TRAFFIC = "com.ellevan.jegotrip.service.ROAMING_TRAFFIC";
	
	public static final String ACTION_PAY_DEAL ="action.com.cmi.jegotrip.PAY_DEAL_ACTIVITY";
	public static final String ACTION_SUPPORT_BANK ="action.com.cmi.jegotrip.SUPPORT_BANK_ACTIVITY";

	public static final String ACTION_LOADWEB_OUT ="action.com.cmi.jegotrip.LOADWEB_OUT_ACTIVITY";
	public static final String ACTION_MY_COUPON = "action.com.cmi.jegotrip.MY_COUPON_ACTIVITY";
	public static final String ACTION_PHONE_HELP_DESK = "action.com.cmi.jegotrip.PHONE_HELP_DESK";

	public static final String ACTION_UPDATE_MISS_CALL_COUNT = "com.ellevan.jegotrip.ui.BottomTabsActivity.UPDATE_MISS_CALL_COUNT";
}
