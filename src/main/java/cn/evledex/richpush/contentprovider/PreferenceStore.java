/*
 * Reads and writes string settings as rows of XProvider's ddpush table, keyed by my_key with the
 * text in my_value. Going through the content resolver gives every process the same values.
 */
package cn.evledex.richpush.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.evledex.richpush.ErrorReporter;

/**
 * The module's settings, kept in XProvider's ddpush table so that every process of the app
 * reads the same values.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static String getString(Context context, String key, String defValue) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(XProvider.buildUri(context, "ddpush"),
                    new String[]{"my_value"}, "my_key = ?", new String[]{key}, null);
            // The caller gets defValue when the cursor is null, no row matches, the stored value
            // is null or the query throws.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return defValue;
    }

    public static void putString(Context context, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("my_key", key);
        values.put("my_value", value);
        try {
            // The key travels inside the values, with no selection. Failures are only logged, so
            // the caller cannot tell whether the write happened.
            context.getContentResolver().update(XProvider.buildUri(context, "ddpush"), values, null, null);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
