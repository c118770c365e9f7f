/*
 * Shared intent-extra keys and constants for the location screens: coordinate, zoom, address,
 * image and callback keys, a default zoom of 15, and two halves of a static map image request.
 */
package com.ellevan.jegotrip.im.location.activity;

public interface LocationExtras {
    static final int DEFAULT_ZOOM_LEVEL = 15;
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String ZOOM_LEVEL = "zoom_level";
    String ADDRESS = "address";
    String IMG_URL = "img_url";
    String CALLBACK = "callback";

    static final String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:red|label:YourPosition|";
    static final String STATIC_MAP_URL_2 = "&maptype=roadmap&sensor=false&format=jpg";
}
