/*
 * A plain pair of a String id and a String payload, with no persistence logic of its own.
 */
package com.ellevan.jegotrip.entity;

/**
 * 待补发的上报任务: 上报失败时保存在本地数据库, 网络恢复后按 id 取出重发并删除.
 */
public class UpcomingTaskEntity {

    /**
     * A String key; nothing here generates or checks it.
     */
    private String id;
    /**
     * 需要重新上报的内容(JSON)
     */
    private String content;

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
}
