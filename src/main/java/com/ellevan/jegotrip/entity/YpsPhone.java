package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * 黄页商户的一个电话: 号码, 国家码, 是否需要加拨区号, 说明, 是否海外号码, 是否免费.
 */
public class YpsPhone implements Serializable {

    private String phoneId;
    private String merchantId;
    private String number;
    private String countryCode;
    private String needLocalCode;
    private String describe;
    private String isOverseasNumber;
    private String isFree;

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getNeedLocalCode() {
        return needLocalCode;
    }

    public void setNeedLocalCode(String needLocalCode) {
        this.needLocalCode = needLocalCode;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIsOverseasNumber() {
        return isOverseasNumber;
    }

    public void setIsOverseasNumber(String isOverseasNumber) {
        this.isOverseasNumber = isOverseasNumber;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }
}
