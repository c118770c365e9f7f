/*
 * Request body that Gson serializes to send an invitation code with a message id; both are
 * Strings, and unset ones are omitted under Gson's default null handling.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class ValidateInvitationCodeRequest {

	@SerializedName(value = "invitation_code")
	private String invitation_code;

	@SerializedName(value = "msgid")
	private String msgid;

	public String getInvitation_code() {
		return invitation_code;
	}

	public void setInvitation_code(String invitation_code) {
		this.invitation_code = invitation_code;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
}
