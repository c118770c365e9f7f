package com.velreria.xcurrency.sdk.model;

import com.github.mikephil.charting.data.LineData;

/**
 * What the price chart shows for a history: the line (entry x = index into info.history), the
 * range it spans (startIndex to endIndex) and the low, current and high rates.
 */
public class ChartData {

    public LineData data;

    public CurrencyHistory info;

    public int startIndex;

    public int endIndex;

    public PriceSummary priceSummary = new PriceSummary();

    public static class PriceSummary {

        public double lowerPrice;

        public double currentPrice;

        public double upperPrice;
    }
}
