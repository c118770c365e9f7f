/*
 * Stores, looks up, updates and deletes marked phone numbers in the local table, each row keyed by
 * the marked number and an owner number. Every query matches rows owned either by the given user
 * or by the shared default user, so entries saved without an owner stay visible to any user.
 * saveStrange uses findMark to decide between inserting and updating.
 */
package com.ellevan.jegotrip.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.ellevan.jegotrip.database.Tables.T_Base;
import com.ellevan.jegotrip.database.Tables.T_Call_Strange;
import com.ellevan.jegotrip.ui.UIHelper;

public class JegotripDao {

	private String TAG = "JegotripDao";

	private JegotripDBHelper dbHelper;

	public JegotripDao(Context context) {
		this.dbHelper = JegotripDBHelper.getInstance(context);

	}

	/* 陌生号码存储 */
	public void saveStrange(String userNum, String markNum, String markName,
			String markTime) {
		UIHelper.info(TAG + " saveStrange   ");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// An empty or null owner is stored as the default user, which the selection below also
		// matches.
		if (TextUtils.isEmpty(userNum)) {
			userNum = T_Base.DEFAULT_USER;
		}
		values.put(T_Call_Strange.USER_NUM, userNum);
		values.put(T_Call_Strange.MARK_NUM, markNum);
		values.put(T_Call_Strange.MARK_NAME, markName);
		values.put(T_Call_Strange.MARK_TIME, markTime);
		// findMark returns null when the query fails; then nothing is written. A returned cursor
		// is closed once the choice is made.
		Cursor cursor = findMark(userNum, markNum);
		UIHelper.info("cursor + " + (null != cursor && cursor.moveToFirst()));
		if (null != cursor) {
			if (!cursor.moveToFirst()) {
				UIHelper.info(TAG + " saveStrange  insert ");
				db.insert(T_Call_Strange.TABLE_NAME, null, values);
			} else {
				UIHelper.info(TAG + " saveStrange  update");
				// Updating rewrites every row for this number owned by the user or the default
				// user, also moving default-user rows to the given owner.
				db.update(T_Call_Strange.TABLE_NAME, values,
						T_Call_Strange.MARK_NUM + "=?" + " and ("
								+ T_Call_Strange.USER_NUM + "=? or "
								+ T_Call_Strange.USER_NUM + "=?)",
						new String[] { String.valueOf(markNum),
								String.valueOf(userNum),
								T_Base.DEFAULT_USER });
			}
			cursor.close();
		}
	}

	/* 查找是否存在此号码 */
	public Cursor findMark(String userNum, String markNum) {
		String[] columns = { T_Call_Strange.USER_NUM, T_Call_Strange.MARK_NUM,
				T_Call_Strange.MARK_NAME, T_Call_Strange.MARK_TIME };
		String selection = T_Call_Strange.MARK_NUM + "=?" + " and ("
				+ T_Call_Strange.USER_NUM + "=? or "
				+ T_Call_Strange.USER_NUM + "=?)";
		// String.valueOf turns a null argument into the text "null", so a null number matches only
		// rows holding that text. The caller owns the returned cursor and must close it; null
		// means the query threw.
		String[] selectionArgs = { String.valueOf(markNum),
				String.valueOf(userNum), T_Base.DEFAULT_USER };
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.query(T_Call_Strange.TABLE_NAME, columns, selection,
					selectionArgs, null, null, null);
			UIHelper.info(TAG + " findMark   " + cursor);
		} catch (SQLiteException e) {
			UIHelper.info(TAG + " findMark   " + e);
		}
		return cursor;
	}

	/* 陌生号码更新 */
	public void updateMark(String userNum, String markNum, String markName,
			String markTime) {
		UIHelper.info(TAG + " updateMark   " + markNum);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(T_Call_Strange.USER_NUM, userNum);
		values.put(T_Call_Strange.MARK_NUM, markNum);
		values.put(T_Call_Strange.MARK_NAME, markName);
		values.put(T_Call_Strange.MARK_TIME, markTime);

		// Unlike saveStrange, an empty owner is not replaced by the default user, and nothing is
		// inserted when no row matches.
		db.update(
				T_Call_Strange.TABLE_NAME,
				values,
				"(" + T_Call_Strange.USER_NUM + "=?" + " or "
						+ T_Call_Strange.USER_NUM + "=?)" + " and "
						+ T_Call_Strange.MARK_NUM + "=?",
				new String[] { String.valueOf(userNum), T_Base.DEFAULT_USER,
						String.valueOf(markNum) });
	}

	/* 陌生号码删除 */
	public void deleteMark(String userNum, String markNum) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes the number from both the user's and the default user's entries; result is the
		// count of rows deleted.
		int result = db.delete(
				T_Call_Strange.TABLE_NAME,
				"(" + T_Call_Strange.USER_NUM + "=?" + " or "
						+ T_Call_Strange.USER_NUM + "=?)" + " and "
						+ T_Call_Strange.MARK_NUM + "=?",
				new String[] { String.valueOf(userNum), T_Base.DEFAULT_USER,
						String.valueOf(markNum) });
		UIHelper.info(TAG + markNum + " deleteMark  result =  "+ result);
	}
}
