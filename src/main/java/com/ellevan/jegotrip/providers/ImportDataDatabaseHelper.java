/*
 * Creates and upgrades the SQLite database data.db, which holds the tables and views whose names
 * come from ImportData. Callers share one instance from getInstance. SQLiteOpenHelper calls
 * onCreate on a new database and onUpgrade when the stored version is below DATABASE_VERSION.
 * onCreate builds each table at its current shape along with the three traffic views. onUpgrade
 * creates the tables missing from older versions through version checks, then adds some columns
 * only after hasColumn shows the table lacks them. The traffic views are dropped and rebuilt after
 * the mobile column is added.
 */
package com.ellevan.jegotrip.providers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellevan.jegotrip.util.Log;

public class ImportDataDatabaseHelper extends SQLiteOpenHelper {
    private final static String TAG = "ImportDateDatabaseHelper";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open of an existing database,
     * with the stored version as oldVersion; the checks in onUpgrade are keyed to these numbers.
     */
    static final String DATABASE_NAME = "data.db";
    static final int DATABASE_VERSION = 10;
    /**
     * Keeps the Context of the first getInstance call; later calls return the same helper whatever
     * Context they pass.
     */
    private static ImportDataDatabaseHelper sInstance;

    /**
     * createTrafficViews drops and recreates the views by these names.
     */
    public interface Views {
        public static final String VIEW_TRAFFIC_DAILY = "view_traffic_daily";
        public static final String VIEW_TRAFFIC_MONTHLY = "view_traffic_monthly";
        public static final String VIEW_TRAFFIC_MONTHLY_COUNTRY = "view_traffic_monthly_country";
    }

