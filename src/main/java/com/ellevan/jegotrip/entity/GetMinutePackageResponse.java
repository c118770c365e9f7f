/*
 * Holds the decoded reply for a list of minute packages: a message id, a return code and a list of
 * ProductInfo entries, each carrying six string fields. Gson fills the fields by their
 * SerializedName keys, so those keys, not the Java names, must match what the server sends. Every
 * value here, prices and lengths included, stays a String, so any arithmetic or comparison needs
 * parsing by the caller.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMinutePackageResponse {
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;

    /**
     * Gson leaves this null, not empty, when the productinfo key is absent from the JSON, so
     * callers should check it before iterating.
     */
    @SerializedName("productinfo")
    private List<ProductInfo> productinfo;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public List<ProductInfo> getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(List<ProductInfo> productinfo) {
        this.productinfo = productinfo;
    }

    /**
     * ProductInfo is a non-static inner class, so an instance built in code needs an enclosing
     * response, written as response.new ProductInfo().
     */
    public class ProductInfo {
        @SerializedName("plan_id")
        private String plan_id;
        @SerializedName("price")
        private String price;
        @SerializedName("source_price")
        private String source_price;
        @SerializedName("time_length")
        private String time_length;
        @SerializedName("validity_unit")
        private String validity_unit;
        @SerializedName("validity_period")
        private String validity_period;

        /**
         * The accessors use camelCase names while the fields keep the snake_case JSON keys;
         * renaming a field leaves its JSON key unchanged because the annotation fixes the key.
         */
        public String getPlanId() {
            return plan_id;
        }

        public void setPlanId(String planId) {
            this.plan_id = planId;
        }
        
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
        
        public String getSourcePrice() {
            return source_price;
        }

        public void setSourcePrice(String sourcePrice) {
            this.source_price = sourcePrice;
        }

        public String getTimeLength() {
            return time_length;
        }

        public void setTimeLength(String time_length) {
            this.time_length = time_length;
        }

        public String getValidityUnit() {
            return validity_unit;
        }

        public void setValidityUnit(String validity_unit) {
            this.validity_unit = validity_unit;
        }

        public String getValidityPeriod() {
            return validity_period;
        }

        public void setValidityPeriod(String validity_period) {
            this.validity_period = validity_period;
        }
    }
}
