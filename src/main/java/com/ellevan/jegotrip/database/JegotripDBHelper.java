/*
 * Opens and maintains the app's local SQLite database through one shared helper, whose onCreate
 * defines the table for marked phone numbers using the column names from Tables. Android calls
 * onCreate the first time the database is opened and onUpgrade when the stored version is below
 * DATABASE_VERSION.
 */
package com.ellevan.jegotrip.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellevan.jegotrip.database.Tables.T_Call_Strange;
import com.ellevan.jegotrip.ui.UIHelper;

public class JegotripDBHelper extends SQLiteOpenHelper {


	private final static String TAG = "JegotripDBHelper";
	private static final int DATABASE_VERSION = 2;
	private static JegotripDBHelper instance = null;
	private Context mContext = null;

	private static final String DATABASE_NAME = "jegotrip.db";

	private JegotripDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * Lazily creates one helper for the process; the lock stops two threads building two helpers.
	 * The Context of the first call is kept, and later contexts are ignored.
	 */
	public synchronized static JegotripDBHelper getInstance(Context context) {
		if (instance == null)
			instance = new JegotripDBHelper(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		UIHelper.info("JegotripDBHelper    onCreate");
		// Produces CREATE TABLE IF NOT EXISTS with an autoincrementing t_id key and four VARCHAR
		// columns, so running it when the table exists does nothing.
		StringBuffer sbCreateT_CALL_STRANGE = new StringBuffer();
		sbCreateT_CALL_STRANGE.append("CREATE TABLE IF NOT EXISTS ");
		sbCreateT_CALL_STRANGE.append(T_Call_Strange.TABLE_NAME);
		sbCreateT_CALL_STRANGE.append(" (");
		sbCreateT_CALL_STRANGE.append(T_Call_Strange.T_ID);
		sbCreateT_CALL_STRANGE.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sbCreateT_CALL_STRANGE.append(T_Call_Strange.USER_NUM);
		sbCreateT_CALL_STRANGE.append(" VARCHAR, ");
		sbCreateT_CALL_STRANGE.append(T_Call_Strange.MARK_NUM);
		sbCreateT_CALL_STRANGE.append(" VARCHAR, ");
		sbCreateT_CALL_STRANGE.append(T_Call_Strange.MARK_NAME);
		sbCreateT_CALL_STRANGE.append(" VARCHAR, ");
		sbCreateT_CALL_STRANGE.append(T_Call_Strange.MARK_TIME);
		sbCreateT_CALL_STRANGE.append(" VARCHAR)");
		db.execSQL(sbCreateT_CALL_STRANGE.toString());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		UIHelper.info("JegotripDBHelper  onUpgrade "+ "oldVersion="
				+ oldVersion + ",newVersion=" + newVersion);
		// Drops the table named by this literal, if present, and then runs onCreate again.
		String tableName = "t_call_trange";
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);

	}

}
