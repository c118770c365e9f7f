/*
 * Carries one flow-card record as a mutable, Serializable bean: private fields are read and
 * written through getter and setter pairs, and a toString prints every field in declaration order.
 * Nothing here computes, validates or converts a value. Amounts, prices, dates and usage figures
 * are kept as Strings, while the counters and the user id are boxed Integer or Long that stay null
 * until set. The boolean advertisement flag is the only field that starts with a non-null value,
 * false. No method depends on another, so setters can be called in any order and on any subset of
 * fields.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * 获取流量卡返回详情
 */
public class CardFlowResp implements Serializable {

    /**
     * Without a declared serialVersionUID, Java derives the serialization id from the class shape,
     * so adding, removing or retyping any field here makes instances serialized earlier fail to
     * deserialize.
     */
    private String countryCode;     //国家编码
    private String countryName;     //国家名称
    /**
     * Kept as text, so any date check or comparison must parse it first; this class never verifies
     * its format.
     */
    private String expireDay;
    private String productName;     //流量卡名称
    /**
     * Usage is text, like unitused and unitnotused below, so code that adds or compares usage must
     * convert it first. For example, the Strings "50" and "100" compare as "100" < "50", because
     * '1' sorts before '5'.
     */
    private String used;            //已用流量
    /**
     * An amount stored as a String with no rounding or scale; nothing here links it to
     * currencyCode, so the caller must pair the two.
     */
    private String totalFee;
    private String currencyCode;    //币种编码
    private String orderId;         //订单编号
    private String orderStatus;
    /**
     * Nothing ties day to noofDay or remainingDays; each is set on its own, so they can disagree
     * if a caller fills only one.
     */
    private String day;             //有效天数
    private String productId;       //流量卡产品编号
    private String productChildName;
    private String describe;
    /**
     * type, netType, noofDay, flowType and totalmb are boxed Integers that stay null until set.
     * Writing int x = getType() on an unset object unboxes null and throws NullPointerException,
     * so check for null before unboxing or compare with equals.
     */
    private Integer type;
    private String countryChildCode;
    private String operatorName;
    private Integer netType;
    private Integer noofDay;
    private Integer flowType;
    private Integer totalmb;
    private String currencyChildCode;
    /**
     * price, maxPrice and orginPrice are Strings, so any ordering must parse them; compared as
     * text, "9.9" sorts after "19.9" because '9' is greater than '1'.
     */
    private String price;
    private String soldOutTime;
    private String photo;
    private String unitused;
    private String unitnotused;
    /**
     * A boxed Long, null until set; the same unboxing rule as for the Integer fields applies.
     */
    private Long consumerUserId;            // 用户id
    /**
     * toString includes this phone number and consumerUserId, so any log line that prints the
     * whole object prints both.
     */
    private String consumerUsePhone;        // 消费者使用的手机号
    private String netFlow;
    private String voiceType;       // 语音类型
    private String voiceMinute;     // 语音时长
    private String supportPay;
    private String smsCode;         // 短信发送号
    private String supportCountry;  // 可用国家
    private String maxPrice;
    private String orginPrice;      // 原价格
    private String discountRemark; // 优惠备注
    private String netDesc;
    private String payDesc;         // 支持支付描述
    private String indexDesc;
    private String destinationDesc; // 目的地描述
    private String mutiCountry;     // 多国家
    private String productType;     // 流量卡类型
    private String cardType;        // 流量卡样式
    /**
     * Primitive, so it defaults to false rather than null. The field carries the is prefix, but
     * its accessors are isShowAdvertisments and setShowAdvertisments, so by JavaBean naming the
     * property is showAdvertisments. Tools that map fields by name see isShowAdvertisments
     * instead, and renaming either side changes which key they use.
     */
    private boolean isShowAdvertisments; // 是否显示广告位
    private String remainingDays; // 剩余天数

    /**
     * Getters return the stored reference unchanged and apply no default, so an unset String,
     * Integer or Long field comes back as null.
     */
    public String getCardType() {
        return cardType;
    }

    public String getConsumerUsePhone() {
        return consumerUsePhone;
    }

    public Long getConsumerUserId() {
        return consumerUserId;
    }

