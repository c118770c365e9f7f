/*
 * Appends ContentProviderOperations for the roaming price and roaming country tables to a list the
 * caller owns, without applying them. Each builder takes either null, which adds a delete on the
 * whole table URI with no selection, or a row array whose positions map to fixed columns, which
 * adds an insert. Passing null before the rows puts a table-wide delete ahead of the inserts in
 * the list.
 */
package com.ellevan.jegotrip.service;

import android.content.ContentProviderOperation;

import com.ellevan.jegotrip.providers.ImportData;

import java.util.ArrayList;

public class LocalDBUpdater {

    /**
     * price needs at least 14 entries, read by index 0 to 13 in column order. A shorter array
     * throws ArrayIndexOutOfBoundsException before anything is added, leaving ops unchanged, and
     * entries past index 13 are ignored.
     */
    public static void buildOperationOfPrice(String[] price,
            ArrayList<ContentProviderOperation> ops) {
        if(price == null) {
            // withYieldAllowed marks each operation as a point where a batch may yield its
            // database transaction, which keeps long reload batches from holding it throughout.
            ops.add(ContentProviderOperation
                    .newDelete(ImportData.RoamingPrice.CONTENT_URI)
                    .withYieldAllowed(true)
                    .build());
        } else {
            ops.add(ContentProviderOperation
                    .newInsert(ImportData.RoamingPrice.CONTENT_URI)
                    .withValue("price_id", price[0])
                    .withValue("country_id", price[1])
                    .withValue("price_type", price[2])
                    .withValue("dial_china", price[3])
                    .withValue("answer", price[4])
                    .withValue("dial_curr", price[5])
                    .withValue("dial_other", price[6])
                    .withValue("sms_china", price[7])
                    .withValue("sms_other", price[8])
                    .withValue("receive_sms", price[9])
                    .withValue("roaming_top_flux", price[10])
                    .withValue("roaming_top_price", price[11])
                    .withValue("roaming_unit_data", price[12])
                    .withValue("roaming_unit_price", price[13])
                    .withYieldAllowed(true)
                    .build());
        }
    }

    /**
     * country needs at least 19 entries, indices 0 to 18. Fewer throws before anything is added,
     * and extra entries are ignored.
     */
    public static void buildOperationRoamingCountry(String[] country,
            ArrayList<ContentProviderOperation> ops) {
        if(country == null) {
            ops.add(ContentProviderOperation
                    .newDelete(ImportData.RoamingCountry.CONTENT_URI)
                    .withYieldAllowed(true)
                    .build());
        } else {
            ops.add(ContentProviderOperation
                    .newInsert(ImportData.RoamingCountry.CONTENT_URI)
                    .withValue("country_id", country[0])
                    .withValue("country_name", country[1])
                    .withValue("pinyin", country[2])
                    .withValue("country_chinese_name", country[3])
                    .withValue("iso_country_code", country[4])
                    .withValue("embassy_phone", country[5])
                    .withValue("sos_phone", country[6])
                    .withValue("tel_area_code", country[7])
                    .withValue("dial_china", country[8])
                    .withValue("dial_curr", country[9])
                    .withValue("dial_other", country[10])
                    .withValue("capital", country[11])
                    .withValue("country_jack", country[12])
                    .withValue("sign_photo", country[13])
                    .withValue("prior_flag", country[14])
                    .withValue("mcc", country[15])
                    .withValue("hot_flag", country[16])
                    .withValue("roaming_unit_price", country[17])
                    .withValue("pin_yin_initial", country[18])
                    .withYieldAllowed(true)
                    .build());
        }
    }
}
