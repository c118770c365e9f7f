/*
 * Holds the common retmsg, msgid and retcode reply fields and converts itself to and from JSON
 * through Gson.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

public class BaseHttpResBean {
	
	public BaseHttpResBean() {
		super();
	}
	private String retmsg;

	private String msgid;

	private String retcode;
	
	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

	public String getRetmsg() {
		return this.retmsg;
	}

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	/**
	 * Builds a new Gson on each call; with no SerializedName set, JSON keys must match the field
	 * names exactly.
	 */
	public static BaseHttpResBean fromJson(String json){
		return new Gson().fromJson(json, BaseHttpResBean.class);
	}
	/**
	 * Serializes as the declared base class, so fields a subclass adds are left out of the output.
	 */
	public String toString(){
		return new Gson().toJson(this,BaseHttpResBean.class);
	}
	
}
