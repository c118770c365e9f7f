/*
 * Works in two stages. onReceive filters for ACTION_IMPORT_DATA and moves the work to a new
 * thread; importData turns both asset arrays into ContentProviderOperations built by
 * LocalDBUpdater and applies them. The price loop runs first because it also fills priceOfCountry,
 * which the country loop reads by country_id. readAsset loads each file fully as text before
 * JSONArray parses it.
 */
package com.ellevan.jegotrip.transation;

import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellevan.jegotrip.service.LocalDBUpdater;
import com.ellevan.jegotrip.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * IMPORT_DATA (com.importdata.transaction.IMPORT_DATA): fills the roaming country and price
 * tables of data.db from the data shipped with the app (assets base/country_code_list.json and
 * base/country_price.json, the files of the server's base package). Both tables are replaced in
 * one batch; a country takes the dialling rates and data price of its first price row. The work
 * runs off the main thread.
 */
public class DataReceiver extends BroadcastReceiver {

    private static final String TAG = "DataReceiver";
    /**
     * Public so senders can build the matching Intent; onReceive ignores every other action.
     */
    public static final String ACTION_IMPORT_DATA = "com.importdata.transaction.IMPORT_DATA";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_IMPORT_DATA.equals(intent.getAction())) {
            return;
        }
        // The application context is used on the worker thread, because the receiver's own context
        // is not meant to be used after onReceive returns.
        final Context appContext = context.getApplicationContext();
        // goAsync keeps the broadcast open after onReceive returns; finish in the finally block
        // releases it even if importData throws.
        final PendingResult result = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    importData(appContext);
                } finally {
                    result.finish();
                }
            }
        }).start();
    }

    /**
     * Returns whether the tables were replaced; on any failure they stay as they were.
     */
    static boolean importData(Context context) {
        // Any exception from reading, parsing or applying is caught below, so the caller only sees
        // true or false.
        try {
            JSONArray countries = new JSONArray(readAsset(context, "base/country_code_list.json"));
            JSONArray prices = new JSONArray(readAsset(context, "base/country_price.json"));
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            Map<String, JSONObject> priceOfCountry = new HashMap<String, JSONObject>();
            // Queued before any price row, so within the batch it runs ahead of them.
            LocalDBUpdater.buildOperationOfPrice(null, operations);
            for (int i = 0; i < prices.length(); i++) {
                JSONObject price = prices.getJSONObject(i);
                // Only the first row for a country_id is kept for the country table; later rows
                // for the same country still go into the price table.
                if (!priceOfCountry.containsKey(price.optString("country_id"))) {
                    priceOfCountry.put(price.optString("country_id"), price);
                }
                // Fourteen positional values; a missing key becomes an empty string through
                // optString.
                LocalDBUpdater.buildOperationOfPrice(new String[]{
                        price.optString("price_id"), price.optString("country_id"),
                        price.optString("price_type"), price.optString("dail_china"),
                        price.optString("answer"), price.optString("dail_curr"),
                        price.optString("dail_other"), price.optString("sms_china"),
                        price.optString("sms_other"), price.optString("receive_sms"),
                        price.optString("roaming_top_flux"), price.optString("roaming_top_price"),
                        price.optString("roaming_unit_data"), price.optString("roaming_unit_price")},
                        operations);
            }
            // Country operations follow all price operations, after the price loop has filled
            // priceOfCountry.
            LocalDBUpdater.buildOperationRoamingCountry(null, operations);
            for (int i = 0; i < countries.length(); i++) {
                JSONObject country = countries.getJSONObject(i);
                JSONObject price = priceOfCountry.get(country.optString("country_id"));
                // A country with no price row gets an empty object, so its three dialling rates
                // and its data price are stored as empty strings.
                if (price == null) {
                    price = new JSONObject();
                }
                // The final value is the upper-cased first letter of this pinyin, for example
                // "riben" gives "R", or an empty string when there is no pinyin.
                String pinyin = country.optString("cname_pinyin");
                // Nineteen positional values; commas in embassy_phone and sos_phone become
                // slashes, so "110,119" is stored as "110/119".
                LocalDBUpdater.buildOperationRoamingCountry(new String[]{
                        country.optString("country_id"), country.optString("country_name"), pinyin,
                        country.optString("country_cname"), country.optString("iso_country_code"),
                        country.optString("embassy_phone").replace(',', '/'),
                        country.optString("sos_phone").replace(',', '/'),
                        country.optString("tel_area_code"), price.optString("dail_china"),
                        price.optString("dail_curr"), price.optString("dail_other"),
                        country.optString("calpital"), country.optString("country_jack"),
                        country.optString("sign_photo"), country.optString("proir_flag"),
                        country.optString("country_mcc"), country.optString("hot_flag"),
                        price.optString("roaming_unit_price"),
                        TextUtils.isEmpty(pinyin) ? "" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT)},
                        operations);
            }
            // A single applyBatch on the "data" authority sends every queued operation; provider
            // errors throw, and the catch turns them into false.
            context.getContentResolver().applyBatch("data", operations);
            Log.d(TAG, "imported " + countries.length() + " countries, " + prices.length() + " prices");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "import failed: " + e);
            return false;
        }
    }

    /**
     * Collects all bytes first and decodes them as UTF-8 only at the end, so a multi-byte
     * character split across two 4096-byte reads stays intact.
     */
    private static String readAsset(Context context, String name) throws Exception {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
