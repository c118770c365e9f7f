/*
 * Plain holder for emergency-contact data. It has a sequence number, type and time strings, an
 * auth key, SIP account details (user name, password, server address and port) and two int fields,
 * dateLeft and resCode. Values are set one by one through setters and read back through getters.
 * Nothing validates or converts them, and the class is not Parcelable.
 */
package com.ellevan.jegotrip.contact;

/**
 * Des： 紧急联系人信息
 */

public class EmergencyContactsInfo {

    private int seqNo;
    private String type;
    private String time;
    private String authKey;
    private String sipUserName;
    private String sipPassword;
    private String sipServerAddress;
    /**
     * Int fields such as this port stay at 0 until their setter runs, so 0 cannot be told apart
     * from a value that was never set.
     */
    private int sipServerPort;
    private int dateLeft;
    private int resCode;



    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getSipUserName() {
        return sipUserName;
    }

    public void setSipUserName(String sipUserName) {
        this.sipUserName = sipUserName;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public String getSipServerAddress() {
        return sipServerAddress;
    }

    public void setSipServerAddress(String sipServerAddress) {
        this.sipServerAddress = sipServerAddress;
    }

    public int getSipServerPort() {
        return sipServerPort;
    }

    public void setSipServerPort(int sipServerPort) {
        this.sipServerPort = sipServerPort;
    }

    public int getDateLeft() {
        return dateLeft;
    }

    public void setDateLeft(int dateLeft) {
        this.dateLeft = dateLeft;
    }

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    /**
     * Prints all ten fields in declaration order with upper-case keys and quotes the six string
     * values. A null string appears as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "EmergencyContactsInfo{" +
                "SEQ_NO=" + seqNo +
                ", TYPE='" + type + '\'' +
                ", TIME='" + time + '\'' +
                ", AUTH_KEY='" + authKey + '\'' +
                ", SIP_USER_NAME='" + sipUserName + '\'' +
                ", SIP_PASSWORD='" + sipPassword + '\'' +
                ", SIP_SERVER_ADDRESS='" + sipServerAddress + '\'' +
                ", SIP_SERVER_PORT=" + sipServerPort +
                ", DATE_LEFT=" + dateLeft +
                ", RES_CODE=" + resCode +
                '}';
    }
}
