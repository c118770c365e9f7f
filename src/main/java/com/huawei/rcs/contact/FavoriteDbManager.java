/*
 * Content provider that stores favourite contacts in a FavouriteContact table, reached through a
 * statically shared PrivateHelper. setHelper must run before delete, insert or query, because each
 * of them opens the database through that helper. insert first removes rows with the same
 * ContactId and so acts as a replace. delete and insert then notify observers of CONTENT_URI
 * through the context saved by onCreate or init. update changes nothing and returns 0.
 */
package com.huawei.rcs.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.rcs.provider.PrivateHelper;

/**
 * Content provider for favourite contacts.
 */
public class FavoriteDbManager extends ContentProvider
{

    public static final Uri CONTENT_URI = 
            Uri.parse("content://com.huawei.rcs.favouritecontact/FavouriteContact");
    public static final String AUTHORITY = "com.huawei.rcs.favouritecontact";
    private static final String TBL_FAVCONTACT_NAME = "FavouriteContact";
    //for db
    private static PrivateHelper helper = null;
    
    /**
     * Static so the static notifyChange can reach it; onCreate and init both overwrite it, so the
     * later call decides which context is used.
     */
    private static Context mContext;
    /**
     * Init.
     * 
     * @param context Context
     */
    protected void init(Context context)
    {
        mContext = context;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate()
    {
        mContext = getContext();
        return true;
    }
    
    /**
     * Shared by every instance of the provider.
     */
    public static void setHelper(PrivateHelper helper)
    {
        FavoriteDbManager.helper = helper;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#delete(android.net.Uri,
     * java.lang.String, java.lang.String[])
     */
   @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
       SQLiteDatabase db = helper.getWritableDatabase();
        // A null selection deletes every row of the table; the returned count is the number of
        // rows removed.
        int count = db.delete(TBL_FAVCONTACT_NAME, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#insert(android.net.Uri,
     * android.content.ContentValues)
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removing any existing row for this ContactId first keeps the insert from duplicating a
        // favourite.
        db.delete(TBL_FAVCONTACT_NAME, " ContactId = ?", new String[] {
               values.getAsString("ContactId")   
        });
        // Naming ContactId as the null-column hack lets empty values still insert a row; on error
        // the row id is -1.
        long rowID = db.insert(TBL_FAVCONTACT_NAME, "ContactId", values);
        notifyChange(uri);
        // The caller's uri gets the new row id appended, e.g. ".../FavouriteContact/5".
        return Uri.withAppendedPath(uri, "" + rowID);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#query(android.net.Uri,
     * java.lang.String[], java.lang.String, java.lang.String[],
     * java.lang.String)
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder)
    {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The caller owns the returned cursor and must close it.
        Cursor c = db.query(TBL_FAVCONTACT_NAME, projection, selection,
                selectionArgs, null, null, sortOrder);
        return c;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#update(android.net.Uri,
     * android.content.ContentValues, java.lang.String, java.lang.String[])
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs)
    {
        return 0;
    }
    
    private static void notifyChange(Uri uri)
    {
        // Always notifies on CONTENT_URI, whatever uri was passed in, so observers of the base uri
        // hear every change.
        mContext.getContentResolver().notifyChange(CONTENT_URI, null);
        
    }

}
