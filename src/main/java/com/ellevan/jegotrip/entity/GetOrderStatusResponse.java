package com.ellevan.jegotrip.entity;

import com.google.gson.f_2;
import com.google.gson.a.c_2;

import java.util.List;

/**
 * Status history for one order: a list of procedure steps plus msgid, retcode and retmsg.
 * procedures stays null until set.
 */
public class GetOrderStatusResponse {
    @c_2(a = "procedures")
    private List<ProceduresEntity> procedures;
    @c_2(a = "msgid")
    private String msgid;
    @c_2(a = "retcode")
    private String retcode;
    @c_2(a = "retmsg")
    private String retmsg;

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    /**
     * Spelled fromjson in lowercase, unlike the fromJson methods of the other entities. Creates a
     * new f_2 per call.
     */
    public static GetOrderStatusResponse fromjson(String json) {
        f_2 gson = new f_2();
        return gson.a(json, GetOrderStatusResponse.class);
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
     * One status step, with time, description, type and value all kept as strings. Steps keep the
     * order they arrive in; nothing here sorts them by sts_time.
     */
    public static class ProceduresEntity {
        @c_2(a = "sts_time")
        private String sts_time;
        @c_2(a = "status_desc")
        private String status_desc;
        @c_2(a = "status_type")
        private String status_type;
        @c_2(a = "status_value")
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
