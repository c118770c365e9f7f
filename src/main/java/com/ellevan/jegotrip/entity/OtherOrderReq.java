/*
 * Write-only paging request: setters fill the fields, and nothing here reads them back except
 * through reflection.
 */
package com.ellevan.jegotrip.entity;

/**
 * 其他订单分页请求参数 (按交易时间排序).
 */
public class OtherOrderReq {

    private String page_number;
    private String page_size;
    /**
     * A primitive, so it stays false until setIs_asc(true) is called.
     */
    private boolean is_asc; // 升序
    private String sort_filed; // 排序字段

    public void setPage_number(String page_number) {
        this.page_number = page_number;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setIs_asc(boolean is_asc) {
        this.is_asc = is_asc;
    }

    public void setSort_filed(String sort_filed) {
        this.sort_filed = sort_filed;
    }
}
