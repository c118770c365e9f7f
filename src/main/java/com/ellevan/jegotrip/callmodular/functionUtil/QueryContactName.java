/*
 * Finds a display name for a phone number among contacts, either by scanning a given member list
 * or by asking ContactsHelper. Both return "" for an empty number, without contacts permission, or
 * when nothing matches, and any exception is swallowed.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.entity.GroupMemberBean;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.PermissionGroupUtil;

import java.util.List;

public class QueryContactName {
    /**
     * Strips a leading "+86" when the number has at least 6 characters, and otherwise removes
     * every "+". It then matches by substring in either direction. Example: "+86123456" becomes
     * "123456", which matches a contact stored as "3456" or as "86123456". The loop does not stop
     * at a hit, so the last matching member wins.
     */
    public static String getContactName(Context context, List<GroupMemberBean> listMember, String tellNumber) {

        String name = "";

        if (TextUtils.isEmpty(tellNumber)) return name;


        String tellNum = "";
        if (tellNumber.startsWith("+86") && tellNumber.length() >= 6) {
            tellNum = tellNumber.substring(3);
        } else {
            tellNum = tellNumber.replace("+", "");
        }

        GroupMemberBean contact;
        try {
            if (PermissionGroupUtil.hasContactsPermissions(context)) {

                for (int i = 0; i < listMember.size(); i++) {

                    contact = listMember.get(i);

                    UIHelper.info("getContactName tellNumber= " + tellNum);
                    UIHelper.info("getContactName contact= " + contact.getNumber());

                    if (tellNum.contains(contact.getNumber()) || contact.getNumber().contains(tellNum)) {
                        name = contact.getName();
                    }

                }

                UIHelper.info("getContactName name = " + name);
            }

        } catch (Exception e) {
        }

        return name;
    }


    /**
     * Only a leading "+86" is removed, with no length check, and other numbers keep their "+". The
     * name comes from ContactsHelper.getNameByNumber.
     */
    public static String getContactNameByTellNum(Context context, String tellNum) {

        String name = "";

        if (TextUtils.isEmpty(tellNum)) return name;

        if (tellNum.startsWith("+86")) {
            tellNum = tellNum.substring(3);
        }

        try {
            if (PermissionGroupUtil.hasContactsPermissions(context)) {

                name = ContactsHelper.getInstance().getNameByNumber(tellNum);
                UIHelper.info("getContactName name = " + name);
            }

        } catch (Exception e) {
        }

        return name;
    }

}
