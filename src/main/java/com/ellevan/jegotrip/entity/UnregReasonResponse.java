/*
 * Maps a JSON reply holding a message id, a return code and a list of id and description reasons
 * onto Java objects through Gson, and writes it back as JSON the same way. Gson matches JSON keys
 * to the private field names, so renaming msigid, retcode, reason, desc or id changes which keys
 * are read and written.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

import java.util.List;

public class UnregReasonResponse {

    private String msigid;
    private String retcode;

    private List<ReasonEntity> reason;

    /**
     * For null or empty text Gson returns null instead of an object, and for malformed JSON it
     * throws JsonSyntaxException, so callers must handle both cases.
     */
    public static UnregReasonResponse fromJson(String jsonStr) {

        // A new Gson is made on every call, and toString follows the same pattern with this
        // instance.
        return new Gson().fromJson(jsonStr, UnregReasonResponse.class);
    }

    public String getMsigid() {
        return msigid;
    }

    public List<ReasonEntity> getReason() {
        return reason;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setMsigid(String msigid) {
        this.msigid = msigid;
    }

    public void setReason(List<ReasonEntity> reason) {
        this.reason = reason;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    @Override
    public String toString() {

        // By default Gson leaves out null fields, so a reason list that was never set produces no
        // reason key at all.
        return new Gson().toJson(this, UnregReasonResponse.class);
    }

    /**
     * Each object in the JSON reason array becomes one entry, matched by its desc and id keys.
     */
    public static class ReasonEntity {

        private String desc;
        private String id;

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
