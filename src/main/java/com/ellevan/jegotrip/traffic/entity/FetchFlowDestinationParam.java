/*
 * Holds the page number and size for a paged request; both are set-only and stay 0 until set.
 */
package com.ellevan.jegotrip.traffic.entity;

/**
 * 流量目的地分页请求参数.
 */
public class FetchFlowDestinationParam {

    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
