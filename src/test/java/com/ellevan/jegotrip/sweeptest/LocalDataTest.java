/*
 * Covers the roaming country and price tables behind the app's content provider. Each test starts
 * by deleting both tables through the provider, because the database helper lasts for the whole
 * process. The tests check that the first launcher start imports the shipped asset data so that
 * lookups by MCC work, and that a repeated import broadcast leaves the country count equal to the
 * shipped list. They also check that the update service replaces the tables from the server's sync
 * package and saves both versions, and that a database left at schema version 9 opens and accepts
 * new notices and traffic rows.
 */
package com.ellevan.jegotrip.sweeptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ellevan.jegotrip.entity.TrafficStatisticsEntity;
import com.ellevan.jegotrip.providers.ImportData;
import com.ellevan.jegotrip.providers.ImportDataDatabaseHelper;
import com.ellevan.jegotrip.providers.ImportDataProvider;
import com.ellevan.jegotrip.service.UpdateLocalDBService;
import com.ellevan.jegotrip.transation.DataReceiver;
import com.ellevan.jegotrip.ui.LauncherActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import host.AppTestBase;

/**
 * The roaming country and price tables of data.db: filled on the first start from the data
 * shipped with the app, read back by the country lookups, replaced by the server's data package.
 */
public class LocalDataTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The database helper is one per process, so a fresh install starts with empty tables. */
    @Before
    public void freshTables() {
        // Deleting through the provider rather than removing the file keeps the process-wide
        // helper and its open database usable.
        context.getContentResolver().delete(ImportData.RoamingCountry.CONTENT_URI, null, null);
        context.getContentResolver().delete(ImportData.RoamingPrice.CONTENT_URI, null, null);
    }

    @Test
    public void firstStartImportsShippedCountries_lookupByMccFindsThem() {
        // The query object reads the same tables, which must be empty here so that the rows seen
        // later come from this launch.
        WoXingQueryViews views = new WoXingQueryViews(context);
        assertTrue(views.isCountryEmpty());

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, LauncherActivity.class);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();

        // The import runs in the background, so the test polls until both tables have rows.
        assertTrue(waitFor(5000, () -> !views.isCountryEmpty() && !views.isRoamingPriceEmpty()));
        assertEquals("JP", views.queryRoamingCountryByMcc(440).getIso_country_code());
        assertEquals("CN", views.queryRoamingCountryByMcc(460).getIso_country_code());
        // An MCC missing from the data yields null rather than a default country.
        assertNull(views.queryRoamingCountryByMcc(999));
        assertTrue(launcher.isFinishing());
        // the launcher may have asked twice (offline and first check today); let both finish
        waitFor(1000, () -> false);
    }

    @Test
    public void importingAgainReplacesRowsInsteadOfAddingThem() throws Exception {
        // The expected count is the length of the JSON array in the shipped country asset.
        int shipped = new JSONArray(asset("base/country_code_list.json")).length();
        // Two broadcasts are sent back to back, and if the second added rows instead of replacing
        // them, the count would exceed the shipped length.
        sendImport();
        sendImport();

        assertTrue(waitFor(5000, () -> count(ImportData.RoamingCountry.CONTENT_URI) == shipped));
        // Once the count first matches, a further second of waiting lets a slower second import
        // finish, and the count must still equal the shipped length.
        waitFor(1000, () -> false);
        assertEquals(shipped, count(ImportData.RoamingCountry.CONTENT_URI));
    }

    @Test
    public void serverDataPackageReplacesTablesAndKeepsItsVersions() {
        importShipped();
        // A made-up row with MCC 999 is added, and its disappearance after the update shows that
        // the table was replaced rather than merged.
        ContentValues stale = new ContentValues();
        stale.put("country_id", 999);
        stale.put("country_name", "Atlantis");
        stale.put("pinyin", "atlantis");
        stale.put("country_chinese_name", "亚特兰蒂斯");
        stale.put("mcc", "999");
        stale.put("prior_flag", "1");
        context.getContentResolver().insert(ImportData.RoamingCountry.CONTENT_URI, stale);
        assertFalse(new WoXingQueryViews(context).queryRoamingCountryByMcc(999) == null);

        // The versions arrive as extras, and the wait checks the saved base version, the removal
        // of the stale row and a non-empty table together.
        Intent update = new Intent(context, UpdateLocalDBService.class)
                .putExtra("baseVersion", "7").putExtra("helpVersion", "3");
        // buildService only makes the controller, so create and startCommand are called to run the
        // service the way the system would.
        Robolectric.buildService(UpdateLocalDBService.class, update).create().startCommand(0, 1);

        assertTrue(waitFor(10000, () -> "7".equals(LocalSharedPrefsUtil.getBaseDataVersion(context))
                && new WoXingQueryViews(context).queryRoamingCountryByMcc(999) == null
                && count(ImportData.RoamingCountry.CONTENT_URI) > 0));
        assertEquals("3", LocalSharedPrefsUtil.getHelpDataVersion(context));
        // The fake server must have seen the sync request, which ties the new rows to the server
        // package.
        assertTrue(server().requests().contains("GET /api/base/v1/sync"));
        assertEquals("TH", new WoXingQueryViews(context).queryRoamingCountryByMcc(520).getIso_country_code());
    }

    @Test
    public void databaseOfTheEarlierVersionKeepsItsNoticesAndTakesNewNoticesAndTraffic() {
        // the database an install of the earlier version (9) left: a notice, and no user id, start
        // traffic or year-month columns yet
        closeDatabase();
        // The helper is closed first so that it does not hold data.db while the file is deleted
        // and rebuilt by hand.
        context.deleteDatabase("data.db");
        // The old schema is written by hand: USER_MESSAGE without a user id, and
        // traffic_statistics without the start traffic or year-month columns.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("data.db"), null);
        old.execSQL("CREATE TABLE USER_MESSAGE (_id INTEGER PRIMARY KEY, message_content TEXT NOT NULL,"
                + " req_time TEXT NOT NULL, flag TEXT, req_title TEXT, req_url TEXT)");
        old.execSQL("CREATE TABLE traffic_statistics (_id INTEGER PRIMARY KEY, date INTEGER NOT NULL,"
                + " tx_traffic LONG NOT NULL, rx_traffic LONG NOT NULL, all_traffic LONG NOT NULL,"
                + " network_country_iso TEXT NOT NULL, sim_country_iso TEXT NOT NULL, network_type TEXT NOT NULL,"
                + " location TEXT NOT NULL, mobile TEXT)");
        old.execSQL("INSERT INTO USER_MESSAGE (message_content, req_time) VALUES ('您的流量包已生效', '2026-11-01 09:00:00')");
        // Stamping version 9 makes SQLiteOpenHelper take its upgrade path on the next open,
        // assuming the helper's version is higher.
        old.setVersion(9);
        old.close();
        try {
            // Registering the provider under the data authority routes the URIs below to it, which
            // opens the old file through the helper.
            Robolectric.setupContentProvider(ImportDataProvider.class, "data");

            ContentValues notice = new ContentValues();
            notice.put(ImportData.UserMessage.COLUMN_USER_ID, "message");
            notice.put(ImportData.UserMessage.COLUMN_MESSAGE_CONTENT, "您的日本流量包已生效");
            notice.put(ImportData.UserMessage.COLUMN_REQ_TIME, "2026-11-02 10:30:00");
            context.getContentResolver().insert(ImportData.UserMessage.CONTENT_URI, notice);
            // A query on the new user_id column that returns one row shows the column exists after
            // the upgrade, and a total of two rows shows the old notice survived.
            Cursor mine = context.getContentResolver().query(ImportData.UserMessage.CONTENT_URI, null,
                    "user_id = ?", new String[]{"message"}, null);
            assertEquals(1, mine.getCount());
            mine.close();
            assertEquals(2, count(ImportData.UserMessage.CONTENT_URI));

            TrafficStatisticsEntity traffic = new TrafficStatisticsEntity();
            traffic.setDate(20261102);
            traffic.setNetWorkCountryIso("jp");
            traffic.setSimWorkCountryIso("cn");
            traffic.setNetWorkType("4g");
            traffic.setLocation("JP");
            traffic.setMobile("1");
            traffic.setYearMonth(202611);
            // The insert must report success for a row carrying year-month, a column the version 9
            // table lacked.
            assertTrue(new WoXingQueryViews(context).insertTraffic(traffic));
        } finally {
            // the next test opens its own data.db
            closeDatabase();
        }
    }

    /** Closes the database helper the process keeps, so that the next opening reads data.db anew. */
    private static void closeDatabase() {
        // The helper's static instance is read by reflection, and closing and clearing it makes
        // the next provider call open data.db again.
        SQLiteOpenHelper open = ReflectionHelpers.getStaticField(ImportDataDatabaseHelper.class, "sInstance");
        if (open != null) {
            open.close();
            ReflectionHelpers.setStaticField(ImportDataDatabaseHelper.class, "sInstance", null);
        }
    }

    private void importShipped() {
        // Starts from empty tables, then waits for at least one country row from the import.
        freshTables();
        sendImport();
        assertTrue(waitFor(5000, () -> count(ImportData.RoamingCountry.CONTENT_URI) > 0));
    }

    private void sendImport() {
        // The intent names the receiver class, so the broadcast goes straight to DataReceiver
        // rather than relying on an action match.
        context.sendBroadcast(new Intent(DataReceiver.ACTION_IMPORT_DATA, null, context, DataReceiver.class));
    }

    private String asset(String name) throws Exception {
        InputStream in = context.getAssets().open(name);
        try {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // stream as one token, and an empty asset would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    private int count(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            // -1 marks a query that returned no cursor, which keeps it apart from an empty table's
            // 0.
            return cursor == null ? -1 : cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
