/*
 * Serves address-book rows through a content provider registered under the contacts authority, so
 * code that queries phone numbers gets the rows a test supplied. install replaces the shared
 * static row list and registers the provider. query builds a new cursor from that list on each
 * call, mapping each requested column to a slot of the {id, name, number} row. Writes are accepted
 * but change nothing.
 */
package com.ellevan.jegotrip.callstest;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's address book, as the host would have it (Robolectric has none): the contacts
 * provider's phone numbers table, read-only, with the rows a test puts in.
 */
public class PhoneContacts extends ContentProvider {

    /**
     * Static, so every registered instance reads the same rows; install clears it first, so rows
     * from an earlier install don't show up in later queries.
     */
    private static final List<Object[]> ROWS = new ArrayList<Object[]>();

    /** Installs the address book with these contacts: {id, name, number} each. */
    static void install(Object[]... rows) {
        ROWS.clear();
        for (Object[] row : rows) {
            ROWS.add(row);
        }
        // The uri, selection and sort order are never examined in query, so any query under this
        // authority returns every installed row in insertion order.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With no projection the cursor has the three row columns in row order.
        String[] columns = projection != null ? projection : new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : ROWS) {
            Object[] out = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                String c = columns[i];
                // Both id column names map to row[0]; a requested column matched by no branch
                // stays null. For example, projection {NUMBER, TYPE} on row {1, "A", "123"} gives
                // {"123", TYPE_MOBILE}.
                if (c.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) || c.equals(ContactsContract.Contacts._ID)) {
                    out[i] = row[0];
                } else if (c.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
                    out[i] = row[1];
                } else if (c.equals(ContactsContract.CommonDataKinds.Phone.NUMBER)) {
                    out[i] = row[2];
                } else if (c.equals(ContactsContract.CommonDataKinds.Phone.TYPE)) {
                    out[i] = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                }
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Read-only: inserts return no uri and deletes and updates report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
