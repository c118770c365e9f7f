/*
 * Holds the home page header config in four text fields with direct getters and setters and no
 * checks. Every field is null until set, so a caller drawing the header must handle a missing
 * image, title or description.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * The home page header config: title, description and banner image with its link.
 */
public class HomePageConfigResp implements Serializable {

    private String bannerImage;
    private String bannerLink;
    private String description;
    private String title;

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
