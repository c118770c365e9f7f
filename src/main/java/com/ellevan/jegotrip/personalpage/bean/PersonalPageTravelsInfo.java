/*
 * Serializable holder for one page of travel articles: page number, page size, total count, total
 * pages and the article list.
 */
package com.ellevan.jegotrip.personalpage.bean;

import java.util.List;

import java.io.Serializable;

/**
 * One page of a user's travel articles, with the paging.
 */
public class PersonalPageTravelsInfo implements Serializable {
    private int pageNum;
    /**
     * Page size and total count have setters but no getters here.
     */
    private int pageSize;
    private int totalCount;
    private int totalPages;
    /**
     * Null until setArticleList is called; getArticleList returns the stored list itself, not a
     * copy.
     */
    private List<PersonalPageTravelsArticleInfo> articleList;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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

    public List<PersonalPageTravelsArticleInfo> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<PersonalPageTravelsArticleInfo> articleList) {
        this.articleList = articleList;
    }
}
