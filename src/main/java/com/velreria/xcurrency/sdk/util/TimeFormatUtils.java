package com.velreria.xcurrency.sdk.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    /**
     * The day of the time: "2024-05-31" with the year, "05-31" without.
     */
    public static String format(Context context, long millis, boolean withYear) {
        return new SimpleDateFormat(withYear ? "yyyy-MM-dd" : "MM-dd", Locale.US).format(new Date(millis));
    }
}
