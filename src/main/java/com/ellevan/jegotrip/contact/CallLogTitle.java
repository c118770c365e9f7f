/*
 * Carries a title and a subtitle and can pass between Android components as a Parcelable. CREATOR
 * is how Android rebuilds an instance from a Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order: title first, then subtitle.
 */
package com.ellevan.jegotrip.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class CallLogTitle implements Parcelable {
    /**
     * 最近通话记录标题信息
     */
    private String title;
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public CallLogTitle() {
    }

    public static final Parcelable.Creator<CallLogTitle> CREATOR =
            new Parcelable.Creator<CallLogTitle>() {

                @Override
                public CallLogTitle createFromParcel(Parcel source) {
                    return new CallLogTitle(source);
                }

                @Override
                public CallLogTitle[] newArray(int size) {
                    return new CallLogTitle[size];
                }
            };

    /**
     * A null title or subtitle is written as a null string and reads back as null, so both fields
     * survive a round trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
    }

    /**
     * Reads in the order writeToParcel wrote; swapping the two reads would silently swap title and
     * subtitle.
     */
    protected CallLogTitle(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
