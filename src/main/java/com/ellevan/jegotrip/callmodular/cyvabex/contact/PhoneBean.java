/*
 * Serializable holder for one phone row of a contact, with the contact's name, sort key and photo
 * id copied onto it; ContactUtils fills it in addPhones and getPhoneInfoByNumber.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.contact;

import java.io.Serializable;

/**
 * 联系人的电话号码信息, 包括姓名,号码,索引等基本资料
 */
public class PhoneBean implements Serializable {
	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 4577269544435216084L;
	/**
	 * Set only by addPhones; beans built by getPhoneInfoByNumber keep 0.
	 */
	private long contactId;
    private long id;
	private String displayname;
    private String sortkey;
	private String number;
    private long photoid;
    /**
     * The raw Phone.TYPE integer from the provider.
     */
    private int type;

	public long getContactId() {
		return this.contactId;
	}

	public String getDisplayname() {
		return this.displayname;
	}

	public long getId() {
		return this.id;
	}

	public String getNumber() {
		return this.number;
	}

	public long getPhotoid() {
		return photoid;
	}


    public String getSortkey() {
		return sortkey;
	}

	public int getType() {
		return type;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPhotoid(long photoid) {
		this.photoid = photoid;
	}


    public void setSortkey(String sortkey) {
		this.sortkey = sortkey;
	}

	public void setType(int type) {
		this.type = type;
	}
}
