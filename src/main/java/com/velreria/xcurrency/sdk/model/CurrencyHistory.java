package com.velreria.xcurrency.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Rates of a currency pair over a period, oldest first.
 */
public class CurrencyHistory {

    public String base;
    public String quote;
    public List<HistoryPoint> history = new ArrayList<>();

    public static class HistoryPoint {

        /** Seconds since the epoch. */
        public long time;

        /** Units of the quote currency per unit of the base currency. */
        public double rate;

        public HistoryPoint(long time, double rate) {
            this.time = time;
            this.rate = rate;
        }
    }
}
