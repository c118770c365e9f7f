/*
 * Carries one country entity, a list of them, or both, in two independent fields with plain
 * accessors. Nothing links the two: setting one leaves the other as it was, and either may be
 * null. toString prints both, delegating to each entity's own toString.
 */
package com.ellevan.jegotrip.entity;

import java.util.List;

/*
 * <p>Title: 获取单个或多个国家信息</p>
 */
public class RoamingCountrysEntityList {
    private List<RoamingCountryEntity> mRoamingCountryEntityList;
    private RoamingCountryEntity mRoamingCountryEntity;



    public RoamingCountryEntity getmRoamingCountryEntity() {
        return mRoamingCountryEntity;
    }

    public List<RoamingCountryEntity> getmRoamingCountryEntityList() {
        return mRoamingCountryEntityList;
    }

    public void setmRoamingCountryEntity(RoamingCountryEntity mRoamingCountryEntity) {
        this.mRoamingCountryEntity = mRoamingCountryEntity;
    }

    public void setmRoamingCountryEntityList(List<RoamingCountryEntity> mRoamingCountryEntityList) {
        this.mRoamingCountryEntityList = mRoamingCountryEntityList;
    }

    @Override
    public String toString() {
        return "RoamingCountrysEntityList{" +
                "mRoamingCountryEntity=" + mRoamingCountryEntity +
                ", mRoamingCountryEntityList=" + mRoamingCountryEntityList +
                '}';
    }
}
