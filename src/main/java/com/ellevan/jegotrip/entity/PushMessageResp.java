package com.ellevan.jegotrip.entity;

/**
 * A push message relayed inside the app over the EventBus: the raw message (or, from a clicked
 * message link, the link) and the source that relayed it ("tab_change_source").
 */
public class PushMessageResp {

    private String tabChangeSource;
    private String message;

    public String getTabChangeSource() {
        return tabChangeSource;
    }

    public String getMessage() {
        return message;
    }

    public void setTabChangeSource(String tabChangeSource) {
        this.tabChangeSource = tabChangeSource;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
