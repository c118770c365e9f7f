package com.velreria.xcurrency.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The SDK's language: "zh-CN", "zh-HK" or "en".
 */
public class LanguageUtils {

    private static String language;

    /**
     * Sets the language of the SDK's screens and of the context's resources. "zh-HK" also selects
     * the Hong Kong rate source.
     */
    public static void setLanguage(String tag, Context context) {
        language = tag;
        AppConfig.isHongKong = "zh-HK".equals(tag);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.forLanguageTag(tag));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The language set, else the one of the context's locale.
     */
    public static String getLanguage(Context context) {
        if (language != null) {
            return language;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        if (!"zh".equals(locale.getLanguage())) {
            return "en";
        }
        String country = locale.getCountry();
        return "HK".equals(country) || "TW".equals(country) || "MO".equals(country) ? "zh-HK" : "zh-CN";
    }
}
