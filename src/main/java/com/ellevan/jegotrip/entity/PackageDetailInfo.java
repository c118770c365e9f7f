/*
 * Holds package detail data that Gson or callers fill by field name. It mixes camelCase fields
 * (totalMB, productId, countryCode, operatorName, netType, flowType) with snake_case fields for
 * similar data (totalmb, product_id, country_code, operatorname, net_type, flow_type). Each JSON
 * key fills only the field with its exact spelling, so the other field of a pair stays null or 0.
 * toString serializes the whole object back to JSON with Gson.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Description:套餐详情信息
 */
public class PackageDetailInfo implements Serializable {

    /**
     * Differs from totalmb only by case, and Gson treats them as separate keys. JSON
     * {"totalmb":"500"} sets totalmb, while getTotalMB still returns null.
     */
    private String totalMB;
    private String price;
    private String priceUnit;
    private String photoUrl;
    /**
     * Paired with product_id; only the field whose name matches the incoming key is filled, so
     * callers must read the one their source uses.
     */
    private String productId;
    private String productName;
    private String countryCode;
    private String operatorName;
    /**
     * As an int, a missing key leaves 0, so absent and zero look the same. A JSON value that is
     * not an integer makes Gson throw JsonSyntaxException instead of skipping it.
     */
    private int netType;
    private int flowType;
    private String lastTime;
    private int type;
    private String netFlowDes;

        private String describe;
        private String totalmb;
        private String photo;
        private String noofday;
        private String unitused;
        private String unitnotused;
        private String product_id;
        private String product_name;
        private String country_code;
        private String operatorname;
        /**
         * Text counterpart of netType. One JSON object can fill both, and nothing keeps them
         * consistent.
         */
        private String net_type;
        private String flow_type;
        private String currency_code;
        private String sold_out_time;
        private String consumer_user_id;
        private String consumer_use_phone;
        private String net_flow;
        private String voice_type;
        private String voice_minute;
        private String support_pay;
        private String sms_code;
        private String support_country;
        private String max_price;
        private String orgin_price;
        private String discount_remark;
        private String net_desc;
        private String pay_desc;
        private String index_desc;
        private String destination_desc;
        private String muti_country;
        // 活动ID
        public String activityId;
        // 支付金额汇总
        private Double amount;
        // 代金券折扣金额
        private Double pay_amount;
        private String pay_type_cn;
        private String effectiveDay;
        // 商品策略ID
        public String commodityStrategyId;

        /**
         * Serializing this object with Java object streams also writes this list and its elements,
         * so each PackageDetailContentInfo must be Serializable at runtime or writeObject throws
         * NotSerializableException.
         */
        private List<PackageDetailContentInfo> contentList;

    public String getActivityId() {
        return activityId;
    }

    /**
     * Returns the boxed value, possibly null. A caller writing double d = getAmount() fails with
     * NullPointerException when the key was missing.
     */
    public Double getAmount() {
        return amount;
    }

    public String getCommodityStrategyId() {
        return commodityStrategyId;
    }

    public String getConsumer_use_phone() {
        return consumer_use_phone;
    }

    public String getConsumer_user_id() {
        return consumer_user_id;
    }

