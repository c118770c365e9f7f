/*
 * Opens a database named Translate.db at version 1 through Android's SQLiteOpenHelper. The helper
 * runs onCreate to build the translate table the first time the database is opened, and runs
 * onUpgrade when a higher version is passed; the upgrade hook only prints a line and leaves the
 * schema as it is.
 */
package com.ellevan.jegotrip2.translate.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TranslateDbHelper extends SQLiteOpenHelper
{
    // Decribe database information
    public static final String DATABASE_NAME = "Translate.db";
    public static final int DATABASE_VERSION = 1;

    public TranslateDbHelper(Context context) { super(context, DATABASE_NAME, null, DATABASE_VERSION); }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // IF NOT EXISTS lets the statement run without failing when the table is already there;
        // the type column here takes its name from COLUMN_NAME_AUTO_TYPE.
        String sql = "CREATE TABLE IF NOT EXISTS " + TranslatePersistenceContract.TranslateEntry.TABLE_NAME + "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_AUTO_TYPE + " INTEGER," +
                "time_stamp INTEGER," +
                TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_MSG + " TEXT," +
                TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_TRANS_MSG + " TEXT," +
                TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_TRANS_AUDIO + " TEXT" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        System.out.println("-->> onUpgrade");
    }
}
