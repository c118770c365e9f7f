/*
 * Defines a Realm-persisted, serializable call-record entity keyed by a numeric _id, carrying
 * timing, state, direction, caller identity and a read flag. Besides plain accessors, three count
 * methods derive per-user totals by passing this record's userId, plus JCCall state and direction
 * constants, to RealmManager query methods. The totals therefore depend only on userId and not on
 * the rest of this record.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.realm.bean;

import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.zenrimex.cloud.JCCall;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class CallLog extends RealmObject implements Serializable {
    /**
     * Realm primary key: _id must be distinct across stored CallLog rows, so two records both left
     * at the default 0 would share a key.
     */
    @PrimaryKey
    private long _id;
    private long talkingBeginTime;
    private long beginTime;
    private long duration;
    private int reason;
    private int state;
    private String displayName;
    private String userId;
    private String serverCallId;
    private String numberAttribution;
    private int direction;
    /**
     * read is only stored here; nothing in this class sets or checks it, so marking a call as seen
     * is left to callers.
     */
    private boolean read;

    public long getTalkingBeginTime() {
        return talkingBeginTime;
    }

    public void setTalkingBeginTime(long talkingBeginTime) {
        this.talkingBeginTime = talkingBeginTime;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerCallId() {
        return serverCallId;
    }

    public void setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
    }

    public String getNumberAttribution() {
        return numberAttribution;
    }

    public void setNumberAttribution(String numberAttribution) {
        this.numberAttribution = numberAttribution;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Counts through RealmManager.queryTotalCount using this log's userId, STATE_MISSED and
     * DIRECTION_IN, then narrows the long result with a plain int cast; a null userId is passed
     * through unchanged.
     */
    public int getTotalMissing() {
        return (int) RealmManager.queryTotalCount(getUserId(), JCCall.STATE_MISSED,
                JCCall.DIRECTION_IN);
    }

    /**
     * Incoming and outgoing both use the NotState query with the same middle argument
     * STATE_MISSED. Only the last argument differs: DIRECTION_IN here and DIRECTION_OUT below.
     */
    public int getTotalIncoming() {
        return (int) RealmManager.queryTotalCountNotState(getUserId(), JCCall.STATE_MISSED,
                JCCall.DIRECTION_IN);
    }

    /**
     * Narrowed to int by the same cast as the other two counts; this object's own state and
     * direction fields are never consulted, only its userId.
     */
    public int getTotalOutgoing() {
        return (int) RealmManager.queryTotalCountNotState(getUserId(), JCCall.STATE_MISSED,
                JCCall.DIRECTION_OUT);
    }
}
