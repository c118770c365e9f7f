/*
 * Reads and writes the app's roaming data through a ContentResolver: country rows, price rows,
 * upcoming tasks and traffic statistics, all addressed by ImportData content URIs. Each country
 * lookup runs one query with COUNTRY_PROJECTION and copies columns into a RoamingCountryEntity by
 * the fixed COLUMN_INDEX positions, so the projection order and those constants must stay in step.
 * Price lookups do the same with PRICE_PROJECTION and the PRICE_INDEX constants. Multi-country
 * bundles are not read from the provider but from a JSON file whose path SysApplication supplies.
 * A block of one-line aliases near the end forwards other callers' method names to these same
 * queries.
 */
package com.ellevan.jegotrip.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.MultiBoundleEntity;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingPriceEntity;
import com.ellevan.jegotrip.entity.TrafficStatisticsEntity;
import com.ellevan.jegotrip.entity.UpcomingTaskEntity;
import com.ellevan.jegotrip.providers.ImportData;
import com.ellevan.jegotrip.ui.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds no cache: every call goes to the provider or file again, so results reflect the data at
 * call time and a new instance is cheap to make from any Context.
 */
public class WoXingQueryViews {

    private static final String TAG = "WoXingQueryViews";
    /**
     * Stored from the constructor; the methods here do all their work through mResolver.
     */
    private Context mContext;
    /**
     * Every provider query, insert, delete and batch in this class goes through this resolver,
     * taken once from the Context passed in.
     */
    private ContentResolver mResolver;

    public WoXingQueryViews(Context context){
        this.mContext = context;
        mResolver = context.getContentResolver();
    }

    /**
     * Each COLUMN_INDEX_n is position n in COUNTRY_PROJECTION: 13 is country_jack, 14 sign_photo,
     * 15 prior_flag, 16 mcc, 17 hot_flag, 18 roaming_unit_price and 19 pin_yin_initial.
     */
    private static final int COLUMN_INDEX_13 = 13;

    private static final int COLUMN_INDEX_14 = 14;

    private static final int COLUMN_INDEX_15 = 15;

    private static final int COLUMN_INDEX_16 = 16;

    private static final int COLUMN_INDEX_17 = 17;

    private static final int COLUMN_INDEX_18 = 18;

    private static final int COLUMN_INDEX_19 = 19;

    /**
     * Each PRICE_INDEX_n is position n in PRICE_PROJECTION: 4 dial_china, 5 answer, 6 dial_curr, 7
     * dial_other, 8 sms_china, 9 sms_other, 10 receive_sms, 11 roaming_unit_data, 12
     * roaming_unit_price, 13 roaming_top_flux, 14 roaming_top_price; positions 0 to 3 are selected
     * but never read.
     */
    private static final int PRICE_INDEX_4 = 4;

    private static final int PRICE_INDEX_5 = 5;

    private static final int PRICE_INDEX_6 = 6;

    private static final int PRICE_INDEX_7 = 7;

    private static final int PRICE_INDEX_8 = 8;

    private static final int PRICE_INDEX_9 = 9;

    private static final int PRICE_INDEX_10 = 10;

    private static final int PRICE_INDEX_11 = 11;

    private static final int PRICE_INDEX_12 = 12;

    private static final int PRICE_INDEX_13 = 13;

    private static final int PRICE_INDEX_14 = 14;

    /**
     * Positions 1 to 12 of COUNTRY_PROJECTION, from country_id through capital; position 0, _id,
     * is never read by the country readers, and queryUpcomingTasks subtracts one from 1 and 2 to
     * reach TASK_PROJECTION's 0 and 1.
     */
    private static final int COLUMN_INDEX_1 = 1;

    private static final int COLUMN_INDEX_2 = 2;

    private static final int COLUMN_INDEX_3 = 3;

    private static final int COLUMN_INDEX_4 = 4;

    private static final int COLUMN_INDEX_5 = 5;

    private static final int COLUMN_INDEX_6 = 6;

    private static final int COLUMN_INDEX_7 = 7;

    private static final int COLUMN_INDEX_8 = 8;

    private static final int COLUMN_INDEX_9 = 9;

    private static final int COLUMN_INDEX_10 = 10;

    private static final int COLUMN_INDEX_11 = 11;

    private static final int COLUMN_INDEX_12 = 12;

    /**
     * The order of these fifteen names fixes what each PRICE_INDEX constant reads; inserting or
     * moving a name shifts every later value into the wrong entity field without any error.
     */
    private static final String[] PRICE_PROJECTION = new String[]{
            "_id",
            "price_id",
            "country_id",
            "price_type",
            "dial_china",
            "answer",
            "dial_curr",
            "dial_other",
            "sms_china",
            "sms_other",
            "receive_sms",
            "roaming_unit_data",
            "roaming_unit_price",
            "roaming_top_flux",
            "roaming_top_price"
    };

    /**
     * Twenty columns whose order fixes what each COLUMN_INDEX constant reads; all six country
     * readers use this one array, so a change here changes them all at once.
     */
    private static final String[] COUNTRY_PROJECTION = new String[]{
            "_id",
            "country_id",
            "country_name",
            "pinyin",
            "country_chinese_name",
            "iso_country_code",
            "embassy_phone",
            "sos_phone",
            "tel_area_code",
            "dial_china",
            "dial_curr",
            "dial_other",
            "capital",
            "country_jack",
            "sign_photo",
            "prior_flag",
            "mcc",
            "hot_flag",
            "roaming_unit_price",
            "pin_yin_initial"
    };

    /**
     * Read by position in queryUpcomingTasks: _id at 0 and content at 1.
     */
    private static final String[] TASK_PROJECTION = new String[]{
            "_id",
            "content",
    };

    /**
     * Used only to count country rows, so a single column keeps the query narrow.
     */
    private static final String[] COUNTRY_ID_PROJECTION = new String[]{
            "country_id",
    };

    /**
     * Also selects country_id, but against the price table; isRoamingPriceEmpty only counts the
     * rows and reads no value.
     */
    private static final String[] PRICE_ID_PROJECTION = new String[]{
            "country_id",
    };

