/*
 * Bean for one voice or call-time package record: country, phone number and region, commodity and
 * package codes, validity and freeze dates, remaining days and time, price and status. Every
 * value, numeric or not, is held as a String. Data moves only through the getters and setters,
 * with no parsing or checks, and toString renders the whole object as JSON with Gson. Implementing
 * Serializable lets the record be written out whole with Java serialization.
 */
package com.ellevan.jegotrip.callmodular.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Fields keep their snake_case names, and Gson uses these names as the JSON keys.
 */
public class CallTimeVoiceBaseInfo implements Serializable{
    private String all_day;//是否全天
    private String commodity_id;//商品ID
    private String commodity_name;//商品名
    private String country_code;//国家的代码
    private String country_name;//国家的名称
    private String effective_time;//生效时间
    private String end_time;//结束时间
    private String freeze_date;//冻结时间
    /**
     * Kept as text like all other fields, so callers must parse it before doing any arithmetic on
     * the price.
     */
    private String money;//价钱
    private String number_type;//号码类型
    private String package_code;//套餐编码
    private String phone;//手机号
    private String phone_region;//手机号区域
    private String region;//区间
    private String release_date;//失效时间
    /**
     * Remaining days and time are strings too, with no unit conversion; unit is stored separately
     * and is never applied here.
     */
    private String remaining_day;//剩余天数
    private String remaining_time;//剩余时间
    private String start_time;//开始时间
    private String status;//状态
    private String unit;//单位
    private String voice;//语音
    private String voice_remake;//备注


    /**
     * The getters here and the setters below are plain field access: no conversion, no defaults,
     * and a null stays null.
     */
    public String getAll_day() {
        return all_day;
    }

    public String getCommodity_id() {
        return commodity_id;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFreeze_date() {
        return freeze_date;
    }

    public String getMoney() {
        return money;
    }

    public String getNumber_type() {
        return number_type;
    }

    public String getPackage_code() {
        return package_code;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_region() {
        return phone_region;
    }

    public String getRegion() {
        return region;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getRemaining_day() {
        return remaining_day;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getUnit() {
        return unit;
    }

    public String getVoice() {
        return voice;
    }

    public String getVoice_remake() {
        return voice_remake;
    }

    public void setAll_day(String all_day) {
        this.all_day = all_day;
    }

    public void setCommodity_id(String commodity_id) {
        this.commodity_id = commodity_id;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFreeze_date(String freeze_date) {
        this.freeze_date = freeze_date;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNumber_type(String number_type) {
        this.number_type = number_type;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_region(String phone_region) {
        this.phone_region = phone_region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public void setRemaining_day(String remaining_day) {
        this.remaining_day = remaining_day;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoice_remake(String voice_remake) {
        this.voice_remake = voice_remake;
    }

    /**
     * Gson omits null fields by default, so a record with only phone set prints as a one-key JSON
     * object.
     */
    @Override
    public String toString() {
        // A new Gson is built on each call, so no serializer state is shared between calls or
        // threads.
        Gson serializer = new Gson();
        return serializer.toJson(this, CallTimeVoiceBaseInfo.class);
    }

}
