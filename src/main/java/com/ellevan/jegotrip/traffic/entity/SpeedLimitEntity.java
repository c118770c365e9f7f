/*
 * Serializable record of one country's roaming speed-limit strings, filled by
 * SpeedLimitWrapEntity.parseJson.
 */
package com.ellevan.jegotrip.traffic.entity;

import java.io.Serializable;

public class SpeedLimitEntity implements Serializable {
    public String countryId;
    public String countryName;
    public String countryCname;
    public String roamingSpeedLimit;
}