    /**
     * Finds a country whose mcc text contains the given code and whose prior_flag is not "0";
     * returns null when the cursor is null or has no rows.
     */
    public RoamingCountryEntity queryRoamingCountryByMCC(int mcc) {
        UIHelper.info(TAG + " queryRoamingCountryByMCC");
        RoamingCountryEntity rce = null;
        // The mcc test is a substring LIKE and prior_flag is compared as text, so rows flagged "0"
        // are left out while a NULL prior_flag also fails the != test under SQL rules.
        String SELECTION = "mcc LIKE ? AND prior_flag !=? ";
        // The code is wrapped in % on both sides: for mcc 460 the pattern is "%460%", which any
        // stored mcc text containing 460 matches, including a longer list of codes.
        String name = String.valueOf("%" + mcc + "%");
        String prior = String.valueOf(0);
        String[] selectionArgs = {name, prior};
        String sortOrder = "country_id ASC";
        // Arguments are bound through selectionArgs rather than joined into the SQL text, so the
        // mcc value cannot change the shape of the WHERE clause.
        Cursor cursor = mResolver.query(ImportData.RoamingCountry.CONTENT_URI,
                COUNTRY_PROJECTION, SELECTION, selectionArgs, sortOrder);
        // A cursor with zero rows is still a cursor that must be closed, which is why the close is
        // repeated here outside the try block.
        if (null == cursor || cursor.getCount() == 0) {
            UIHelper.info(TAG + " testRoamingCountryByMCC cursor = " + cursor);
            if (null != cursor) {
                cursor.close();
            }
        } else {
            try {
                // Resetting to before the first row lets the while loop's first moveToNext land on
                // row 0 however the cursor was positioned.
                cursor.moveToPosition(-1);
                // A new entity is built for every row and replaces the previous one, so with
                // several matches the method returns the row sorted last by country_id ascending,
                // and earlier rows are discarded.
                while (cursor.moveToNext()) {
                    rce = new RoamingCountryEntity();
                    String country_id = cursor.getString(COLUMN_INDEX_1);
                    String country_name = cursor.getString(COLUMN_INDEX_2);
                    String pinyin = cursor.getString(COLUMN_INDEX_3);
                    String country_cname = cursor.getString(COLUMN_INDEX_4);
                    String iso_country_code = cursor.getString(COLUMN_INDEX_5);
                    String embassy_phone = cursor.getString(COLUMN_INDEX_6);
                    String sos_phone = cursor.getString(COLUMN_INDEX_7);
                    String tel_area_code = cursor.getString(COLUMN_INDEX_8);
                    Float dial_china = cursor.getFloat(COLUMN_INDEX_9);
                    Float dial_curr = cursor.getFloat(COLUMN_INDEX_10);
                    Float dial_other = cursor.getFloat(COLUMN_INDEX_11);
                    String capital = cursor.getString(COLUMN_INDEX_12);
                    String country_jack = cursor.getString(COLUMN_INDEX_13);
                    String sign_photo = cursor.getString(COLUMN_INDEX_14);
                    String prior_flag = cursor.getString(COLUMN_INDEX_15);
                    String mcc_ = cursor.getString(COLUMN_INDEX_16);
                    String hot_flag = cursor.getString(COLUMN_INDEX_17);
                    Float roaming_unit_price = cursor.getFloat(COLUMN_INDEX_18);
                    String pinyin_initial = cursor.getString(COLUMN_INDEX_19);
                    rce.setCountry_id(country_id);
                    rce.setCountry_name(country_name);
                    rce.setPinyin(pinyin);
                    rce.setCountry_cname(country_cname);
                    rce.setIso_country_code(iso_country_code);
                    rce.setEmbassy_phone(embassy_phone);
                    rce.setSos_phone(sos_phone);
                    rce.setTel_area_code(tel_area_code);
                    rce.setDial_china(dial_china);
                    rce.setDial_curr(dial_curr);
                    rce.setDial_other(dial_other);
                    rce.setCapital(capital);
                    rce.setCountry_jack(country_jack);
                    rce.setSign_photo(sign_photo);
                    rce.setPrior_flag(prior_flag);
                    rce.setMcc(mcc_);
                    rce.setHot_flag(hot_flag);
                    rce.setRoaming_unit_price(roaming_unit_price);
                    rce.setPinyin_initial(pinyin_initial);
                    // Called after every setter, with the same six values just read, so it sees
                    // the row's final text fields.
                    rce.setKey_word(country_name, country_cname, pinyin, iso_country_code, tel_area_code, pinyin_initial);
                    UIHelper.info(TAG + "  testRoamingCountryByMCC countryId = " + country_id + " signPhoto = " + sign_photo);
                }
            } finally {
                // The finally block closes the cursor even when a getter throws, so a bad column
                // type does not leak the cursor; the exception still reaches the caller.
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return rce;
    }

    /**
     * Looks up a country by exact ISO country code; unlike the MCC lookup it applies no prior_flag
     * filter, and it returns null when nothing matches.
     */
    public RoamingCountryEntity queryRoamingCountryByCountryCode(String iso_country_code) {
        UIHelper.info(TAG + " queryRoamingCountryByCountryCode");
        RoamingCountryEntity rce = null;
        String SELECTION = "iso_country_code = ?";
        // The code is compared with = against the stored text, so case matters: "cn" does not
        // match a stored "CN" under SQLite's default comparison.
        String[] selectionArgs = {String.valueOf(iso_country_code)};
        String sortOrder = "country_id ASC";
        Cursor cursor = mResolver.query(ImportData.RoamingCountry.CONTENT_URI,
                COUNTRY_PROJECTION, SELECTION, selectionArgs, sortOrder);
        if (null == cursor || cursor.getCount() == 0) {
            UIHelper.info(TAG + " testRoamingCountryByCountryCode cursor = " + cursor);
            if (null != cursor) {
                cursor.close();
            }
        } else {
            try {
                cursor.moveToPosition(-1);
                // As in the MCC lookup, each row overwrites rce, so with duplicate ISO codes the
                // row with the highest country_id in ascending order is returned.
                while (cursor.moveToNext()) {
                    rce = new RoamingCountryEntity();
                    String country_id = cursor.getString(COLUMN_INDEX_1);
                    String country_name = cursor.getString(COLUMN_INDEX_2);
                    String pinyin = cursor.getString(COLUMN_INDEX_3);
                    String country_cname = cursor.getString(COLUMN_INDEX_4);
                    String iso_country_code_ = cursor.getString(COLUMN_INDEX_5);
                    String embassy_phone = cursor.getString(COLUMN_INDEX_6);
                    String sos_phone = cursor.getString(COLUMN_INDEX_7);
                    String tel_area_code = cursor.getString(COLUMN_INDEX_8);
                    Float dial_china = cursor.getFloat(COLUMN_INDEX_9);
                    Float dial_curr = cursor.getFloat(COLUMN_INDEX_10);
                    Float dial_other = cursor.getFloat(COLUMN_INDEX_11);
                    String capital = cursor.getString(COLUMN_INDEX_12);
                    String country_jack = cursor.getString(COLUMN_INDEX_13);
                    String sign_photo = cursor.getString(COLUMN_INDEX_14);
                    String prior_flag = cursor.getString(COLUMN_INDEX_15);
                    String mcc_ = cursor.getString(COLUMN_INDEX_16);
                    String hot_flag = cursor.getString(COLUMN_INDEX_17);
                    Float roaming_unit_price = cursor.getFloat(COLUMN_INDEX_18);
                    String pinyin_initial = cursor.getString(COLUMN_INDEX_19);
                    rce.setCountry_id(country_id);
                    rce.setCountry_name(country_name);
                    rce.setPinyin(pinyin);
                    rce.setCountry_cname(country_cname);
                    rce.setIso_country_code(iso_country_code_);
                    rce.setEmbassy_phone(embassy_phone);
                    rce.setSos_phone(sos_phone);
                    rce.setTel_area_code(tel_area_code);
                    rce.setDial_china(dial_china);
                    rce.setDial_curr(dial_curr);
                    rce.setDial_other(dial_other);
                    rce.setCapital(capital);
                    rce.setCountry_jack(country_jack);
                    rce.setSign_photo(sign_photo);
                    rce.setPrior_flag(prior_flag);
                    rce.setMcc(mcc_);
                    rce.setHot_flag(hot_flag);
                    rce.setRoaming_unit_price(roaming_unit_price);
                    rce.setPinyin_initial(pinyin_initial);
                    rce.setKey_word(country_name, country_cname, pinyin, iso_country_code_, tel_area_code, pinyin_initial);
                    UIHelper.info(TAG + "  testRoamingCountryByCountryID countryId = " + country_id
                            + " signPhoto = " + sign_photo);
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

        }
        return rce;
    }

    /**
     * Looks up one country by its country_id, returning null when the id is absent; every alias
     * named queryCountry(String) or getCountryById forwards here.
     */
    public RoamingCountryEntity queryRoamingCountryByCountryID(String country_id) {
        UIHelper.info(TAG + " queryRoamingCountryByCountryID");
        RoamingCountryEntity rce = null;
        String SELECTION = "country_id = ?";
        String[] selectionArgs = {String.valueOf(country_id)};
        String sortOrder = "country_id ASC";
        Cursor cursor = mResolver.query(ImportData.RoamingCountry.CONTENT_URI,
                COUNTRY_PROJECTION, SELECTION, selectionArgs, sortOrder);
        if (null == cursor || cursor.getCount() == 0) {
            UIHelper.info(TAG + " testRoamingCountryByCountryID cursor = " + cursor);
            if (null != cursor) {
                cursor.close();
            }
        } else {
            try {
                cursor.moveToPosition(-1);
                // Expected to see at most one row for an id; if the table held two, the later one
                // in the cursor would be returned.
                while (cursor.moveToNext()) {
                    rce = new RoamingCountryEntity();
                    String country_id_ = cursor.getString(COLUMN_INDEX_1);
                    String country_name = cursor.getString(COLUMN_INDEX_2);
                    String pinyin = cursor.getString(COLUMN_INDEX_3);
                    String country_cname = cursor.getString(COLUMN_INDEX_4);
                    String iso_country_code = cursor.getString(COLUMN_INDEX_5);
                    String embassy_phone = cursor.getString(COLUMN_INDEX_6);
                    String sos_phone = cursor.getString(COLUMN_INDEX_7);
                    String tel_area_code = cursor.getString(COLUMN_INDEX_8);
                    Float dial_china = cursor.getFloat(COLUMN_INDEX_9);
                    Float dial_curr = cursor.getFloat(COLUMN_INDEX_10);
                    Float dial_other = cursor.getFloat(COLUMN_INDEX_11);
                    String capital = cursor.getString(COLUMN_INDEX_12);
                    String country_jack = cursor.getString(COLUMN_INDEX_13);
                    String sign_photo = cursor.getString(COLUMN_INDEX_14);
                    String prior_flag = cursor.getString(COLUMN_INDEX_15);
                    String mcc = cursor.getString(COLUMN_INDEX_16);
                    String hot_flag = cursor.getString(COLUMN_INDEX_17);
                    Float roaming_unit_price = cursor.getFloat(COLUMN_INDEX_18);
                    String pinyin_initial = cursor.getString(COLUMN_INDEX_19);
                    rce.setCountry_id(country_id_);
                    rce.setCountry_name(country_name);
                    rce.setPinyin(pinyin);
                    rce.setCountry_cname(country_cname);
                    rce.setIso_country_code(iso_country_code);
                    rce.setEmbassy_phone(embassy_phone);
                    rce.setSos_phone(sos_phone);
                    rce.setTel_area_code(tel_area_code);
                    rce.setDial_china(dial_china);
                    rce.setDial_curr(dial_curr);
                    rce.setDial_other(dial_other);
                    rce.setCapital(capital);
                    rce.setCountry_jack(country_jack);
                    rce.setSign_photo(sign_photo);
                    rce.setPrior_flag(prior_flag);
                    rce.setMcc(mcc);
                    rce.setHot_flag(hot_flag);
                    rce.setRoaming_unit_price(roaming_unit_price);
                    rce.setPinyin_initial(pinyin_initial);
                    rce.setKey_word(country_name, country_cname, pinyin, iso_country_code, tel_area_code, pinyin_initial);
                    UIHelper.info(TAG + "  testRoamingCountryByCountryID countryId = " + country_id_
                            + " signPhoto = " + sign_photo);
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

        }
        return rce;
    }

    /**
     * Builds a RoamingPriceEntity from the price row for one country, or returns null when no
     * price row exists for it.
     */
    public RoamingPriceEntity queryRoamingPriceBannerView(String country_id) {
        UIHelper.info(TAG + " queryRoamingPriceBannerView");
        RoamingPriceEntity rpe = null;
        String WHERE = "country_id = ?";
        String[] selectionArgs = {String.valueOf(country_id)};
        // Every matching row has the same country_id, so this sort does not decide the order among
        // several rows, and which of them ends up returned is left to the provider.
        String sortOrder = "country_id DESC";
        Cursor cursor = mResolver.query(ImportData.RoamingPrice.CONTENT_URI,
                PRICE_PROJECTION, WHERE, selectionArgs, sortOrder);
        if (null == cursor || cursor.getCount() == 0) {
            UIHelper.info(TAG + "  testRoamingPriceBannerView cursor = " + cursor);
            if (null != cursor) {
                cursor.close();
            }
        } else {
            try {
                cursor.moveToPosition(-1);
                // As with the country readers, each row replaces rpe and only the last row read
                // survives the loop.
                while (cursor.moveToNext()) {
                    rpe = new RoamingPriceEntity();
                    // Each setter reads its column by PRICE_INDEX position; the order of these
                    // calls does not matter, only that each index names the right projection slot.
                    rpe.setDial_curr(cursor.getFloat(PRICE_INDEX_6));
                    rpe.setDial_china(cursor.getFloat(PRICE_INDEX_4));
                    rpe.setAnswer(cursor.getFloat(PRICE_INDEX_5));
                    rpe.setDial_other(cursor.getFloat(PRICE_INDEX_7));
                    rpe.setSms_china(cursor.getFloat(PRICE_INDEX_8));
                    rpe.setSms_other(cursor.getFloat(PRICE_INDEX_9));
                    rpe.setReceive_sms(cursor.getFloat(PRICE_INDEX_10));
                    rpe.setRoaming_unit_data(cursor.getFloat(PRICE_INDEX_11));
                    rpe.setRoaming_unit_price(cursor.getFloat(PRICE_INDEX_12));
                    rpe.setRoaming_top_flux(cursor.getFloat(PRICE_INDEX_13));
                    rpe.setRoaming_top_price(cursor.getFloat(PRICE_INDEX_14));
                    UIHelper.info(TAG + "  testRoamingPriceBanner dialCurr = "
                            + rpe.getDial_curr()
                            + " dialChina = "
                            + rpe.getDial_china()
                            + " answer = "
                            + rpe.getAnswer()
                            + " unit data = "
                            + rpe.getRoaming_unit_data()
                            + " unit price = " + rpe.getRoaming_unit_price());
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

        }
        return rpe;
    }

    /**
     * Returns the countries that have an ISO code, in pinyin order, keeping one entry per run of
     * equal Chinese names; never returns null, only an empty list when nothing is found.
     */
    public ArrayList<RoamingCountryEntity> retrieveCountryList() {
        UIHelper.info(TAG + " retrieveCountryList");
        RoamingCountryEntity ce = null;
        //order by chinese spell
        String where = "iso_country_code is not null and iso_country_code is not ''";
        // Sorting by pinyin places rows with the same Chinese name next to each other when their
        // pinyin is equal, which is what the duplicate check below depends on.
        String sortOrder = "pinyin";
        Cursor cursor = mResolver.query(ImportData.RoamingCountry.CONTENT_URI, COUNTRY_PROJECTION,
                where, null, sortOrder);
        ArrayList<RoamingCountryEntity> queryTestVectors = new ArrayList<RoamingCountryEntity>();
        // Holds the Chinese name of the last added entry; it starts empty so the first row is
        // always taken.
        String countryCNameTemp = "";
        if (null == cursor || cursor.getCount() == 0) {
            UIHelper.info(TAG + " retrieveCountryList cursor = " + cursor);
            if (null != cursor) {
                cursor.close();
            }
        } else {
            try {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    ce = new RoamingCountryEntity();
                    String country_id = cursor.getString(COLUMN_INDEX_1);
                    String country_name = cursor.getString(COLUMN_INDEX_2);
                    String pinyin = cursor.getString(COLUMN_INDEX_3);
                    String country_cname = cursor.getString(COLUMN_INDEX_4);
                    String iso_country_code = cursor.getString(COLUMN_INDEX_5);
                    String embassy_phone = cursor.getString(COLUMN_INDEX_6);
                    String sos_phone = cursor.getString(COLUMN_INDEX_7);
                    String tel_area_code = cursor.getString(COLUMN_INDEX_8);
                    Float dial_china = cursor.getFloat(COLUMN_INDEX_9);
                    Float dial_curr = cursor.getFloat(COLUMN_INDEX_10);
                    Float dial_other = cursor.getFloat(COLUMN_INDEX_11);
                    String capital = cursor.getString(COLUMN_INDEX_12);
                    String country_jack = cursor.getString(COLUMN_INDEX_13);
                    String sign_photo = cursor.getString(COLUMN_INDEX_14);
                    String prior_flag = cursor.getString(COLUMN_INDEX_15);
                    String mcc = cursor.getString(COLUMN_INDEX_16);
                    String hot_flag = cursor.getString(COLUMN_INDEX_17);
                    Float roaming_unit_price = cursor.getFloat(COLUMN_INDEX_18);
                    String pinyin_initial = cursor.getString(COLUMN_INDEX_19);
                    ce.setCountry_id(country_id);
                    ce.setCountry_name(country_name);
                    ce.setPinyin(pinyin);
                    ce.setCountry_cname(country_cname);
                    ce.setIso_country_code(iso_country_code);
                    ce.setEmbassy_phone(embassy_phone);
                    ce.setSos_phone(sos_phone);
                    ce.setTel_area_code(tel_area_code);
                    ce.setDial_china(dial_china);
                    ce.setDial_curr(dial_curr);
                    ce.setDial_other(dial_other);
                    ce.setCapital(capital);
                    ce.setCountry_jack(country_jack);
                    ce.setSign_photo(sign_photo);
                    ce.setPrior_flag(prior_flag);
                    ce.setMcc(mcc);
                    ce.setHot_flag(hot_flag);
                    ce.setRoaming_unit_price(roaming_unit_price);
                    ce.setPinyin_initial(pinyin_initial);
                    ce.setKey_word(country_name, country_cname, pinyin, iso_country_code, tel_area_code, pinyin_initial);
                    // Only consecutive equal names are dropped: for names in order A, A, B, A the
                    // list gets A, B, A. If a row's Chinese name is empty or null, the tracker
                    // becomes empty and the next row is added whatever its name.
                    if (TextUtils.isEmpty(countryCNameTemp)) {
                        queryTestVectors.add(ce);
                        countryCNameTemp = country_cname;
                    } else {
                        // equals is called on the tracker, which is non-empty in this branch, so a
                        // null country_cname here simply counts as different.
                        if (!countryCNameTemp.equals(country_cname)) {
                            queryTestVectors.add(ce);
                            countryCNameTemp = country_cname;
                        }
                    }

                    UIHelper.info(TAG + " retrieveCountryList countryCName = " + country_cname
                            + " countryJack = " + country_jack);
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

        }

        return queryTestVectors;
    }

    /**
     * Same as retrieveCountryList except for the filter: rows are kept when the Chinese name is
     * present, even if they have no ISO code, and the same consecutive-name deduplication applies.
     */
    public ArrayList<RoamingCountryEntity> retrieveAllCountryList() {
        UIHelper.info(TAG + " retrieveAllCountryList");
        RoamingCountryEntity ce = null;
        //order by chinese spell
        String where = "country_chinese_name is not null and country_chinese_name is not ''";
        String sortOrder = "pinyin";
        Cursor cursor = mResolver.query(ImportData.RoamingCountry.CONTENT_URI, COUNTRY_PROJECTION,
                where, null, sortOrder);
        ArrayList<RoamingCountryEntity> queryTestVectors = new ArrayList<RoamingCountryEntity>();
        String countryCNameTemp = "";
        if (null == cursor || cursor.getCount() == 0) {
            UIHelper.info(TAG + " retrieveAllCountryList cursor = " + cursor);
            if (null != cursor) {
                cursor.close();
            }
        } else {
            try {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    ce = new RoamingCountryEntity();
                    String country_id = cursor.getString(COLUMN_INDEX_1);
                    String country_name = cursor.getString(COLUMN_INDEX_2);
                    String pinyin = cursor.getString(COLUMN_INDEX_3);
                    String country_cname = cursor.getString(COLUMN_INDEX_4);
                    String iso_country_code = cursor.getString(COLUMN_INDEX_5);
                    String embassy_phone = cursor.getString(COLUMN_INDEX_6);
                    String sos_phone = cursor.getString(COLUMN_INDEX_7);
                    String tel_area_code = cursor.getString(COLUMN_INDEX_8);
                    Float dial_china = cursor.getFloat(COLUMN_INDEX_9);
                    Float dial_curr = cursor.getFloat(COLUMN_INDEX_10);
                    Float dial_other = cursor.getFloat(COLUMN_INDEX_11);
                    String capital = cursor.getString(COLUMN_INDEX_12);
                    String country_jack = cursor.getString(COLUMN_INDEX_13);
                    String sign_photo = cursor.getString(COLUMN_INDEX_14);
                    String prior_flag = cursor.getString(COLUMN_INDEX_15);
                    String mcc = cursor.getString(COLUMN_INDEX_16);
                    String hot_flag = cursor.getString(COLUMN_INDEX_17);
                    Float roaming_unit_price = cursor.getFloat(COLUMN_INDEX_18);
                    String pinyin_initial = cursor.getString(COLUMN_INDEX_19);
                    ce.setCountry_id(country_id);
                    ce.setCountry_name(country_name);
                    ce.setPinyin(pinyin);
                    ce.setCountry_cname(country_cname);
                    ce.setIso_country_code(iso_country_code);
                    ce.setEmbassy_phone(embassy_phone);
                    ce.setSos_phone(sos_phone);
                    ce.setTel_area_code(tel_area_code);
                    ce.setDial_china(dial_china);
                    ce.setDial_curr(dial_curr);
                    ce.setDial_other(dial_other);
                    ce.setCapital(capital);
                    ce.setCountry_jack(country_jack);
                    ce.setSign_photo(sign_photo);
                    ce.setPrior_flag(prior_flag);
                    ce.setMcc(mcc);
                    ce.setHot_flag(hot_flag);
                    ce.setRoaming_unit_price(roaming_unit_price);
                    ce.setPinyin_initial(pinyin_initial);
                    ce.setKey_word(country_name, country_cname, pinyin, iso_country_code, tel_area_code, pinyin_initial);
                    if (TextUtils.isEmpty(countryCNameTemp)) {
                        queryTestVectors.add(ce);
                        countryCNameTemp = country_cname;
                    } else {
                        if (!countryCNameTemp.equals(country_cname)) {
                            queryTestVectors.add(ce);
                            countryCNameTemp = country_cname;
                        }
                    }

                    UIHelper.info(TAG + "  retrieveAllCountryList countryCName = " + country_cname
                            + " countryJack = " + country_jack);
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

        }

        return queryTestVectors;
    }

    /**
     * Finds a country by telephone area code, optionally narrowed by Chinese name, since several
     * countries can share one area code; returns null when nothing matches.
     */
    public RoamingCountryEntity queryRoamingCountryByTelAreaCode(String tel_area_code, String countryChineseName) {
        UIHelper.info(TAG + " queryRoamingCountryByTelAreaCode" + tel_area_code);
        RoamingCountryEntity rce = null;
        String where;
        String[] selectionArgs;
        // An empty or null Chinese name drops the second condition, so only the area code is
        // matched; otherwise both must be equal.
        if (TextUtils.isEmpty(countryChineseName)) {
            where = "tel_area_code = ?";
            selectionArgs = new String[]{String.valueOf(tel_area_code)};
        } else {
            where = "tel_area_code = ? and country_chinese_name = ?";
            selectionArgs = new String[]{String.valueOf(tel_area_code), countryChineseName};
        }

        // Every matching row has the same area code, so this sort does not choose between several
        // countries sharing it.
        String sortOrder = "tel_area_code ASC";
        Cursor cursor = mResolver.query(ImportData.RoamingCountry.CONTENT_URI,
                COUNTRY_PROJECTION, where, selectionArgs, sortOrder);
        if (null == cursor || cursor.getCount() == 0) {
            UIHelper.info(TAG + " testRoamingCountryByTelAreaCode cursor = " + cursor);
            if (null != cursor) {
                cursor.close();
            }
        } else {
            try {
                cursor.moveToPosition(-1);
                // When the Chinese name is omitted and several countries share the code, the last
                // row the cursor yields is returned and the others are dropped.
                while (cursor.moveToNext()) {
                    rce = new RoamingCountryEntity();
                    String country_id = cursor.getString(COLUMN_INDEX_1);
                    String country_name = cursor.getString(COLUMN_INDEX_2);
                    String pinyin = cursor.getString(COLUMN_INDEX_3);
                    String country_cname = cursor.getString(COLUMN_INDEX_4);
                    String iso_country_code = cursor.getString(COLUMN_INDEX_5);
                    String embassy_phone = cursor.getString(COLUMN_INDEX_6);
                    String sos_phone = cursor.getString(COLUMN_INDEX_7);
                    String tel_area_code_ = cursor.getString(COLUMN_INDEX_8);
                    Float dial_china = cursor.getFloat(COLUMN_INDEX_9);
                    Float dial_curr = cursor.getFloat(COLUMN_INDEX_10);
                    Float dial_other = cursor.getFloat(COLUMN_INDEX_11);
                    String capital = cursor.getString(COLUMN_INDEX_12);
                    String country_jack = cursor.getString(COLUMN_INDEX_13);
                    String sign_photo = cursor.getString(COLUMN_INDEX_14);
                    String prior_flag = cursor.getString(COLUMN_INDEX_15);
                    String mcc = cursor.getString(COLUMN_INDEX_16);
                    String hot_flag = cursor.getString(COLUMN_INDEX_17);
                    Float roaming_unit_price = cursor.getFloat(COLUMN_INDEX_18);
                    String pinyin_initial = cursor.getString(COLUMN_INDEX_19);
                    rce.setCountry_id(country_id);
                    rce.setCountry_name(country_name);
                    rce.setPinyin(pinyin);
                    rce.setCountry_cname(country_cname);
                    rce.setIso_country_code(iso_country_code);
                    rce.setEmbassy_phone(embassy_phone);
                    rce.setSos_phone(sos_phone);
                    rce.setTel_area_code(tel_area_code_);
                    rce.setDial_china(dial_china);
                    rce.setDial_curr(dial_curr);
                    rce.setDial_other(dial_other);
                    rce.setCapital(capital);
                    rce.setCountry_jack(country_jack);
                    rce.setSign_photo(sign_photo);
                    rce.setPrior_flag(prior_flag);
                    rce.setMcc(mcc);
                    rce.setHot_flag(hot_flag);
                    rce.setRoaming_unit_price(roaming_unit_price);
                    rce.setPinyin_initial(pinyin_initial);
                    rce.setKey_word(country_name, country_cname, pinyin, iso_country_code, tel_area_code_, pinyin_initial);
                    UIHelper.info(TAG + "  testRoamingCountryByCountryID countryId = " + country_id
                            + " signPhoto = " + sign_photo + ",countryCName=" + country_cname);
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

        }
        return rce;
    }

    /**
     * Reports whether the price table has no rows; a null cursor or an exception while counting
     * also yields true.
     */
    public boolean isRoamingPriceEmpty() {
        Cursor cursor = mResolver.query(ImportData.RoamingPrice.CONTENT_URI,
                PRICE_ID_PROJECTION, null, null, null);
        int counts = 0;
        try {
            if (cursor != null) {
                counts = cursor.getCount();
            }
        } catch (Exception e) {
            // an unreadable cursor counts as empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        UIHelper.info(TAG + " price counts:" + counts);
        // True for zero rows; getCount cannot be negative, so the <= only ever matches 0.
        return counts <= 0 ? true : false;
    }

    /**
     * Reads every upcoming task as an id and content pair; returns an empty list, never null, when
     * there are no rows or the query fails.
     */
    public List<UpcomingTaskEntity> queryUpcomingTasks() {
        List<UpcomingTaskEntity> entities = new ArrayList<UpcomingTaskEntity>();
        Cursor cursor = mResolver.query(ImportData.UpcomingTask.CONTENT_URI, TASK_PROJECTION,
                null, null, null);
        try {
            // moveToFirst returns false on an empty cursor, so no entity is built; on a null
            // cursor the call throws and the catch below swallows it.
            if (cursor.moveToFirst()) {
                do {
                    UpcomingTaskEntity entity = new UpcomingTaskEntity();
                    // Index 1 - 1 is 0, the _id column, read as an int and turned into text; index
                    // 2 - 1 is 1, the content column.
                    String id = String.valueOf(cursor.getInt(COLUMN_INDEX_1 - 1));
                    String content = cursor.getString(COLUMN_INDEX_2 - 1);
                    entity.setId(id);
                    entity.setContent(content);
                    entities.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller gets whatever tasks were added
            // before the failure.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Inserts one task carrying only its content; the provider assigns the id. Returns true when
     * the batch applies and false on either checked failure.
     */
    public boolean insertUpcomingTask(UpcomingTaskEntity upcomingTaskEntity) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // Only the content column is written; any id already set on the entity is ignored.
        operations.add(ContentProviderOperation.newInsert(ImportData.UpcomingTask.CONTENT_URI).withValue("content", upcomingTaskEntity.getContent()).build());
        try {
            // The batch is sent to the provider registered under the authority "data"; the
            // operation itself targets ImportData.UpcomingTask.CONTENT_URI, and both must be
            // served by the same provider for the batch to apply.
            mResolver.applyBatch("data", operations);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

        // Reached only after a RemoteException or OperationApplicationException; other runtime
        // exceptions are not caught and reach the caller.
        return false;
    }

    /**
     * Passes the selection and its arguments straight to the provider; with a null selection,
     * which rows go is decided by the provider's delete.
     */
    public void deleteUpcomingTask(String selection, String[] selectionArgs) {
        mResolver.delete(ImportData.UpcomingTask.CONTENT_URI, selection, selectionArgs);
    }

    /**
     * Reports whether the country table has no rows, by the same rule as isRoamingPriceEmpty: a
     * null cursor or a counting failure also gives true.
     */
    public boolean isRoamingCountryEmpty() {
        Cursor cursor = mResolver.query(ImportData.RoamingCountry.CONTENT_URI,
                COUNTRY_ID_PROJECTION, null, null, null);
        int counts = 0;
        try {
            if (cursor != null) {
                counts = cursor.getCount();
            }
        } catch (Exception e) {
            // an unreadable cursor counts as empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        UIHelper.info(TAG + " country counts:" + counts);
        return counts <= 0 ? true : false;
    }

    /**
     * Reads the bundle JSON file and returns the bundles of one type, keeping the first bundle
     * seen for each country_id; returns an empty list when the file is empty or unreadable.
     */
    public List<MultiBoundleEntity> queryMultiBoundleList(String bundle_type) {
        // The path is fetched on every call, so a path changed in SysApplication takes effect on
        // the next query.
        final String COUNTRY_MULTI_BOUNDLE_PATH = SysApplication.getInstance().getCountryMultiBoundlePath();
        List<MultiBoundleEntity> entities = new ArrayList<MultiBoundleEntity>();
        JSONArray array = null;
        try {
            // If reading fails or the result is null, the exception lands in the catch below and
            // the empty list is returned.
            String content = FileUtils.readFile(COUNTRY_MULTI_BOUNDLE_PATH, "UTF-8").toString();
            if (TextUtils.isEmpty(content)) {
                return entities;
            }
            array = new JSONArray(content);
            // Each array element is converted back to text and parsed again by
            // MultiBoundleEntity.fromJson, one element at a time.
            if (null != array && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    MultiBoundleEntity multiBoundleEntity = MultiBoundleEntity.fromJson(array.get(i).toString());
                    // The type is compared by equals on the entity's value, so an entity with a
                    // null type throws and ends the loop.
                    if (multiBoundleEntity.getBandle_type().equals(bundle_type)) {
                        // A later bundle of the same type for an already-listed country is
                        // skipped: for entries C1, C2, C1 the list is C1, C2.
                        boolean isExist = containsCountry(multiBoundleEntity, entities);
                        if (!isExist) {
                            entities.add(multiBoundleEntity);
                            UIHelper.info(TAG + " multiboundle :" + multiBoundleEntity.toString());
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any parse or read error stops the loop, and the entities already collected are still
            // returned.
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * A linear scan comparing country ids with equals; called once per kept entry, so the total
     * work grows with the square of the list size.
     */
    private boolean containsCountry(MultiBoundleEntity entity, List<MultiBoundleEntity> entities) {
        for (MultiBoundleEntity multiBoundleEntity : entities) {
            if (multiBoundleEntity.getCountry_id().equals(entity.getCountry_id())) {
                return true;
            }
        }
        return false;
    }

    // Names other callers use for the queries above.

    public boolean isCountryEmpty() {
        return isRoamingCountryEmpty();
    }

    /**
     * Forwards to the MCC lookup under another method name, with identical behavior.
     */
    public RoamingCountryEntity queryRoamingCountryByMcc(int mcc) {
        return queryRoamingCountryByMCC(mcc);
    }

    /**
     * Forwards to the area-code lookup with no Chinese name, so only the area code is matched; the
     * three methods below do exactly the same.
     */
    public RoamingCountryEntity queryCountryByCode(String tel_area_code) {
        return queryRoamingCountryByTelAreaCode(tel_area_code, null);
    }

    public RoamingCountryEntity queryCountryByTelCode(String tel_area_code) {
        return queryRoamingCountryByTelAreaCode(tel_area_code, null);
    }

    public RoamingCountryEntity findCountryByCode(String tel_area_code) {
        return queryRoamingCountryByTelAreaCode(tel_area_code, null);
    }

    public RoamingCountryEntity getCountryByCode(String tel_area_code) {
        return queryRoamingCountryByTelAreaCode(tel_area_code, null);
    }

    /**
     * Forwards both the area code and the Chinese name, so both conditions apply unless the name
     * is empty; queryCountry with two arguments does the same.
     */
    public RoamingCountryEntity queryRoamingCountry(String tel_area_code, String countryChineseName) {
        return queryRoamingCountryByTelAreaCode(tel_area_code, countryChineseName);
    }

    public RoamingCountryEntity queryCountry(String tel_area_code, String countryChineseName) {
        return queryRoamingCountryByTelAreaCode(tel_area_code, countryChineseName);
    }

    /**
     * Forwards to the lookup by country_id; getCountryById below is the same call.
     */
    public RoamingCountryEntity queryCountry(String country_id) {
        return queryRoamingCountryByCountryID(country_id);
    }

    public RoamingCountryEntity getCountryById(String country_id) {
        return queryRoamingCountryByCountryID(country_id);
    }

    /**
     * Despite the parameter style of the area-code aliases, this one forwards to the ISO country
     * code lookup.
     */
    public RoamingCountryEntity getEntryByCode(String iso_country_code) {
        return queryRoamingCountryByCountryCode(iso_country_code);
    }

    /**
     * Forwards to the price lookup for one country; the four methods below are further names for
     * the same call.
     */
    public RoamingPriceEntity queryRoamingPriceBanner(String country_id) {
        return queryRoamingPriceBannerView(country_id);
    }

    public RoamingPriceEntity queryPriceByCountryId(String country_id) {
        return queryRoamingPriceBannerView(country_id);
    }

    public RoamingPriceEntity queryPrice(String country_id) {
        return queryRoamingPriceBannerView(country_id);
    }

    public RoamingPriceEntity queryRoamingPrice(String country_id) {
        return queryRoamingPriceBannerView(country_id);
    }

    public RoamingPriceEntity getPriceEntity(String country_id) {
        return queryRoamingPriceBannerView(country_id);
    }

    /**
     * Forwards to the bundle-type filter; getMultiBoundles below is the same call.
     */
    public List<MultiBoundleEntity> queryBoundles(String bundle_type) {
        return queryMultiBoundleList(bundle_type);
    }

    public List<MultiBoundleEntity> getMultiBoundles(String bundle_type) {
        return queryMultiBoundleList(bundle_type);
    }

    /**
     * The countries in pinyin order; with excludeHot, only those without a hot flag above 0.
     */
    public ArrayList<RoamingCountryEntity> retrieveCountryList(boolean excludeHot) {
        // The base list is already filtered to rows with an ISO code and deduplicated by Chinese
        // name before the hot filter runs.
        ArrayList<RoamingCountryEntity> countries = retrieveCountryList();
        if (excludeHot) {
            ArrayList<RoamingCountryEntity> notHot = new ArrayList<RoamingCountryEntity>();
            for (RoamingCountryEntity country : countries) {
                // A missing or non-numeric flag parses as 0, so such countries stay in the not-hot
                // list.
                if (hotFlag(country) <= 0) {
                    notHot.add(country);
                }
            }
            return notHot;
        }
        return countries;
    }

    /**
     * The popular countries: those with a hot flag above 0, in the order of the flag.
     */
    public ArrayList<RoamingCountryEntity> retrieveHotCountryList() {
        // Starts from the same ISO-coded, deduplicated list, so a country lacking an ISO code
        // never appears as hot.
        ArrayList<RoamingCountryEntity> hot = new ArrayList<RoamingCountryEntity>();
        for (RoamingCountryEntity country : retrieveCountryList()) {
            if (hotFlag(country) > 0) {
                hot.add(country);
            }
        }
        // Collections.sort is stable, so countries with equal flags keep their pinyin order from
        // the base list.
        Collections.sort(hot, new Comparator<RoamingCountryEntity>() {
            @Override
            public int compare(RoamingCountryEntity o1, RoamingCountryEntity o2) {
                // Sorts ascending by flag: flags 3, 1, 2 come out as 1, 2, 3.
                return hotFlag(o1) - hotFlag(o2);
            }
        });
        return hot;
    }

    /** The hot flag as a number; an empty or non-numeric flag counts as 0. */
    private static int hotFlag(RoamingCountryEntity country) {
        // Integer.parseInt throws NumberFormatException for null, empty text and text such as " 2"
        // with a space, and all of these become 0; "12" gives 12.
        try {
            return Integer.parseInt(country.getHot_flag());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The multi-country bundles that include the country, grouped by bundle type.
     */
    public HashMap<String, List<MultiBoundleEntity>> queryMultiBoundleMap(String country_id) {
        // Keys are bundle types and each value lists that country's bundles of that type, in file
        // order.
        HashMap<String, List<MultiBoundleEntity>> map = new HashMap<String, List<MultiBoundleEntity>>();
        try {
            // The file is read again on every call, as in queryMultiBoundleList; no result is
            // cached.
            String content = FileUtils.readFile(SysApplication.getInstance().getCountryMultiBoundlePath(),
                    "UTF-8").toString();
            if (TextUtils.isEmpty(content)) {
                return map;
            }
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                MultiBoundleEntity entity = MultiBoundleEntity.fromJson(array.get(i).toString());
                // TextUtils.equals treats two nulls as equal, so a null country_id matches entries
                // whose country id is also null.
                if (TextUtils.equals(entity.getCountry_id(), country_id)) {
                    // Unlike queryMultiBoundleList, no duplicates are removed here: two entries of
                    // type T for this country both land in the list under T.
                    List<MultiBoundleEntity> list = map.get(entity.getBandle_type());
                    if (list == null) {
                        list = new ArrayList<MultiBoundleEntity>();
                        map.put(entity.getBandle_type(), list);
                    }
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            // An error stops parsing, and the map keeps the groups built up to that element.
            e.printStackTrace();
        }
        return map;
    }

    // Traffic statistics table.

    public boolean insertTraffic(TrafficStatisticsEntity entity) {
        // Copies the twelve entity fields into one row keyed by the ImportData.TrafficStatistics
        // column names.
        ContentValues values = new ContentValues();
        values.put(ImportData.TrafficStatistics.COLUMN_DATE, entity.getDate());
        values.put(ImportData.TrafficStatistics.COLUMN_TX_TRAFFIC, entity.getTxTraffic());
        values.put(ImportData.TrafficStatistics.COLUMN_RX_TRAFFIC, entity.getRxTraffic());
        values.put(ImportData.TrafficStatistics.COLUMN_ALL_TRAFFIC, entity.getAllTraffic());
        values.put(ImportData.TrafficStatistics.COLUMN_NETWORK_COUNTRY_ISO, entity.getNetWorkCountryIso());
        values.put(ImportData.TrafficStatistics.COLUMN_SIM_COUNTRY_ISO, entity.getSimWorkCountryIso());
        values.put(ImportData.TrafficStatistics.COLUMN_NETWORK_TYPE, entity.getNetWorkType());
        values.put(ImportData.TrafficStatistics.COLUMN_LOCATION, entity.getLocation());
        values.put(ImportData.TrafficStatistics.COLUMN_START_RX, entity.getStartRx());
        values.put(ImportData.TrafficStatistics.COLUMN_START_TX, entity.getStartTx());
        values.put(ImportData.TrafficStatistics.COLUMN_MOBILE, entity.getMobile());
        values.put(ImportData.TrafficStatistics.COLUMN_YEAR_MONTH, entity.getYearMonth());
        // Success is judged only by a non-null row URI from the provider.
        return mResolver.insert(ImportData.TrafficStatistics.CONTENT_URI, values) != null;
    }

    /**
     * How many stored rows have this date, total traffic, SIM country and mobile.
     */
    public int queryTrafficCount(String date, String allTraffic, String simCountryIso, String mobile) {
        // All four conditions must hold; callers can use a non-zero count to see whether such a
        // row is already stored.
        String where = ImportData.TrafficStatistics.COLUMN_DATE + " = ? and "
                + ImportData.TrafficStatistics.COLUMN_ALL_TRAFFIC + " = ? and "
                + ImportData.TrafficStatistics.COLUMN_SIM_COUNTRY_ISO + " = ? and "
                + ImportData.TrafficStatistics.COLUMN_MOBILE + " = ?";
        // Only the _ID column is selected because just the number of rows is needed.
        Cursor cursor = mResolver.query(ImportData.TrafficStatistics.CONTENT_URI,
                new String[]{ImportData.TrafficStatistics._ID}, where,
                new String[]{date, allTraffic, simCountryIso, mobile}, null);
        // A null cursor counts as no matches.
        if (cursor == null) {
            return 0;
        }
        try {
            // The finally block closes the cursor after getCount has produced the value being
            // returned.
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes traffic rows; the selection and arguments go to the provider unchanged.
     */
    public void deleteTraffic(String selection, String[] selectionArgs) {
        // As with deleteUpcomingTask, the provider decides what a null selection removes.
        mResolver.delete(ImportData.TrafficStatistics.CONTENT_URI, selection, selectionArgs);
    }
}
