/*
 * Request body for an unsubscribe-order call, filled through setters and turned into JSON by Gson,
 * which reads the private fields directly rather than the accessors. Each @SerializedName repeats
 * its field name, so renaming a Java field does not change the JSON key.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class UnregOrderRequest {

    /**
     * Gson leaves null String fields out of its output by default, so unset identifiers such as
     * order_no or token are omitted rather than sent as null.
     */
    @SerializedName(value = "order_no")
    private String order_no;
    
    @SerializedName(value = "accountid")
    private String accountid;
    
    @SerializedName(value = "msgid")
    private String msgid;
    
    @SerializedName(value = "token")
    private String token;
    
    @SerializedName(value = "username")
    private String username;
    
    /**
     * channel_id and price are primitives, so when never set they still serialize as 0 and 0.0;
     * the JSON cannot show the difference between a missing channel and channel 0.
     */
    @SerializedName(value = "channel_id")
    private int channel_id;
    
    @SerializedName(value = "price")
    private float price;
    
    /**
     * The unsubscribe time is carried as a raw String; no format is enforced here, so callers
     * decide how it is written.
     */
    @SerializedName(value = "unsubscribe_time")
    private String unsubscribe_time;
    
    @SerializedName(value = "reason")
    private String reason;
    
    @SerializedName(value = "backDesc")
    private String backDesc;

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setToken(String token) {
		this.token = token;
	}

    public String getOrder_no() {
        return order_no;
    }

    public String getAccountid() {
        return accountid;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getUnsubscribe_time() {
        return unsubscribe_time;
    }

    public void setUnsubscribe_time(String unsubscribe_time) {
        this.unsubscribe_time = unsubscribe_time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getBackDesc() {
        return backDesc;
    }

    public void setBackDesc(String backDesc) {
        this.backDesc = backDesc;
    }

}