    public List<PackageDetailContentInfo> getContentList() {
        return contentList;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDestination_desc() {
        return destination_desc;
    }

    public String getDiscount_remark() {
        return discount_remark;
    }

    public String getEffectiveDay() {
        return effectiveDay;
    }

    /**
     * Reads 0 both when the key was absent and when it was sent as 0.
     */
    public int getFlowType() {
        return flowType;
    }

    public String getFlow_type() {
        return flow_type;
    }

    public String getIndex_desc() {
        return index_desc;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getMuti_country() {
        return muti_country;
    }

    public String getNetFlowDes() {
        return netFlowDes;
    }

    public int getNetType() {
        return netType;
    }

    public String getNet_desc() {
        return net_desc;
    }

    public String getNet_flow() {
        return net_flow;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getNoofday() {
        return noofday;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public String getOrgin_price() {
        return orgin_price;
    }

    public Double getPay_amount() {
        return pay_amount;
    }

    public String getPay_desc() {
        return pay_desc;
    }

    public String getPay_type_cn() {
        return pay_type_cn;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSms_code() {
        return sms_code;
    }

    public String getSold_out_time() {
        return sold_out_time;
    }

    public String getSupport_country() {
        return support_country;
    }

    public String getSupport_pay() {
        return support_pay;
    }

    /**
     * Reads the camelCase field only; it never falls back to totalmb, so callers must choose the
     * getter that matches how the data arrived.
     */
    public String getTotalMB() {
        return totalMB;
    }

    /**
     * The snake_case twin of getTotalMB; the two can hold different values at once.
     */
    public String getTotalmb() {
        return totalmb;
    }

    public int getType() {
        return type;
    }

    public String getUnitnotused() {
        return unitnotused;
    }

    public String getUnitused() {
        return unitused;
    }

    public String getVoice_minute() {
        return voice_minute;
    }

    public String getVoice_type() {
        return voice_type;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCommodityStrategyId(String commodityStrategyId) {
        this.commodityStrategyId = commodityStrategyId;
    }

    public void setConsumer_use_phone(String consumer_use_phone) {
        this.consumer_use_phone = consumer_use_phone;
    }

    public void setConsumer_user_id(String consumer_user_id) {
        this.consumer_user_id = consumer_user_id;
    }

    /**
     * Stores the caller's list reference, so later changes by the caller are visible here and in
     * toString.
     */
    public void setContentList(List<PackageDetailContentInfo> contentList) {
        this.contentList = contentList;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDestination_desc(String destination_desc) {
        this.destination_desc = destination_desc;
    }

    public void setDiscount_remark(String discount_remark) {
        this.discount_remark = discount_remark;
    }

    public void setEffectiveDay(String effectiveDay) {
        this.effectiveDay = effectiveDay;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public void setFlow_type(String flow_type) {
        this.flow_type = flow_type;
    }

    public void setIndex_desc(String index_desc) {
        this.index_desc = index_desc;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMuti_country(String muti_country) {
        this.muti_country = muti_country;
    }

    public void setNetFlowDes(String netFlowDes) {
        this.netFlowDes = netFlowDes;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setNet_desc(String net_desc) {
        this.net_desc = net_desc;
    }

    public void setNet_flow(String net_flow) {
        this.net_flow = net_flow;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setNoofday(String noofday) {
        this.noofday = noofday;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public void setOrgin_price(String orgin_price) {
        this.orgin_price = orgin_price;
    }

    public void setPay_amount(Double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_desc(String pay_desc) {
        this.pay_desc = pay_desc;
    }

    public void setPay_type_cn(String pay_type_cn) {
        this.pay_type_cn = pay_type_cn;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public void setSold_out_time(String sold_out_time) {
        this.sold_out_time = sold_out_time;
    }

    public void setSupport_country(String support_country) {
        this.support_country = support_country;
    }

    public void setSupport_pay(String support_pay) {
        this.support_pay = support_pay;
    }

    public void setTotalMB(String totalMB) {
        this.totalMB = totalMB;
    }

    public void setTotalmb(String totalmb) {
        this.totalmb = totalmb;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitnotused(String unitnotused) {
        this.unitnotused = unitnotused;
    }

    public void setUnitused(String unitused) {
        this.unitused = unitused;
    }

    public void setVoice_minute(String voice_minute) {
        this.voice_minute = voice_minute;
    }

    public void setVoice_type(String voice_type) {
        this.voice_type = voice_type;
    }

    @Override
    public String toString() {
        // Text comes from passing this to mSerializer.toJson, not from joining fields by hand, so
        // new fields need no change here.
        Gson mSerializer = new Gson();
        // Gson leaves null fields out but always writes the primitives, so a fresh instance prints
        // as {"netType":0,"flowType":0,"type":0} in some field sequence. A new Gson is built on
        // each call.
        return mSerializer.toJson(this, PackageDetailInfo.class);
    }
}
