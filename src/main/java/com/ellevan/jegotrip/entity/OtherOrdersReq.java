/*
 * Paging request for the order list, with a token and a time window; the fields have setters only.
 */
package com.ellevan.jegotrip.entity;

/**
 * 其他订单列表请求参数, with a time window.
 */
public class OtherOrdersReq {

    /**
     * Named page_num, unlike page_number in OtherOrderReq, so the two requests are not
     * interchangeable.
     */
    private String page_num;
    private String page_size;
    private String sort_type;
    private String token;
    /**
     * No format check happens here, so a wrongly laid out time reaches the request unchanged.
     */
    private String start_time; // yyyy-MM-dd HH:mm:ss
    private String end_time; // yyyy-MM-dd HH:mm:ss

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
