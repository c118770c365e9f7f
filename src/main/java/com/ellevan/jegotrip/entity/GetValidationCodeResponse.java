/*
 * Holds the reply to a validation-code request, decoded by Gson: message id, return code and
 * return message, each a string that stays null when its key is absent.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class GetValidationCodeResponse {

	@SerializedName("msgid")
	private String msgid;

	@SerializedName("retcode")
	private String retcode;

	@SerializedName("retmsg")
	private String retmsg;

	public String getMsgid() {
		return msgid;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}
}
