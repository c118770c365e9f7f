package com.ellevan.jegotrip.traffic.entity;

/**
 * Paging of the data-package destination lists (hot and all destinations).
 */
public class FetchFlowDestinationParam {
    private int pageNum;        //页码, 从1开始
    private int pageSize;       //每页条数

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
