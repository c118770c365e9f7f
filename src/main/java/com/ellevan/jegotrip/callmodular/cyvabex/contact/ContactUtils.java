/*
 * Reads the Android contacts provider to build ContactBean and PhoneBean objects and to decode
 * contact photos. getContact runs its steps in order: the Contacts row for the display name, then
 * the Data rows for the other fields, then addPhones, whose PhoneBean copies take the name, photo
 * id and sort key set by the earlier steps. Number lookups pass input through phoneNumFomat, which
 * strips spaces, dashes and parentheses, before an exact-match query on NUMBER. getPhoto goes
 * through getContactPhoto, which checks two static maps before decoding a downsampled bitmap.
 * Query failures in getContact, addPhones and getPhoneInfoByNumber are logged and give a partial
 * bean or null.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.contact;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ellevan.jegotrip.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ContactUtils {
    /**
     * Used only by getContactNameByPhoneNumber; the other methods log under a literal tag instead.
     */
    private static final String TAG = "ContactUtils";

    /**
     * 该缓存用于存放联系人的头像(源Bitmap）
     */
    private static WeakHashMap<Long, Bitmap> contactPhotoCache = new WeakHashMap<Long, Bitmap>(50);
    /**
     * 该缓存用于存放陌生人的头像
     */
    private static WeakHashMap<Long, Bitmap> strangerPhotoCache = new WeakHashMap<Long, Bitmap>(50);

    /**
     * Read by getContactPhoto after contactPhotoCache; a non-null entry here is returned as is,
     * without the recycled check applied to the weak cache.
     */
    private static ConcurrentHashMap<Long, Bitmap> waitWriteContactPhotoCache = new ConcurrentHashMap<Long, Bitmap>();

    /**
     * Gets the level of sampling to reduce the size of the image through calculating the image resolution
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // options must already hold outWidth/outHeight from a bounds-only decode, as
        // getContactPhoto does before calling this.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // If neither side exceeds the request, the image is decoded at full size with a sample
        // size of 1.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);

            // The smaller ratio keeps the decoded image near or above the requested size. Example:
            // 300x200 against 90x90 gives round(3.33)=3 and round(2.22)=2, so 2 is chosen and the
            // result is about 150x100.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 根据联系人ID获取联系人详细信息
     *
     * @param context
     * @param contactId
     * @return
     */
    public static ContactBean getContact(Context context, long contactId) {
        // The bean's id is set before any query, so even when every query fails the caller gets a
        // bean carrying the requested id.
        ContactBean contactBean = new ContactBean();
        contactBean.setId(contactId);

        Cursor cursor = null;
        String cName = null;
        try {
            //获取姓名，sort_key字段用来排序
            cursor = context.getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI,
                    new String[]{
                            ContactsContract.Contacts._ID
                            , ContactsContract.Contacts.DISPLAY_NAME
                            , ContactsContract.Contacts.SORT_KEY_PRIMARY
                    },
                    ContactsContract.Contacts._ID + " = " + contactId,
                    null, ContactsContract.Contacts.SORT_KEY_PRIMARY + " asc");
            // Only the first matching row is read; if there is none, cName stays null, while an
            // empty name becomes "".
            if (cursor != null && cursor.moveToFirst()) {
                cName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if (TextUtils.isEmpty(cName)) {
                    cName = "";
                }
            }
        } catch (Exception e) {
            Log.d("Contact_ContactsManager", "getContactDetails Exception " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        contactBean.setDisplayName(cName);

        cursor = null;
        try {
            // The second query reads every Data row of the contact and dispatches on MIMETYPE;
            // each row fills one group of fields.
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{"" + contactId}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                    if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        String dispalayName = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Data.DATA1));

                        // Name parts are taken only from a structured-name row whose DATA1 equals
                        // the display name from the first query; if that query found nothing,
                        // cName is null and no name parts are set.
                        if (cName != null && cName.equals(dispalayName)) {
                            // Reads a column literally named "sort_key"; an empty or null value is
                            // stored as "".
                            String sort_key = cursor.getString(cursor.getColumnIndex("sort_key"));
                            String firstName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA2));
                            String lastName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
                            String middleName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA5));

                            sort_key = TextUtils.isEmpty(sort_key) ? "" : sort_key;

                            contactBean.setSortkey(sort_key);
                            contactBean.setFirstName(firstName);
                            contactBean.setLastName(lastName);
                            contactBean.setMiddleName(middleName);
                        }
                    } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        String emailType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                        String emailValue = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        // Emails are keyed by their TYPE string, so two addresses of the same type
                        // leave only the later row's value.
                        contactBean.getEmails().put(emailType, emailValue);

                    } else if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        // Each postal row overwrites the address fields, so with several addresses
                        // the last row read wins.
                        String street = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        contactBean.setStreet(street);

                        String city = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        contactBean.setCity(city);

                        String state = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                        contactBean.setState(state);

                        String postcode = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                        contactBean.setPostcode(postcode);

                        String country = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                        contactBean.setCountry(country);
                    } else if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        String organise = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                        contactBean.setOrganise(organise);

                        String organise_title = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                        contactBean.setOrganise_title(organise_title);
                    } else if (ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        String remarks = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                        contactBean.setRemarks(remarks);
                    } else if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        // Integer.parseInt throws on a non-numeric or out-of-range value; that
                        // lands in the outer catch, which also skips addPhones below.
                        String photoId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_ID));
                        if (!TextUtils.isEmpty(photoId)) {
                            contactBean.setPhotoId(Integer.parseInt(photoId));
                        }
                    }
                } while (cursor.moveToNext());
            }
            // Runs after the Data loop so each PhoneBean can copy the display name, photo id and
            // sort key already set on the bean; any exception earlier in this try means no phones
            // are added.
            addPhones(context, contactBean);
        } catch (Exception e) {
            Log.d("Contact_ContactsManager", "getContactDetails Exception2 " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactBean;
    }

    /**
     * Appends one PhoneBean per phone row to the bean's existing list; it needs a non-null bean
     * with a positive id and otherwise only logs.
     */
    private static void addPhones(Context context, ContactBean boContact) {
        Cursor cursor = null;
        try {
            if (null != boContact && boContact.getId() > 0) {
                cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + boContact.getId(),
                        null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Column indices are resolved once before the loop and reused for every row.
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                    do {
                        String strNumber = cursor.getString(numberIndex);
                        // Rows with an empty number are logged and skipped, so the list may be
                        // shorter than the row count.
                        if (TextUtils.isEmpty(strNumber)) {
                            Log.v("Contact_ContactsManager", "HRCS , addPhones  strNumber is null, CONTACT_ID = " + boContact.getId());
                        } else {
                            long phoneId = cursor.getLong(idIndex);
                            int type = cursor.getInt(typeIndex);
                            // Stored numbers are normalised the same way as lookup input before
                            // being kept on the PhoneBean.
                            strNumber = phoneNumFomat(strNumber);
                            PhoneBean boPhone = new PhoneBean();
                            boPhone.setContactId(boContact.getId());
                            boPhone.setId(phoneId);
                            boPhone.setNumber(strNumber);
                            boPhone.setType(type);
                            boPhone.setDisplayname(boContact.getDisplayName());
                            boPhone.setPhotoid(boContact.getPhotoId());
                            boPhone.setSortkey(boContact.getSortkey());
                            boContact.getPhoneBeanList().add(boPhone);
                        }
                    } while (cursor.moveToNext());
                }
            } else {
                Log.v("Contact_ContactsManager", "HRCS , addPhones boContact is null or contact id is invalid.");
            }
        } catch (Exception e) {
            Log.d("Contact_ContactsManager", "addPhones Exception " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the first phone row whose stored NUMBER equals the formatted argument exactly. Blank
     * input returns null without a query.
     */
    public static ContactBean getPhoneInfoByNumber(Context context, String strNumber) {
        if (strNumber == null || strNumber.trim().equals("")) {
            return null;
        }
        // Normalising here does not change the stored side, so a number saved with spaces or
        // dashes in NUMBER will not match the stripped argument.
        strNumber = phoneNumFomat(strNumber);
        String where = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone._ID
                            , ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            , ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                            , ContactsContract.CommonDataKinds.Phone.NUMBER
                            , ContactsContract.CommonDataKinds.Phone.TYPE
                            , ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                            , ContactsContract.CommonDataKinds.Phone.PHOTO_ID
                    },
                    where, new String[]{strNumber}, ContactsContract.Contacts.SORT_KEY_PRIMARY + " asc");
            // Only the first row, by primary sort key, is turned into a result; more rows for the
            // same number are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                int contactIdIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int typeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                int sort_keyIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
                int photoIdIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID);

                long id = cursor.getLong(idIndex);
                long contactId = cursor.getLong(contactIdIndex);
                String name = cursor.getString(nameIndex);
                strNumber = phoneNumFomat(cursor.getString(numberIndex));
                int type = cursor.getInt(typeIndex);
                String sortkey = cursor.getString(sort_keyIndex);
                long photoid = cursor.getLong(photoIdIndex);
                // The PhoneBean's contactId is not set here and stays 0; only the returned
                // ContactBean carries the contact id.
                PhoneBean boPhone = new PhoneBean();
                boPhone.setDisplayname(name);
                boPhone.setId(id);
                boPhone.setSortkey(sortkey);
                boPhone.setPhotoid(photoid);
                boPhone.setType(type);
                boPhone.setNumber(strNumber);

                ContactBean contactBean = new ContactBean();
                contactBean.setId(contactId);
                contactBean.setDisplayName(name);
                List<PhoneBean> boPhones = new ArrayList<PhoneBean>();
                boPhones.add(boPhone);
                contactBean.setPhoneBeanList(boPhones);

                return contactBean;

            }
        } catch (Exception e) {
            Log.d("Contact_ContactsManager", "getPhoneInfoByNumber Exception " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 获取联系人头像
     */
    private static Bitmap getContactPhoto(Context context, long person_id) {
        // A cached but recycled bitmap is evicted and reloaded; a cached null value also falls
        // through to a fresh decode.
        if (contactPhotoCache.containsKey(person_id)) {
            Bitmap bitmap = contactPhotoCache.get(person_id);
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    return bitmap;
                } else {
                    contactPhotoCache.remove(person_id);
                }
            }
        }

        Bitmap bitmap = waitWriteContactPhotoCache.get(person_id);
        if (bitmap != null) {
            return bitmap;
        }

        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, person_id);
        // A null stream means the contact has no photo; null is returned and nothing is cached.
        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);

        if (input != null) {

            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass decodes bounds only, which fills outWidth/outHeight without
                // allocating pixels; that stream has then been read and is closed.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(input, null, options);
                try {
                    input.close();
                } catch (IOException e) {
                    Log.d("Contact_ContactsManager", "getContactPhoto Exception " + e);
                }

                // 第一次只读取尺寸，重新打开流后按采样率解码
                input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);

                options.inJustDecodeBounds = false;
                // Example: a 256x256 photo gives round(2.84)=3 on both sides, so it is decoded at
                // about 85x85.
                options.inSampleSize = calculateInSampleSize(options, 90, 90);
                bitmap = BitmapFactory.decodeStream(input, null, options);
            } catch (OutOfMemoryError e) {
                Log.d("Contact_ContactsManager", "getContactPhoto Exception2 " + e);
            } catch (Exception e) {
                Log.d("Contact_ContactsManager", "getContactPhoto Exception3 " + e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        Log.d("Contact_ContactsManager", "getContactPhoto Exception4 " + e);
                    }
                }
            }

            // After an OutOfMemoryError or another failure bitmap is null, and that null is
            // cached; the containsKey check above then finds it and decodes again on the next
            // call.
            contactPhotoCache.put(person_id, bitmap);
            return bitmap;
        }

        return null;
    }


    /**
     * Non-positive ids return null without any lookup; the result is logged either way.
     */
    public static Bitmap getPhoto(Context context, long contactId) {
        Bitmap result = null;
        if (contactId > 0) {
            result = getContactPhoto(context, contactId);
        }

        Log.v("Contact_ContactsManager", "getPhoto contactId = " + contactId + " bitmap = " + result);
        return result;
    }

    /**
     * Unlike the other lookups, the query is not inside a try, so an exception it throws reaches
     * the caller; only closing the cursor is guarded.
     */
    public static String getContactNameByPhoneNumber(Context context, String phoneNum) {
        String name = null;
        // A null or blank number becomes "", which then matches only rows whose stored NUMBER is
        // exactly empty.
        String cleanNumber = phoneNumFomat(phoneNum);
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";

        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, selection, new String[]{cleanNumber}, null);
        if (cursor == null) {
            Log.v(TAG, "getPeople null");
            return null;
        }
        try {
            // No sort order is given, so with several matches the name comes from whichever row
            // the provider returns first.
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                name = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
        } finally {
            cursor.close();
        }

        return name;
    }

    /**
     * 格式化手机号码
     *
     * @param strNumber 需要格式化的号码
     * @return 格式化后的号码
     */
    public static String phoneNumFomat(String strNumber) {
        // Blank input yields "" rather than null, so callers can always compare the result.
        if (strNumber == null || strNumber.trim().equals("")) {
            return "";
        }
        // Only spaces, '-', '(' and ')' are removed; '+' and other characters stay. Example: "+86
        // (10) 1234-5678" becomes "+861012345678".
        strNumber = strNumber.replace(" ", "");
        strNumber = strNumber.replace("-", "");
        strNumber = strNumber.replace("(", "");
        strNumber = strNumber.replace(")", "");
        return strNumber;
    }
}
