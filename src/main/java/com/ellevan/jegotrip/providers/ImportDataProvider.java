/*
 * Exposes a small SQLite store of roaming countries and prices, traffic statistics, user messages,
 * phone status and upcoming tasks through content URIs under the "data" authority. A single
 * UriMatcher turns each path into an integer code, and every entry point switches on that code to
 * pick a table or, for the traffic summaries, a read-only database view. onCreate must succeed
 * first, since it fills dbHelper and the inherited db handle that insertRow, updateRows and
 * deleteRows write through, while query reads via dbHelper. Inserts and updates notify the changed
 * URI so cursors returned by query, which register on their own URI, can refresh.
 */
package com.ellevan.jegotrip.providers;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;

public class ImportDataProvider extends SQLiteContentProvider {
	private static final String TAG = "ImportDataProvider";

	/**
	 * Match codes returned by URI_MATCHER; each plain code names a whole table and its _ID partner
	 * names one row whose numeric id is the second path segment.
	 */
	private static final int ROAMING_COUNTRY = 1;
	private static final int ROAMING_COUNTRY_ID = 2;
	private static final int ROAMING_PRICE = 3;
	private static final int ROAMING_PRICE_ID = 4;

	private static final int TRAFFIC_STATISTICS = 7;
	private static final int TRAFFIC_STATISTICS_ID = 8;

	/**
	 * These three codes name aggregate views that only query handles; getType returns null for
	 * them and insertRow, updateRows and deleteRows treat them as unsupported.
	 */
	private static final int TRAFFIC_DAILY = 9;
	private static final int TRAFFIC_MONTHLY = 10;
	private static final int TRAFFIC_MONTHLY_COUNTRY = 11;

	private static final int USER_MESSAGE = 12;
	private static final int USER_MESSAGE_ID = 13;
	
	private static final int PHONE_STATUS = 14;
	
	private static final int PHONE_STATUS_ID = 15;

	private static final int UPCOMING_TASK = 16;
	
	private static final int UPCOMING_TASK_ID = 17;

	private static final UriMatcher URI_MATCHER;
	/**
	 * Table names, assigned in the static block and used by every switch below; query also
	 * compares against ROAMING_COUNTRY_TABLE to choose its default sort.
	 */
	public static String ROAMING_COUNTRY_TABLE;
	public static String ROAMING_PRICE_TABLE;
	public static String TRAFFIC_STATISTICS_TABLE;
	public static String USER_MESSAGE_TABLE;
	public static String PHONE_STATUS_TABLE;
	public static String UPCOMING_TASK_TABLE;

	private SQLiteOpenHelper dbHelper;

	static {
		// NO_MATCH makes match return -1 for unregistered paths, which every switch routes to its
		// default case.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("data", "roaming_country",
				ROAMING_COUNTRY);
		// The # wildcard accepts only digits, so in the _ID cases uri.getPathSegments().get(1) is
		// a numeric string, for example "5" from roaming_country/5.
		URI_MATCHER.addURI("data", "roaming_country/#",
				ROAMING_COUNTRY_ID);
		URI_MATCHER.addURI("data", "roaming_price",
				ROAMING_PRICE);
		URI_MATCHER.addURI("data", "roaming_price/#",
				ROAMING_PRICE_ID);

		URI_MATCHER.addURI("data", "traffic_statistics",
				TRAFFIC_STATISTICS);
		URI_MATCHER.addURI("data", "traffic_statistics/#",
				TRAFFIC_STATISTICS_ID);
		URI_MATCHER.addURI("data", "traffic_daily",
				TRAFFIC_DAILY);
		URI_MATCHER.addURI("data", "traffic_monthly",
				TRAFFIC_MONTHLY);
		URI_MATCHER.addURI("data",
				"traffic_monthly_country", TRAFFIC_MONTHLY_COUNTRY);
		URI_MATCHER.addURI("data", "user_message",
				USER_MESSAGE);
		URI_MATCHER.addURI("data", "user_message/#",
				USER_MESSAGE_ID);
		URI_MATCHER.addURI("data", "phone_status",
				PHONE_STATUS);
		URI_MATCHER.addURI("data", "phone_status/#",
				PHONE_STATUS_ID);
		URI_MATCHER.addURI("data", "upcoming_task",
				UPCOMING_TASK);
		URI_MATCHER.addURI("data", "upcoming_task/#",
				UPCOMING_TASK_ID);

