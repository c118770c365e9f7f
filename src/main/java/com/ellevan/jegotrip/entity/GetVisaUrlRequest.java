/*
 * Write-only request for a visa page address: country id, destination id and type, all Strings
 * with setters only and null until set.
 */
package com.ellevan.jegotrip.entity;

/**
 * 签证页面地址请求参数.
 */
public class GetVisaUrlRequest {

    private String countryId;
    private String destinationId;
    private String type;

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
