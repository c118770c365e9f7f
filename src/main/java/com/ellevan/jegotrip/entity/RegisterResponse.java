/*
 * Gson fills this class from the JSON returned after registration, using the keys in the
 * annotations. The class has String fields and int fields. When a key is missing, a String field
 * stays null, but an int field stays 0. A caller therefore cannot tell a missing roamFlow, score,
 * expire or level from one whose value is 0.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {
    /**
     * roamFlow is read as an int. If the JSON holds a non-numeric string under this key, Gson
     * throws a JsonSyntaxException.
     */
    @SerializedName(value = "roamFlow")
    private int roamFlow;
    @SerializedName(value = "icon")
    private String icon;
    /**
     * The key is spelled "backgroud" in the JSON, and the field and its accessors use the same
     * spelling. Correcting only the key would leave the field unfilled.
     */
    @SerializedName(value = "backgroud")
    private String backgroud;
    @SerializedName(value = "mobile")
    private String mobile;
    @SerializedName(value = "msgid")
    private String msgid;
    /**
     * Read from the key "wixinName", spelled exactly that way, so the key must stay as it is.
     */
    @SerializedName(value = "wixinName")
    private String wixinName;
    @SerializedName(value = "token")
    private String token;
    @SerializedName(value = "score")
    private int score;
    @SerializedName(value = "accountid")
    private String accountid;
    /**
     * expire is an int with no unit given in the code. If the key is missing, it stays 0.
     */
    @SerializedName(value = "expire")
    private int expire;
    @SerializedName(value = "sinaName")
    private String sinaName;
    @SerializedName(value = "email")
    private String email;
    @SerializedName(value = "retcode")
    private String retcode;
    @SerializedName(value = "username")
    private String username;

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    /**
     * retmsg is declared between its accessors and the other setters, but it maps to the key
     * "retmsg" like any other field.
     */
    @SerializedName(value = "retmsg")
    private String retmsg;
    public void setLevel(int level) {
        this.level = level;
    }

    public void setRoamFlow(int roamFlow) {
        this.roamFlow = roamFlow;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setWixinName(String wixinName) {
        this.wixinName = wixinName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setSinaName(String sinaName) {
        this.sinaName = sinaName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * level is declared after the setters and read as an int. If the key is missing, it stays 0.
     */
    @SerializedName(value = "level")
    private int level;

    public int getLevel() {
        return level;
    }

    public int getRoamFlow() {
        return roamFlow;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getWixinName() {
        return wixinName;
    }

    public String getToken() {
        return token;
    }

    public int getScore() {
        return score;
    }

    public String getAccountid() {
        return accountid;
    }

    public int getExpire() {
        return expire;
    }

    public String getSinaName() {
        return sinaName;
    }

    public String getEmail() {
        return email;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getUsername() {
        return username;
    }
}
