package com.huawei.rcs.contact;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciLog;

import java.io.Serializable;

/**
 * Phone information.
 */
public class Phone implements Serializable
{
    private final static String TAG = "Contact_Phone";
    /**
     * Keep this value across compatible field changes, or stored instances stop deserializing.
     * Serializing also requires the presence, capability and search info objects to be
     * serializable or null.
     */
    private static final long serialVersionUID = 4577269544435216084L;
    private long id;
    private long contactId;
    private String number;
    private String nickName;
    private int type;
    private String sortkey;
    private long photoid;
    private int iStatus;
    private int iRealStatus;
    private int iServiceStatus;
    private int iRCSType;
    private String sipNumber;
    private Presence presence;
    private Capability capability;
    private String displayname;
    private SearchMatchInfo mSearchInfo;

    public Phone(String number)
    {
        this.number = number;
        // The display name starts empty rather than null. iRealStatus and both ids keep their
        // default 0.
        displayname = "";
        presence = null;
        capability = null;
        // 255 marks an unknown status / rcs type
        iStatus = 255;
        iServiceStatus = 255;
        iRCSType = 255;
    }

    /**
     * Get id.
     * 
     * @return id.
     */
    public long getId()
    {
        return id;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param id id.
     */
    protected void setId(long id)
    {
        this.id = id;
    }

    /**
     * Get contact id.
     * 
     * @return contact id.
     */
    public long getContactId()
    {
        return this.contactId;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param contactId contact id.
     */
    protected void setContactId(long contactId)
    {
        this.contactId = contactId;
    }

    /**
     * Get nick name.
     * 
     * @return nick name.
     */
    public String getNickName()
    {
        return nickName;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param nickName nick name.
     */
    protected void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    /**
     * Get number.
     * 
     * @return number.
     */
    public String getNumber()
    {
        return number;
    }

    /**
     * Set number.
     * 
     * @param number number to be set
     */
    public void setNumber(String number)
    {
        this.number = number;
    }

    /**
     * Get uri.
     * 
     * @return uri.
     */
    public String getUri()
    {
        String uri;
        // number must not be null. Spaces and hyphens are stripped before the SciCfg conversion,
        // e.g. "123-456 789" becomes "123456789".
        String numberCopy = number;
        // delete " " from number copy
        numberCopy = numberCopy.replaceAll(" ", "");
        // delete "-" from numberCopy
        numberCopy = numberCopy.replaceAll("-", "");
        uri = SciCfg.adjustNumberToUriX(numberCopy);

        return uri;
    }

    /**
     * Get type.
     * 
     * @return type.
     */
    public int getType()
    {
        return type;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param type type.
     */
    protected void setType(int type)
    {
        this.type = type;
    }

    /**
     * Get sort key.
     * 
     * @return sort key.
     */
    public String getSortkey()
    {
        return sortkey;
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
     * Get photo id.
     * 
     * @return photo id.
     */
    public long getPhotoid()
    {
        return photoid;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param photoid photo id.
     */
    protected void setPhotoid(long photoid)
    {
        this.photoid = photoid;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param iStatus status.
     */
    protected void setStatus(int iStatus)
    {
        this.iStatus = iStatus;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param iStatus real status.
     */
    protected void setRealStatus(int iStatus)
    {
        this.iRealStatus = iStatus;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param iServiceStatus service status.
     */
    protected void setServiceStatus(int iServiceStatus)
    {
        this.iServiceStatus = iServiceStatus;
    }

    /**
     * Get RCS type.
     * 
     * @return RCS type
     */
    public int getRCSType()
    {
        return this.iRCSType;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param iRCSType to be set
     */
    protected void setRCSType(int iRCSType)
    {
        this.iRCSType = iRCSType;
    }

    /**
     * Get presence which will be used in the function.
     * 
     * @return presence which will be used.
     */
    public Presence getPresence()
    {
        return presence;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param presence Pres which will be set.
     */
    protected void setPres(Presence presence)
    {
        this.presence = presence;
    }

    /**
     * Judge whether the phone number input is rcs user.
     * 
     * @return flag of whether the phone number is rcs user, true indicates it
     *         is rcs user, and false indicates it is not rcs user.
     */
    public boolean isRcsUser()
    {
        // Only RCS types 0 and 1 count, so the initial 255 reads as not an RCS user.
        return (iRCSType == 0)
                || (iRCSType == 1);
    }

    /**
     * Get status of the input phone number.
     * 
     * @return status.
     */
    public int getStatus()
    {
        return iStatus;
    }

    /**
     * Get real status of the input phone number.
     * 
     * @return real status.
     */
    public int getRealStatus()
    {
        return iRealStatus;
    }

    /**
     * Get service status of the input phone number.
     * 
     * @return service status.
     */
    public int getServiceStatus()
    {
        return iServiceStatus;
    }

    /**
     * Get Photo.
     * 
     * @param context the context of the caller activity.
     * @return the photo of the contact.
     */
    public Bitmap getPhoto(Context context)
    {
        // The context is not used. The photo is looked up by contact id only, and photoid plays no
        // part.
        return ContactsManager.getInstance().getPhoto(this.contactId);
    }

    /**
     * Get RCS type of the phone to be detected.
     * 
     * @param context Context
     * @return resultCode
     */
    public int checkRcsUser(Context context)
    {
        SciLog.logApi(TAG, "checkRcsUser peerNumber : " + number);

        // The forced option query setting decides which flag requestCapabilities gets. The outcome
        // is not reported, and this method always returns 0.
        if (CapabilityApi.getIsSuptForceOptionQuery())
        {
            CapabilityApi.getInstance(context).requestCapabilities(number, false);    
        }
        else
        {
            // detect capability
            CapabilityApi.getInstance(context).requestCapabilities(number, true);
        }
        return 0;
    }

    /**
     * Query capability.
     * 
     * @param context the caller
     * @return 0 means success
     */
    public int queryCapability(Context context)
    {
        // The query outcome is not reported here, and this method always returns 0.
        CapabilityApi.getInstance(context).optionQuery(number);
        return 0;
    }

    /**
     * Set user data.
     * 
     * @param context the context of the caller.
     * @param key User-defined type
     * @param value User-defined data
     * @return the result of the operation.<br>
     *         0: Set user data successfully. <br>
     *         1: Failed to set user data. <br>
     */
    public int setUserData(Context context, String key, Object value)
    {
        // User data lives in the shared presence entry keyed by the normalized uri of this number,
        // so other Phone objects mapping to the same uri see it too.
        String uri = SysApi.PhoneUtils
                .getOnlyUri(SysApi.PhoneUtils.phoneNumFomat(number));
        PresAllInfo presAllInfo = CapabilityApi.getInstance(context).getPres()
                .get(uri);
        if (null == presAllInfo || null == key)
        {
            LogApi.d(TAG, "setUserData presInfo or key is null.");
            // Returns 1 both when no presence entry exists for this number and when the key is
            // null.
            return 1;
        }

        // A null value removes the key instead of storing null.
        if (null != value)
        {
            presAllInfo.userDataMap.put(key, value);
        }
        else
        {
            presAllInfo.userDataMap.remove(key);
        }

        return 0;
    }

    /**
     * Get user data.
     * 
     * @param context the context of the caller.
     * @param key User-defined type
     * @return User-defined user data
     */
    public Object getUserData(Context context, String key)
    {
        String uri = SysApi.PhoneUtils
                .getOnlyUri(SysApi.PhoneUtils.phoneNumFomat(number));
        PresAllInfo presAllInfo = CapabilityApi.getInstance(context).getPres()
                .get(uri);
        // A null result covers a missing presence entry, a null key and an absent key alike.
        if (null == presAllInfo || null == key)
        {
            LogApi.d(TAG, "getUserData presInfo or key is null.");
            return null;
        }

        return presAllInfo.userDataMap.get(key);
    }

    /**
     * Set note name.
     * 
     * @param context the context of the caller.
     * @param note note name
     * @return result of the operation <br>
     *         0: succeed <br>
     *         other: failed.<br>
     */
    public int setNoteName(Context context, String note)
    {
        // The raw number is passed on without the normalization used for user data.
        return CapabilityApi.getInstance(context).setNoteName(number, note);
    }

    /**
     * Add buddy.
     * 
     * @param context the context of the caller activity
     * @return 0 means success
     */
    public int addBuddy(Context context)
    {
        int iFriendRelation = 0;

        // The relation comes from the attached presence if there is one, otherwise from the
        // CapabilityApi presence cache. With neither, it stays 0.
        if (presence != null)
        {
            iFriendRelation = presence.getFriendRelation();
        }
        else
        {
            String uri = SysApi.PhoneUtils.getOnlyUri(SysApi.PhoneUtils
                    .phoneNumFomat(number));
            PresAllInfo presAllInfo = CapabilityApi.getInstance(context)
                    .getPres().get(uri);
            if (null != presAllInfo)
            {
                iFriendRelation = presAllInfo.iFriendRelation;
            }
        }

        LogApi.i(TAG, "addBuddy iFriendRelation : " + iFriendRelation);

        if (1 == iFriendRelation
                || 2 == iFriendRelation)
        {
            // relation 1 or 2: nothing to add
            return 0;
        }
        else
        {
            if (presence != null)
            {
                presence.setFriendRelation(1);
            }
            // The local presence is marked 1 before the request is sent, whatever the request
            // returns. The cached PresAllInfo is not changed here.
            return CapabilityApi.getInstance(context).addBuddy(number);
        }
    }

    /**
     * Delete the phone.
     * 
     * @param context the context of the caller.
     * @return 0 delete successfully. <br>
     *         !0 delete unsuccessfully.<br>
     */
    public int rmvBuddy(Context context)
    {
        int iFriendRelation = 0;
        if (presence != null)
        {
            iFriendRelation = presence.getFriendRelation();
        }
        else
        {
            String uri = SysApi.PhoneUtils.getOnlyUri(SysApi.PhoneUtils
                    .phoneNumFomat(number));
            PresAllInfo presAllInfo = CapabilityApi.getInstance(context)
                    .getPres().get(uri);
            if (null != presAllInfo)
            {
                iFriendRelation = presAllInfo.iFriendRelation;
            }
        }

        // Only relations 1 and 2 are removed. Any other relation returns 0 with no request.
        if (1 == iFriendRelation
                || 2 == iFriendRelation)
        {
            if (presence != null)
            {
                // The local relation is reset to 0 before the request, whatever its result.
                presence.setFriendRelation(0);
            }
            return CapabilityApi.getInstance(context).rmvBuddy(number);
        }
        else
        {
            return 0;
        }
    }

    /**
     * Refuse buddy.
     * 
     * @param context the caller
     * @return 0 means success
     */
    public int refuseBuddy(Context context)
    {
        // The relation is looked up in the same order as in addBuddy.
        int iFriendRelation = 0;
        if (presence != null)
        {
            iFriendRelation = presence.getFriendRelation();
        }
        else
        {
            String uri = SysApi.PhoneUtils.getOnlyUri(SysApi.PhoneUtils
                    .phoneNumFomat(number));
            PresAllInfo presAllInfo = CapabilityApi.getInstance(context)
                    .getPres().get(uri);
            if (null != presAllInfo)
            {
                iFriendRelation = presAllInfo.iFriendRelation;
            }
        }
        // only relation 3 can be refused
        if (3 != iFriendRelation)
        {
            return 0;
        }
        return CapabilityApi.getInstance(context).refuseBuddy(number);
    }

    /**
     * Get presence rules.
     * 
     * @param context the caller.
     * @param ruleName rule name.
     * @return result return the result of the operation.<br>
     *         0: Get the presence rule successfully.<br>
     *         other: Failed to acquire the presence rule.<br>
     */
    public int getPresenceRules(Context context, String ruleName)
    {
        return CapabilityApi.getInstance(context).getPresenceRules(ruleName);
    }

    /**
     * Operate presence rules.
     * 
     * @param context the caller.
     * @param rulesId rule id.
     * @param ruleName rule name.
     * @param type the type of the operation.
     * @return result return the result of the operation.<br>
     *         e.g 0 indicates success
     */
    public int putPresenceRules(Context context, long rulesId, String ruleName,
            int type)
    {
        return CapabilityApi.getInstance(context).putPresenceRules(rulesId,
                ruleName, type);
    }

    /**
     * Delete presence rule.
     * 
     * @param context the caller.
     * @param rulesId rule id.
     * @param ruleName rule name.
     * @return result the result of the operation.<br>
     *         e.g 0 indicates success
     */
    public int delPresenceRules(Context context, long rulesId, String ruleName)
    {
        return CapabilityApi.getInstance(context).delPresenceRules(rulesId,
                ruleName);
    }

    /**
     * Get capability.
     * 
     * @return capability.
     */
    public Capability getCapability()
    {
        return this.capability;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param capability capability.
     */
    protected void setCapability(Capability capability)
    {
        this.capability = capability;
    }

    /**
     * Get display name.
     * 
     * @return display name
     */
    public String getDisplayname()
    {
        return displayname;
    }

    /**
     * Adapter invokes the function.
     * 
     * @param displayname display name.
     */
    protected void setDisplayname(String displayname)
    {
        this.displayname = displayname;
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
     * Get sip number.
     * 
     * @return sip number
     */
    public String getSipNumber()
    {
        return sipNumber;
    }

    /**
     * Adapter invokes the function.
     */
    protected void setSipNumber(String sipNumber)
    {
        this.sipNumber = sipNumber;
    }
}
