package com.velreria.xcurrency.sdk.core;

import com.velreria.xcurrency.sdk.model.CurrencyInfo;

/**
 * Exchange rates between two currencies from their rates against the US dollar.
 */
public class RateCalculator {

    private static final RateCalculator INSTANCE = new RateCalculator();

    public static RateCalculator getInstance() {
        return INSTANCE;
    }

    /**
     * Units of "to" for one unit of "from" with the rate type ("price" or "xch-sell"); NaN when
     * either currency is unknown.
     */
    public double calculate(String from, String to, String type) {
        CurrencyInfo fromInfo = CurrencyManager.getInstance().getCurrency(from);
        CurrencyInfo toInfo = CurrencyManager.getInstance().getCurrency(to);
        if (fromInfo == null || toInfo == null || fromInfo.getRate(type) == 0) {
            return Double.NaN;
        }
        return toInfo.getRate(type) / fromInfo.getRate(type);
    }

    /**
     * The amount of "from" converted to "to".
     */
    public double convert(double amount, String from, String to, String type) {
        return amount * calculate(from, to, type);
    }
}
