/*
 * Account profile bean mapped from JSON by Gson, with each string field bound to a key; toString
 * serializes the object back to JSON the same way. The four CREATE_USER_STATUS constants are the
 * strings "0" to "3", so comparisons against them need equals rather than ==.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

/**
 *
 * 注册账户信息
 */

public class ProfileResEntity {

	@SerializedName("jegom_status")
    private String jegom_status;
	@SerializedName("jegom_phone")
    private String jegom_phone;
	@SerializedName("region_code")
    private String region_code;
	@SerializedName("attribution")
    private String attribution;
	@SerializedName("sip_password")
    private String sip_password;
	@SerializedName("simmax")
    private String simmax;
	@SerializedName("cs_forward")
    private String cs_forward;
	@SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    /**
     * cs_fallback and need_invitation carry no annotation, so Gson uses the field names as keys,
     * and renaming either field changes its key.
     */
    private String cs_fallback;

    private String need_invitation;

    /**
     * These status constants are final, unlike the flag constants in GetProfileResEntity, so they
     * cannot be reassigned at run time.
     */
    public static final String CREATE_USER_STATUS_SUC = "0";

    public static final String CREATE_USER_STATUS_FAIL = "1";

    public static final String CREATE_USER_STATUS_OPENING = "2";

    public static final String CREATE_USER_STATUS_NEVER = "3";

    public String getJegom_status() {
        return jegom_status;
    }

    public String getJegom_phone() {
        return jegom_phone;
    }

    public String getRegion_code() {
        return region_code;
    }

    public String getAttribution() {
        return attribution;
    }

    public String getSip_password() {
        return sip_password;
    }

    public String getSimmax() {
        return simmax;
    }

    public String getCs_forward() {
        return cs_forward;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setJegom_status(String jegom_status) {
        this.jegom_status = jegom_status;
    }

    public void setJegom_phone(String jegom_phone) {
        this.jegom_phone = jegom_phone;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public void setSip_password(String sip_password) {
        this.sip_password = sip_password;
    }

    public void setSimmax(String simmax) {
        this.simmax = simmax;
    }

    public void setCs_forward(String cs_forward) {
        this.cs_forward = cs_forward;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCs_fallback() {
        return cs_fallback;
    }

    public void setCs_fallback(String cs_fallback) {
        this.cs_fallback = cs_fallback;
    }

    public String getNeed_invitation() {
        return need_invitation;
    }

    public void setNeed_invitation(String need_invitation) {
        this.need_invitation = need_invitation;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and because Gson skips null fields by default, unset
        // values are absent from the output.
        Gson gson = new Gson();
        return  gson.toJson(this, ProfileResEntity.class);
    }
}
