/*
 * Reply to the unsubscribe-order call, carrying a return code, message and message id, built from
 * JSON through the static fromJson factory.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class UnregOrderResponse {

    @SerializedName(value = "retcode")
    private String retcode;
    
    @SerializedName(value = "retmsg")
    private String retmsg;
    
    @SerializedName(value = "msgid")
    private String msgid;
    
	public static UnregOrderResponse fromJson(String jsonString) {

		Gson gson = new Gson();
		return gson.fromJson(jsonString,
				UnregOrderResponse.class);
	}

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
