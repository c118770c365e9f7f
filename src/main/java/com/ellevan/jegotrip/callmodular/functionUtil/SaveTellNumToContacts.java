/*
 * Hands a phone number to the system contacts app through intents, either to create a new contact
 * or to add the number to an existing one. Both paths go through start, which logs the failure
 * when no app can handle the intent.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.ellevan.jegotrip.ui.UIHelper;

/**
 * 把号码存入手机通讯录: 新建联系人, 或添加到已有联系人(由系统通讯录完成).
 */
public class SaveTellNumToContacts {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private SaveTellNumToContacts() {
    }

    public static void newBuildContact(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        start(context, intent);
    }

    public static void joinExistingContacts(Context context, String number) {
        // INSERT_OR_EDIT with the contact item type makes the contacts app let the user pick an
        // existing contact before the number is added.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // ActivityNotFoundException is caught so that a device without a contacts app only logs
        // it.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UIHelper.info("SaveTellNumToContacts no contacts app: " + e);
        }
    }
}
