package com.ellevan.jegotrip.traffic.entity;

/**
 * One row of roamSpeedLimitList, filled by SpeedLimitWrapEntity.parseJson. All values are strings.
 */
public class SpeedLimitEntity {
    public String countryId;
    public String countryName;
    public String countryCname;
    public String roamingSpeedLimit;
}
