package cn.evledex.richpush.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind XProvider: ddpush, the module's key/value settings shared between
 * processes, and msg, the messages received, one row per message id.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "richpush.db";
    private static final int VERSION = 1;

    DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ddpush (my_key TEXT PRIMARY KEY, my_value TEXT)");
        db.execSQL("CREATE TABLE msg (msgId TEXT PRIMARY KEY, channel TEXT, title TEXT, content TEXT, ext TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
