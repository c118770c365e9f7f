/*
 * Callbacks that report whether the profile and white/black list fetches succeeded or failed.
 */
package com.ellevan.jegotrip.fragment;

public interface JegoPhoneFragmentCallBack {
	public void getProfileSuccess();
    public void getProfileFailed();
	public void getWhiteBlackListSuccess();
	public void getWhiteBlackListFailed();
}
