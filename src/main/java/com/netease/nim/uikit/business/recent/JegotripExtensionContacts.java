/*
 * Fixed ids for the 139 email, SMS and chat room entries; each entry uses one string as both its
 * contact id and its account id. The fields are public and not final.
 */
package com.netease.nim.uikit.business.recent;

public class JegotripExtensionContacts {
    public static String CONTACT_ID_139_EMAIL = "1000001";
    public static String ACCOUNT_ID_139_EMAIL = "1000001";

    public static String CONTACT_ID_SMS = "1000000";
    public static String ACCOUNT_ID_SMS = "1000000";

    public static String CONTACT_ID_CHATROOM = "1000002";
    public static String ACCOUNT_ID_CHATROOM = "1000002";
}
