// Stand-in for the old RCS SDK: the SDK's private database (address-book extras such as CAB contacts and favourites).
package com.huawei.rcs.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PrivateHelper extends SQLiteOpenHelper {

    public PrivateHelper(Context context) {
        super(context, "rcs_private.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS CABContact (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS FavouriteContact (_id INTEGER PRIMARY KEY AUTOINCREMENT, ContactId INTEGER, number TEXT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
