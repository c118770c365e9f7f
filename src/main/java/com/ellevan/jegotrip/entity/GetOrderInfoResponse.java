/*
 * Maps a paged JSON reply into an outer object with six String values and a list of
 * ProductinfoEntity records, each field bound to its JSON key through @SerializedName. Gson fills
 * the outer fields and builds one ProductinfoEntity per array element; both classes only hold
 * values, with a plain getter and setter for each field.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOrderInfoResponse {
    @SerializedName("msgid")
    private String msgid;
    /**
     * pageindex, pagesize and total are Strings, so paging math needs parsing; for example total
     * 45 with pagesize 10 gives 45 and 10 from Integer.parseInt, which make five pages after
     * rounding up (45 + 10 - 1) / 10.
     */
    @SerializedName("pageindex")
    private String pageindex;
    @SerializedName("pagesize")
    private String pagesize;
    @SerializedName("retcode")
    private String retcode;
    @SerializedName("retmsg")
    private String retmsg;
    @SerializedName("total")
    private String total;
    /**
     * productinfo stays null when the key is absent, and is an empty list when the JSON holds an
     * empty array.
     */
    @SerializedName("productinfo")
    private List<ProductinfoEntity> productinfo;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ProductinfoEntity> getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(List<ProductinfoEntity> productinfo) {
        this.productinfo = productinfo;
    }

    /**
     * Static nested, so Gson can create each element without an enclosing GetOrderInfoResponse.
     */
    public static class ProductinfoEntity {
        @SerializedName("activetime")
        private String activetime;
        @SerializedName("buytime")
        private String buytime;
        @SerializedName("channel_name")
        private String channel_name;
        @SerializedName("dayleft")
        private String dayleft;
        @SerializedName("enddate")
        private String enddate;
        /**
         * noofday is a String here, while DayFlow keeps a field of the same name as Integer, so
         * copying between them needs parsing.
         */
        @SerializedName("noofday")
        private String noofday;
        /**
         * Here the Java name differs from the key: order_no lands in orderNo, and the same holds
         * for order_status, switch_status and unsubscribe_status.
         */
        @SerializedName("order_no")
        private String orderNo;
        @SerializedName("order_status")
        private String orderStatus;
        @SerializedName("productid")
        private String productid;
        @SerializedName("producttype")
        private String producttype;
        /**
         * Key matching is case-sensitive, so this element-level retMsg and the outer retmsg are
         * distinct keys; a JSON retmsg inside an element would not fill this field.
         */
        @SerializedName("retMsg")
        private String retMsg;
        @SerializedName("switch_status")
        private String switchStatus;
        @SerializedName("totalmb")
        private String totalmb;
        @SerializedName("unitnotused")
        private String unitnotused;
        @SerializedName("unitused")
        private String unitused;
        @SerializedName("unsubscribe_status")
        private String unsubscribeStatus;
        /**
         * vpaa is the only int in this class, so it reads 0 when the key is absent; Gson accepts a
         * number or numeric string here but throws JsonSyntaxException on non-numeric text.
         */
        @SerializedName("vpaa")
        private int vpaa;

        public String getActivetime() {
            return activetime;
        }

        public void setActivetime(String activetime) {
            this.activetime = activetime;
        }

        public String getBuytime() {
            return buytime;
        }

        public void setBuytime(String buytime) {
            this.buytime = buytime;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getDayleft() {
            return dayleft;
        }

        public void setDayleft(String dayleft) {
            this.dayleft = dayleft;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getNoofday() {
            return noofday;
        }

        public void setNoofday(String noofday) {
            this.noofday = noofday;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getProductid() {
            return productid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public String getProducttype() {
            return producttype;
        }

        public void setProducttype(String producttype) {
            this.producttype = producttype;
        }

        public String getRetMsg() {
            return retMsg;
        }

        public void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }

        public String getSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(String switchStatus) {
            this.switchStatus = switchStatus;
        }

        /**
         * Returns text, so compare it with unitused and unitnotused only after parsing each;
         * Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        public String getTotalmb() {
            return totalmb;
        }

        public void setTotalmb(String totalmb) {
            this.totalmb = totalmb;
        }

        public String getUnitnotused() {
            return unitnotused;
        }

        public void setUnitnotused(String unitnotused) {
            this.unitnotused = unitnotused;
        }

        public String getUnitused() {
            return unitused;
        }

        public void setUnitused(String unitused) {
            this.unitused = unitused;
        }

        public String getUnsubscribeStatus() {
            return unsubscribeStatus;
        }


        public void setUnsubscribeStatus(String unsubscribeStatus) {
            this.unsubscribeStatus = unsubscribeStatus;
        }

        public int getVpaa() {
            return vpaa;
        }

        public void setVpaa(int vpaa) {
            this.vpaa = vpaa;
        }

    }



}
