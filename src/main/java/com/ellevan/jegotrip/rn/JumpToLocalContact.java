/*
 * Opens the system contact picker for a React Native call and returns the chosen contact's name
 * and first phone number through a Promise. getInstance hands out one lazily created object.
 * launchPicker stores the promise, activity, request code and React context, registers this object
 * as an activity-event listener and starts ACTION_PICK for contacts. onActivityResult reads the
 * picked contact's display name and id, then looks up phone rows by that id. It settles the
 * promise and calls release, which drops the stored state and unregisters the listener. The
 * pending call lives in single fields, so only one pick is tracked at a time.
 */
package com.ellevan.jegotrip.rn;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.ellevan.jegotrip.util.Log;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class JumpToLocalContact implements ActivityEventListener
{
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static JumpToLocalContact contact;

    private ContentResolver resolver;

    /**
     * Set by initParam and cleared by release; onActivityResult does nothing while it is null.
     */
    private Promise mContactPromise;

    /**
     * Requested by requestPermission under request code 110.
     */
    private String[] permissionList = new String[]
            {
                    Manifest.permission.READ_CONTACTS
            };
    private int requestCode;
    private Activity activity;
    private ReactApplicationContext reactContext;

    /**
     * Needs the activity stored by initParam; true only when READ_CONTACTS is granted.
     */
    private boolean checkPermission()
    {
        if (activity.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        return false;
    }

    public static JumpToLocalContact getInstance()
    {
        if (contact == null)
        {
            contact = new JumpToLocalContact();
        }


        return contact;
    }

    /**
     * Must run before the picker starts, because onActivityResult reads the promise, request code
     * and resolver stored here.
     */
    private void initParam(ReactApplicationContext context, Activity act, int code, final Promise promise)
    {
        mContactPromise = promise;
        activity = act;
        requestCode = code;
        reactContext = context;
        context.addActivityEventListener(this);
        resolver = context.getApplicationContext().getContentResolver();
    }


    /**
     * requestCode and resolver are left as they are; only the promise, activity and listener
     * registration are cleared.
     */
    private void release()
    {
        mContactPromise = null;
        activity = null;
        if (reactContext != null)
        {
            reactContext.removeActivityEventListener(this);
            reactContext = null;
        }
    }

    private void requestPermission()
    {
        // requestPermissions exists only from API 23 (M); on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            activity.requestPermissions(permissionList, 110);
        }
    }

    /**
     * A null promise leaves no way to report back, so the call only logs. A null activity rejects
     * the promise before any state is stored. code is the request code later matched in
     * onActivityResult.
     */
    public void launchPicker(Activity act, final int code, final ReactApplicationContext context, final Promise promise)
    {
        if (promise == null)
        {
            Log.d("======", "mContactPromise == null");
            return;
        }

        if (act == null)
        {
            promise.reject("activity == null");
            return;
        }

        initParam(context, act, code, promise);

        if (resolver == null)
        {
            promise.reject("this.resolver == null");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        if (activity != null)
        {
            activity.startActivityForResult(intent, code);
        }

    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        // The activity parameter shadows the field, so the null check is on the activity passed in
        // by React Native.
        if (activity == null || mContactPromise == null)
        {
            return;
        }
        // 拿到返回的数据
        if (resultCode == Activity.RESULT_OK)
        {
            // An OK result with another request code is ignored and keeps this call pending.
            if (requestCode == this.requestCode)
            {
                Cursor cursor = null;
                Cursor phoneCursor = null;
                try
                {
                    WritableMap params = new WritableNativeMap();
                    Uri contactData = data.getData();
                    cursor = resolver.query(contactData, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst())
                    {
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        params.putString("name", name);
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // Phone rows are filtered by the contact id as a bound argument, and only
                        // the first row is read.
                        phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                                new String[]{contactId}, null);
                        if (phoneCursor != null && phoneCursor.moveToFirst())
                        {
                            // "data1" is the column that Phone.NUMBER names, holding the number on
                            // phone rows.
                            String phone = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                            params.putString("mobile", phone);
                        }
                        if (phoneCursor != null)
                        {
                            phoneCursor.close();
                        }
                    }
                    if (cursor != null)
                    {
                        cursor.close();
                    }

                    // Resolves even when nothing was found. For example, a contact without a phone
                    // yields a map with only "name", and an empty cursor yields an empty map.
                    mContactPromise.resolve(params);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    if (phoneCursor != null)
                    {
                        phoneCursor.close();
                    }
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                    mContactPromise.reject(e);
                }
                release();
            }

        } else
        {
            // A non-OK result rejects and releases whatever the request code is.
            mContactPromise.reject("err, resultCode = " + resultCode);
            release();
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {

    }
}
