// Stand-in for the NetEase IM SDK (local IM): ChatRoomInfo, a chat room's profile.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomInfo implements Serializable {
    private String roomId;
    private String name;
    private String creator;
    private String announcement;
    /**
     * Nothing here sets broadcastUrl, queueLevel or extension, so they stay null or 0; the SDK
     * fills them from the server's room data.
     */
    private String broadcastUrl;
    private int onlineUserCount;
    private int queueLevel;
    private Map<String, Object> extension;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getBroadcastUrl() {
        return broadcastUrl;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public int getQueueLevel() {
        return queueLevel;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
