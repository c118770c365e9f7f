package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * One flash-sale activity of the home page (api/activity/v1/getActivityInfo, body.activities[]).
 * activityStatus "1" not started, "2" running, "3" ended; times in milliseconds.
 */
public class ActivitiesBean implements Serializable {

    private String activityId;
    private String activityName;
    private String activityDescribe;
    private String activityRule;
    private String activityStock;
    private String activityStatus;
    private String activityStatusDesc;
    private String activityBackGroundColor;
    private long activityEndTime;
    private long activityStartTime;
    private long activityStartTimeNext;
    private long sysTime;
    private List<BannerBean> bannerBeanList;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityDescribe(String activityDescribe) {
        this.activityDescribe = activityDescribe;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setActivityStock(String activityStock) {
        this.activityStock = activityStock;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityStatusDesc(String activityStatusDesc) {
        this.activityStatusDesc = activityStatusDesc;
    }

    public void setActivityBackGroundColor(String activityBackGroundColor) {
        this.activityBackGroundColor = activityBackGroundColor;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public long getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public long getActivityStartTimeNext() {
        return activityStartTimeNext;
    }

    public void setActivityStartTimeNext(long activityStartTimeNext) {
        this.activityStartTimeNext = activityStartTimeNext;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public List<BannerBean> getBannerBeanList() {
        return bannerBeanList;
    }

    public void setBannerBeanList(List<BannerBean> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
    }
}
