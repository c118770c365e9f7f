/*
 * Carries a registration failure as an int code and an error string that can cross process
 * boundaries as a Parcelable. writeToParcel writes the code and then the text, and the Parcel
 * constructor reads them back in that same order. CREATOR is a RegisterErrEventCreator, which
 * rebuilds instances from a Parcel.
 */
package cn.evledex.richpush.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterErrEvent implements Parcelable {
    int code;
    String err;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }

    @Override
    public String toString() {
        return "RegisterErrEvent{" +
                "code=" + code +
                ", err='" + err + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must precede the string because the Parcel constructor reads readInt before
        // readString; swapping either side corrupts both values.
        dest.writeInt(this.code);
        dest.writeString(this.err);
    }


    public RegisterErrEvent() {
    }

    protected RegisterErrEvent(Parcel in) {
        this.code = in.readInt();
        this.err = in.readString();
    }

    public static final Parcelable.Creator<RegisterErrEvent> CREATOR = new RegisterErrEventCreator();

    public void setCode(int code) {
        this.code = code;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
