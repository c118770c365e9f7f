/*
 * Carries a call record's other party as a Parcelable so it can be put in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must keep the same field order, number first and then
 * name.
 */
package com.ellevan.jegotrip.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通话记录中对方的信息: 号码和名字
 */
public class JegoPeerInfo implements Parcelable {

    private String number;
    private String name;

    public JegoPeerInfo() {
    }

    public JegoPeerInfo(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match JegoPeerInfo(Parcel). If one side is swapped, number and name trade
        // places. A null string is written and read back as null.
        dest.writeString(number);
        dest.writeString(name);
    }

    protected JegoPeerInfo(Parcel in) {
        number = in.readString();
        name = in.readString();
    }

    /**
     * The platform looks up this static field by name to rebuild instances; newArray serves typed
     * arrays.
     */
    public static final Creator<JegoPeerInfo> CREATOR = new Creator<JegoPeerInfo>() {
        @Override
        public JegoPeerInfo createFromParcel(Parcel source) {
            return new JegoPeerInfo(source);
        }

        @Override
        public JegoPeerInfo[] newArray(int size) {
            return new JegoPeerInfo[size];
        }
    };
}
