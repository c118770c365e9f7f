/*
 * Keeps one shared snapshot of the phone's contacts, with one Contacts entry per phone row of the
 * contacts provider, ordered by display name. queryContacts fills the snapshot, either directly or
 * through loadContacts on a background thread. Lookup by id, lookup by number (last eight digits),
 * name and number search, and upload all read the snapshot under its lock. Recent call logs come
 * from ContactUtils. The listener setters and release control which screen is called back, and
 * clearContacts empties the cached data.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.contact.ContactUtils;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The phone's contacts as the app uses them: read from the contacts provider (one entry per
 * phone number), looked up by number, searched by name or number, and uploaded for the logged-in
 * user. Listeners hear when a load finished.
 */
public class ContactsHelper {

    private static final String TAG = "ContactsHelper";
    /** A number matches a contact's number when their last digits agree, up to this many. */
    private static final int MATCH_DIGITS = 8;

    /** 通讯录加载结果; a listener overrides what it needs. */
    public interface OnContactsLoad {
        /**
         * Both methods have empty defaults, so a listener may implement only the one it needs.
         */
        default void onContactsLoadSuccess() {
        }

        default void onContactsLoadFailed() {
        }
    }

    /** 通话记录加载结果. */
    public interface OnCallLogsLoad {
        void onCallLogsLoadSuccess();

        void onCallLogsLoadFailed();
    }

    /**
     * Created lazily under the class lock in getInstance, so every caller shares one snapshot and
     * one set of listeners.
     */
    private static ContactsHelper instance;

    /**
     * Guarded by its own monitor; getContacts hands out copies, so callers never iterate the live
     * list while a load replaces it.
     */
    private final List<Contacts> contacts = new ArrayList<Contacts>();
    /**
     * Returned directly and refilled in place by searchContacts(key), so a screen holding this
     * list sees the new results after each search.
     */
    private final List<Contacts> searchContacts = new ArrayList<Contacts>();
    /**
     * Replaced as a whole rather than modified, so a list handed out earlier keeps its old
     * contents.
     */
    private List<CallLog> recentCallLogs = new ArrayList<CallLog>();
    private OnContactsLoad onContactsLoad;
    private OnCallLogsLoad onCallLogsLoad;
    private String searchKey;
    /**
     * Volatile, so that when the background thread clears it the change is visible to the next
     * caller of loadContacts.
     */
    private volatile boolean loading;

    private ContactsHelper() {
    }

    public static synchronized ContactsHelper getInstance() {
        if (instance == null) {
            instance = new ContactsHelper();
        }
        return instance;
    }

    /**
     * This setter and the next two replace the one shared listener, so only the listener set last
     * hears the next load.
     */
    public void setOnContactsLoad(OnContactsLoad listener) {
        onContactsLoad = listener;
    }

    public void setOnContactsLoadListener(OnContactsLoad listener) {
        onContactsLoad = listener;
    }

    public void setListener(OnContactsLoad listener) {
        onContactsLoad = listener;
    }

