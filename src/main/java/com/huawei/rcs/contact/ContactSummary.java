package com.huawei.rcs.contact;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Summary of one contact for lists and search results. Setters are protected, so only this package
 * or subclasses fill it in; other callers read it through the getters.
 */
public class ContactSummary
{
    private String displayName;
    private long contactId;
    private long photoId;
    private String sortkey;
    private boolean isRcsUser;
    private String note;
    private int status;
    private HashMap<String, String> domains;
    private SearchMatchInfo mSearchInfo;

    /**
     * Leaves every field at its Java default: ids are 0, the flag is false, and the strings,
     * domain map and match info are null.
     */
    public ContactSummary()
    {
    }

    public ContactSummary(long contactId, String displayName, long photoId,
            String sortkey, boolean isRcsUser, int status, String note)
    {
        this.contactId = contactId;
        this.displayName = displayName;
        this.photoId = photoId;
        this.sortkey = sortkey;
        this.isRcsUser = isRcsUser;
        this.status = status;
        this.note = note;
    }

    /**
     * Get contact id
     * 
     * @return contact id
     */
    public long getContactId()
    {
        return this.contactId;
    }

    /**
     * Adapter invokes the function
     */
    protected void setContactId(long contactId)
    {
        this.contactId = contactId;
    }

    /**
     * Get displayName
     * 
     * @return displayName
     */
    public String getDisplayName()
    {
        return this.displayName;
    }

    /**
     * Adapter invokes the function
     * 
     * @param displayName display name.
     */
    protected void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * Get the photo id.
     * 
     * @return photo id.
     */
    public long getPhotoId()
    {
        return this.photoId;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param photoId photo id.
     */
    protected void setPhotoId(long photoId)
    {
        this.photoId = photoId;
    }

    /**
     * Get the sort key.
     * 
     * @return sort key.
     */
    public String getSortkey()
    {
        return this.sortkey;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param sortkey sort key.
     */
    protected void setSortkey(String sortkey)
    {
        this.sortkey = sortkey;
    }

    /**
     * Judge whether the contact is rcs user.
     * 
     * @return the flag of whether the contact is rcs user.
     */
    public boolean isRcsUser()
    {
        return this.isRcsUser;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param isRcsUser set the contact to be rcs user when the flag is true.
     *            Else, set the contact to be not rcs user.
     */
    protected void setRcsUser(boolean isRcsUser)
    {
        this.isRcsUser = isRcsUser;
    }

    /**
     * Get status.
     * 
     * @return status.
     */
    public int getStatus()
    {
        return this.status;
    }

    /**
     * Adapter invokes the function
     */
    protected void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * Get note.
     * 
     * @return note
     */
    public String getNote()
    {
        return this.note;
    }

    /**
     * Adapter invokes the function
     */
    protected void setNote(String note)
    {
        this.note = note;
    }

    /**
     * Get the photo.
     * 
     * @param context the context of the caller activity
     * @return the photo of the contact.
     */
    public Bitmap getPhoto(Context context)
    {
        // The context argument is not used. The photo is looked up by both the contact id and the
        // photo id.
        return ContactsManager.getInstance().getContactPhoto(
                this.contactId, photoId);
    }

    protected void setSearchMatchInfo(SearchMatchInfo info)
    {
        mSearchInfo = info;
    }

    /**
     * Get search string match content begin index.
     * 
     * @return match content begin index.
     */
    public int getSearchMatchBegin()
    {
        // When no match info is set, begin and end report 0 and the content reports an empty
        // string rather than null.
        return (mSearchInfo == null) ? 0 : mSearchInfo.getBegin();
    }

    /**
     * Get search string match content end index.
     * 
     * @return match content end index.
     */
    public int getSearchMatchEnd()
    {
        return (mSearchInfo == null) ? 0 : mSearchInfo.getEnd();
    }

    /**
     * Get search string match content.
     * 
     * @return match content.
     */
    public String getSearchMatchContent()
    {
        return (mSearchInfo == null) ? "" : mSearchInfo.getContent();
    }

    /**
     * Get rcs domains.
     * 
     * @return rcs domains
     */
    public HashMap<String, String> getDomains()
    {
        // Returns the same map passed to setDomains, not a copy, so changes a caller makes are
        // seen here too. It is null until setDomains is called.
        return domains;
    }

    /**
     * Adapter invokes the function
     */
    protected void setDomains(HashMap<String, String> domains)
    {
        this.domains = domains;
    }
}
