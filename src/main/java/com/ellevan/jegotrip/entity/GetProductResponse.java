/*
 * Models a product reply: a return code, a message id, a service page URL string and a list of
 * ProductinfoEntity items. Gson fills each field from its SerializedName key, so the Java layout,
 * including fields declared after methods, has no effect on parsing. Every product value, prices,
 * stock, sizes and paging included, is kept as a String, and the class has no JSON helpers of its
 * own, unlike GetOrderResponse.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProductResponse {
    /**
     * Left null when the reply has no productinfo key; callers need to tell that case apart from
     * an empty list.
     */
    @SerializedName("productinfo")
    private List<ProductinfoEntity> productinfo;
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;
    /**
     * The URL is kept exactly as received; nothing here checks or builds it.
     */
    @SerializedName("csc_service_wap_url")
    private String csc_service_wap_url;

    public String getCsc_service_wap_url() {
        return csc_service_wap_url;
    }

    public void setCsc_service_wap_url(String csc_service_wap_url) {
        this.csc_service_wap_url = csc_service_wap_url;
    }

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

    public List<ProductinfoEntity> getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(List<ProductinfoEntity> productinfo) {
        this.productinfo = productinfo;
    }

    /**
     * A different type from GetOrderResponse.ProductinfoEntity despite the same simple name: it is
     * not Parcelable, it has fields the order entity lacks, such as stock, rows, page,
     * operatornetcode and productDetailBgImg, and it lacks order-only ones such as order_no. Code
     * that imports both needs qualified names.
     */
    public static class ProductinfoEntity {
        @SerializedName("photo")
        private String photo;
        @SerializedName("productDetailBgImg")
        private String productDetailBgImg;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getProductDetailBgImg() {
            return productDetailBgImg;
        }

        public void setProductDetailBgImg(String productDetailBgImg) {
            this.productDetailBgImg = productDetailBgImg;
        }

        /**
         * These fields are declared after the photo accessors; their place in the source does not
         * matter to Gson, which matches on the annotated keys.
         */
        @SerializedName("noofday")
        private String noofday;
        @SerializedName("enddate")
        private String enddate;
        @SerializedName("currencycode")
        private String currencycode;
        @SerializedName("stock")
        private String stock;
        @SerializedName("productid")
        private String productid;
        @SerializedName("countrycode")
        private String countrycode;
        @SerializedName("producttype")
        private String producttype;
        @SerializedName("productname")
        private String productname;
        @SerializedName("operatorname")
        private String operatorname;
        @SerializedName("totalmb")
        private String totalmb;
        @SerializedName("cost")
        private String cost;

        /**
         * rows and page sit on each product item rather than on the response, as strings; nothing
         * here relates them to the size of the list.
         */
        @SerializedName("rows")
        private String rows;
        @SerializedName("page")
        private String page;
        @SerializedName("operatornetcode")
        private String operatornetcode;

        /**
         * The accessors store and return the raw strings with no trimming or conversion, so an
         * empty value and a missing key stay distinct: the first gives an empty String, the second
         * null.
         */
        public String getProductid() {
            return productid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getCountrycode() {
            return countrycode;
        }

        public void setCountrycode(String countrycode) {
            this.countrycode = countrycode;
        }

        public String getOperatorname() {
            return operatorname;
        }

        public void setOperatorname(String operatorname) {
            this.operatorname = operatorname;
        }

        public String getProducttype() {
            return producttype;
        }

        public void setProducttype(String producttype) {
            this.producttype = producttype;
        }

        public String getNoofday() {
            return noofday;
        }

        public void setNoofday(String noofday) {
            this.noofday = noofday;
        }

        public String getTotalmb() {
            return totalmb;
        }

        public void setTotalmb(String totalmb) {
            this.totalmb = totalmb;
        }

        public String getCurrencycode() {
            return currencycode;
        }

        public void setCurrencycode(String currencycode) {
            this.currencycode = currencycode;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getRows() {
            return rows;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getOperatornetcode() {
            return operatornetcode;
        }

        public void setOperatornetcode(String operatornetcode) {
            this.operatornetcode = operatornetcode;
        }
    }
}
