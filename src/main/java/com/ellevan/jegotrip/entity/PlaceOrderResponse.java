/*
 * Receives the JSON reply to an order request through Gson. Gson fills msgid, retcode, retmsg and
 * order_no from the matching keys and leaves any absent key null. Every field is read as a String.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class PlaceOrderResponse {
    @SerializedName(value = "msgid")
    private String msgid;
    @SerializedName(value = "retcode")
    private String retcode;
    @SerializedName(value = "retmsg")
    private String retmsg;
    /**
     * The order number comes back under the key "order_no", while the request class sends its
     * order number under "order_num".
     */
    @SerializedName(value = "order_no")
    private String order_no;

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getRetcode() {
        return retcode;
    }
}
