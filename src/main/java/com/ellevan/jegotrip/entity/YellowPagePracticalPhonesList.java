/*
 * Serializable wrapper that pairs a list of YellowPagePracticalPhones with a Contacts object so
 * both travel together, such as through Java object serialization.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.contact.Contacts;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if the list's runtime class, its elements and the Contacts
 * instance are themselves Serializable; otherwise writeObject throws NotSerializableException. No
 * serialVersionUID is declared, so the JVM computes one from the class shape.
 */
public class YellowPagePracticalPhonesList implements Serializable{
	private List<YellowPagePracticalPhones> mYellowPagePracticalPhones;
	private Contacts mContacts;

	public YellowPagePracticalPhonesList(){}
	
	/**
	 * Stores the given list reference as-is, so later changes to the caller's list show through
	 * this object.
	 */
	public YellowPagePracticalPhonesList(
			List<YellowPagePracticalPhones> mYellowPagePracticalPhones,
			Contacts mContacts) {
		super();
		this.mYellowPagePracticalPhones = mYellowPagePracticalPhones;
		this.mContacts = mContacts;
	}

	public Contacts getContacts() {
		return mContacts;
	}

	public void setContacts(Contacts mContacts) {
		this.mContacts = mContacts;
	}

	public List<YellowPagePracticalPhones> getYellowPagePracticalPhones() {
		return mYellowPagePracticalPhones;
	}

	public void setYellowPagePracticalPhones(
			List<YellowPagePracticalPhones> mYellowPagePracticalPhones) {
		this.mYellowPagePracticalPhones = mYellowPagePracticalPhones;
	}

	@Override
	public String toString() {
		return "YellowPagePracticalPhonesList{mYellowPagePracticalPhones="
				+ mYellowPagePracticalPhones + ", mContacts=" + mContacts + "}";
	}

}
