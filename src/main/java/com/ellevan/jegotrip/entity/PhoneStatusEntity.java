/*
 * Holds a snapshot of device, network and SIM status as plain strings, and converts it in two
 * ways. Gson maps the object to and from JSON through the keys in the @SerializedName annotations.
 * Android's Parcelable interface writes the same fields into a Parcel and reads them back. The
 * Parcel constructor and writeToParcel depend on each other: both must touch the fields in exactly
 * the same order, because a Parcel holds only the values in sequence, not their names.
 */
package com.ellevan.jegotrip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PhoneStatusEntity implements Parcelable {

    /**
     * Rebuilds an instance from a Parcel by reading one string per field, in the same order
     * writeToParcel wrote them. If a field is added, removed or moved on only one side, every
     * later value lands in the wrong field, with no error raised. A null written by writeString
     * comes back as null from readString.
     */
    protected PhoneStatusEntity(Parcel in) {
        accountid = in.readString();
        deviceid = in.readString();
        devicetype = in.readString();
        osversion = in.readString();
        time = in.readString();
        detailstate = in.readString();
        extroinfo = in.readString();
        status = in.readString();
        subtype = in.readString();
        subname = in.readString();
        avaliable = in.readString();
        connect = in.readString();
        failover = in.readString();
        roaming = in.readString();
        celllocation = in.readString();
        servicestatus = in.readString();
        netcountryiso = in.readString();
        netoperator = in.readString();
        netoperatorname = in.readString();
        simcountryiso = in.readString();
        simoperator = in.readString();
        simoperatorname = in.readString();
    }

    /**
     * Android uses this static CREATOR field to rebuild instances when the Parcel is unmarshalled.
     * The field must stay public, static and named CREATOR, or unparcelling this type fails.
     */
    public static final Creator<PhoneStatusEntity> CREATOR = new Creator<PhoneStatusEntity>() {
        @Override
        public PhoneStatusEntity createFromParcel(Parcel in) {
            // Passes the Parcel to the protected constructor, which consumes the strings from the
            // Parcel's current position onward.
            return new PhoneStatusEntity(in);
        }

        @Override
        public PhoneStatusEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable arrays
            // require.
            return new PhoneStatusEntity[size];
        }
    };

    /**
     * 把json数据 封装为PhoneStatusEntity对象
     */
    public static PhoneStatusEntity fromJson(String json) {
        // Builds a new Gson instance on each call and fills the fields whose JSON keys match the
        // @SerializedName values. A key that is missing from the input leaves its field null, and
        // keys with no matching field are ignored. Malformed JSON makes Gson throw a
        // JsonSyntaxException.
        return new Gson().fromJson(json, PhoneStatusEntity.class);
    }

    /**
     * 把PhoneStatusEntity对象 生成为String
     */
    @Override
    public String toString() {
        // Serializes through Gson, not through a field dump, so the result is JSON that fromJson
        // can read back. By default Gson leaves out null fields, so a fresh instance gives "{}".
        return new Gson().toJson(this, PhoneStatusEntity.class);
    }

    /**
     * No-argument constructor that Gson and callers use. Every field starts null until a setter or
     * fromJson fills it.
     */
    public PhoneStatusEntity() { }

    /**
     * Each field's JSON key is the same as its Java name. Renaming a field is safe for JSON as
     * long as its annotation keeps the old key.
     */
    @SerializedName(value = "accountid")
    private String accountid;
    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getAccountid() {
        return this.accountid;
    }

    @SerializedName(value = "deviceid")
    private String deviceid;
    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceid() {
        return this.deviceid;
    }

    @SerializedName(value = "devicetype")
    private String devicetype;
    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getDevicetype() {
        return this.devicetype;
    }

    @SerializedName(value = "osversion")
    private String osversion;
    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getOsversion() {
        return this.osversion;
    }

    @SerializedName(value = "time")
    private String time;
    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    @SerializedName(value = "detailstate")
    private String detailstate;
    public void setDetailstate(String detailstate) {
        this.detailstate = detailstate;
    }

    public String getDetailstate() {
        return this.detailstate;
    }

    @SerializedName(value = "extroinfo")
    private String extroinfo;
    public void setExtroinfo(String extroinfo) {
        this.extroinfo = extroinfo;
    }

    public String getExtroinfo() {
        return this.extroinfo;
    }

    @SerializedName(value = "status")
    private String status;
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    @SerializedName(value = "subtype")
    private String subtype;
    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getSubtype() {
        return this.subtype;
    }

    @SerializedName(value = "subname")
    private String subname;
    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getSubname() {
        return this.subname;
    }

    /**
     * The JSON key is spelled exactly as written here. Changing the spelling of the key breaks the
     * mapping to the other side of the JSON exchange.
     */
    @SerializedName(value = "avaliable")
    private String avaliable;
    public void setAvaliable(String avaliable) {
        this.avaliable = avaliable;
    }

    public String getAvaliable() {
        return this.avaliable;
    }

    @SerializedName(value = "connect")
    private String connect;
    public void setConnect(String connect) {
        this.connect = connect;
    }

    public String getConnect() {
        return this.connect;
    }

    @SerializedName(value = "failover")
    private String failover;
    public void setFailover(String failover) {
        this.failover = failover;
    }

    public String getFailover() {
        return this.failover;
    }

    @SerializedName(value = "roaming")
    private String roaming;
    public void setRoaming(String roaming) {
        this.roaming = roaming;
    }

    public String getRoaming() {
        return this.roaming;
    }

    @SerializedName(value = "celllocation")
    private String celllocation;
    public void setCelllocation(String celllocation) {
        this.celllocation = celllocation;
    }

    public String getCelllocation() {
        return this.celllocation;
    }

    @SerializedName(value = "servicestatus")
    private String servicestatus;
    public void setServicestatus(String servicestatus) {
        this.servicestatus = servicestatus;
    }

    public String getServicestatus() {
        return this.servicestatus;
    }

    @SerializedName(value = "netcountryiso")
    private String netcountryiso;
    public void setNetcountryiso(String netcountryiso) {
        this.netcountryiso = netcountryiso;
    }

    public String getNetcountryiso() {
        return this.netcountryiso;
    }

    @SerializedName(value = "netoperator")
    private String netoperator;
    public void setNetoperator(String netoperator) {
        this.netoperator = netoperator;
    }

    public String getNetoperator() {
        return this.netoperator;
    }

    @SerializedName(value = "netoperatorname")
    private String netoperatorname;
    public void setNetoperatorname(String netoperatorname) {
        this.netoperatorname = netoperatorname;
    }

    public String getNetoperatorname() {
        return this.netoperatorname;
    }

    @SerializedName(value = "simcountryiso")
    private String simcountryiso;
    public void setSimcountryiso(String simcountryiso) {
        this.simcountryiso = simcountryiso;
    }

    public String getSimcountryiso() {
        return this.simcountryiso;
    }

    @SerializedName(value = "simoperator")
    private String simoperator;
    public void setSimoperator(String simoperator) {
        this.simoperator = simoperator;
    }

    public String getSimoperator() {
        return this.simoperator;
    }

    @SerializedName(value = "simoperatorname")
    private String simoperatorname;
    public void setSimoperatorname(String simoperatorname) {
        this.simoperatorname = simoperatorname;
    }

    public String getSimoperatorname() {
        return this.simoperatorname;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 22 fields in the same order the Parcel constructor reads them. The flags
        // argument is not used because every value is a String.
        dest.writeString(accountid);
        dest.writeString(deviceid);
        dest.writeString(devicetype);
        dest.writeString(osversion);
        dest.writeString(time);
        dest.writeString(detailstate);
        dest.writeString(extroinfo);
        dest.writeString(status);
        dest.writeString(subtype);
        dest.writeString(subname);
        dest.writeString(avaliable);
        dest.writeString(connect);
        dest.writeString(failover);
        dest.writeString(roaming);
        dest.writeString(celllocation);
        dest.writeString(servicestatus);
        dest.writeString(netcountryiso);
        dest.writeString(netoperator);
        dest.writeString(netoperatorname);
        dest.writeString(simcountryiso);
        dest.writeString(simoperator);
        dest.writeString(simoperatorname);
    }
}
