package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * Request body of the city lookup by location: the current latitude and longitude as text.
 */
public class LocationCityReq implements Serializable {

    private String lat;
    private String lon;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
