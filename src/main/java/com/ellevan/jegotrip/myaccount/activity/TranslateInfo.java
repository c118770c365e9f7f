/*
 * Public-field holder for four text values and four integer values, with no behavior beyond
 * toString.
 */
package com.ellevan.jegotrip.myaccount.activity;

public class TranslateInfo {
	
	public String unableToIdentifyVoice;
	public String recognition;
	public int timer;
	public int endType;
	public int status;
	public String resultMessage;
	public String progressMessage;
	public int remainingSeconds;
	
	/**
	 * Prints only the first four fields, using the labels written here.
	 */
	@Override
	public String toString() {
		return "TranslateInfo{" +
				"unable_to_identify_voice='" + unableToIdentifyVoice + '\'' +
				", recognition='" + recognition + '\'' +
				", timer=" + timer +
				", endtype=" + endType +
				'}';
	}
}
