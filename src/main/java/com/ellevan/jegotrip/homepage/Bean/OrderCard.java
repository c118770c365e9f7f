/*
 * Describes one order card: its type, several day values, country, used amount, order id, fee with
 * currency code, status, a detail URL, a subtitle and the Product it was bought for. OrderCard and
 * Product both implement Serializable, so serializing a card also writes its nested Product.
 * Neither declares a serialVersionUID, so the runtime derives one from the class shape. Changing
 * the fields changes that value and makes older serialized forms unreadable.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

public class OrderCard implements Serializable {

    /**
     * cardType is a primitive int, so an unset card reads as type 0.
     */
    private int cardType;

    /**
     * All day values, including useDayCount, are plain Strings, and no date format or numeric
     * range is checked here. Parsing and validation are left to the code that reads them.
     */
    private String orderDay;
    private String latestUseDay;
    private String useDay;
    private String expireDay;
    private String useDayCount;

    private String countryCode;
    private String countryName;

    private String used; //已使用流量
    private String orderId;
    /**
     * The fee is text and carries no currency of its own, so read it together with currencyCode.
     */
    private String totalFee;
    private String currencyCode;

    private String orderStatus;
    private String thirdDetailUrl;
    private String subTitle; //副标题文字

    /**
     * The setter stores the Product reference as given, so later changes to that Product object
     * show through getProduct().
     */
    private Product product;

    public int getCardType() {
        return cardType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getExpireDay() {
        return expireDay;
    }

    public String getLatestUseDay() {
        return latestUseDay;
    }

    public String getOrderDay() {
        return orderDay;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public Product getProduct() {
        return product;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getThirdDetailUrl() {
        return thirdDetailUrl;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getUseDay() {
        return useDay;
    }

    public String getUseDayCount() {
        return useDayCount;
    }

    public String getUsed() {
        return used;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setExpireDay(String expireDay) {
        this.expireDay = expireDay;
    }

    public void setLatestUseDay(String latestUseDay) {
        this.latestUseDay = latestUseDay;
    }

    public void setOrderDay(String orderDay) {
        this.orderDay = orderDay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setThirdDetailUrl(String thirdDetailUrl) {
        this.thirdDetailUrl = thirdDetailUrl;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public void setUseDayCount(String useDayCount) {
        this.useDayCount = useDayCount;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    @Override
    public String toString() {
        // product is printed through Product.toString(), which nests its fields in the output, or
        // as product=null when no product was set.
        return "OrderCard{" +
                "cardType=" + cardType +
                ", orderDay='" + orderDay + '\'' +
                ", latestUseDay='" + latestUseDay + '\'' +
                ", useDay='" + useDay + '\'' +
                ", expireDay='" + expireDay + '\'' +
                ", useDayCount='" + useDayCount + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                ", used='" + used + '\'' +
                ", orderId='" + orderId + '\'' +
                ", totalFee='" + totalFee + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", thirdDetailUrl='" + thirdDetailUrl + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", product=" + product +
                '}';
    }
}
