/*
 * Data for one group or chat-room row. Its fields mirror the server's list entry, and parseEntry
 * builds one from a JSON object, copying the name and intro into the base title and subtitle.
 * Unread count, receive time, joined and hasAitMsg are not parsed and have to be set afterwards.
 * Equality comes from the id given to the constructor, not from teamId.
 */
package com.ellevan.jegotrip.im.view.models;

import org.json.JSONObject;

/**
 * 群(或聊天室)列表一项的数据: teamId 是群 id 或聊天室 id, joined 表示已加入, hasAitMsg 表示有人@我
 */
public class ItemModel extends AbstractModel {

    private String destinationId;
    private String destinationName;
    private String teamId;
    private String owner;
    /**
     * createTime, announcement, memberMax, msg and roomIcons have setters but no getters in this
     * class.
     */
    private String createTime;
    private String tname;
    private String announcement;
    private String intro;
    private String icon;
    private int memberMax;
    private String msg;
    private int number;
    private String roomIcons;
    private int unReadMsgCount;
    private long receiveTime;
    /**
     * joined and hasAitMsg are public and also have setters, so they can be written either way.
     */
    public boolean joined;
    public boolean hasAitMsg;

    public ItemModel(String id) {
        super(id);
    }

    /**
     * 聊天室列表(imchatroom/list)的一项; 没有的文字字段为 "", 数字为 0
     */
    public static ItemModel parseEntry(String id, JSONObject entry) {
        // The id comes from the caller rather than from entry, and it alone decides equality,
        // whatever roomId holds.
        ItemModel item = new ItemModel(id);
        item.setDestinationId(entry.optString("destinationId"));
        item.setDestinationName(entry.optString("destinationName"));
        // The JSON key roomId is stored in teamId, so chat-room entries reuse the group field.
        item.setTeamId(entry.optString("roomId"));
        item.setOwner(entry.optString("owner"));
        item.setCreateTime(entry.optString("createTime"));
        item.setTname(entry.optString("name"));
        item.setAnnouncement(entry.optString("announcement"));
        item.setIntro(entry.optString("intro"));
        item.setIcon(entry.optString("icon"));
        item.setMemberMax(entry.optInt("memberMax"));
        item.setMsg(entry.optString("msg"));
        // memberCnt is stored as number. For example, "memberCnt": 12 gives getNumber() 12, while
        // a missing or non-numeric value gives 0.
        item.setNumber(entry.optInt("memberCnt"));
        item.setRoomIcons(entry.optString("roomIcons"));
        // Title and subtitle are copied once at parse time, so later setTname or setIntro calls do
        // not update them.
        item.setTitle(item.getTname());
        item.setSubtitle(item.getIntro());
        return item;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMemberMax(int memberMax) {
        this.memberMax = memberMax;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRoomIcons(String roomIcons) {
        this.roomIcons = roomIcons;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setHasAitMsg(boolean hasAitMsg) {
        this.hasAitMsg = hasAitMsg;
    }
}
