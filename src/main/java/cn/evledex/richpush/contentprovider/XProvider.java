/*
 * Serves two SQLite tables, "ddpush" and "msg", from DatabaseHelper so other processes can share
 * data through URIs under the authority "<package>.XProvider". onCreate fills the static authority
 * and the table URIs. query and update rebuild a UriMatcher from that authority on every call, so
 * they rely on onCreate having run first. update writes "ddpush" as an upsert keyed on my_key and
 * writes "msg" with a replace. insert and delete return null and 0 without touching the database.
 */
package cn.evledex.richpush.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.water.richprocess.CLogUtil;

/**
 * 进程间数据共享的媒介
 */
public class XProvider extends ContentProvider {
    public static String tag = "XProvider";

    private DatabaseHelper dbHelper;

    private Uri baseUri = null;

    public static Uri ddpushUri;
    public Uri msgUri = null;

    /**
     * Stays empty until onCreate assigns it; a matcher built before then is registered under an
     * empty authority and cannot match the provider's URIs.
     */
    private static String authority = "";
    public static Uri buildUri(Context context, String table) {
        return Uri.parse("content://" + context.getPackageName() + ".XProvider").buildUpon().appendPath(table).build();
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        authority = getContext().getPackageName() + ".XProvider";
        baseUri = Uri.parse("content://" + authority);
        ddpushUri = baseUri.buildUpon().appendPath("ddpush").build();
        msgUri = baseUri.buildUpon().appendPath("msg").build();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Code 100 selects "ddpush" and 101 selects "msg"; any other URI falls through the switch
        // and the method returns a null cursor.
        int code = buildUriMatcher().match(uri);
        Cursor retCursor = null;
        switch (code) {
            case 100:
                retCursor = db.query("ddpush", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 101:
                CLogUtil.D(tag,"查询MSG");
                retCursor = db.query("msg", projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }
        return retCursor;
    }


    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int code = buildUriMatcher().match(uri);
        int tc = 0;
        Cursor result = null;
        switch (code) {
            case 100:
                // The upsert first queries for rows with this my_key: with none it inserts,
                // otherwise it updates those rows; a null my_key is passed straight into the
                // selection arguments.
                String my_key = contentValues.getAsString("my_key");
                String my_value = contentValues.getAsString("my_value");
                CLogUtil.D(tag, "存储 key-->" + my_key + " value-->" + my_value);
                result = db.query("ddpush",
                        new String[]{"my_key", "my_value"},
                        "my_key = ? ",
                        new String[]{my_key}, "", null, null);

                if (result == null || result.getCount() == 0) {
                    //新插入数据
                    tc = (int) db.insert("ddpush", null, contentValues);
                    CLogUtil.D(tag, "无记录，进行插入-->" + my_key);
                } else {
                    //更新已有数据
                    tc = db.update("ddpush", contentValues, "my_key = ? ", new String[]{my_key});
                    CLogUtil.D(tag, "有记录，进行更新->" + my_key);
                }
                CLogUtil.D(tag, "TABLE_DDPUSH-->存储位置-->" + tc);
                break;

            case 101:
                // replace removes any row that conflicts with contentValues and inserts the new
                // one, so tc is a row id (or -1), not a count.
                tc = (int) db.replace("msg", null, contentValues);
                CLogUtil.D(tag, "TABLE_MSG-->存储位置-->" + tc);
                break;
            default:
                // Throwing here skips both notifyChange and the cursor close, which is harmless
                // only because result is still null on this path.
                throw new SQLException("Unknown uri: " + uri);
        }

        // Observers of the exact written URI are told to reload after each successful write; the
        // probe cursor from the ddpush branch is closed only after this call.
        getContext().getContentResolver().notifyChange(uri, null);
        if (result != null) {
            result.close();
        }
        return tc;
    }


    /**
     * Reads the static authority at call time, so the result follows whatever onCreate last
     * stored.
     */
    static UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "ddpush", 100);
        uriMatcher.addURI(authority, "msg", 101);
        return uriMatcher;
    }
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
