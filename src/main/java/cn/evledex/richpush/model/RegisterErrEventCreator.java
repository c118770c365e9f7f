/*
 * Rebuilds RegisterErrEvent objects from parcels through RegisterErrEvent's Parcel constructor,
 * and makes typed arrays of the requested size for Android's Parcelable machinery.
 */
package cn.evledex.richpush.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a RegisterErrEvent back from a parcel.
 */
class RegisterErrEventCreator implements Parcelable.Creator<RegisterErrEvent> {

    @Override
    public RegisterErrEvent createFromParcel(Parcel source) {
        return new RegisterErrEvent(source);
    }

    @Override
    public RegisterErrEvent[] newArray(int size) {
        return new RegisterErrEvent[size];
    }
}
