/*
 * Turns a JSON reply with seven string fields into an object and back, both directions going
 * through the Gson object that SysApplication.getInstance().getGson() returns at call time, so
 * that shared object must exist before fromJson or toString runs.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.application.SysApplication;

public class DialCallLengthResponse {

    /**
     * Static factory: Gson returns null for null or empty input rather than an object, throws
     * JsonSyntaxException on malformed JSON, ignores unknown keys and leaves missing ones null.
     */
    public static DialCallLengthResponse fromJson(String strJson) {
        return SysApplication.getInstance().getGson().fromJson(strJson, DialCallLengthResponse.class);
    }

    /**
     * Every field, including the lengths and times, is a String, so callers parse them before any
     * arithmetic.
     */
    private String call_length;
    private String init_length;
    private String msgid;
    private String order_expire_time;
    private String order_init_length;
    private String remaining_order_length;
    private String retcode;

    public String getCall_length() {
        return call_length;
    }

    public String getInit_length() {
        return init_length;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getOrder_expire_time() {
        return order_expire_time;
    }

    public String getOrder_init_length() {
        return order_init_length;
    }

    public String getRemaining_order_length() {
        return remaining_order_length;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setCall_length(String call_length) {
        this.call_length = call_length;
    }

    public void setInit_length(String init_length) {
        this.init_length = init_length;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setOrder_expire_time(String order_expire_time) {
        this.order_expire_time = order_expire_time;
    }

    public void setOrder_init_length(String order_init_length) {
        this.order_init_length = order_init_length;
    }

    public void setRemaining_order_length(String remaining_order_length) {
        this.remaining_order_length = remaining_order_length;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    /**
     * Produces JSON text rather than a readable dump, so its output can be fed back into fromJson.
     */
    @Override
    public String toString() {
        return SysApplication.getInstance().getGson().toJson(this, DialCallLengthResponse.class);

    }
}