		ROAMING_COUNTRY_TABLE = "roaming_country";
		ROAMING_PRICE_TABLE = "roaming_price";
		TRAFFIC_STATISTICS_TABLE = "traffic_statistics";

		USER_MESSAGE_TABLE = "USER_MESSAGE";
		PHONE_STATUS_TABLE = "phone_status";
		UPCOMING_TASK_TABLE = "upcoming_task";
	}

	private void notifyUriChanged(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	/**
	 * Resolves the helper through the superclass and opens a writable database into the inherited
	 * db field; returns false when no database was obtained so onCreate can report failure.
	 */
	private boolean initDatabase() {
		getContext();
		dbHelper = getDatabaseHelper();
		db = dbHelper.getWritableDatabase();
		return db != null;
	}

	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		Log.debug(TAG, " applyBatch ");
		return super.applyBatch(operations);
	}

	@Override
	protected void initResolver() {
		getContext().getContentResolver();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		return super.delete(uri, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		Log.debug(TAG, " getType uri =   " + uri);
		String type = null;
		int match = URI_MATCHER.match(uri);
		switch (match) {

		case ROAMING_COUNTRY:
			type = "vnd.android.cursor.dir/roaming_country";
			break;
		case ROAMING_COUNTRY_ID:
			type = "vnd.android.cursor.item/roaming_country";
			break;
		case ROAMING_PRICE:
			type = "vnd.android.cursor.dir/roaming_price";
			break;
		case ROAMING_PRICE_ID:
			type = "vnd.android.cursor.item/roaming_price";
			break;
		case TRAFFIC_STATISTICS:
			type = "vnd.android.cursor.dir/traffic_statistics";
			break;
		case TRAFFIC_STATISTICS_ID:
			type = "vnd.android.cursor.item/traffic_statistics";
			break;
		case USER_MESSAGE:
			type = "vnd.android.cursor.dir/user_message_flow";
			break;
		case USER_MESSAGE_ID:
			type = "vnd.android.cursor.item/user_message_flow";
			break;
		case PHONE_STATUS:
			type = "vnd.android.cursor.dir/phone_status";
			break;
		case PHONE_STATUS_ID:
			type = "vnd.android.cursor.item/phone_status";
			break;
		case UPCOMING_TASK:
			type = "vnd.android.cursor.dir/upcoming_task";
			break;
		case UPCOMING_TASK_ID:
			type = "vnd.android.cursor.item/upcoming_task";
			break;
		default:
			break;
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return super.insert(uri, values);
	}

	@Override
	public boolean onCreate() {
		super.onCreate();
		try {
			return initDatabase();
		} catch (RuntimeException e) {
			Log.error(TAG, "Cannot start provider", e);
			return false;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (URI_MATCHER.match(uri)) {
		case ROAMING_COUNTRY:
			qb.setTables(ROAMING_COUNTRY_TABLE);
			break;
		case ROAMING_COUNTRY_ID:
			qb.setTables(ROAMING_COUNTRY_TABLE);
			// Example: roaming_country/42 gives the condition (_id = 42), combined with any caller
			// selection.
			qb.appendWhere("(_id = " + uri.getPathSegments().get(1) + ")");
			break;
		case ROAMING_PRICE:
			qb.setTables(ROAMING_PRICE_TABLE);
			break;
		case ROAMING_PRICE_ID:
			qb.setTables(ROAMING_PRICE_TABLE);
			qb.appendWhere("(_id = " + uri.getPathSegments().get(1) + ")");
			break;
		case TRAFFIC_STATISTICS:
			qb.setTables(TRAFFIC_STATISTICS_TABLE);
			break;
		case TRAFFIC_STATISTICS_ID:
			qb.setTables(TRAFFIC_STATISTICS_TABLE);
			qb.appendWhere("(_id = " + uri.getPathSegments().get(1) + ")");
			break;
		case USER_MESSAGE:
			qb.setTables(USER_MESSAGE_TABLE);
			break;
		case USER_MESSAGE_ID:
			qb.setTables(USER_MESSAGE_TABLE);
			qb.appendWhere("(_id = " + uri.getPathSegments().get(1) + ")");
			break;
		case PHONE_STATUS:
			qb.setTables(PHONE_STATUS_TABLE);
			break;
		case PHONE_STATUS_ID:
			qb.setTables(PHONE_STATUS_TABLE);
			qb.appendWhere("(_id = " + uri.getPathSegments().get(1) + ")");
			break;
		case UPCOMING_TASK:
			qb.setTables(UPCOMING_TASK_TABLE);
			break;
		case UPCOMING_TASK_ID:
			qb.setTables(UPCOMING_TASK_TABLE);
			qb.appendWhere("(_id = " + uri.getPathSegments().get(1) + ")");
			break;

		case TRAFFIC_DAILY:
			qb.setTables("view_traffic_daily");

			break;
		case TRAFFIC_MONTHLY:
			qb.setTables("view_traffic_monthly");

			break;
		case TRAFFIC_MONTHLY_COUNTRY:
			qb.setTables("view_traffic_monthly_country");
			break;
		default:
			Log.error(TAG, "query: invalid request: " + uri);
			return null;
		}

		// Countries default to hot ones first, then alphabetical by pinyin
		if (TextUtils.isEmpty(sortOrder)) {
			// The check compares the table name only, so the single-row roaming_country/# form
			// gets the same default; every other table with no sort order passes null and is left
			// unsorted.
			if (qb.getTables().equals(ROAMING_COUNTRY_TABLE)) {
				sortOrder = " hot_flag DESC, pinyin ASC ";
			} else {
				sortOrder = null;
			}
		}
		// Reads through dbHelper's readable database rather than the db field used by the write
		// methods.
		Cursor resultCursor = qb.query(dbHelper.getReadableDatabase(),
				projection, selection, selectionArgs, null, null, sortOrder);
		// Registering the cursor on the request URI lets notifyUriChanged calls from inserts and
		// updates reach it; the observer covers descendants too, so an insert notifying
		// roaming_country/12 reaches a cursor on roaming_country.
		resultCursor.setNotificationUri(getContext().getContentResolver(), uri);
		return resultCursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		return super.update(uri, values, selection, selectionArgs);
	}

	@Override
	protected SQLiteOpenHelper createDbHelper(Context context) {
		// The context argument is ignored; the helper comes from
		// ImportDataDatabaseHelper.getInstance using the provider's own context.
		return ImportDataDatabaseHelper.getInstance(getContext());
	}

	@Override
	protected Uri insertRow(Uri uri, ContentValues values) {
		int match = URI_MATCHER.match(uri);
		Log.debug(TAG, "Insert uri = " + uri + ", match = " + match);
		long id = 0;
		switch (match) {
		case ROAMING_COUNTRY:
			id = db.insert(ROAMING_COUNTRY_TABLE, "country_id", values);
			break;
		case ROAMING_PRICE:
			id = db.insert(ROAMING_PRICE_TABLE, "price_id", values);
			break;
		case TRAFFIC_STATISTICS:
			id = db.insert(TRAFFIC_STATISTICS_TABLE, "date", values);
			break;
		case USER_MESSAGE:
			id = db.insert(USER_MESSAGE_TABLE, "_id", values);
			break;
		case PHONE_STATUS:
			id = db.insert(PHONE_STATUS_TABLE, "_id", values);
			break;
		case UPCOMING_TASK:
			id = db.insert(UPCOMING_TASK_TABLE, "_id", values);
			break;
		default: {
			Log.error(TAG, "insert: invalid request: " + uri);
			return null;
		}
		}
		// SQLiteDatabase.insert returns -1 on failure, and this test also treats a row id of 0 as
		// failure. On success, for example id 12 on roaming_country, the returned URI is
		// roaming_country/12 and that URI is notified.
		if (id > 0) {
			Uri insertUri = ContentUris.withAppendedId(uri, id);
			if (Log.isLoggable(Log.DebugLevel.DEBUG))
				Log.debug(TAG, "insert " + insertUri + " succeeded");
			notifyUriChanged(insertUri);
			return insertUri;
		} else {
			Log.error(TAG, "insert: failed! " + values.toString());
		}

		return null;
	}

	@Override
	protected int updateRows(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		int match = URI_MATCHER.match(uri);
		String table = null;
		String extraWhere = null;
		switch (match) {
		case ROAMING_COUNTRY:
			table = ROAMING_COUNTRY_TABLE;
			break;
		case ROAMING_PRICE:
			table = ROAMING_PRICE_TABLE;
			break;
		case TRAFFIC_STATISTICS:
			table = TRAFFIC_STATISTICS_TABLE;
			break;
		case ROAMING_PRICE_ID:
			table = ROAMING_PRICE_TABLE;
			extraWhere = "_id=" + uri.getPathSegments().get(1);
			break;
		case ROAMING_COUNTRY_ID:
			table = ROAMING_COUNTRY_TABLE;
			extraWhere = "_id=" + uri.getPathSegments().get(1);
			break;
		case TRAFFIC_STATISTICS_ID:
			table = TRAFFIC_STATISTICS_TABLE;
			extraWhere = "_id=" + uri.getPathSegments().get(1);
			break;
		case USER_MESSAGE:
			table = USER_MESSAGE_TABLE;
			break;
		case USER_MESSAGE_ID:
			table = USER_MESSAGE_TABLE;
			extraWhere = "_id=" + uri.getPathSegments().get(1);
			break;
		case PHONE_STATUS:
			table = PHONE_STATUS_TABLE;
			break;
		case PHONE_STATUS_ID:
			table = PHONE_STATUS_TABLE;
			extraWhere = "_id=" + uri.getPathSegments().get(1);
			break;
		case UPCOMING_TASK:
			table = UPCOMING_TASK_TABLE;
			break;
		case UPCOMING_TASK_ID:
			table = UPCOMING_TASK_TABLE;
			extraWhere = "_id=" + uri.getPathSegments().get(1);
			break;
		default:
			throw new UnsupportedOperationException("URI " + uri
					+ " not supported");
		}

		if (extraWhere != null) {
			// concatenateWhere parenthesizes both parts and joins them with AND; for selection
			// "read=?" and uri user_message/7 the result is (read=?) AND (_id=7), and with an
			// empty selection just the id condition is used.
			selection = DatabaseUtils.concatenateWhere(selection, extraWhere);
		}
		Log.debug(TAG, "update where = " + selection);
		count = db.update(table, values, selection, selectionArgs);
		if (count > 0) {
			Log.debug(TAG, "update " + uri + " succeeded");
			notifyUriChanged(uri);
		}
		return count;

	}

	@Override
	protected int deleteRows(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		switch (URI_MATCHER.match(uri)) {

		case ROAMING_COUNTRY: {
			count = db.delete(ROAMING_COUNTRY_TABLE, selection, selectionArgs);
			break;
		}
		case ROAMING_COUNTRY_ID: {
			String segment = uri.getPathSegments().get(1);
			long rowId;
			try {
				// Integer.parseInt caps the id at the int range, so a digit string the matcher
				// accepted, such as 3000000000, raises IllegalArgumentException here.
				rowId = Integer.parseInt(segment);
			} catch (Exception e) {
				throw new IllegalArgumentException("Bad message id: "
						+ uri.getPathSegments().get(1));
			}
			// The id condition comes first; with selection "x=?" and id 5 the clause becomes (_id
			// = 5) AND (x=?).
			selection = DatabaseUtils.concatenateWhere("_id = " + rowId,
					selection);
			count = db.delete(ROAMING_COUNTRY_TABLE, selection, selectionArgs);
			break;
		}
		case ROAMING_PRICE: {
			count = db.delete(ROAMING_PRICE_TABLE, selection, selectionArgs);
			break;
		}
		case ROAMING_PRICE_ID: {
			String segment = uri.getPathSegments().get(1);
			long rowId;
			try {
				rowId = Integer.parseInt(segment);
			} catch (Exception e) {
				throw new IllegalArgumentException("Bad message id: "
						+ uri.getPathSegments().get(1));
			}
			selection = DatabaseUtils.concatenateWhere("_id = " + rowId,
					selection);
			count = db.delete(ROAMING_PRICE_TABLE, selection, selectionArgs);
			break;
		}
		case TRAFFIC_STATISTICS: {
			count = db.delete(TRAFFIC_STATISTICS_TABLE, selection, selectionArgs);
			break;
		}
		case TRAFFIC_STATISTICS_ID: {
			String segment = uri.getPathSegments().get(1);
			long rowId;
			try {
				rowId = Integer.parseInt(segment);
			} catch (Exception e) {
				throw new IllegalArgumentException("Bad message id: "
						+ uri.getPathSegments().get(1));
			}
			selection = DatabaseUtils.concatenateWhere("_id = " + rowId,
					selection);
			count = db.delete(TRAFFIC_STATISTICS_TABLE, selection,
					selectionArgs);
			break;
		}
		case USER_MESSAGE: {
			count = db.delete(USER_MESSAGE_TABLE, selection, selectionArgs);
			break;
		}
		case USER_MESSAGE_ID: {
			String segment = uri.getPathSegments().get(1);
			long rowId;
			try {
				rowId = Integer.parseInt(segment);
			} catch (Exception e) {
				throw new IllegalArgumentException("Bad message id: "
						+ uri.getPathSegments().get(1));
			}
			selection = DatabaseUtils.concatenateWhere("_id = " + rowId,
					selection);
			count = db.delete(USER_MESSAGE_TABLE, selection, selectionArgs);
			break;
		}

		case PHONE_STATUS: {
			count = db.delete(PHONE_STATUS_TABLE, selection, selectionArgs);
			break;
		}
		case PHONE_STATUS_ID: {
			String segment = uri.getPathSegments().get(1);
			long rowId;
			try {
				rowId = Integer.parseInt(segment);
			} catch (Exception e) {
				throw new IllegalArgumentException("Bad message id: "
						+ uri.getPathSegments().get(1));
			}
			selection = DatabaseUtils.concatenateWhere("_id = " + rowId,
					selection);
			count = db.delete(PHONE_STATUS_TABLE, selection, selectionArgs);
			break;
		}
		case UPCOMING_TASK: {
			count = db.delete(UPCOMING_TASK_TABLE, selection, selectionArgs);
			break;
		}
		case UPCOMING_TASK_ID: {
			String segment = uri.getPathSegments().get(1);
			long rowId;
			try {
				rowId = Integer.parseInt(segment);
			} catch (Exception e) {
				throw new IllegalArgumentException("Bad message id: "
						+ uri.getPathSegments().get(1));
			}
			selection = DatabaseUtils.concatenateWhere("_id = " + rowId,
					selection);
			count = db.delete(UPCOMING_TASK_TABLE, selection, selectionArgs);
			break;
		}
		default:
			Log.error(TAG, "query: invalid request: " + uri);
			return 0;
		}

		return count;
	}
}
