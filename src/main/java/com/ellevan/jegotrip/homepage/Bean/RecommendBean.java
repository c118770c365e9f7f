/*
 * Holds one homepage recommendation entry: title, name, introduction text, location and poi data,
 * show date, access path, anchor, images, recommendation value, author details, page views and
 * comment, filled and read through plain accessors. It implements Serializable, and every field
 * except the int id is a String, so an instance serializes whole.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * 首页推荐
 */
public class RecommendBean implements Serializable {

    private String name;
    /**
     * id is the only primitive field, so an unset id reads as 0, while every other field starts as
     * null.
     */
    private int id;
    private String title;
    private String introduces;
    /**
     * locationIds and locationNames are each a single String. Any list they hold stays in whatever
     * form it was set with, since this class neither splits nor checks them.
     */
    private String locationIds;
    private String locationNames;
    /**
     * showDate is text with no format enforced here.
     */
    private String showDate;
    private String accessPath;
    /**
     * poiIds is likewise one String, paired with a single poiName rather than a list of names.
     */
    private String poiIds;
    private String poiName;
    private String anchor;
    /**
     * homePageImage and thumbnail are separate fields, so a caller picks which image to show, and
     * neither falls back to the other.
     */
    private String homePageImage;
    private String thumbnail;
    //推荐值
    private String recommendValue;

    //作者和作者头像
    private String author;
    private String authorFace;

    /**
     * pageviews is text, so a count must be parsed before any arithmetic, and null means it was
     * never set.
     */
    private String pageviews;
    private String comment;

    public String getAccessPath() {
        return accessPath;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorFace() {
        return authorFace;
    }

    public String getComment() {
        return comment;
    }

    public String getHomePageImage() {
        return homePageImage;
    }

    public int getId() {
        return id;
    }

    public String getIntroduces() {
        return introduces;
    }

    public String getLocationIds() {
        return locationIds;
    }

    public String getLocationNames() {
        return locationNames;
    }

    public String getName() {
        return name;
    }

    public String getPageviews() {
        return pageviews;
    }

    public String getPoiIds() {
        return poiIds;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getRecommendValue() {
        return recommendValue;
    }

    public String getShowDate() {
        return showDate;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setAccessPath(String accessPath) {
        this.accessPath = accessPath;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorFace(String authorFace) {
        this.authorFace = authorFace;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHomePageImage(String homePageImage) {
        this.homePageImage = homePageImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduces(String introduces) {
        this.introduces = introduces;
    }

    public void setLocationIds(String locationIds) {
        this.locationIds = locationIds;
    }

    public void setLocationNames(String locationNames) {
        this.locationNames = locationNames;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageviews(String pageviews) {
        this.pageviews = pageviews;
    }

    public void setPoiIds(String poiIds) {
        this.poiIds = poiIds;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setRecommendValue(String recommendValue) {
        this.recommendValue = recommendValue;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints every field and quotes all but id, so a fresh instance shows id=0 and
        // name='null'.
        return "RecommendBean{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", introduces='" + introduces + '\'' +
                ", locationIds='" + locationIds + '\'' +
                ", locationNames='" + locationNames + '\'' +
                ", showDate='" + showDate + '\'' +
                ", accessPath='" + accessPath + '\'' +
                ", poiIds='" + poiIds + '\'' +
                ", poiName='" + poiName + '\'' +
                ", anchor='" + anchor + '\'' +
                ", homePageImage='" + homePageImage + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", recommendValue='" + recommendValue + '\'' +
                ", author='" + author + '\'' +
                ", authorFace='" + authorFace + '\'' +
                ", pageviews='" + pageviews + '\'' +
                ", comment='" + comment + '\'' +
                '}';
    }
}