    private ImportDataDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so two threads calling at once cannot each construct a helper over the same
     * file.
     */
    static synchronized ImportDataDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImportDataDatabaseHelper(context);
        }
        return sInstance;
    }

    private void createRoamingCountryTable(SQLiteDatabase db) {

        // hot_flag defaults to 0, which places such rows last under the DESC sort in
        // ImportData.RoamingCountry.DEFAULT_SORT_ORDER; country_id, country_name, pinyin and the
        // Chinese name are required.
        final String CREATE_ROAM_COUNTRY_TABLE = "CREATE TABLE "
                + ImportDataProvider.ROAMING_COUNTRY_TABLE
                + " ("
                + ImportData.RoamingCountry._ID + " INTEGER PRIMARY KEY , "
                + ImportData.RoamingCountry.COLUMN_COUNTRY_ID + " INTEGER NOT NULL , "
                + ImportData.RoamingCountry.COLUMN_COUNTRY_NAME + " TEXT NOT NULL , "
                + ImportData.RoamingCountry.COLUMN_PINYIN + " TEXT NOT NULL , "
                + ImportData.RoamingCountry.COLUMN_COUNTRY_CHINESE_NAME + " TEXT NOT NULL , "
                + ImportData.RoamingCountry.COLUMN_ISO_COUNTRY_CODE + " TEXT , "
                + ImportData.RoamingCountry.COLUMN_EMBASSY_PHONE + " TEXT , "
                + ImportData.RoamingCountry.COLUMN_SOS_PHONE + " TEXT , "
                + ImportData.RoamingCountry.COLUMN_TEL_AREA_CODE + " TEXT , "
                + ImportData.RoamingCountry.COLUMN_DIAL_CHINA + " FLOAT , "
                + ImportData.RoamingCountry.COLUMN_DIAL_CURR + " FLOAT , "
                + ImportData.RoamingCountry.COLUMN_DIAL_OTHER + " FLOAT , "
                + ImportData.RoamingCountry.COLUMN_CAPITAL + " TEXT , "
                + ImportData.RoamingCountry.COLUMN_COUNTRY_JACK + " TEXT , "
                + ImportData.RoamingCountry.COLUMN_SIGN_PHOTO + " TEXT, "
                + ImportData.RoamingCountry.COLUMN_PRIOR_FLAG + " TEXT, "
                + ImportData.RoamingCountry.COLUMN_MCC + " TEXT, "
                + ImportData.RoamingCountry.COLUMN_HOT_FLAG + "  INTEGER DEFAULT 0 , "
                + "  " + ImportData.RoamingCountry.COLUMN_ROAMING_UNIT_PRICE + " FLOAT, "
                + " " + ImportData.RoamingCountry.COLUMN_PIN_YIN_INITIAL + " TEXT "
                + ");";


        db.execSQL(CREATE_ROAM_COUNTRY_TABLE);
    }


    private void createRoamingPriceTable(SQLiteDatabase db) {

        // Only the id, country id and price type columns are required; every price column may be
        // NULL.
        final String CREATE_ROAM_PRICE_TABLE = "CREATE TABLE "
                + ImportDataProvider.ROAMING_PRICE_TABLE
                + " ("
                + ImportData.RoamingPrice._ID + " INTEGER PRIMARY KEY , "
                + ImportData.RoamingPrice.COLUMN_PRICE_ID + " INTEGER NOT NULL , "
                + ImportData.RoamingPrice.COLUMN_COUNTRY_ID + " INTEGER NOT NULL , "
                + ImportData.RoamingPrice.COLUMN_PRICE_TYPE + " INTEGER NOT NULL , "
                + ImportData.RoamingPrice.COLUMN_DIAL_CHINA + " FLOAT  , "
                + ImportData.RoamingPrice.COLUMN_ANSWER + " FLOAT , "
                + ImportData.RoamingPrice.COLUMN_DIAL_CURR + " FLOAT , "
                + ImportData.RoamingPrice.COLUMN_DIAL_OTHER + " INTEGER , "
                + ImportData.RoamingPrice.COLUMN_SMS_CHINA + " FLOAT , "
                + ImportData.RoamingPrice.COLUMN_SMS_OTHER + " FLOAT , "
                + ImportData.RoamingPrice.COLUMN_RECEIVE_SMS + " FLOAT , "
                + ImportData.RoamingPrice.COLUMN_ROAMING_UNIT_DATA + " FLOAT , "
                + ImportData.RoamingPrice.COLUMN_ROAMING_UNIT_PRICE + " FLOAT , "
                + ImportData.RoamingPrice.COLUMN_ROAMING_TOP_FLUX + " FLOAT , "
                + ImportData.RoamingPrice.COLUMN_ROAMING_TOP_PRICE + " FLOAT  "
                + ");";


        db.execSQL(CREATE_ROAM_PRICE_TABLE);
    }


    private void createTrafficStatisticsTable(SQLiteDatabase db) {

        // LONG matches none of SQLite's type keywords, so by its affinity rules these columns get
        // NUMERIC affinity, which still stores whole byte counts as integers. mobile is NOT NULL
        // here but is nullable in tables that got it through addMobileColumn.
        final String CREATE_TRAFFIC_STATISTICS_TABLE = "CREATE TABLE "
                + ImportDataProvider.TRAFFIC_STATISTICS_TABLE
                + " ("
                + ImportData.TrafficStatistics._ID + "  INTEGER PRIMARY KEY, "
                + ImportData.TrafficStatistics.COLUMN_DATE + " INTEGER NOT NULL , "
                + ImportData.TrafficStatistics.COLUMN_TX_TRAFFIC + " LONG  NOT NULL, "
                + ImportData.TrafficStatistics.COLUMN_RX_TRAFFIC + "  LONG  NOT NULL , "
                + ImportData.TrafficStatistics.COLUMN_ALL_TRAFFIC + " LONG NOT NULL , "
                + ImportData.TrafficStatistics.COLUMN_NETWORK_COUNTRY_ISO + " TEXT NOT NULL , "
                + ImportData.TrafficStatistics.COLUMN_SIM_COUNTRY_ISO + " TEXT NOT NULL , "
                + ImportData.TrafficStatistics.COLUMN_NETWORK_TYPE + " TEXT NOT NULL , "
                + ImportData.TrafficStatistics.COLUMN_LOCATION + " TEXT NOT NULL , "
                + " " + ImportData.TrafficStatistics.COLUMN_START_TX + " LONG , "
                + " " + ImportData.TrafficStatistics.COLUMN_START_RX + " LONG , "
                + " " + ImportData.TrafficStatistics.COLUMN_YEAR_MONTH + " INTEGER , "
                + ImportData.TrafficStatistics.COLUMN_MOBILE + " TEXT NOT NULL "
                + ");";

        db.execSQL(CREATE_TRAFFIC_STATISTICS_TABLE);
    }

    /**
     * Dropping first lets this run more than once, since CREATE VIEW fails when a view of that
     * name exists. onCreate calls it on a new database, and addMobileColumn calls it again during
     * an upgrade.
     */
    private void createTrafficViews(SQLiteDatabase db) {
        // Drop the existing views before recreating them
        db.execSQL("DROP VIEW IF EXISTS " + Views.VIEW_TRAFFIC_DAILY + ";");
        db.execSQL("DROP VIEW IF EXISTS " + Views.VIEW_TRAFFIC_MONTHLY + ";");
        db.execSQL("DROP VIEW IF EXISTS " + Views.VIEW_TRAFFIC_MONTHLY_COUNTRY + ";");

        // TOTAL returns a floating-point sum, and 0.0 rather than NULL when every value in a group
        // is NULL. For example, two rows with date 20160723, the same mobile value and all_traffic
        // 100 and 250 yield one daily row with 350.0.
        final String sql_traffic_daily = "SELECT "
                + ImportData.TrafficStatistics.COLUMN_DATE
                + "," + ImportData.TrafficStatistics.COLUMN_MOBILE
                + ", " +
                "TOTAL( "
                + ImportData.TrafficStatistics.COLUMN_ALL_TRAFFIC + " ) AS "
                + "" + ImportData.TrafficStatistics.COLUMN_DAILY_TOTAL_TRAFFIC
                + " FROM " + ImportDataProvider.TRAFFIC_STATISTICS_TABLE
                + " GROUP BY " + ImportData.TrafficStatistics.COLUMN_DATE + ","
                + " " + ImportData.TrafficStatistics.COLUMN_MOBILE;


        // Same sum keyed by year_month instead of date, so every row of one month and mobile value
        // falls into one group.
        final String sql_traffic_monthly = "SELECT "
                + ImportData.TrafficStatistics.COLUMN_YEAR_MONTH
                + "," + ImportData.TrafficStatistics.COLUMN_MOBILE
                + ", " +
                "TOTAL( "
                + ImportData.TrafficStatistics.COLUMN_ALL_TRAFFIC + " ) AS "
                + "" + ImportData.TrafficStatistics.COLUMN_MONTHLY_TOTAL_TRAFFIC
                + " FROM " + ImportDataProvider.TRAFFIC_STATISTICS_TABLE
                + " GROUP BY " + ImportData.TrafficStatistics.COLUMN_YEAR_MONTH + ","
                + " " + ImportData.TrafficStatistics.COLUMN_MOBILE;


        // Adds location as a third key, giving one total for each month, location and mobile
        // value.
        final String sql_traffic_monthly_country = "SELECT "
                + ImportData.TrafficStatistics.COLUMN_YEAR_MONTH
                + ", " + ImportData.TrafficStatistics.COLUMN_LOCATION
                + ", " + ImportData.TrafficStatistics.COLUMN_MOBILE
                + ", " +
                "TOTAL( "
                + ImportData.TrafficStatistics.COLUMN_ALL_TRAFFIC + " ) AS "
                + "" + ImportData.TrafficStatistics.COLUMN_MONTHLY_COUNTRY_TOTAL_TRAFFIC
                + " FROM " + ImportDataProvider.TRAFFIC_STATISTICS_TABLE
                + " GROUP BY " + ImportData.TrafficStatistics.COLUMN_YEAR_MONTH
                + ", "
                + ImportData.TrafficStatistics.COLUMN_LOCATION
                + ","
                + " " + ImportData.TrafficStatistics.COLUMN_MOBILE;


        // A view stores only its SELECT, so these totals are recomputed from the traffic table on
        // every query and never need updating on insert.
        db.execSQL("CREATE VIEW " + Views.VIEW_TRAFFIC_DAILY + " AS " + sql_traffic_daily);
        db.execSQL("CREATE VIEW " + Views.VIEW_TRAFFIC_MONTHLY + " AS " + sql_traffic_monthly);
        db.execSQL("CREATE VIEW " + Views.VIEW_TRAFFIC_MONTHLY_COUNTRY + " AS "
                + sql_traffic_monthly_country);
    }

    private void createUpcomingTaskTable(SQLiteDatabase db) {
        // The content column name is written literally here, since ImportData.UpcomingTask
        // declares no constant for it.
        final String CREATE_UPCOMING_TASK_TABLE = "CREATE TABLE "
                + ImportDataProvider.UPCOMING_TASK_TABLE
                + " ("
                + ImportData.UpcomingTask._ID + " INTEGER PRIMARY KEY , "
                + "content" + " TEXT NOT NULL "
                + ");";


        db.execSQL(CREATE_UPCOMING_TASK_TABLE);

    }

    private void createUserMessageTable(SQLiteDatabase db) {

        // Created with user_id and msgtype already in place, so onUpgrade's version range and
        // hasColumn check do not add them again to a table made here.
        final String CREATE_USER_MESSAGE_TABLE = "CREATE TABLE "
                + ImportDataProvider.USER_MESSAGE_TABLE
                + " ( "
                + ImportData.UserMessage._ID + " INTEGER PRIMARY KEY, "
                + ImportData.UserMessage.COLUMN_MESSAGE_CONTENT + " TEXT NOT NULL , "
                + ImportData.UserMessage.COLUMN_REQ_TIME + " TEXT NOT NULL , "
                + ImportData.UserMessage.COLUMN_FLAG + " TEXT , "
                + ImportData.UserMessage.COLUMN_USER_ID + " TEXT , "
                + ImportData.UserMessage.COLUMN_MSGTYPE + " TEXT , "
                + ImportData.UserMessage.COLUMN_REQ_TITLE + " TEXT , "
                + ImportData.UserMessage.COLUMN_REQ_URL + " TEXT "
                + ");";


        db.execSQL(CREATE_USER_MESSAGE_TABLE);
    }

    /**
     * The views group by mobile, so they are rebuilt after the ALTER against the changed table.
     */
    private void addMobileColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + ImportDataProvider.TRAFFIC_STATISTICS_TABLE
                + " ADD COLUMN " + ImportData.TrafficStatistics.COLUMN_MOBILE + " TEXT; ");
        createTrafficViews(db);
    }
    private void addMsgTypeColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + ImportDataProvider.USER_MESSAGE_TABLE
                + " ADD COLUMN " + ImportData.UserMessage.COLUMN_MSGTYPE + " TEXT; ");
    }


    private void addStartTrafficColumns(SQLiteDatabase db) {
        // SQLite adds one column per ALTER TABLE.
        db.execSQL("ALTER TABLE " + ImportDataProvider.TRAFFIC_STATISTICS_TABLE
                + " ADD " + ImportData.TrafficStatistics.COLUMN_START_TX + " LONG ");
        db.execSQL("ALTER TABLE " + ImportDataProvider.TRAFFIC_STATISTICS_TABLE
                + " ADD " + ImportData.TrafficStatistics.COLUMN_START_RX + " LONG ");
    }


    /**
     * Nullable, so rows already in the table get a NULL year_month and fall into one NULL group in
     * both monthly views.
     */
    private void addYearMonthColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + ImportDataProvider.TRAFFIC_STATISTICS_TABLE
                + " ADD " + ImportData.TrafficStatistics.COLUMN_YEAR_MONTH + " INTEGER  ");
    }

    private void addPinYinInitialColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + ImportDataProvider.ROAMING_COUNTRY_TABLE
                + " ADD COLUMN  " + ImportData.RoamingCountry.COLUMN_PIN_YIN_INITIAL + " TEXT; ");
    }
    private void addUserIdColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + ImportDataProvider.USER_MESSAGE_TABLE
                + " ADD COLUMN " + ImportData.UserMessage.COLUMN_USER_ID + " TEXT; ");
    }

    /**
     * Whether the table already has the column, so that a column is added only to the tables of
     * the older versions that lack it (adding it twice fails).
     */
    private boolean hasColumn(SQLiteDatabase db, String table, String column) {
        // A limit of "0" returns no rows, but the cursor still reports the table's column names,
        // which is all getColumnIndex needs.
        Cursor cursor = db.query(table, null, null, null, null, null, null, "0");
        try {
            return cursor.getColumnIndex(column) != -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds the full current schema directly, so none of the add-column steps are needed for a
     * new database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("TEST"  , "onCrete dbVersion=" + db.getVersion());
        createRoamingCountryTable(db);
        createRoamingPriceTable(db);
        createTrafficStatisticsTable(db);
        createTrafficViews(db);
        createUserMessageTable(db);
        createPhoneStatusTable(db);
        createUpcomingTaskTable(db);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so if any statement throws, all changes
     * roll back and the stored version stays at oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, " onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);

        // Blocks apply cumulatively when oldVersion is at or below each bound. oldVersion 4 runs
        // the first four blocks and skips msgtype, because its user message table is created fresh
        // with that column. oldVersion 9 only adds msgtype before the column checks.
        if (oldVersion <= 4) {
            Log.d(TAG , "<=4") ;
            addPinYinInitialColumn(db);
        }
        if (oldVersion <= 6) {
            Log.d(TAG, "<=6");
            createUserMessageTable(db);
        }

        if (oldVersion <= 7) {
            Log.d(TAG , "<=7") ;
            createPhoneStatusTable(db);
            createUpcomingTaskTable(db);
        }
        // Versions up to 8 lack mobile in the traffic table; adding it also rebuilds the three
        // views.
        if (oldVersion <= 8) {
            addMobileColumn(db);
        }
        // A table created above already has the column.
        if (oldVersion > 6 && oldVersion <= 9){
            addMsgTypeColumn(db);
        }
        // The user id, start traffic and year-month columns are in the tables created above; the
        // tables of older versions may lack them.
        if (!hasColumn(db, ImportDataProvider.USER_MESSAGE_TABLE, ImportData.UserMessage.COLUMN_USER_ID)) {
            addUserIdColumn(db);
        }
        // Both start columns are added together, so checking start_tx alone decides for the pair.
        if (!hasColumn(db, ImportDataProvider.TRAFFIC_STATISTICS_TABLE, ImportData.TrafficStatistics.COLUMN_START_TX)) {
            addStartTrafficColumns(db);
        }
        if (!hasColumn(db, ImportDataProvider.TRAFFIC_STATISTICS_TABLE, ImportData.TrafficStatistics.COLUMN_YEAR_MONTH)) {
            addYearMonthColumn(db);
        }

    }

    /**
     * Every column is NOT NULL with no default, so a row missing any one of them is rejected by
     * the constraint.
     */
    private void createPhoneStatusTable(SQLiteDatabase db) {

        final String CREATE_PHONE_STATUS_TABLE = "CREATE TABLE "
                + ImportDataProvider.PHONE_STATUS_TABLE
                + " ("
                + ImportData.PhoneStatus._ID + " INTEGER PRIMARY KEY , "
                + ImportData.PhoneStatus.COLUMN_AID + " INTEGER NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_DID + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_DEVICETYPE + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_OSVERSION + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_TIME + " INTEGER NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_DETAILEDSTATE + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_EXTRAINFO + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_STATUS + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_SUBTYPE + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_SUBNAME + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_AVAILABLE + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_CONNECT + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_FAILOVER + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_ROAMING + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_CELLLOCATION + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_SERVICESTATUS + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_NETCOUNTRYISO + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_NETOPERATOR + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_NETOPERATORNAME + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_SIMCOUNTRYISO + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_SIMOPERATOR + " TEXT NOT NULL , "
                + ImportData.PhoneStatus.COLUMN_SIMOPERATORNAME + " TEXT NOT NULL "
                + ");";

        db.execSQL(CREATE_PHONE_STATUS_TABLE);
    }


}
