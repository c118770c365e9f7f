package com.ellevan.jegotrip.entity;

import java.util.List;

/**
 * 通讯录上传请求参数: the phone numbers of the contacts.
 */
public class ContactsReq {

    private List<String> data;

    public void setData(List<String> data) {
        this.data = data;
    }
}
