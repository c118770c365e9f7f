/*
 * Reads every phone-number row of the device contacts provider and builds one GroupMemberBean per
 * non-empty number. Each bean carries the display name, the number with spaces stripped, and a
 * decoded photo bitmap when the row has a photo id. The four index constants must match the column
 * order of PHONES_PROJECTION, because the cursor is read by position. A contact with several
 * numbers yields several beans, one per row.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ellevan.jegotrip.entity.GroupMemberBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ContactUtil {
    /**
     * The column order here fixes the indexes below: name 0, number 1, photo id 2, contact id 3.
     */
    private static final String[] PHONES_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
    //联系人名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    //电话号码
    private static final int PHONES_NUMBER_INDEX = 1;
    //头像ID
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    //联系人的ID
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    /**
     * 得到手机通讯录联系人信息
     */
    public static List<GroupMemberBean> getGroupMemberList(Context context) {
        String phoneNumber = "";
        String contactName = "";
        Long contactid = 0l;
        Long photoid = 0l;
        List<GroupMemberBean> groupMemberBeanList = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // There is no selection or sort order, so every phone row is read in the provider's
        // default order; a null cursor leaves the returned list empty.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // Rows whose number is null or empty are skipped, so no bean is made for them.
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }
                contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
                photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
                GroupMemberBean groupMemberBean = new GroupMemberBean();
                groupMemberBean.setName(contactName);
                groupMemberBean.setNumber(phoneNumber.replace(" ", ""));
                // The photo id only decides whether to try; the photo itself is fetched by contact
                // id. A zero photo id leaves the bean's photo unset. The stream is closed after
                // decoding, and a failure to close it is ignored.
                if (photoid > 0) {
                    InputStream contactPhotoInputStream = ContactsContract.Contacts.openContactPhotoInputStream(resolver, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid));
                    Bitmap contactPhotoBitmap = BitmapFactory.decodeStream(contactPhotoInputStream);
                    if (contactPhotoInputStream != null) {
                        try {
                            contactPhotoInputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    groupMemberBean.setContactPhoto(contactPhotoBitmap);
                }
                groupMemberBeanList.add(groupMemberBean);
            }
            // The cursor is closed once the loop ends, and the list is returned even when it is
            // empty.
            phoneCursor.close();
        }
        return groupMemberBeanList;
    }

}
