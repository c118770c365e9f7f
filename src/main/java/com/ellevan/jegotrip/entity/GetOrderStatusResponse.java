/*
 * Represents an order-status reply: a return code and message plus a list of ProceduresEntity
 * steps, each holding a time, a description, a type and a value as strings. The static fromjson
 * builds the whole object from a JSON string through Gson, which fills fields by their
 * SerializedName keys and leaves missing ones null.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOrderStatusResponse {
    /**
     * Null rather than empty when the reply has no procedures key; the list keeps the order of the
     * JSON array, since Gson preserves array order.
     */
    @SerializedName("procedures")
    private List<ProceduresEntity> procedures;
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;
    @SerializedName("retmsg")
    private String retmsg;

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    /**
     * Spelled fromjson in lowercase, unlike the fromJson methods of the other entities. Creates a
     * new Gson per call.
     */
    public static GetOrderStatusResponse fromjson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GetOrderStatusResponse.class);
    }

    public void setProcedures(List<ProceduresEntity> procedures) {
        this.procedures = procedures;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public List<ProceduresEntity> getProcedures() {
        return procedures;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getRetcode() {
        return retcode;
    }

    /**
     * Static nested, so Gson can create each step without an enclosing response. sts_time is a
     * plain string; nothing here parses it or sorts the steps by it.
     */
    public static class ProceduresEntity {
        @SerializedName("sts_time")
        private String sts_time;
        @SerializedName("status_desc")
        private String status_desc;
        @SerializedName("status_type")
        private String status_type;
        @SerializedName("status_value")
        private String status_value;

        public void setSts_time(String sts_time) {
            this.sts_time = sts_time;
        }

        public void setStatus_desc(String status_desc) {
            this.status_desc = status_desc;
        }

        public void setStatus_type(String status_type) {
            this.status_type = status_type;
        }

        public void setStatus_value(String status_value) {
            this.status_value = status_value;
        }

        public String getSts_time() {
            return sts_time;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getStatus_type() {
            return status_type;
        }

        public String getStatus_value() {
            return status_value;
        }
    }
}
