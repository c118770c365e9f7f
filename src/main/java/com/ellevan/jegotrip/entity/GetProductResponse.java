package com.ellevan.jegotrip.entity;

import com.google.gson.a.c_2;

import java.util.List;

/**
 * Product query response: a product list, msgid, retcode and csc_service_wap_url, all left null
 * until set.
 */
public class GetProductResponse {
    @c_2(a = "productinfo")
    private List<ProductinfoEntity> productinfo;
    @c_2(a = "msgid")
    private String msgid;
    @c_2(a = "retcode")
    private String retcode;
    @c_2(a = "csc_service_wap_url")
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
     * One product, not Parcelable, and unrelated to GetOrderResponse.ProductinfoEntity despite the
     * same simple name. Its fields are declared in two groups: photo and productDetailBgImg first,
     * the rest after their accessors.
     */
    public static class ProductinfoEntity {
        @c_2(a = "photo")
        private String photo;
        @c_2(a = "productDetailBgImg")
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

        @c_2(a = "noofday")
        private String noofday;
        @c_2(a = "enddate")
        private String enddate;
        @c_2(a = "currencycode")
        private String currencycode;
        /**
         * stock, cost, totalmb and noofday are strings. Parse them before comparing, because "9"
         * orders after "10" as text.
         */
        @c_2(a = "stock")
        private String stock;
        @c_2(a = "productid")
        private String productid;
        @c_2(a = "countrycode")
        private String countrycode;
        @c_2(a = "producttype")
        private String producttype;
        @c_2(a = "productname")
        private String productname;
        @c_2(a = "operatorname")
        private String operatorname;
        @c_2(a = "totalmb")
        private String totalmb;
        @c_2(a = "cost")
        private String cost;

        /**
         * rows and page are carried on each product entry, not on the response itself.
         */
        @c_2(a = "rows")
        private String rows;
        @c_2(a = "page")
        private String page;
        @c_2(a = "operatornetcode")
        private String operatornetcode;

        public String getProductid() {
            return productid;
        }

        /**
         * Stored as given, with no "+" removal. Passing it back through
         * GetProductRequest.setProductid strips every "+".
         */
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
