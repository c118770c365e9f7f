/*
 * Serializable holder for one evaluation: its author, target, star rating, praise count, text,
 * picture address and place. Values go in and out through plain accessors. targetType, latitude,
 * longitude and title have setters only, so they leave the object only through serialization, such
 * as the Gson JSON that toString builds.
 */
package com.ellevan.jegotrip.personalpage.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One evaluation (review) a user wrote, with its pictures and praise.
 */
public class PersonalPageEvaluateInfo implements Serializable {
    /**
     * Kept as text rather than a boolean, so the praise flag is stored in whatever form it is
     * given.
     */
    private String isPraise;
    private int id;
    private int userId;
    /**
     * Boxed, unlike the other counts, so it stays null when never set, and unboxing a null from
     * getCommentNumber into an int throws NullPointerException.
     */
    private Integer commentNumber;
    private String nickName;
    private String mobile;
    private String targetId;
    private int targetType;
    private int star;
    private int praise;
    private String content;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    private String createTime;
    private String icon;
    private String imgUrl;
    private String position;
    /**
     * Latitude and longitude are strings, so any numeric use needs parsing by the reader.
     */
    private String latitude;
    private String longitude;

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(Integer commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The evaluation as JSON, the form the comment pages take.
     */
    @Override
    public String toString() {
        // Gson writes every non-transient field by reflection, the setter-only ones included, and
        // by default leaves out fields that are null; a new Gson instance is built on each call.
        return new Gson().toJson(this);
    }
}
