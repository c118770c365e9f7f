/*
 * Serializable row of the contacts list with pass-through accessors. The photo Bitmap is
 * transient, so a member that is serialized and restored comes back with contactPhoto null, and
 * its photo must be loaded again.
 */
package com.ellevan.jegotrip.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 通讯录列表中的一行: 联系人姓名, 号码, 头像和 A-Z 索引字母. status "1"/"3" 显示文字标签, "2" 显示图标(isShow).
 */
public class GroupMemberBean implements Serializable {

    /**
     * contactId is a primitive long, so it is 0 when never set, and that cannot be told apart here
     * from a real id of 0.
     */
    private long contactId;
    private String name;
    private String number;
    /**
     * sortLetters is stored as given; this class does not compute it from name.
     */
    private String sortLetters;
    private String status;
    /**
     * show is a primitive boolean, so it stays false until setShow(true) is called. Its getter is
     * named isShow.
     */
    private boolean show;
    /**
     * 头像不参与序列化
     */
    private transient Bitmap contactPhoto;

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public Bitmap getContactPhoto() {
        return contactPhoto;
    }

    public void setContactPhoto(Bitmap contactPhoto) {
        this.contactPhoto = contactPhoto;
    }
}
