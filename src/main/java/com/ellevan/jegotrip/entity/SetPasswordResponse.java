/*
 * Gson target for the set-password reply: msgid, retcode and retmsg are filled from the same-named
 * JSON keys, and a key absent from the reply leaves its field null.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

/**
 * API接口消息体  设置密码应答
 */
public class SetPasswordResponse{

	@SerializedName("msgid")
	private String msgid;

	@SerializedName("retcode")
	private String retcode;
	
	@SerializedName("retmsg")
	private String retmsg;

	/** Get方法 **/
	public String getMsgid() {
		return msgid;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}


	/** Set方法 **/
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
