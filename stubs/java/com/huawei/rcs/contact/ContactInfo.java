// Stand-in for the old RCS SDK (contact module): one number of the address book: row id, contact id, the number and its type.
package com.huawei.rcs.contact;

public class ContactInfo {

    private final long id;
    private final long contactId;
    private final String contact;
    private final int contactType;

    public ContactInfo(long id, long contactId, String contact, int contactType) {
        this.id = id;
        this.contactId = contactId;
        this.contact = contact;
        this.contactType = contactType;
    }

    public long getId() {
        return id;
    }

    public long getContactId() {
        return contactId;
    }

    public String getContact() {
        return contact;
    }

    public int getContactType() {
        return contactType;
    }
}
