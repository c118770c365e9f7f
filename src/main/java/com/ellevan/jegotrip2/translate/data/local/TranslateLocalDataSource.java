/*
 * Stores translation records in an SQLite file on external storage and reads them back as
 * TranslationDatabaseBean objects. The single instance from getInstance creates the directory, the
 * file and the translate table once. Every later method opens the file by its path, does one task
 * and closes it, so no connection is held between calls. addTranslationRecord and the count method
 * both build on getTranslationRecordsFromDatabase. When external storage was not mounted at
 * construction, the file fields stay null, and the methods return an empty list, -1 or null, or do
 * nothing.
 */
package com.ellevan.jegotrip2.translate.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.ellevan.jegotrip2.translate.data.TranslateDataSource;
import com.ellevan.jegotrip2.translate.data.model.TranslationDatabaseBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TranslateLocalDataSource implements TranslateDataSource
{
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static TranslateLocalDataSource INSTANCE;

    /**
     * Path and handle of the database file; both stay null when external storage is not mounted,
     * which is why the methods below check dbFile before opening it.
     */
    private String dbPath = null;
    private File dbFile = null;

    private TranslateLocalDataSource(Context context)
    {
        // The directory, file and table are only made when external storage is mounted.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            String pathName = Environment.getExternalStorageDirectory().getPath() + File.separator + "JegoTrip" + File.separator + "Database";
            File file = new File(pathName);
            if(!file.exists())
            {
                file.mkdirs();
            }
            dbPath = pathName + File.separator + "Translate.db";
            dbFile = new File(dbPath);
            if(!dbFile.exists())
            {
                try
                {
                    dbFile.createNewFile();
                }
                catch (IOException e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            // Opens the file as a database and makes sure the translate table exists; IF NOT
            // EXISTS keeps the table and its rows from earlier runs. The connection is closed
            // right away because each method opens its own.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            String sql = "CREATE TABLE IF NOT EXISTS " + TranslatePersistenceContract.TranslateEntry.TABLE_NAME + "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "trans_type INTEGER," +
                    "time_stamp INTEGER," +
                    TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_MSG + " TEXT," +
                    TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_TRANS_MSG + " TEXT," +
                    TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_TRANS_AUDIO + " TEXT" +
                    ")";
            db.execSQL(sql);
            db.close();
        }
    }

    /**
     * Creates the instance lazily with the context of the first call; later calls return that
     * instance and ignore their context.
     */
    public static TranslateLocalDataSource getInstance(Context context)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new TranslateLocalDataSource(context);
        }

        return INSTANCE;
    }

    /**
     * Inserts bean as a new row and returns its row id, or -1 when the database file is missing.
     * Before inserting, it reads every row and deletes each stored row whose message and
     * translated message equal the new ones, so repeating a translation moves it to a new row
     * instead of storing a copy. It also trims one row when the table already held 50 or more.
     */
    public long addTranslationRecord(TranslationDatabaseBean bean)
    {
        long id = -1;
        ArrayList<TranslationDatabaseBean> dataList = getTranslationRecordsFromDatabase();
        Iterator<TranslationDatabaseBean> it = dataList.iterator();
        List<TranslationDatabaseBean> list = new ArrayList<>();
        while (it.hasNext()) {
            TranslationDatabaseBean sub = it.next();
            list.add(sub);
            // Two strings match when they are the same reference or equal by content, and both the
            // message and the translated message must match before the row is deleted.
            if((sub.getMessage() == bean.getMessage() || sub.getMessage().equals(bean.getMessage()))
                    && (sub.getTransMessage() == bean.getTransMessage() || sub.getTransMessage().equals(bean.getTransMessage())))
            {
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                db.delete(TranslatePersistenceContract.TranslateEntry.TABLE_NAME, "id=" + sub.getId(), null);
                db.close();
            }
        }
        // list ends up holding every row read, including any just deleted, so its first element is
        // the first row the query returned.
        Log.d("ttff", " ====> " + list.toString());
        // The size counts rows read before any duplicate was deleted. Example: with 50 rows and no
        // duplicate, the first returned row is deleted, and the insert below brings the table back
        // to 50 rows.
        if(50 <= dataList.size())
        {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            db.delete(TranslatePersistenceContract.TranslateEntry.TABLE_NAME, "id=" + list.get(0).getId(), null);
            db.close();
        }
        // Instantiate an object to write database
        if(bean != null)
        {
            int autoType = bean.getTransType();
            long timeStamp = bean.getTimeStamp();
            String chineseMsg = bean.getMessage();
            String transMsg = bean.getTransMessage();
            String transAudio = bean.getTransAudio();
            // The file is checked because the write goes straight to dbFile, which is null when
            // external storage was not mounted.
            if(dbFile != null && dbFile.exists())
            {
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                ContentValues values = new ContentValues();
                values.put("trans_type", autoType);
                values.put("time_stamp", timeStamp);
                values.put(TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_MSG, chineseMsg);
                values.put(TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_TRANS_MSG, transMsg);
                values.put(TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_TRANS_AUDIO, transAudio);
                // insert returns the id assigned by the AUTOINCREMENT id column, or -1 if the
                // insert fails.
                id = db.insert(TranslatePersistenceContract.TranslateEntry.TABLE_NAME, null, values);
                db.close();
            }
        }

        return id;
    }

    /**
     * Deletes the row whose id equals recordId, passing the id as a bound argument for the ?; if
     * no row has that id, or the file is absent, nothing changes.
     */
    @Override
    public void removeTranslationRecord(long recordId)
    {
        if(dbFile != null && dbFile.exists())
        {
            // Instantiate an object to read database
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            String whereClause = "id=?";
            String[] whereArgs = {String.valueOf(recordId)};
            db.delete(TranslatePersistenceContract.TranslateEntry.TABLE_NAME, whereClause, whereArgs);
            db.close();
        }
    }

    /**
     * Reads every row of the translate table into a new list, in whatever order SQLite returns
     * them, since no ORDER BY is given. The list is empty when the file is missing or the table
     * has no rows.
     */
    public ArrayList<TranslationDatabaseBean> getTranslationRecordsFromDatabase()
    {
        ArrayList<TranslationDatabaseBean> translationDatabaseBeenList = new ArrayList<>();
        if(dbFile != null && dbFile.exists())
        {
            // Instantiate an object to read database
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            Cursor cursor = db.query(TranslatePersistenceContract.TranslateEntry.TABLE_NAME, null, null, null, null, null, null);
            while(cursor.moveToNext())
            {
                int id = 0;
                int autoType = 0;
                long timeStamp = 0;
                String chineseMsg = null;
                String transMsg = null;
                String transAudio = null;

                TranslationDatabaseBean bean = new TranslationDatabaseBean();
                // Columns are looked up by name, so reading does not depend on the column order of
                // the CREATE statement.
                id = cursor.getInt(cursor.getColumnIndex("id"));
                autoType = cursor.getInt(cursor.getColumnIndex("trans_type"));
                timeStamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
                chineseMsg = cursor.getString(cursor.getColumnIndex(TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_MSG));
                transMsg = cursor.getString(cursor.getColumnIndex(TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_TRANS_MSG));
                transAudio = cursor.getString(cursor.getColumnIndex(TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_TRANS_AUDIO));
                bean = new TranslationDatabaseBean(id, autoType, timeStamp, chineseMsg, transMsg, transAudio);
                translationDatabaseBeenList.add(bean);
            }
            cursor.close();
            db.close();
        }

        return translationDatabaseBeenList;
    }

    /**
     * Returns the row at position count minus one of an unordered SELECT, or null when dbFile is
     * null or the table is empty.
     */
    public TranslationDatabaseBean getLastRecordFromDatabase()
    {
        TranslationDatabaseBean bean = null;
        if(dbFile == null)
        {
            return bean;
        }
        // Instantiate an object to read database
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        // OFFSET skips all rows but one: with 3 rows the subquery gives 2, so the third returned
        // row is read. With no rows the SELECT yields nothing, and moveToFirst returns false.
        String statement = "SELECT * FROM "
                + TranslatePersistenceContract.TranslateEntry.TABLE_NAME
                + " LIMIT 1 OFFSET (SELECT COUNT(*) - 1  FROM " + TranslatePersistenceContract.TranslateEntry.TABLE_NAME + ")";
        Cursor cursor = db.rawQuery(statement, null);
        if(cursor.moveToFirst())
        {
            int id = 0;
            int autoType = 0;
            long timeStamp = 0;
            String chineseMsg = null;
            String transMsg = null;
            String transAudio = null;

            id = cursor.getInt(cursor.getColumnIndex("id"));
            autoType = cursor.getInt(cursor.getColumnIndex("trans_type"));
            timeStamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
            chineseMsg = cursor.getString(cursor.getColumnIndex(TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_MSG));
            transMsg = cursor.getString(cursor.getColumnIndex(TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_TRANS_MSG));
            transAudio = cursor.getString(cursor.getColumnIndex(TranslatePersistenceContract.TranslateEntry.COLUMN_NAME_TRANS_AUDIO));
            bean = new TranslationDatabaseBean(id, autoType, timeStamp, chineseMsg, transMsg, transAudio);
        }
        cursor.close();
        db.close();

        return bean;
    }

    /**
     * Counts the records by loading all of them, so the result is 0 whenever that list is empty.
     */
    public int getTranslationRecordCountFromDatabase()
    {
        ArrayList<TranslationDatabaseBean> translationDatabaseBeenList = getTranslationRecordsFromDatabase();
        return translationDatabaseBeenList.size();
    }
}
