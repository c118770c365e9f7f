// Stand-in for the old RCS SDK (contact module): the engine's summary of one contact, turned into a ContactSummary for the app.
package com.huawei.rcs.contact;

public class _ContactSummary {

    long contactId;
    long photoId;
    String displayName;
    String sortkey;
    boolean rcsUser;
    String note;
    int status = 255;
    SearchMatchInfo searchMatchInfo;

    public long getContactId() {
        return contactId;
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSortkey() {
        return sortkey;
    }

    public boolean isRcsUser() {
        return rcsUser;
    }

    public String getNote() {
        return note;
    }

    public int getStatus() {
        return status;
    }

    public SearchMatchInfo getSearchMatchInfo() {
        return searchMatchInfo;
    }
}
