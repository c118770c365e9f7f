/*
 * Routes each single insert, update or delete through a transaction on the writable database, then
 * hands the work to the subclass hook. During applyBatch a thread-local flag makes those same
 * calls skip their own transaction and join the batch's. db is shared instance state, reassigned
 * by every write entry point before the hook runs, so hooks should use db only inside these calls.
 */
package com.ellevan.jegotrip.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;

/**
 * A content provider over one SQLite database: every insert, update and delete runs in a
 * transaction of its own, and a batch (applyBatch) runs all its operations in one transaction,
 * so a failing operation leaves the database as it was. Subclasses give the database helper and
 * the row work (insertRow, updateRows, deleteRows) on db.
 */
public abstract class SQLiteContentProvider extends ContentProvider {

    private SQLiteOpenHelper databaseHelper;
    /** The writable database the row work runs on. */
    protected SQLiteDatabase db;
    /**
     * Per thread, so a batch on one thread does not make writes on another thread skip their
     * transaction.
     */
    private final ThreadLocal<Boolean> inBatch = new ThreadLocal<Boolean>();

    protected abstract SQLiteOpenHelper createDbHelper(Context context);

    protected abstract Uri insertRow(Uri uri, ContentValues values);

    protected abstract int updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    protected abstract int deleteRows(Uri uri, String selection, String[] selectionArgs);

    /** Called once the helper exists. */
    protected void initResolver() {
    }

    @Override
    public boolean onCreate() {
        databaseHelper = createDbHelper(getContext());
        initResolver();
        return true;
    }

    protected SQLiteOpenHelper getDatabaseHelper() {
        return databaseHelper;
    }

    private boolean isInBatch() {
        // Boolean.TRUE.equals treats the unset null value as false, so threads that never ran a
        // batch take the transactional path.
        return Boolean.TRUE.equals(inBatch.get());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (isInBatch()) {
            return insertRow(uri, values);
        }
        db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            Uri result = insertRow(uri, values);
            // If insertRow throws, this line is skipped and endTransaction rolls the insert back;
            // the exception then reaches the caller.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isInBatch()) {
            return updateRows(uri, values, selection, selectionArgs);
        }
        db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int count = updateRows(uri, values, selection, selectionArgs);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isInBatch()) {
            return deleteRows(uri, selection, selectionArgs);
        }
        db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int count = deleteRows(uri, selection, selectionArgs);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        // The flag is set after the transaction starts. super.applyBatch calls insert, update and
        // delete on this provider, which see the flag and join this transaction.
        inBatch.set(Boolean.TRUE);
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            // Cleared before endTransaction, so later calls on this thread open their own
            // transactions again; if any operation threw, setTransactionSuccessful was skipped and
            // every operation rolls back.
            inBatch.set(Boolean.FALSE);
            db.endTransaction();
        }
    }
}
