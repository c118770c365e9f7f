/*
 * Serializable holder for one red-packet award: string fields for user, activity, award, gift,
 * notification and share details, plus open and shown flags that start false. GoldAdapter reads
 * the open flag, award type and gift and execution names to pick and fill a packet face.
 * RedPackageItemsAdapter reads couponType, awardName and awardDesc to pick and fill a row. Every
 * field is private and is written only by its setter, so numbers and times stay plain strings.
 */
package com.ellevan.jegotrip.luckmoney;

import java.io.Serializable;

/**
 * @Description 弹框红包返回
 */

public class LuckMoney implements Serializable {
    /**
     * GoldAdapter's award-type test uses the literals "2" and "3", equal to VALUE_2 and VALUE_3;
     * RedPackageItemsAdapter's coupon-type test uses "1" to "4".
     */
    public static final String VALUE_1 = "1";
    public static final String VALUE_2 = "2";
    public static final String VALUE_3 = "3";
    public static final String VALUE_4 = "4";
    public static final String VALUE_6 = "6";
    private String userId;//用户ID
    private String activeId;//活动ID
    /**
     * Compared as a string: GoldAdapter treats "2" and "3" as coupons and any other value, null
     * included, as a plain packet.
     */
    private String awardType;//奖励类型
    private String awardName;//奖励名称
    private String giftId;//礼包ID
    private String giftName;//礼包名称
    private String giftType;//礼包类型
    /**
     * Kept as text and never parsed here; coupon rows may carry words in it, as the 兑换券 test in
     * RedPackageItemsAdapter shows.
     */
    private String giftNum;//礼包数量
    private String isPromptUser;//是否已提示过用户
    /**
     * The field name starts with get, so its accessors are setDateTime and getDateTime.
     */
    private String getDateTime;// 弹出时间
    private String notifyId;//通知ID
    private String executionName;//执行名称
    private String shareUrl; //分享url
    private String shareTitle;
    private String shareDesc;
    private String shareIcon;
    /**
     * Null or empty makes RedPackageItemsAdapter draw a coin row; any other value draws a coupon
     * row, and "1" to "4" each fill it differently.
     */
    private String couponType;//封面显示类型
    /**
     * Starts false; setOpen flips it, and GoldAdapter shows the opened face when it is true.
     */
    private boolean open = false;//是否打开
    private String discountNum;//折扣
    private boolean shown = false;//是否已弹出过

    public String getActiveId() {
        return activeId;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setAwardType(String awardType) {
        this.awardType = awardType;
    }

    public String getAwardType() {
        return awardType;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getAwardValue() {
        return awardValue;
    }

    public void setExecutionName(String executionName) {
        this.executionName = executionName;
    }

    public void setDateTime(String dateTime) {
        getDateTime = dateTime;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public boolean isOpen() {
        return open;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getGiftType() {
        return giftType;
    }

    public String getPromptUser() {
        return isPromptUser;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public String toString() {
        // Leaves out awardValue, awardDesc, discountNum and shown, so GoldAdapter's per-bind log
        // of an item lacks them; null fields print as null, and couponType is printed without
        // quotes.
        return "LuckMoney{" +
                "userId='" + userId + '\'' +
                ", activeId='" + activeId + '\'' +
                ", awardType='" + awardType + '\'' +
                ", awardName='" + awardName + '\'' +
                ", giftId='" + giftId + '\'' +
                ", giftType='" + giftType + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftNum='" + giftNum + '\'' +
                ", isPromptUser='" + isPromptUser + '\'' +
                ", getDateTime='" + getDateTime + '\'' +
                ", notifyId='" + notifyId + '\'' +
                ", executionName='" + executionName + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", shareIcon='" + shareIcon + '\'' +
                ", isOpen=" + open +
                ", couponType=" + couponType +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setAwardValue(String awardValue) {
        this.awardValue = awardValue;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    /**
     * For coupon type "1", RedPackageItemsAdapter shows this in place of giftNum when it is
     * non-empty.
     */
    public String getAwardDesc() {
        return awardDesc;
    }

    public String getExecutionName() {
        return executionName;
    }

    /**
     * Declared after the accessors that use them; field order inside a class doesn't matter to
     * Java.
     */
    private String awardValue;

    private String awardDesc;

    public String getDateTime() {
        return getDateTime;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }


    public String getGiftName() {
        return giftName;
    }

    /**
     * Writes isPromptUser; the pair is named getPromptUser and setPromptUser.
     */
    public void setPromptUser(String promptUser) {
        isPromptUser = promptUser;
    }

    public void setDiscountNum(String discountNum) {
        this.discountNum = discountNum;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
