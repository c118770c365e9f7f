/*
 * Receives a call duration limit reply. Gson fills six string fields from the keys named in their
 * SerializedName annotations, and each field has a getter and setter.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class CallDurationLimitResponse {

	@SerializedName(value = "msgid")
	private String msgid;

	@SerializedName(value = "retcode")
	private String retcode;

	@SerializedName(value = "restrictflag")
	private String restrictflag;

	@SerializedName(value = "duration")
	private String duration;
	/**
	 * Read through getReceiveDuration and setReceiveDuration, whose camel-case names differ from
	 * the JSON key. Gson binds the field and its annotation directly, so the accessor names do not
	 * affect parsing.
	 */
	@SerializedName(value = "receive_duration")
	private String receive_duration;

	@SerializedName(value = "isorder")
	private String isorder;


	public String getMsgid() {
		return msgid;
	}


	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}


	public String getRetcode() {
		return retcode;
	}


	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}


	public String getRestrictflag() {
		return restrictflag;
	}


	public void setRestrictflag(String restrictflag) {
		this.restrictflag = restrictflag;
	}


	public String getDuration() {
		return duration;
	}


	public void setDuration(String duration) {
		this.duration = duration;
	}


	 public String getReceiveDuration() {
		return receive_duration;
	}

	 public void setReceiveDuration(String receiveDuration) {
		receive_duration = receiveDuration;
	}


	public String getIsorder() {
		return isorder;
	}


	public void setIsorder(String isorder) {
		this.isorder = isorder;
	}




}
