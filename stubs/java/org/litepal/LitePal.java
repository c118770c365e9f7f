// Stand-in for LitePal 1.5.1 (org.litepal): an object store over Android's SQLite. Each model
// class (a subclass of DataSupport) is a table named after the class, with a column for each of
// its plain fields (numbers, booleans, strings); a List field of another model is a one-to-many
// association kept as "<owner>_id" in the other table. The database is "litepal.db" in the app's
// databases; tables and columns are created as models are first used.
package org.litepal;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {

    private static Context helperContext;
    private static SQLiteOpenHelper helper;

    /** The database of the running application, opened on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        Context current = currentApplication();
        if (helper == null || helperContext != current) {
            helperContext = current;
            helper = new SQLiteOpenHelper(current, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            throw new IllegalStateException("LitePal is not initialised", e);
        }
    }
}