    public String getCountryChildCode() {
        return countryChildCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCurrencyChildCode() {
        return currencyChildCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDay() {
        return day;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDestinationDesc() {
        return destinationDesc;
    }

    public String getDiscountRemark() {
        return discountRemark;
    }

    public String getExpireDay() {
        return expireDay;
    }

    public Integer getFlowType() {
        return flowType;
    }

    public String getIndexDesc() {
        return indexDesc;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMutiCountry() {
        return mutiCountry;
    }

    public String getNetDesc() {
        return netDesc;
    }

    public String getNetFlow() {
        return netFlow;
    }

    public Integer getNetType() {
        return netType;
    }

    public Integer getNoofDay() {
        return noofDay;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrginPrice() {
        return orginPrice;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public String getProductChildName() {
        return productChildName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getRemainingDays() {
        return remainingDays;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getSoldOutTime() {
        return soldOutTime;
    }

    public String getSupportCountry() {
        return supportCountry;
    }

    public String getSupportPay() {
        return supportPay;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public Integer getTotalmb() {
        return totalmb;
    }

    public Integer getType() {
        return type;
    }

    public String getUnitnotused() {
        return unitnotused;
    }

    public String getUnitused() {
        return unitused;
    }

    public String getUsed() {
        return used;
    }

    public String getVoiceMinute() {
        return voiceMinute;
    }

    public String getVoiceType() {
        return voiceType;
    }

    /**
     * Returns the primitive flag, so it cannot signal that the flag was never set: an object whose
     * setter was not called reads as false.
     */
    public boolean isShowAdvertisments() {
        return isShowAdvertisments;
    }

    /**
     * Setters store the argument as given, null included, with no validation or trimming; a later
     * call simply overwrites the earlier value.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setConsumerUsePhone(String consumerUsePhone) {
        this.consumerUsePhone = consumerUsePhone;
    }

    public void setConsumerUserId(Long consumerUserId) {
        this.consumerUserId = consumerUserId;
    }

    public void setCountryChildCode(String countryChildCode) {
        this.countryChildCode = countryChildCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCurrencyChildCode(String currencyChildCode) {
        this.currencyChildCode = currencyChildCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDestinationDesc(String destinationDesc) {
        this.destinationDesc = destinationDesc;
    }

    public void setDiscountRemark(String discountRemark) {
        this.discountRemark = discountRemark;
    }

    public void setExpireDay(String expireDay) {
        this.expireDay = expireDay;
    }

    public void setFlowType(Integer flowType) {
        this.flowType = flowType;
    }

    public void setIndexDesc(String indexDesc) {
        this.indexDesc = indexDesc;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMutiCountry(String mutiCountry) {
        this.mutiCountry = mutiCountry;
    }

    public void setNetDesc(String netDesc) {
        this.netDesc = netDesc;
    }

    public void setNetFlow(String netFlow) {
        this.netFlow = netFlow;
    }

    public void setNetType(Integer netType) {
        this.netType = netType;
    }

    public void setNoofDay(Integer noofDay) {
        this.noofDay = noofDay;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrginPrice(String orginPrice) {
        this.orginPrice = orginPrice;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductChildName(String productChildName) {
        this.productChildName = productChildName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRemainingDays(String remainingDays) {
        this.remainingDays = remainingDays;
    }

    /**
     * The parameter name lacks the is prefix, so the assignment needs no this qualifier. Renaming
     * the parameter to isShowAdvertisments would make the line assign the parameter to itself and
     * leave the field unchanged.
     */
    public void setShowAdvertisments(boolean showAdvertisments) {
        isShowAdvertisments = showAdvertisments;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setSoldOutTime(String soldOutTime) {
        this.soldOutTime = soldOutTime;
    }

    public void setSupportCountry(String supportCountry) {
        this.supportCountry = supportCountry;
    }

    public void setSupportPay(String supportPay) {
        this.supportPay = supportPay;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * totalmb is boxed, so passing null is accepted and clears any earlier value.
     */
    public void setTotalmb(Integer totalmb) {
        this.totalmb = totalmb;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnitnotused(String unitnotused) {
        this.unitnotused = unitnotused;
    }

    public void setUnitused(String unitused) {
        this.unitused = unitused;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setVoiceMinute(String voiceMinute) {
        this.voiceMinute = voiceMinute;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    /**
     * Builds one line with each field in declaration order: String values in single quotes,
     * numbers and the boolean bare, and unset fields as the text null (quoted for Strings, e.g.
     * countryCode='null').
     */
    @Override
    public String toString() {
        return "CardFlowResp{" +
                "countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                ", expireDay='" + expireDay + '\'' +
                ", productName='" + productName + '\'' +
                ", used='" + used + '\'' +
                ", totalFee='" + totalFee + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", day='" + day + '\'' +
                ", productId='" + productId + '\'' +
                ", productChildName='" + productChildName + '\'' +
                ", describe='" + describe + '\'' +
                ", type=" + type +
                ", countryChildCode='" + countryChildCode + '\'' +
                ", operatorName='" + operatorName + '\'' +
                ", netType=" + netType +
                ", noofDay=" + noofDay +
                ", flowType=" + flowType +
                ", totalmb=" + totalmb +
                ", currencyChildCode='" + currencyChildCode + '\'' +
                ", price='" + price + '\'' +
                ", soldOutTime='" + soldOutTime + '\'' +
                ", photo='" + photo + '\'' +
                ", unitused='" + unitused + '\'' +
                ", unitnotused='" + unitnotused + '\'' +
                ", consumerUserId=" + consumerUserId +
                ", consumerUsePhone='" + consumerUsePhone + '\'' +
                ", netFlow='" + netFlow + '\'' +
                ", voiceType='" + voiceType + '\'' +
                ", voiceMinute='" + voiceMinute + '\'' +
                ", supportPay='" + supportPay + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", supportCountry='" + supportCountry + '\'' +
                ", maxPrice='" + maxPrice + '\'' +
                ", orginPrice='" + orginPrice + '\'' +
                ", discountRemark='" + discountRemark + '\'' +
                ", netDesc='" + netDesc + '\'' +
                ", payDesc='" + payDesc + '\'' +
                ", indexDesc='" + indexDesc + '\'' +
                ", destinationDesc='" + destinationDesc + '\'' +
                ", mutiCountry='" + mutiCountry + '\'' +
                ", productType='" + productType + '\'' +
                ", cardType='" + cardType + '\'' +
                ", isShowAdvertisments=" + isShowAdvertisments +
                ", remainingDays='" + remainingDays + '\'' +
                '}';
    }
}
