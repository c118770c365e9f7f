package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * One stored user (system) message: row id, content, time received ("yyyy-MM-dd HH:mm:ss"),
 * read flag, title and the link it opens (may be empty).
 */
public class UserMessageEntity implements Serializable {
    private String id;
    private String message_content;
    private String req_time;
    private String flag;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getReq_time() {
        return req_time;
    }

    public void setReq_time(String req_time) {
        this.req_time = req_time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
