package com.ellevan.jegotrip.entity;

import f.f.d.a.c_2;

import java.util.List;

/**
 * pageindex, pagesize and total are Strings, so arithmetic on them needs a parse first.
 * Integer.parseInt throws NumberFormatException on null or on "".
 */
public class GetOrderInfoResponse {
    @c_2("msgid")
    private String msgid;
    @c_2("pageindex")
    private String pageindex;
    @c_2("pagesize")
    private String pagesize;
    @c_2("retcode")
    private String retcode;
    /**
     * The key string here is retmsg in lower case, while ProductinfoEntity uses retMsg; the two
     * differ only in case.
     */
    @c_2("retmsg")
    private String retmsg;
    @c_2("total")
    private String total;
    /**
     * productinfo may be null when never set. The getter returns the stored list itself, so
     * changes made through it alter this object.
     */
    @c_2("productinfo")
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
     * For most fields the annotation string matches the field name. orderNo, orderStatus,
     * switchStatus and unsubscribeStatus differ from their strings ("order_no", "order_status" and
     * so on), so a name match can't be assumed.
     */
    public static class ProductinfoEntity {
        @c_2("activetime")
        private String activetime;
        @c_2("buytime")
        private String buytime;
        @c_2("channel_name")
        private String channel_name;
        @c_2("dayleft")
        private String dayleft;
        @c_2("enddate")
        private String enddate;
        /**
         * noofday and totalmb are Strings here but Integers in DayFlow. Moving values between the
         * two classes needs a parse that can fail.
         */
        @c_2("noofday")
        private String noofday;
        @c_2("order_no")
        private String orderNo;
        @c_2("order_status")
        private String orderStatus;
        @c_2("productid")
        private String productid;
        @c_2("producttype")
        private String producttype;
        @c_2("retMsg")
        private String retMsg;
        @c_2("switch_status")
        private String switchStatus;
        @c_2("totalmb")
        private String totalmb;
        @c_2("unitnotused")
        private String unitnotused;
        @c_2("unitused")
        private String unitused;
        @c_2("unsubscribe_status")
        private String unsubscribeStatus;
        /**
         * vpaa is the only primitive here. It reads 0 when unset, while the String fields read
         * null.
         */
        @c_2("vpaa")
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
