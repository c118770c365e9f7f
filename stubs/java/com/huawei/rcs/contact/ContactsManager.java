// Stand-in for the old RCS SDK (contact module): address-book access for the contact classes: a number's entry
// (BO_Phone) and contact photos, read from ContactsContract.
package com.huawei.rcs.contact;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.InputStream;

public class ContactsManager {

    private static final ContactsManager INSTANCE = new ContactsManager();
    private static Context sContext;

    public static ContactsManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        TransferUtil.init(sContext);
    }

    /**
     * The address-book entry of a number, or null.
     */
    public BO_Phone getPhoneInfoByNumber(String number, boolean withCapability) {
        if (sContext == null || TextUtils.isEmpty(number)) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = sContext.getContentResolver().query(uri, new String[]{
                ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.PHOTO_ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long contactId = cursor.getLong(0);
                return new BO_Phone(contactId, contactId, contactId, number, cursor.getString(1),
                        cursor.getInt(2), null, cursor.getLong(3));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public Bitmap getPhoto(long contactId) {
        if (sContext == null || contactId <= 0) {
            return null;
        }
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(sContext.getContentResolver(), uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public Bitmap getContactPhoto(long contactId, long photoId) {
        return photoId <= 0 ? null : getPhoto(contactId);
    }
}
