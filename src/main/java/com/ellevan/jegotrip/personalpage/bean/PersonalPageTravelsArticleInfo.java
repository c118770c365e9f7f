/*
 * Serializable holder for one travel article: its ids, author and author picture, comment and page
 * views as text, title, content state and category with their remarks, home image, creation time,
 * static path, remark and the cities it covers. contentId, contentStates, the two remarks,
 * contentCategory, createTime, remark and citys have setters only, so no accessor in this class
 * reads them back.
 */
package com.ellevan.jegotrip.personalpage.bean;

import java.util.List;

import java.io.Serializable;

/**
 * One travel article a user wrote.
 */
public class PersonalPageTravelsArticleInfo implements Serializable {
    /**
     * articleId and contentId are separate fields set independently; only articleId has a getter.
     */
    private String articleId;
    private String author;
    private String authorFace;
    private String comment;
    /**
     * pageviews is held as text, so comparing or summing it needs parsing first.
     */
    private String pageviews;
    private String contentId;
    private String contentTitle;
    private String contentStates;
    private String contentStatusRemark;
    private String contentCategoryRemark;
    private String contentCategory;
    private String homeImage;
    private String createTime;
    private String staticPath;
    private String remark;
    /**
     * Null until setCitys is called; the list passed in is stored as given, so later changes to
     * that list show through.
     */
    private List<PersonalArticleCitys> citys;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorFace() {
        return authorFace;
    }

    public void setAuthorFace(String authorFace) {
        this.authorFace = authorFace;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPageviews() {
        return pageviews;
    }

    public void setPageviews(String pageviews) {
        this.pageviews = pageviews;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentStates(String contentStates) {
        this.contentStates = contentStates;
    }

    public void setContentStatusRemark(String contentStatusRemark) {
        this.contentStatusRemark = contentStatusRemark;
    }

    public void setContentCategoryRemark(String contentCategoryRemark) {
        this.contentCategoryRemark = contentCategoryRemark;
    }

    public void setContentCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getHomeImage() {
        return homeImage;
    }

    public void setHomeImage(String homeImage) {
        this.homeImage = homeImage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStaticPath() {
        return staticPath;
    }

    public void setStaticPath(String staticPath) {
        this.staticPath = staticPath;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCitys(List<PersonalArticleCitys> citys) {
        this.citys = citys;
    }
}
