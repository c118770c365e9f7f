/*
 * Holds one country's roaming details, mostly strings plus four nullable Float prices, and lets
 * them pass between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must visit the fields in the same order, and CREATOR connects that constructor to the framework
 * when a parcel is unpacked. key_word has no single-value setter and is built from six keyword
 * parts. toString lists every field for logging.
 */
package com.ellevan.jegotrip.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoamingCountryEntity implements Parcelable {
    private String country_id;
    private String country_name;
    private String pinyin;
    private String country_cname;
    private String iso_country_code;
    private String embassy_phone;

    /**
     * Returns the same static CREATOR instance, for callers that want it through a method rather
     * than the field.
     */
    public static Creator<RoamingCountryEntity> getCreator() {
        return CREATOR;
    }

    private String sos_phone;
    private String tel_area_code;
    /**
     * Boxed Float rather than float so that an absent value can stay null; such fields are written
     * with writeValue, which keeps that null through a parcel.
     */
    private Float dial_china;
    private Float dial_curr;
    private Float dial_other;
    private String capital;
    private String country_jack;
    private String sign_photo;
    private String prior_flag;
    private String mcc;
    private String hot_flag;
    /**
     * Also a nullable Float, handled by toString and writeToParcel the same way as the dial
     * prices.
     */
    private Float roaming_unit_price;
    private String pinyin_initial;
    /**
     * Filled only by the six-argument setKey_word, so it holds the joined keyword string rather
     * than a single word.
     */
    private String key_word;


    public String getCapital() {
        return capital;
    }

    public String getCountry_cname() {
        return country_cname;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCountry_jack() {
        return country_jack;
    }

    public String getCountry_name() {
        return country_name;
    }

    public Float getDial_china() {
        return dial_china;
    }

    public Float getDial_curr() {
        return dial_curr;
    }

    public Float getDial_other() {
        return dial_other;
    }

    public String getEmbassy_phone() {
        return embassy_phone;
    }

    public String getHot_flag() {
        return hot_flag;
    }

    public String getIso_country_code() {
        return iso_country_code;
    }

    public String getKey_word() {
        return key_word;
    }

    public String getMcc() {
        return mcc;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPinyin_initial() {
        return pinyin_initial;
    }

    public String getPrior_flag() {
        return prior_flag;
    }

    public Float getRoaming_unit_price() {
        return roaming_unit_price;
    }

    public String getSign_photo() {
        return sign_photo;
    }

    public String getSos_phone() {
        return sos_phone;
    }

    public String getTel_area_code() {
        return tel_area_code;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setCountry_cname(String country_cname) {
        this.country_cname = country_cname;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCountry_jack(String country_jack) {
        this.country_jack = country_jack;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setDial_china(Float dial_china) {
        this.dial_china = dial_china;
    }

    public void setDial_curr(Float dial_curr) {
        this.dial_curr = dial_curr;
    }

    public void setDial_other(Float dial_other) {
        this.dial_other = dial_other;
    }

    public void setEmbassy_phone(String embassy_phone) {
        this.embassy_phone = embassy_phone;
    }

    public void setHot_flag(String hot_flag) {
        this.hot_flag = hot_flag;
    }

    public void setIso_country_code(String iso_country_code) {
        this.iso_country_code = iso_country_code;
    }

    // 关键词以逗号拼接
    public void setKey_word(String keyword1, String keyword2, String keyword3, String keyword4, String keyword5, String keyword6) {
        // Each part is placed between commas as given, and a null part is concatenated as the text
        // null, so parts a, b, null, d, e, f yield a,b,null,d,e,f.
        this.key_word = keyword1 + "," + keyword2 + "," + keyword3 + "," + keyword4 + "," + keyword5 + "," + keyword6;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPinyin_initial(String pinyin_initial) {
        this.pinyin_initial = pinyin_initial;
    }

    public void setPrior_flag(String prior_flag) {
        this.prior_flag = prior_flag;
    }

    public void setRoaming_unit_price(Float roaming_unit_price) {
        this.roaming_unit_price = roaming_unit_price;
    }

    public void setSign_photo(String sign_photo) {
        this.sign_photo = sign_photo;
    }

    public void setSos_phone(String sos_phone) {
        this.sos_phone = sos_phone;
    }

    public void setTel_area_code(String tel_area_code) {
        this.tel_area_code = tel_area_code;
    }

    /**
     * String fields are wrapped in single quotes and Float fields are not, so a missing price
     * shows as dial_china=null.
     */
    @Override
    public String
    toString() {
        return "RoamingCountryEntity{" +
                "country_id='" + country_id + '\'' +
                ", country_name='" + country_name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", country_cname='" + country_cname + '\'' +
                ", iso_country_code='" + iso_country_code + '\'' +
                ", embassy_phone='" + embassy_phone + '\'' +
                ", sos_phone='" + sos_phone + '\'' +
                ", tel_area_code='" + tel_area_code + '\'' +
                ", dial_china=" + dial_china +
                ", dial_curr=" + dial_curr +
                ", dial_other=" + dial_other +
                ", capital='" + capital + '\'' +
                ", country_jack='" + country_jack + '\'' +
                ", sign_photo='" + sign_photo + '\'' +
                ", prior_flag='" + prior_flag + '\'' +
                ", mcc='" + mcc + '\'' +
                ", hot_flag='" + hot_flag + '\'' +
                ", roaming_unit_price=" + roaming_unit_price +
                ", pinyin_initial='" + pinyin_initial + '\'' +
                ", key_word='" + key_word + '\'' +
                '}';
    }


    /**
     * Returns 0 because the parcel holds only strings and boxed floats, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads in exactly this order,
     * so adding, removing or reordering a field must be done in both places, or later values shift
     * into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.country_id);
        dest.writeString(this.country_name);
        dest.writeString(this.pinyin);
        dest.writeString(this.country_cname);
        dest.writeString(this.iso_country_code);
        dest.writeString(this.embassy_phone);
        dest.writeString(this.sos_phone);
        dest.writeString(this.tel_area_code);
        // writeValue tags the value with its type, so a null Float is written and read back as
        // null, which writeFloat with its primitive argument could not express.
        dest.writeValue(this.dial_china);
        dest.writeValue(this.dial_curr);
        dest.writeValue(this.dial_other);
        dest.writeString(this.capital);
        dest.writeString(this.country_jack);
        dest.writeString(this.sign_photo);
        dest.writeString(this.prior_flag);
        dest.writeString(this.mcc);
        dest.writeString(this.hot_flag);
        dest.writeValue(this.roaming_unit_price);
        dest.writeString(this.pinyin_initial);
        dest.writeString(this.key_word);
    }

    /**
     * Needed alongside the Parcel constructor so ordinary code can create an empty entity and fill
     * it through setters.
     */
    public RoamingCountryEntity() {
    }

    /**
     * Called from CREATOR; every read must mirror the write order in writeToParcel.
     */
    protected RoamingCountryEntity(Parcel in) {
        this.country_id = in.readString();
        this.country_name = in.readString();
        this.pinyin = in.readString();
        this.country_cname = in.readString();
        this.iso_country_code = in.readString();
        this.embassy_phone = in.readString();
        this.sos_phone = in.readString();
        this.tel_area_code = in.readString();
        // readValue returns Object, hence the cast; the Float class loader is passed so the boxed
        // value can be restored.
        this.dial_china = (Float) in.readValue(Float.class.getClassLoader());
        this.dial_curr = (Float) in.readValue(Float.class.getClassLoader());
        this.dial_other = (Float) in.readValue(Float.class.getClassLoader());
        this.capital = in.readString();
        this.country_jack = in.readString();
        this.sign_photo = in.readString();
        this.prior_flag = in.readString();
        this.mcc = in.readString();
        this.hot_flag = in.readString();
        this.roaming_unit_price = (Float) in.readValue(Float.class.getClassLoader());
        this.pinyin_initial = in.readString();
        this.key_word = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparceling, so it must keep the name
     * CREATOR.
     */
    public static final Parcelable.Creator<RoamingCountryEntity> CREATOR = new Parcelable.Creator<RoamingCountryEntity>() {
        @Override
        public RoamingCountryEntity createFromParcel(Parcel source) {
            return new RoamingCountryEntity(source);
        }

        @Override
        public RoamingCountryEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new RoamingCountryEntity[size];
        }
    };
}
