package com.velreria.xcurrency.sdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.xcurrency.sdk.util.LanguageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A currency with its names and its rates against the rate base (US dollar): "price" is the
 * middle rate and "xch-sell" the bank's selling rate, both in units of this currency per dollar.
 */
public class CurrencyInfo {

    private final String code;
    private final String symbol;
    private final String country;
    private final Map<String, String> names = new HashMap<>();
    private double price;
    private double sellPrice;

    public CurrencyInfo(String code, String symbol, String country, double price, double sellPrice) {
        this.code = code;
        this.symbol = symbol;
        this.country = country;
        this.price = price;
        this.sellPrice = sellPrice;
    }

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * The ISO codes of the countries that use this currency, comma separated.
     */
    public String getCountry() {
        return country;
    }

    public void putName(String language, String name) {
        names.put(language, name);
    }

    /**
     * The name in the language ("zh-CN", "zh-HK" or "en"); the code when there is none.
     */
    public String getLocalizedName(String language) {
        String name = names.get(language);
        return TextUtils.isEmpty(name) ? code : name;
    }

    public String getDisplayName(Context context) {
        return getLocalizedName(LanguageUtils.getLanguage(context));
    }

    /**
     * Units of this currency per US dollar for the rate type ("price" or "xch-sell").
     */
    public double getRate(String type) {
        return "price".equals(type) ? price : sellPrice;
    }

    /**
     * True when the code, a name or the symbol contains the lower-case text.
     */
    public boolean matches(String text) {
        if (code.toLowerCase().contains(text)) {
            return true;
        }
        for (String name : names.values()) {
            if (name.toLowerCase().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
