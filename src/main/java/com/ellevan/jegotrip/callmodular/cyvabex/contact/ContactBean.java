/*
 * Plain data holder for one address-book contact: names, postal address, organization and title,
 * remarks, photo id, a list of phone numbers and a map of email addresses. It has only getters and
 * setters with no checks. Being Serializable, it can be passed in an Intent or Bundle only when
 * every PhoneBean it holds is also serializable; otherwise Java serialization throws
 * NotSerializableException.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手机通讯录中的一个联系人: 姓名, 地址, 单位, 备注, 邮箱(按类型)和号码列表.
 */
public class ContactBean implements Serializable {

    /**
     * Contact id as given by whoever fills the bean; nothing here checks it.
     */
    private long id;
    private String displayName;
    /**
     * Sort key kept as given; this class does no sorting.
     */
    private String sortkey;
    private String firstName;
    private String lastName;
    private String middleName;
    private String street;
    private String city;
    private String state;
    private String postcode;
    private String country;
    private String organise;
    private String organise_title;
    private String remarks;
    /**
     * Defaults to 0 until a photo id is set.
     */
    private int photoId;
    /**
     * Starts as an empty list, so callers can add without a null check unless setPhoneBeanList
     * replaces it with null.
     */
    private List<PhoneBean> phoneBeanList = new ArrayList<>();
    /**
     * Final and never replaced: emails are added by changing the map returned from getEmails, and
     * a second email of the same type overwrites the first.
     */
    private final HashMap<String, String> emails = new HashMap<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSortkey() {
        return sortkey;
    }

    public void setSortkey(String sortkey) {
        this.sortkey = sortkey;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOrganise() {
        return organise;
    }

    public void setOrganise(String organise) {
        this.organise = organise;
    }

    public String getOrganise_title() {
        return organise_title;
    }

    public void setOrganise_title(String organise_title) {
        this.organise_title = organise_title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public List<PhoneBean> getPhoneBeanList() {
        return phoneBeanList;
    }

    public void setPhoneBeanList(List<PhoneBean> phoneBeanList) {
        // Stores the caller's list itself, so later changes to that list show up in this contact.
        this.phoneBeanList = phoneBeanList;
    }

    /**
     * 邮箱地址, 按邮箱类型
     */
    public HashMap<String, String> getEmails() {
        return emails;
    }
}
