/*
 * Describes one phone number of an address-book contact: the contact id, display name, number and
 * area code. It passes between Android components as a Parcelable. ContactUtils.toJegoPhones fills
 * every field except the area code, which is left for setAreaCode. writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.ellevan.jegotrip.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class JegoPhones implements Parcelable {
    /**
     * 联系人姓名ID
     */
    private long contactId;
    /**
     * 联系人姓名
     */
    private String displayName;
    /**
     * 联系人电话
     */
    private String phoneNumber;
    /**
     * 联系人归属地
     */
    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }

    public long getContactId() {
        return contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Quotes each string field, so a null prints as 'null' and an empty string as ''; contactId is
     * printed unquoted.
     */
    @Override
    public String toString() {
        return "JegoPhones{" +
                "contactId=" + contactId +
                ", displayName='" + displayName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", areaCode='" + areaCode + '\'' +
                '}';
    }

    public static final Creator<JegoPhones> CREATOR =
            new Creator<JegoPhones>() {
                @Override
                public JegoPhones createFromParcel(Parcel source) {
                    return new JegoPhones(source);
                }

                @Override
                public JegoPhones[] newArray(int size) {
                    return new JegoPhones[size];
                }
            };

    public JegoPhones() {
    }

    /**
     * Writes a long followed by three strings. Reading contactId with anything but readLong, or
     * reordering these lines without also changing the constructor, would misalign every later
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.contactId);
        dest.writeString(this.displayName);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.areaCode);
    }

    /**
     * Reads contactId, displayName, phoneNumber and areaCode in the same order writeToParcel wrote
     * them; null strings come back as null.
     */
    protected JegoPhones(Parcel in) {
        this.contactId = in.readLong();
        this.displayName = in.readString();
        this.phoneNumber = in.readString();
        this.areaCode = in.readString();
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
