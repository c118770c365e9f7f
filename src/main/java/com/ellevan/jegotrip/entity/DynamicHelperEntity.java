/*
 * Holds four string fields of a server reply and converts to and from JSON with Gson, matching
 * JSON keys to the field names as written. fromJson turns the org.json object into text and lets
 * Gson fill a new instance, while toString turns an instance back into JSON text.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

import org.json.JSONObject;

public class DynamicHelperEntity {

	private String down_url;
	private String msgid;
	private String current_version;
	private String retcode;
	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public void setCurrent_version(String current_version) {
		this.current_version = current_version;
	}
	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}
	public String getDown_url() {
		return down_url;
	}
	public String getMsgid() {
		return msgid;
	}
	public String getCurrent_version() {
		return current_version;
	}
	public String getRetcode() {
		return retcode;
	}
	/**
	 * Calls toString on json before parsing, so a null argument throws NullPointerException rather
	 * than returning null.
	 */
	public static DynamicHelperEntity fromJson(JSONObject json) {
		Gson gson = new Gson();
		return gson.fromJson(json.toString(),
				DynamicHelperEntity.class);
	}
	
	@Override
	public String toString() {
		return new Gson().toJson(this, DynamicHelperEntity.class);
	}
}
