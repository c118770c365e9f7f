/*
 * Receives an order cancellation reply. Gson fills retcode, msgid and retmsg from the matching
 * JSON keys, and each field has a getter and setter.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class CancelOrderResponse {

	
    @SerializedName(value = "retcode")
	private String retcode;
	
    @SerializedName(value = "msgid")
	private String msgid;
	
    @SerializedName(value = "retmsg")
	private String retmsg;
    
	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	
	public String getRetmsg() {
		return retmsg;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getRetcode() {
		return retcode;
	}

}
