/*
 * Pairs a Contacts entry with a YellowPagePracticalPhones entry so they can be handled as one
 * item. Either may be null, because the no-argument constructor leaves both unset and the setters
 * accept any value.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.contact.Contacts;

public class ContactsYellowInfo {

    private Contacts mContacts;

    private YellowPagePracticalPhones mYellowPagePracticalPhones;

    public ContactsYellowInfo() {

    }

    /**
     * Stores both references as given, without checking them.
     */
    public ContactsYellowInfo(Contacts mContacts, YellowPagePracticalPhones mYellowPagePracticalPhones) {
        this.mContacts = mContacts;
        this.mYellowPagePracticalPhones = mYellowPagePracticalPhones;
    }

    public Contacts getContacts() {
        return mContacts;
    }

    public void setContacts(Contacts mContacts) {
        this.mContacts = mContacts;
    }

    public YellowPagePracticalPhones getYellowPagePracticalPhones() {
        return mYellowPagePracticalPhones;
    }

    public void setYellowPagePracticalPhones(YellowPagePracticalPhones mYellowPagePracticalPhones) {
        this.mYellowPagePracticalPhones = mYellowPagePracticalPhones;
    }

    /**
     * Prints each member through its own toString, and a null member prints as null.
     */
    @Override
    public String toString() {
        return "ContactsYellowInfo{" +
                "mContacts=" + mContacts +
                ", mYellowPagePracticalPhones=" + mYellowPagePracticalPhones +
                '}';
    }
}
