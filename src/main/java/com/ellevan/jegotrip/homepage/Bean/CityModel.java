package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * One section of the home page layout (api/destination/v1/init/cityModel, body.models[]).
 * type names the section; type 109 sections load their content by itemId and template.
 */
public class CityModel implements Serializable {

    private String title;
    private String subTitle;
    private int type;
    private int priority;
    private int itemId;
    private int template;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }
}
