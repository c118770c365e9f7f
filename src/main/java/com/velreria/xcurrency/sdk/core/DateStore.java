/*
 * Holds the rate data as one JSON object, read lazily from saved preferences or else from the
 * bundled asset, and turned into CurrencyInfo objects on request. refresh downloads new data on a
 * worker thread and stores it in memory and in preferences. Then, on the main thread, it has
 * CurrencyManager reread its currencies before telling each listener whether the update worked.
 * Reads and the refresh write share the instance's lock.
 */
package com.velreria.xcurrency.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ellevan.jegotrip2.base.GlobalVariable;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The exchange rates: those the SDK ships (assets/xcurrency/rates.json) until a refresh from the
 * server (api/xcurrency/v1/rates) brings newer ones, which are kept. Rates are units per US dollar
 * with the date they were taken.
 */
public class DateStore {

    public interface RateListener {

        void onRatesUpdated();

        void onRatesUpdateFailed();
    }

    private static final String PREFS = "xcurrency_rates";
    private static final String KEY_RATES = "rates";
    private static final String ASSET = "xcurrency/rates.json";

    private static DateStore instance;

    /**
     * Copy-on-write, so a listener may remove itself while being notified.
     */
    private final List<RateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private JSONObject rates;

    public static synchronized DateStore getInstance() {
        if (instance == null) {
            instance = new DateStore();
        }
        return instance;
    }

    /**
     * Called from CurrencyManager.init. The next getInstance builds a new store, whose first load
     * reads the rates again.
     */
    static synchronized void reset() {
        instance = null;
    }

    /**
     * The date of the rates in use.
     */
    public static String getLastDate(Context context) {
        // Gives an empty string when the data has no date.
        return getInstance().load(context).optString("date");
    }

    public void addListener(RateListener listener) {
        // Adding the same listener twice keeps one entry, so it hears each outcome once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RateListener listener) {
        listeners.remove(listener);
    }

    private synchronized JSONObject load(Context context) {
        if (rates == null) {
            // Saved rates from an earlier refresh take precedence over the asset. Data that cannot
            // be read or parsed ends in IllegalStateException.
            String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_RATES, null);
            try {
                rates = new JSONObject(saved != null ? saved : readAsset(context));
            } catch (JSONException | IOException e) {
                throw new IllegalStateException("unreadable rates", e);
            }
        }
        return rates;
    }

    private static String readAsset(Context context) throws IOException {
        InputStream in = context.getAssets().open(ASSET);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * The currencies with their names and rates, in the order of the rate data.
     */
    public List<CurrencyInfo> getCurrencies(Context context) {
        List<CurrencyInfo> result = new ArrayList<>();
        JSONArray list = load(context).optJSONArray("currencies");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Missing text fields become empty strings and missing numbers become NaN; the selling
            // rate comes from the "xch-sell" field.
            CurrencyInfo currency = new CurrencyInfo(item.optString("code"), item.optString("symbol"),
                    item.optString("country"), item.optDouble("price"), item.optDouble("xch-sell"));
            // "name" maps language codes to names, and each pair is stored on the currency.
            JSONObject names = item.optJSONObject("name");
            if (names != null) {
                Iterator<String> languages = names.keys();
                while (languages.hasNext()) {
                    String language = languages.next();
                    currency.putName(language, names.optString(language));
                }
            }
            result.add(currency);
        }
        return result;
    }

    /**
     * Fetches the newest rates from the server; listeners hear of the outcome on the main thread.
     */
    public void refresh() {
        // The context is taken on the calling thread, before the worker starts.
        final Context context = CurrencyManager.getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body = fetch();
                if (body != null) {
                    // This is the same lock that load uses, so load never runs while the new data
                    // is being stored.
                    synchronized (DateStore.this) {
                        rates = body;
                        // apply writes the preferences in the background, while the in-memory data
                        // is already current.
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString(KEY_RATES, body.toString()).apply();
                    }
                }
                final boolean updated = body != null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (updated) {
                            // The manager rereads its currencies first, so listeners see the new
                            // rates. A failed fetch leaves everything as it was.
                            CurrencyManager.getInstance().refresh();
                        }
                        for (RateListener listener : listeners) {
                            if (updated) {
                                listener.onRatesUpdated();
                            } else {
                                listener.onRatesUpdateFailed();
                            }
                        }
                    }
                });
            }
        }, "xcurrency-rates").start();
    }

    private JSONObject fetch() {
        Request request = new Request.Builder().url(GlobalVariable.HTTP.baseUrl + "api/xcurrency/v1/rates").build();
        try {
            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    return null;
                }
                JSONObject json = new JSONObject(response.body().string());
                JSONObject body = json.optJSONObject("body");
                // Only a body whose code is "0" and which holds a "currencies" entry is accepted,
                // and that body itself becomes the stored rate data.
                return "0".equals(json.optString("code")) && body != null && body.has("currencies") ? body : null;
            } finally {
                response.close();
            }
        } catch (IOException | JSONException | RuntimeException e) {
            // Any network, parsing or runtime error counts as a failed update.
            return null;
        }
    }
}
