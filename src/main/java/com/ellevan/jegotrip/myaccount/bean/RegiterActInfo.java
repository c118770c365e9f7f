/*
 * A Serializable holder for an activity URL and ID, set and read through plain accessors; toString
 * prints both on one line, ID first.
 */
package com.ellevan.jegotrip.myaccount.bean;

import java.io.Serializable;

public class RegiterActInfo implements Serializable{
	private String activeURL;
	
	private String activityInfoID;
	
	public String getActiveURL() {
		return activeURL;
	}
	public String getActivityInfoID() {
		return activityInfoID;
	}
	public void setActiveURL(String activeURL) {
		this.activeURL = activeURL;
	}
	public void setActivityInfoID(String activityInfoID) {
		this.activityInfoID = activityInfoID;
	}
	@Override
	public String toString() {
		return "RegiterActInfo{" +
				"activityInfoID='" + activityInfoID + '\'' +
				", activeURL='" + activeURL + '\'' +
				'}';
	}
}
