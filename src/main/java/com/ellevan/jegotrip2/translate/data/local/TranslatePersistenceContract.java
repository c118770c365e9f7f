/*
 * Holds the table and column names shared by the local database code; the private constructor
 * keeps the class from being instantiated.
 */
package com.ellevan.jegotrip2.translate.data.local;

import android.provider.BaseColumns;

/**
 * This class is a local database architecture
 */
public class TranslatePersistenceContract
{
    // Make constructor private
    private TranslatePersistenceContract() {}

    /**
     * Implementing BaseColumns adds the inherited _ID and _COUNT name constants to these names.
     */
    public static abstract class TranslateEntry implements BaseColumns
    {
        public static final String TABLE_NAME = "translate";

        public static final String COLUMN_NAME_AUTO_TYPE = "auto_type";
        public static final String COLUMN_NAME_MSG = "message";
        public static final String COLUMN_NAME_TRANS_MSG ="trans_message";
        public static final String COLUMN_NAME_TRANS_AUDIO = "trans_audio";
    }
}
