// Stand-in for the old RCS SDK's contact access: contacts are read from the phone's address book
// (ContactsContract) by number or by contact id; null when there is none or no permission.
package com.huawei.rcs.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

public class ContactApi {

    private static Context sContext;

    private ContactApi() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        ContactsManager.init(sContext);
    }

    public static Contact getContact(String number) {
        if (sContext == null || TextUtils.isEmpty(number)) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = sContext.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return getContact((int) cursor.getLong(0));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static Contact getContact(int contactId) {
        if (sContext == null || contactId <= 0) {
            return null;
        }
        Contact contact = null;
        try (Cursor cursor = sContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.SORT_KEY_PRIMARY,
                        ContactsContract.Contacts.PHOTO_ID},
                ContactsContract.Contacts._ID + "=?", new String[]{String.valueOf(contactId)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contact = new Contact(contactId, cursor.getString(0), cursor.getString(1), cursor.getLong(2));
            }
        } catch (Exception e) {
            return null;
        }
        if (contact == null) {
            return null;
        }
        try (Cursor cursor = sContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Phone phone = new Phone(cursor.getString(1));
                phone.setId(cursor.getLong(0));
                phone.setContactId(contactId);
                phone.setType(cursor.getInt(2));
                phone.setDisplayname(contact.getDisplayName());
                phone.setSortkey(contact.getSortkey());
                phone.setPhotoid(contact.getPhotoId());
                contact.addPhone(phone);
            }
        } catch (Exception e) {
            return contact;
        }
        return contact;
    }
}
