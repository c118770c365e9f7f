/*
 * Serializable holder for one page of evaluations: the page number, pageSizee, total count, total
 * pages and that page's items.
 */
package com.ellevan.jegotrip.personalpage.bean;

import java.util.List;

import java.io.Serializable;

/**
 * One page of a user's evaluations, with the paging.
 */
public class PersonalPageEvaluateTotalInfo implements Serializable {
    private int pageNum;
    /**
     * pageSizee and totalCount have setters but no getter here; only pageNum, totalPages and items
     * can be read back through accessors.
     */
    private int pageSizee;
    private int totalCount;
    private int totalPages;
    private List<PersonalPageEvaluateInfo> items;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSizee(int pageSizee) {
        this.pageSizee = pageSizee;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<PersonalPageEvaluateInfo> getItems() {
        return items;
    }

    public void setItems(List<PersonalPageEvaluateInfo> items) {
        this.items = items;
    }
}
