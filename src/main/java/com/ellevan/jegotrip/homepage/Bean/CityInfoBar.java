/*
 * Carries one notice-bar line as six text fields with direct getters and setters and no
 * validation.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * One line of the home page notice bar (api/destination/v1/init/cityInfoBar, body.infoBars[]).
 */
public class CityInfoBar implements Serializable {

    /**
     * id is text, not a number, so it is compared as a string.
     */
    private String id;
    private String content;
    private String link;
    /**
     * startTime and endTime are plain strings; nothing in this class parses or compares them, so
     * any time window is applied elsewhere.
     */
    private String startTime;
    private String endTime;
    private String priority;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
