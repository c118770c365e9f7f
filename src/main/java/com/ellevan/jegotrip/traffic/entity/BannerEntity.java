/*
 * Holds a banner's template number, version and image list, which starts empty.
 */
package com.ellevan.jegotrip.traffic.entity;

import java.util.ArrayList;
import java.util.List;

public class BannerEntity {
    public int template;
    public String version;
    public List<BannerImageEntity> imageEntities = new ArrayList<>();
}
