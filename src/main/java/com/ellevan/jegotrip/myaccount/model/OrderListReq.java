/*
 * Plain holder for the values of an order list query: two ints named start and limit, a platform
 * type, an order status, a channel id and a product type. Nothing is validated; the ints default
 * to 0 and the strings to null until set.
 */
package com.ellevan.jegotrip.myaccount.model;

public class OrderListReq {
    /**
     * Any int is kept, including negatives; nothing here checks start against limit.
     */
    private int start;
    private int limit;
    private String platform_type;
    /**
     * An int here, so an unset status reads as 0, while OrderInfor holds its order status as a
     * nullable Integer.
     */
    private int order_status;
    private int channelId;
    private String produt_type;

    public int getChannelId() {
        return channelId;
    }

    public int getLimit() {
        return limit;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public String getProdut_type() {
        return produt_type;
    }

    public int getStart() {
        return start;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public void setProdut_type(String produt_type) {
        this.produt_type = produt_type;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
