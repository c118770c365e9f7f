// Stand-in for the OPPO push SDK (mcssdk): AppMessage, a push message for the app.
package com.coloros.mcssdk.mode;

public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
