/*
 * Converts contact data from the interface layer into the app's own Phone, Capability, Presence,
 * ContactSummary and Recommend objects. getPhone looks a number up through ContactsManager and
 * passes the result to the BO_Phone variant of transfer2Phone. Both transfer2Phone variants hand
 * their nested parts to transfer2Capability and transfer2Presence, and ask CapqUtil for a combined
 * status built from capability and presence. The ContactInfo variant reads capability and presence
 * from CapabilityApi through the Context stored by init, so init must run before that variant is
 * used.
 */
package com.huawei.rcs.contact;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;

public final class TransferUtil {

    private static final String TAG = TransferUtil.class.getSimpleName();
    
    /**
     * Shared by every call to the ContactInfo conversion; init is the only place that sets it, and
     * it is only used to reach CapabilityApi.
     */
    private static Context ctx;

    protected static void init(Context context) {
        ctx = context;
    }

    // 号码转换为UCS联系人对象
    protected static Phone getPhone(String strNumber) {
        // The lookup is called with true as its second argument; if it returns null, the result
        // here is a null Phone.
        return transfer2Phone(ContactsManager.getInstance()
                .getPhoneInfoByNumber(strNumber, true));
    }

    // 接口联系人对象转换为UCS联系人对象
    protected static Phone transfer2Phone(BO_Phone boPhone) {
        Phone phone = null;
        if (null != boPhone) {
            phone = new Phone(boPhone.getNumber());
            phone.setDisplayname(boPhone.getDisplayname());

            // Either of these may be null; the capability check below picks the fallback values,
            // while a null presence just yields a null Presence.
            BO_Capability bocapa = boPhone.getCapability();
            BO_Pres spresence = boPhone.getPres();

            phone.setContactId(boPhone.getContact_id());
            phone.setCapability(transfer2Capability(bocapa));
            // The number is passed along so the presence photo entry can be keyed on it.
            phone.setPres(transfer2Presence(spresence, boPhone.getNumber()));
            phone.setId(boPhone.getId());
            // With no capability object, the RCS type falls back to 2 and the three status fields
            // to 255. With one, the status is not copied but computed from capability and presence
            // together.
            phone.setRCSType(null == bocapa?2:bocapa.getRCSType());
            
            phone.setStatus(null == bocapa?255:CapqUtil.getInstance().getStatus(bocapa, spresence));
            phone.setRealStatus(null == bocapa?255:bocapa.getRealStatus());

            phone.setServiceStatus(null == bocapa?255:bocapa.getActiveStatus());
            phone.setPhotoid(boPhone.getPhotoId());
            phone.setSortkey(boPhone.getSortkey());
            phone.setType(boPhone.getType());
            phone.setSearchMatchInfo(boPhone.getSearchMatchInfo());
        }
        return phone;
    }

    // 接口层联系人简要信息转换为UCS联系人对象
    protected static Phone transfer2Phone(ContactInfo info, 
                            Contact contact) {
        Phone phone = null;
        if (null != info) {
            phone = new Phone(info.getContact());
            // The capability and presence caches are keyed by the URI from getOnlyUri, not by the
            // raw contact string, so both lookups use uriHead.
            String uriHead = SysApi.PhoneUtils.getOnlyUri(info.getContact());
            BO_Capability cap = CapabilityApi.getInstance(ctx).getCapabilities().get(uriHead);
            PresAllInfo allInfo = CapabilityApi.getInstance(ctx).getPres().get(uriHead);
            // Cached presence comes as PresAllInfo and is turned into a BO_Pres first, so it can
            // go through the same transfer2Presence path as the BO_Phone variant.
            BO_Pres pres = PresAllInfo.transferToPres(allInfo);
            phone.setCapability(transfer2Capability(cap));
            phone.setPres(transfer2Presence(pres, info.getContact()));
            // Here a missing capability gives an RCS type of 255, whereas the BO_Phone variant
            // uses 2.
            phone.setRCSType(null==cap?255:cap.getRCSType());
            phone.setStatus(null==cap?255:CapqUtil.getInstance().getStatus(cap, pres));
            phone.setServiceStatus(null==cap?255:cap.getActiveStatus());
            phone.setRealStatus(null == cap?255:cap.getRealStatus());
            // contact is dereferenced whenever info is non-null. Display name, photo and sort key
            // come from contact; the other fields come from info and the capability caches.
            phone.setDisplayname(contact.getDisplayName());
            phone.setContactId(info.getContactId());
            phone.setId(info.getId());
            phone.setPhotoid(contact.getPhotoId());
            phone.setSortkey(contact.getSortkey());
            phone.setType(info.getContactType());
        }
        return phone;
    }

