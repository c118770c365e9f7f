/*
 * Receives an auto-switch reply. Gson maps the keys retmsg, msgid and retcode onto three string
 * fields, each with a plain getter and setter, and any key missing from the JSON leaves its field
 * null.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class AutoSwitchResponse {

    
	@SerializedName(value = "retmsg")
	private String retmsg;
	
	@SerializedName(value = "msgid")
	private String msgid;
    
	@SerializedName(value = "retcode")
	private String retcode;

	public String getRetmsg() {
		return retmsg;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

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

	

	

	
}
