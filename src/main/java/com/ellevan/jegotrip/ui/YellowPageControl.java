/*
 * Sends three yellow-page queries through CallLogic: merchant categories, merchant search and
 * online phones. All three share one YellowPageRequest, and each query gets a new listener built
 * around this controller. Each constructor stores one of two callback types and leaves the other
 * null. The class also answers a two-button dialog: cancel dismisses it and logs out, and confirm
 * dismisses it and opens login, both using the stored context.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.YellowPageRequest;
import com.ellevan.jegotrip.entity.YellowPageResponse;
import com.ellevan.jegotrip2.call.logic.CallLogic;

public class YellowPageControl implements UmengPushDialog.UpdateCheckListener {
	String TAG = "YellowPageControl";
	YellowPageSearchCallBack mYellowPageSearchCallBack;
	YellowPageCallBack mYellowPageCallBack;

	YellowPageResponse mYellowPageResponse = new YellowPageResponse();
	/**
	 * One request object is reused by every query this controller sends.
	 */
	private YellowPageRequest mYellowPageRequest = new YellowPageRequest();
	Context mContext;

	/**
	 * Leaves mYellowPageCallBack null, so use the constructor that matches the callback the caller
	 * wants results on.
	 */
	public YellowPageControl(Context context, YellowPageSearchCallBack callBack) {
		mContext = context;
		mYellowPageSearchCallBack = callBack;
	}

	public YellowPageControl(Context context, YellowPageCallBack callBack) {
		mContext = context;
		mYellowPageCallBack = callBack;
	}

	/**
	 * 获取商户类别
	 */
	public void sendMerchantTypeRequest() {
		CallLogic.queryMerchantTypeList(mYellowPageRequest,
				new MerchantListener(this));
	}

	public void sendMerchantSearchRequest(String search, String page) {

		CallLogic.queryMerchantSearch(mYellowPageRequest, search,
				page, new MerchantSearchListener(this));
	}

	public void sendOnlinePhonesRequest(String page, String type) {
		CallLogic.queryOnlinePhones(mYellowPageRequest, page,
				type, new OnlinePhonesListener(this));
	}

	@Override
	public void cancelOrder(Dialog dialog) {
		// The dialog is dismissed before the logout so it does not stay on screen.
		dialog.dismiss();
		SysApplication.getInstance().logOut(mContext);
	}

	@Override
	public void sureOrder(Dialog dialog) {
		dialog.dismiss();
		UIHelper.login(mContext);
	}

}