    // 接口能力对象转换为UCS能力对象
    protected static Capability transfer2Capability(BO_Capability boCap) {
        // Copies each support flag one to one, plus the last check time; a null input gives null.
        Capability capabilty = null;
        if (null != boCap) {
            capabilty = new Capability();
            capabilty.setIsSuptAc(boCap.getIsSuptAc());
            capabilty.setIsSuptCs(boCap.getIsSuptCs());
            capabilty.setIsSuptDp(boCap.getIsSuptDp());
            capabilty.setIsSuptFt(boCap.getIsSuptFt());
            capabilty.setIsSuptIm(boCap.getIsSuptIm());
            capabilty.setIsSuptIs(boCap.getIsSuptIs());
            capabilty.setIsSuptLs(boCap.getIsSuptLs());
            capabilty.setIsSuptMt(boCap.getIsSuptMt());
            capabilty.setIsSuptNab(boCap.getIsSuptNab());
            capabilty.setIsSuptPs(boCap.getIsSuptPs());
            capabilty.setIsSuptSms(boCap.getIsSuptSms());
            capabilty.setIsSuptSp(boCap.getIsSuptSp());
            capabilty.setIsSuptVc(boCap.getIsSuptVc());
            capabilty.setVsSuptVs(boCap.getIsSuptVs());
            capabilty.setIsSuptFtViaHttp(boCap.getIsSuptFtViaHttp());
            capabilty.setLastCheckTime(boCap.getLastCheckTime());
            capabilty.setIsSuptBarCycle(boCap.getIsSuptBarCycle());
        }
        return capabilty;
    }

    // 接口在线状态对象转换为UCS在线状态对象
    protected static Presence transfer2Presence(BO_Pres boPres, String number) {
        // Presence fields go into a map keyed by integer slot: 0 self note, 1 nickname, 2
        // homepage, 3 social network, 7 note name, 5 photo, and 20 to 27 for custom texts 1 to 8.
        Presence presence = null;
        if (null != boPres) {
            presence = new Presence();
            presence.setPresToHashMap(2, boPres.getHomepage());
            presence.setPresToHashMap(1, boPres.getNickName());
            presence.setPresToHashMap(7, boPres.getNoteName());
            presence.setPresToHashMap(0, boPres.getSelfNote());
            presence.setPresToHashMap(3, boPres.getSocialNetwork());
            presence.setFriendRelation(boPres.getFriendRelation());
            // The photo slot is filled from the phone number passed in, not from any field of
            // boPres.
            presence.setPresPhotoToHashMap(5, number);
            presence.setPresToHashMap(20,boPres.getCustomText1());
            presence.setPresToHashMap(21,boPres.getCustomText2());
            presence.setPresToHashMap(22,boPres.getCustomText3());
            presence.setPresToHashMap(23,boPres.getCustomText4());
            presence.setPresToHashMap(24,boPres.getCustomText5());
            presence.setPresToHashMap(25,boPres.getCustomText6());
            presence.setPresToHashMap(26,boPres.getCustomText7());
            presence.setPresToHashMap(27,boPres.getCustomText8());
            // Logs all eight custom texts at info level after they have been stored.
            LogApi.i(TAG, "transfer2Presence "
                    + " strCustomText1 : " + boPres.getCustomText1()
                    + " strCustomText2 : " + boPres.getCustomText2()
                    + " strCustomText3 : " + boPres.getCustomText3()
                    + " strCustomText4 : " + boPres.getCustomText4()
                    + " strCustomText5 : " + boPres.getCustomText5()
                    + " strCustomText6 : " + boPres.getCustomText6()
                    + " strCustomText7 : " + boPres.getCustomText7()
                    + " strCustomText8 : " + boPres.getCustomText8());
        }
        return presence;
    }

    // 接口ContactSummary数据转换到UCS ContactSummary
    protected static ContactSummary transfer2ContactSummary(
            _ContactSummary boContactSummary) {
        ContactSummary contactSummary = null;
        if (null != boContactSummary) {
            contactSummary = new ContactSummary();
            contactSummary.setContactId(boContactSummary.getContactId());
            contactSummary.setPhotoId(boContactSummary.getPhotoId());

            // Null or empty display names and sort keys become "", so these two fields are never
            // null in the result.
            contactSummary.setDisplayName(TextUtils.isEmpty(boContactSummary
                    .getDisplayName()) ? "" : boContactSummary.getDisplayName());
            contactSummary
                    .setSortkey(TextUtils.isEmpty(boContactSummary.getSortkey()) ? ""
                            : boContactSummary.getSortkey());

            contactSummary.setRcsUser(boContactSummary.isRcsUser());
            contactSummary.setNote(boContactSummary.getNote());
            // Status values of 4 or less are copied as they are; any larger value, for example 7,
            // is stored as 255.
            if (boContactSummary.getStatus() <= 4) {
                contactSummary.setStatus(boContactSummary.getStatus());
            } else {
                contactSummary.setStatus(255);
            }
            contactSummary.setSearchMatchInfo(boContactSummary.getSearchMatchInfo());
        }
        return contactSummary;
    }
    
    protected static Recommend transfer2Recommend(BO_Recommend bo_recommend) {
        // Needs a non-null argument. Capability and presence are passed through as given, not
        // converted with transfer2Capability or transfer2Presence.
        Recommend recommend = new Recommend(bo_recommend.getId(),
                bo_recommend.getSipNumber(), bo_recommend.getDisplayName(),
                bo_recommend.getReadFlag());
        recommend.setCapability(bo_recommend.getCapability());
        recommend.setPresence(bo_recommend.getPres());
        return recommend;
    }
}
