/*
 * Holds one country's roaming price figures as nullable Float values next to int ids, and derives
 * three yes-or-no answers from them. hasDataPlan, hasPackage and hasRoamingNetwork each unbox one
 * Float field, so that field must be set before its check is called. Apart from those checks, the
 * class consists of getters, setters and a toString that lists every field.
 */
package com.ellevan.jegotrip.entity;

public class RoamingPriceEntity {
    /**
     * Primitive ints default to 0 until set, unlike the Float fields, which stay null.
     */
    private int price_id;
    private int country_id;
    private String country_name;
    private Float dial_china;
    private Float answer;
    private Float dial_curr;
    private Float dial_other;
    private Float sms_china;
    private Float sms_other;
    private Float receive_sms;
    private Float roaming_unit_data;
    private Float roaming_unit_price;
    /**
     * roaming_top_flux is the field that hasDataPlan tests against -1.
     */
    private Float roaming_top_flux;
    private Float roaming_top_price;

    public Float getAnswer() {
        return answer;
    }

    public int getCountry_id() {
        return country_id;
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

    public int getPrice_id() {
        return price_id;
    }

    public Float getReceive_sms() {
        return receive_sms;
    }

    public Float getRoaming_top_flux() {
        return roaming_top_flux;
    }

    public Float getRoaming_top_price() {
        return roaming_top_price;
    }

    public Float getRoaming_unit_data() {
        return roaming_unit_data;
    }

    public Float getRoaming_unit_price() {
        return roaming_unit_price;
    }

    public Float getSms_china() {
        return sms_china;
    }

    public Float getSms_other() {
        return sms_other;
    }

    /**
     * True only when roaming_top_flux equals -1 exactly, so 500 or 0 give false; the Float is
     * unboxed for the comparison, so a null value throws NullPointerException.
     */
    public boolean hasDataPlan() {
        return this.roaming_top_flux==-1?true:false;
    }

    /**
     * The long 0 is widened to float for the comparison, so 0.5 gives true while 0 or any negative
     * value gives false; a null price throws on unboxing.
     */
    public boolean hasPackage() {
        return this.roaming_top_price > 0L;
    }

    /**
     * Same rule applied to roaming_unit_price: true only for a strictly positive price, for
     * example 0.1 but not 0.
     */
    public boolean hasRoamingNetwork() {
        return this.roaming_unit_price > 0L;
    }


    public void setAnswer(Float answer) {
        this.answer = answer;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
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

    public void setPrice_id(int price_id) {
        this.price_id = price_id;
    }

    public void setReceive_sms(Float receive_sms) {
        this.receive_sms = receive_sms;
    }

    public void setRoaming_top_flux(Float roaming_top_flux) {
        this.roaming_top_flux = roaming_top_flux;
    }

    public void setRoaming_top_price(Float roaming_top_price) {
        this.roaming_top_price = roaming_top_price;
    }

    public void setRoaming_unit_data(Float roaming_unit_data) {
        this.roaming_unit_data = roaming_unit_data;
    }

    public void setRoaming_unit_price(Float roaming_unit_price) {
        this.roaming_unit_price = roaming_unit_price;
    }

    public void setSms_china(Float sms_china) {
        this.sms_china = sms_china;
    }

    public void setSms_other(Float sms_other) {
        this.sms_other = sms_other;
    }

    /**
     * Int fields always print as numbers, while an unset Float prints as null.
     */
    @Override
    public String
    toString() {
        return "RoamingPriceEntity{" +
                "price_id=" + price_id +
                ", country_id=" + country_id +
                ", country_name='" + country_name + '\'' +
                ", dial_china=" + dial_china +
                ", answer=" + answer +
                ", dial_curr=" + dial_curr +
                ", dial_other=" + dial_other +
                ", sms_china=" + sms_china +
                ", sms_other=" + sms_other +
                ", receive_sms=" + receive_sms +
                ", roaming_unit_data=" + roaming_unit_data +
                ", roaming_unit_price=" + roaming_unit_price +
                ", roaming_top_flux=" + roaming_top_flux +
                ", roaming_top_price=" + roaming_top_price +
                '}';
    }
}
