/*
 * Holds one call-log entry and lets it pass between Android components as a Parcelable. The entry
 * has a number, an int call type, time and duration as strings, a JegoPeerInfo for the other party
 * and a nullable read flag. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must handle the six fields in one shared order. The platform rebuilds instances
 * through CREATOR.
 */
package com.ellevan.jegotrip.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class CallLogs implements Parcelable{
    //电话号码
    private String phoneNumber;
    //通话类型
    private int callType;
    //通话时间
    private String callTime;
    //通话时长
    private String callDuration;
    //用户信息
    private JegoPeerInfo peerInfo;
    //电话记录是否已读
    private Boolean read;


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public JegoPeerInfo getPeerInfo() {
        return peerInfo;
    }

    public void setPeerInfo(JegoPeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is phoneNumber, callType, callTime, callDuration, peerInfo, read; the Parcel
        // constructor reads back in exactly this order, so a new field must go at the same spot in
        // both.
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.callType);
        dest.writeString(this.callTime);
        dest.writeString(this.callDuration);
        // writeParcelable also records the class name, so reading it back needs a class loader
        // that can find JegoPeerInfo, as passed in the constructor below.
        dest.writeParcelable(this.peerInfo, flags);
        // writeValue tags the value's type, so a null read flag comes back as null instead of
        // turning into false.
        dest.writeValue(this.read);
    }

    public CallLogs() {
    }

    protected CallLogs(Parcel in) {
        this.phoneNumber = in.readString();
        this.callType = in.readInt();
        this.callTime = in.readString();
        this.callDuration = in.readString();
        this.peerInfo = in.readParcelable(JegoPeerInfo.class.getClassLoader());
        this.read = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<CallLogs> CREATOR = new Creator<CallLogs>() {
        @Override
        public CallLogs createFromParcel(Parcel source) {
            return new CallLogs(source);
        }

        @Override
        public CallLogs[] newArray(int size) {
            return new CallLogs[size];
        }
    };
}
