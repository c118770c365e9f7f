/*
 * Describes one entry of the call history: the last call's id, a call id, the call type, the
 * number, the unread missed count and the peer. It passes between Android components as a
 * Parcelable. ContactUtils.toContactsCallLog fills it from an RCS record. The Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them.
 */
package com.ellevan.jegotrip.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拨打记录
 */

public class ContactsCallLog implements Parcelable {
    /**
     * 拨打记录ID
     */
    private String lastCallLogId;
    /**
     * 呼叫 ID
     */
    private String callId;
    /**
     * 呼叫类型
     */
    private int callType;
    /**
     * 通讯记录电话
     */
    private String phoneNumber;
    /**
     * 未读未接入数
     */
    private int unreadCount;
    /**
     * 拨号人员信息
     */
    private JegoPeerInfo peerInfo;

    public ContactsCallLog() {
    }

    /**
     * Stores the timestamp as decimal text, so 42 becomes "42"; setCallId is the way to store a
     * ready-made string instead.
     */
    public void setCallIdFromTimestamp(long timestamp) {
        this.callId = String.valueOf(timestamp);
    }

    public String getLastCallLogId() {
        return lastCallLogId;
    }

    public String getCallId() {
        return callId;
    }

    public int getCallType() {
        return callType;
    }

    public JegoPeerInfo getPeerInfo() {
        return peerInfo;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String toString() {
        // peerInfo may be null; string concatenation prints it as "null".
        String info = "ContactsCallLog"
                + " : lastCallLogId = " + lastCallLogId + "JegoPeerInfo = " + peerInfo;

        return info;
    }

    public static final Creator<ContactsCallLog> CREATOR =
            new Creator<ContactsCallLog>() {
                @Override
                public ContactsCallLog createFromParcel(Parcel source) {
                    return new ContactsCallLog(source);
                }

                @Override
                public ContactsCallLog[] newArray(int size) {
                    return new ContactsCallLog[size];
                }
            };

    /**
     * The write order here is the parcel layout: a string, a string, an int, a string, an int,
     * then the nested peer. The Parcel constructor mirrors it, and adding a field means changing
     * both places in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lastCallLogId);
        dest.writeString(this.callId);
        dest.writeInt(this.callType);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.unreadCount);
        // writeParcelable also records the nested object's class, which lets a null peerInfo be
        // written and read back as null.
        dest.writeParcelable(this.peerInfo, flags);
    }

    protected ContactsCallLog(Parcel in) {
        this.lastCallLogId = in.readString();
        this.callId = in.readString();
        this.callType = in.readInt();
        this.phoneNumber = in.readString();
        this.unreadCount = in.readInt();
        // The JegoPeerInfo class loader is passed so the nested object's class can be found when
        // the parcel is read back.
        this.peerInfo = in.readParcelable(JegoPeerInfo.class.getClassLoader());
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setLastCallLogId(String lastCallLogId) {
        this.lastCallLogId = lastCallLogId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPeerInfo(JegoPeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
