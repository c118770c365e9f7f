/*
 * Carries one record of seven string fields, built in one of three ways: from JSON text through
 * Gson in fromJson, from a Parcel through CREATOR, or with the no-arg constructor plus setters.
 * writeToParcel and the Parcel constructor must handle the fields in the same sequence, because
 * Parcel reads are positional. toString gives Gson's JSON form and getStrings gives a hand-built
 * form.
 */
package com.ellevan.jegotrip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class MultiBoundleEntity implements Parcelable{
    private String country_ab;
    private String bandle_type;
    private String price;
    private String days;
    private String flux;
    private String sts_date;
    private String country_id;

    /**
     * Written out because declaring the Parcel constructor removes the implicit no-arg one, which
     * the build-then-set path needs.
     */
    public MultiBoundleEntity() {
    }

    public static MultiBoundleEntity fromJson(String str) {
        Gson mSerializer = new Gson();
        // A null str makes Gson return null, not an empty entity.
        return mSerializer.fromJson(str, MultiBoundleEntity.class);
    }

    public String getBandle_type() {
        return bandle_type;
    }

    public String getCountry_ab() {
        return country_ab;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getDays() {
        return days;
    }

    public String getFlux() {
        return flux;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Field-by-field text for logs; toString gives a different rendering by passing this to
     * mSerializer.toJson.
     */
    public String getStrings() {

        return "MultiBoundleEntity{" +
                "country_ab='" + country_ab + '\'' +
                ", bandle_type='" + bandle_type + '\'' +
                ", price='" + price + '\'' +
                ", days='" + days + '\'' +
                ", flux='" + flux + '\'' +
                ", sts_date='" + sts_date + '\'' +
                ", country_id='" + country_id + '\'' +
                '}';
    }

    public String getSts_date() {
        return sts_date;
    }

    public void setBandle_type(String bandle_type) {
        this.bandle_type = bandle_type;
    }

    public void setCountry_ab(String country_ab) {
        this.country_ab = country_ab;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setFlux(String flux) {
        this.flux = flux;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSts_date(String sts_date) {
        this.sts_date = sts_date;
    }

    @Override
    public String toString() {
        Gson mSerializer = new Gson();
        // Gson leaves null fields out, so a fresh instance prints as {}, while getStrings shows
        // each field as 'null'.
        return mSerializer.toJson(this, MultiBoundleEntity.class);
    }

    @Override
    public int describeContents() {
        // Zero because the flattened form holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The sequence here must match the reads in the Parcel constructor one for one.
        parcel.writeString(country_ab);
        parcel.writeString(bandle_type);
        parcel.writeString(price);
        parcel.writeString(days);
        parcel.writeString(flux);
        parcel.writeString(sts_date);
        parcel.writeString(country_id);
    }

    /**
     * Android finds this by the exact name CREATOR when unparcelling, so the name cannot change.
     */
    public static final Creator<MultiBoundleEntity> CREATOR = new Creator<MultiBoundleEntity>() {
        @Override
        public MultiBoundleEntity createFromParcel(Parcel in) {
            return new MultiBoundleEntity(in);
        }

        @Override
        public MultiBoundleEntity[] newArray(int size) {
            return new MultiBoundleEntity[size];
        }
    };

    /**
     * Every field is a string, so swapping two reads here against writeToParcel raises no error
     * but silently swaps the values. For example, price would come back holding days.
     */
    protected MultiBoundleEntity(Parcel parcel){
        this.country_ab = parcel.readString();
        this.bandle_type = parcel.readString();
        this.price = parcel.readString();
        this.days = parcel.readString();
        this.flux = parcel.readString();
        this.sts_date = parcel.readString();
        this.country_id = parcel.readString();
    }
}
