package com.velreria.xcurrency.sdk;

import android.app.Activity;
import android.content.Intent;

import com.velreria.xcurrency.sdk.core.CurrencyManager;
import com.velreria.xcurrency.sdk.util.LanguageUtils;

/**
 * The SDK's launcher: the intent of the converter screen, in the app's language
 * ("language_type" 1 simplified Chinese, 2 traditional Chinese, 3 English).
 */
public class XCurrencyLauncher {

    public static Intent getLaunchIntent(Activity activity) {
        CurrencyManager.init(activity);
        String language = LanguageUtils.getLanguage(activity);
        int languageType = "en".equals(language) ? 3 : "zh-HK".equals(language) ? 2 : 1;
        return new Intent(activity, ExchangeRateActivity.class).putExtra("language_type", languageType);
    }
}
