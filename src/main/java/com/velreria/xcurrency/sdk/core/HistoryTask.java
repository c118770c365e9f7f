/*
 * Fetches a currency pair's rate history in the background and builds the chart's line and low,
 * current and high rates from it. The caller sets a listener, then starts the task. onPreExecute
 * reports the start, doInBackground makes a GET request and parses the reply, and onPostExecute
 * stores the result and reports success or failure. All instances share one HTTP client.
 */
package com.velreria.xcurrency.sdk.core;

import android.graphics.Color;
import android.os.AsyncTask;

import com.ellevan.jegotrip2.base.GlobalVariable;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.velreria.xcurrency.sdk.model.ChartData;
import com.velreria.xcurrency.sdk.model.CurrencyHistory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the rate history of a currency pair for a period ("7d", "1m", "6m", "1y") from the
 * server (api/xcurrency/v1/history) and turns it into the chart's data.
 */
public class HistoryTask extends AsyncTask<Void, Void, ChartData> {

    /**
     * Called from onPreExecute and onPostExecute: start first, then exactly one of success or
     * failure, unless cancelTask cleared the listener.
     */
    public interface HistoryTaskListener {

        void onHistoryStart();

        void onHistorySuccess();

        void onHistoryFailed();
    }

    /**
     * Static, so every task sends its requests through the same client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String base;
    private final String quote;
    private final String type;
    private final String period;
    private HistoryTaskListener listener;
    /**
     * Written only in onPostExecute, so it stays null until the task ends, and after a failure.
     */
    private ChartData chartData;

    public HistoryTask(String base, String quote, String type, String period) {
        this.base = base;
        this.quote = quote;
        this.type = type;
        this.period = period;
    }

    public void setListener(HistoryTaskListener listener) {
        this.listener = listener;
    }

    public ChartData getChartData() {
        return chartData;
    }

    /**
     * The listener is cleared first so that no result callback reaches the caller; cancel(true)
     * may also interrupt the thread running the request.
     */
    public void cancelTask() {
        listener = null;
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onHistoryStart();
        }
    }

    @Override
    protected ChartData doInBackground(Void... params) {
        // A base URL that does not parse gives null, which counts as a failure.
        HttpUrl url = HttpUrl.parse(GlobalVariable.HTTP.baseUrl + "api/xcurrency/v1/history");
        if (url == null) {
            return null;
        }
        // HttpUrl encodes each query value, so the codes and period go on the URL as given.
        url = url.newBuilder().addQueryParameter("base", base).addQueryParameter("quote", quote)
                .addQueryParameter("type", type).addQueryParameter("period", period).build();
        // Network errors, JSON errors and runtime errors from a missing body or a non-object point
        // all end as null, which onPostExecute reports as failure.
        try {
            Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            // The finally closes the response on every return path, including the early failure
            // returns.
            try {
                if (!response.isSuccessful()) {
                    return null;
                }
                JSONObject json = new JSONObject(response.body().string());
                JSONObject body = json.optJSONObject("body");
                // The reply counts only when its "code" is the string "0" and it has a "body"
                // object.
                if (!"0".equals(json.optString("code")) || body == null) {
                    return null;
                }
                return toChartData(body.optJSONArray("history"));
            } finally {
                response.close();
            }
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A missing array or fewer than two points gives null. For example, points with rates 7.1 then
     * 7.3 give entries (0, 7.1) and (1, 7.3), low 7.1, high 7.3, current 7.3 and endIndex 1.
     */
    private ChartData toChartData(JSONArray points) {
        if (points == null || points.length() < 2) {
            return null;
        }
        CurrencyHistory history = new CurrencyHistory();
        history.base = base;
        history.quote = quote;
        List<Entry> entries = new ArrayList<>();
        ChartData data = new ChartData();
        // The extreme start values make the first rate set both bounds.
        double lower = Double.MAX_VALUE;
        double upper = -Double.MAX_VALUE;
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.optJSONObject(i);
            double rate = point.optDouble("rate");
            history.history.add(new CurrencyHistory.HistoryPoint(point.optLong("time"), rate));
            // The x value is the point's index, not its time, so x maps back into info.history.
            entries.add(new Entry(i, (float) rate));
            lower = Math.min(lower, rate);
            upper = Math.max(upper, rate);
        }
        LineDataSet set = new LineDataSet(entries, base + "/" + quote);
        set.setColor(Color.parseColor("#0e67ff"));
        data.data = new LineData(set);
        data.info = history;
        data.startIndex = 0;
        // The shown range starts as the whole history.
        data.endIndex = history.history.size() - 1;
        data.priceSummary.lowerPrice = lower;
        data.priceSummary.upperPrice = upper;
        // The current rate is the last point, because history is kept oldest first.
        data.priceSummary.currentPrice = history.history.get(data.endIndex).rate;
        return data;
    }

    @Override
    protected void onPostExecute(ChartData result) {
        // The result is stored before the callbacks so that onHistorySuccess can read it through
        // getChartData.
        chartData = result;
        if (listener != null) {
            if (result != null) {
                listener.onHistorySuccess();
            } else {
                listener.onHistoryFailed();
            }
        }
    }
}
