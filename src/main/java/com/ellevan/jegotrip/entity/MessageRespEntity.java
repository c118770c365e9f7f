/*
 * Turns a message response held in an org.json JSONObject into typed fields. fromJson renders the
 * object as JSON text, and Gson fills msgid, retcode, userId and the msgbody list by matching key
 * names, with one MsgbodyEntity per array element. The getters and setters read or replace fields
 * directly, and setMsgbody keeps the list it is given.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class MessageRespEntity {
    private String msgid;
    private String retcode;
    private String userId;
    private List<MsgbodyEntity> msgbody;

    /**
     * jsonBody is turned into text before it reaches mSerializer.fromJson, so a null jsonBody
     * throws NullPointerException here.
     */
    public static MessageRespEntity fromJson(JSONObject jsonBody) {
        Gson mSerializer = new Gson();
        // Keys missing from the JSON leave their fields null, msgbody included, so check before
        // iterating. A value of the wrong shape, such as an object where a string is expected,
        // makes Gson throw JsonSyntaxException.
        return mSerializer.fromJson(jsonBody.toString(), MessageRespEntity.class);
    }

    public List<MsgbodyEntity> getMsgbody() {
        return msgbody;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getUserId() {
        return userId;
    }

    public void setMsgbody(List<MsgbodyEntity> msgbody) {
        this.msgbody = msgbody;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Static, so Gson can create each element without an enclosing MessageRespEntity instance.
     */
    public static class MsgbodyEntity {
        private String url;
        private String title;
        private String msgtype;
        private String time;

        public String getAlert() {
            return alert;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Gson matches by field name, so alert is filled like the other fields even though it is
         * declared after the accessors.
         */
        private String alert;
    }

}