    public void setOnCallLogsLoad(OnCallLogsLoad listener) {
        onCallLogsLoad = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Reads the contacts again on a background thread; the listener hears the result on that
     * thread.
     */
    public void loadContacts() {
        // A call made while a load runs returns at once. It gets no result of its own; only the
        // shared listener hears the running load.
        if (loading) {
            return;
        }
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = queryContacts();
                // Cleared before the callback, so a listener may start another load from inside
                // it.
                loading = false;
                // Read once into a local, so a release() on another thread between the check and
                // the call cannot lead to a call on null.
                OnContactsLoad listener = onContactsLoad;
                if (listener != null) {
                    if (ok) {
                        listener.onContactsLoadSuccess();
                    } else {
                        listener.onContactsLoadFailed();
                    }
                }
            }
        }).start();
    }

    public void startLoadContacts() {
        loadContacts();
    }

    /**
     * Reads the contacts now; false when the provider could not be read (no permission).
     */
    public boolean queryContacts() {
        // Rows go into a local list first. The shared list is replaced only after a complete read,
        // so a failed read leaves the previous snapshot in place.
        List<Contacts> found = new ArrayList<Contacts>();
        Cursor cursor = null;
        try {
            Context context = SysApplication.getContextObject();
            // Any exception here, including a denied permission or a null context, is caught below
            // and gives false.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            // One entry per phone row, so a contact with two numbers appears twice with the same
            // contact id.
            while (cursor != null && cursor.moveToNext()) {
                found.add(new Contacts(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (Exception e) {
            Log.e(TAG, "queryContacts: " + e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        synchronized (contacts) {
            contacts.clear();
            contacts.addAll(found);
        }
        return true;
    }

    public List<Contacts> getContacts() {
        synchronized (contacts) {
            return new ArrayList<Contacts>(contacts);
        }
    }

    /**
     * Returns the first entry with that id, which for a contact with several numbers is the first
     * of them in name order.
     */
    public Contacts getContactsById(String contactId) {
        synchronized (contacts) {
            for (Contacts item : contacts) {
                if (TextUtils.equals(item.getContactId(), contactId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The name of the contact with this number, or null. */
    public String getNameByNumber(String number) {
        // Numbers are compared as digits only, then by their last MATCH_DIGITS digits. For
        // example, "+86 138-1234-5678" and "13812345678" both end in "12345678" and match. Numbers
        // of eight digits or fewer must match exactly, and the first contact in name order wins.
        String wanted = digits(number);
        if (TextUtils.isEmpty(wanted)) {
            return null;
        }
        synchronized (contacts) {
            for (Contacts item : contacts) {
                String own = digits(item.getNumber());
                if (!TextUtils.isEmpty(own) && lastDigits(own).equals(lastDigits(wanted))) {
                    return item.getName();
                }
            }
        }
        return null;
    }

    /**
     * This and the next two methods return exactly getNameByNumber(number).
     */
    public String getDisplayNameByNumber(String number) {
        return getNameByNumber(number);
    }

    public String getDisplayName(String number) {
        return getNameByNumber(number);
    }

    public String getContactName(String number) {
        return getNameByNumber(number);
    }

    public void setSearchKey(String key) {
        searchKey = key;
    }

    public List<Contacts> getSearchContacts() {
        return searchContacts;
    }

    /** The contacts whose name or number contains key (case ignored), in getSearchContacts. */
    public void searchContacts(String key) {
        searchKey = key;
        searchContacts.clear();
        // An empty or null key leaves the results empty instead of listing every contact.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String lower = key.toLowerCase();
        // The key's digits are matched against each contact's digit-only number. For example, key
        // "138 12" matches a contact numbered "138-1200-0000" through "13812". A key with no
        // digits matches by name only.
        String keyDigits = digits(key);
        synchronized (contacts) {
            for (Contacts item : contacts) {
                String name = item.getName() == null ? "" : item.getName().toLowerCase();
                String number = digits(item.getNumber());
                if (name.contains(lower) || (!TextUtils.isEmpty(keyDigits) && number.contains(keyDigits))) {
                    searchContacts.add(item);
                }
            }
        }
    }

    /** The recent calls, one per number. */
    public List<CallLog> getRecentCallLogs() {
        return recentCallLogs;
    }

    public void queryCallLogs() {
        refreshCallLogs();
    }

    public void refreshCallLogs() {
        // Runs on the caller's thread, and afterwards the listener is always told of success.
        recentCallLogs = ContactUtils.getContactCallLogs(0);
        if (onCallLogsLoad != null) {
            onCallLogsLoad.onCallLogsLoadSuccess();
        }
    }

    /** Lets go of the listeners; key is the search the screen leaves with (null for none). */
    public void release(String key) {
        // Drops both listeners so a screen that is leaving is not called back; the key is stored
        // as given.
        searchKey = key;
        onContactsLoad = null;
        onCallLogsLoad = null;
    }

    /**
     * Empties the snapshot, the search results and the call logs; getContacts returns an empty
     * list until the next query.
     */
    public void clearContacts() {
        synchronized (contacts) {
            contacts.clear();
        }
        searchContacts.clear();
        recentCallLogs = new ArrayList<CallLog>();
    }

    public void clear() {
        clearContacts();
    }

    /**
     * Reads the contacts and uploads their numbers for the logged-in user
     * (api/service/voip/v1/uploadContacts); returns whether the contacts could be read.
     */
    public boolean syncContacts() {
        // Upload starts only after a successful read, and the return value reflects the read, not
        // the upload.
        boolean ok = queryContacts();
        if (ok) {
            uploadContacts();
        }
        return ok;
    }

    /** Reads the contacts again after a change. */
    public boolean resyncContacts() {
        return queryContacts();
    }

    public void uploadContacts() {
        // Numbers are reduced to digits before upload, for example "+86 138-0000" becomes
        // "861380000". Contacts without a number are skipped.
        List<String> numbers = new ArrayList<String>();
        synchronized (contacts) {
            for (Contacts item : contacts) {
                if (!TextUtils.isEmpty(item.getNumber())) {
                    numbers.add(digits(item.getNumber()));
                }
            }
        }
        // Nothing is sent when no contact has a number or no user is logged in.
        if (numbers.isEmpty() || SysApplication.getInstance().getCurrentUser() == null) {
            return;
        }
        CmiLogic.uploadContacts(GlobalVariable.HTTP.baseUrl + "api/service/voip/v1/uploadContacts", numbers,
                new StringCallback() {
                    // The upload result is only logged; callers of syncContacts see neither
                    // success nor failure.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "uploadContacts: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "uploadContacts: " + response);
                    }
                });
    }

    /**
     * Removes every character that is not a digit; null becomes "".
     */
    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    /**
     * For example, the 13 digits "8613812345678" keep "12345678", while a shorter string is
     * returned unchanged.
     */
    private static String lastDigits(String digits) {
        return digits.length() > MATCH_DIGITS ? digits.substring(digits.length() - MATCH_DIGITS) : digits;
    }
}
