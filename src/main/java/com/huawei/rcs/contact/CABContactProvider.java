/*
 * Content provider for one SQLite table, CABContact. All state is static: the authority, the
 * content URI and a PrivateHelper that the host must supply through setHelper before any data
 * call. Without it, delete and update return -1 and insert and query return null. The uri argument
 * selects nothing; every operation goes to the same table.
 */
package com.huawei.rcs.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.rcs.provider.PrivateHelper;

public class CABContactProvider extends ContentProvider {

	private static final String TBL_CABCONTACT_NAME = "CABContact";

	/**
	 * Public and mutable; setAuth changes it and rebuilds CONTENT_URI from it.
	 */
	public static String AUTHORITY = "com.huawei.rcs.CABcontact";
	private static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ TBL_CABCONTACT_NAME);
	private static PrivateHelper helper = null;

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Replaces the URI without touching AUTHORITY, so a later setAuth call overwrites what was set
	 * here.
	 */
	public static void setContentUri(Uri uri) {
		CONTENT_URI = uri;
	}
	
    public static Uri getContentUri() {
        return CONTENT_URI;
    }

	public static void setAuth(String auth) {
		AUTHORITY = auth;
		CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
				+ TBL_CABCONTACT_NAME);
	}

	public static void setHelper(PrivateHelper dbHelper) {
		helper = dbHelper;
	}

	@Override
	public int delete( Uri uri, String selection, String[] selectionArgs) {
		if (helper == null)
			return -1;

		SQLiteDatabase db = helper.getWritableDatabase();
		return db.delete(TBL_CABCONTACT_NAME, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (helper == null)
			return null;

		SQLiteDatabase dataBase = helper.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on failure; the returned uri would then end in "/-1"
		// rather than being null.
		long lRowId = dataBase.insert(TBL_CABCONTACT_NAME, null, values);
		// Appends the row id to the uri the caller passed, not to CONTENT_URI. For example, row 7
		// inserted through ".../CABContact" yields ".../CABContact/7".
		uri = Uri.withAppendedPath(uri, "" + lRowId);

		return uri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String orderBy) {
		if (helper == null)
			return null;

		// each caller owns and closes the cursor it is given
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor result = db.query(TBL_CABCONTACT_NAME, projection, selection, selectionArgs,
				null, null, orderBy);
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		if (helper == null)
			return -1;

		SQLiteDatabase db = helper.getWritableDatabase();
		return db.update(TBL_CABCONTACT_NAME, values, where, selectionArgs);
	}

}
