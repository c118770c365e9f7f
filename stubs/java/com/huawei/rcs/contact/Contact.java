// Stand-in for the old RCS SDK's contact: one contact of the phone's address book with its
// numbers (Phone), read by ContactApi.
package com.huawei.rcs.contact;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contact implements Serializable {

    private long id;
    private String displayName;
    private String sortkey;
    private long photoId;
    private final List<Phone> phones = new ArrayList<>();

    public Contact() {
    }

    Contact(long id, String displayName, String sortkey, long photoId) {
        this.id = id;
        this.displayName = displayName;
        this.sortkey = sortkey;
        this.photoId = photoId;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSortkey() {
        return sortkey;
    }

    public long getPhotoId() {
        return photoId;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    void addPhone(Phone phone) {
        phones.add(phone);
    }

    /**
     * The contact's photo from the address book, or null.
     */
    public Bitmap getPhoto(Context context) {
        if (context == null || id <= 0) {
            return null;
        }
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        try {
            InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
