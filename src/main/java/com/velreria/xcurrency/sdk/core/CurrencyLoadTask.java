/*
 * Builds a CurrencySection off the main thread: recent currencies first under one title, then all
 * currencies sorted by code with a title at each new first letter. It fills the section map keyed
 * by currency index, the letter-to-row positions (which count title rows too) and the index
 * letters. The callback hears of start, result or cancellation on the main thread.
 */
package com.velreria.xcurrency.sdk.core;

import android.content.Context;
import android.os.AsyncTask;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.model.CurrencySection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the currency selector's sections: the currencies chosen last ("*"), then all currencies
 * by code, one section per first letter.
 */
public class CurrencyLoadTask extends AsyncTask<Void, Void, CurrencySection> {

    public interface LoadCallback {

        void onLoadStart();

        void onLoaded(CurrencySection section);

        void onLoadCancelled();
    }

    private final String recentTitle;
    private LoadCallback callback;

    public CurrencyLoadTask(Context context) {
        this.recentTitle = context.getString(R.string.recent_currency);
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback is cleared before cancelling, so neither onLoaded nor onLoadCancelled reaches
     * it afterwards.
     */
    public void release() {
        callback = null;
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onLoadStart();
        }
    }

    @Override
    protected CurrencySection doInBackground(Void... params) {
        CurrencyManager manager = CurrencyManager.getInstance();
        CurrencySection result = new CurrencySection();
        StringBuilder index = new StringBuilder();
        int row = 0;
        List<CurrencyInfo> recent = new ArrayList<>();
        // Recent codes the manager no longer knows are skipped.
        for (String code : manager.getRecentCodes()) {
            CurrencyInfo currency = manager.getCurrency(code);
            if (currency != null) {
                recent.add(currency);
            }
        }
        if (!recent.isEmpty()) {
            result.sections.put(0, recentTitle);
            result.sectionPositions.put('*', row);
            index.append('*');
            // row counts list rows with titles included: here the recent title plus its
            // currencies.
            row += 1 + recent.size();
            result.currencies.addAll(recent);
        }
        List<CurrencyInfo> all = manager.getAllCurrencies();
        // getAllCurrencies returns a copy, so sorting leaves the manager's list in its own order.
        Collections.sort(all, new Comparator<CurrencyInfo>() {
            @Override
            public int compare(CurrencyInfo a, CurrencyInfo b) {
                return a.getCode().compareTo(b.getCode());
            }
        });
        // Starting from 0 makes the first code open a section. With two recent currencies and AED,
        // AUD, CNY, sections become {0: recent, 2: "A", 4: "C"}, positions become {'*':0, 'A':3,
        // 'C':6} and the index is "*AC".
        char letter = 0;
        for (CurrencyInfo currency : all) {
            char first = currency.getCode().charAt(0);
            if (first != letter) {
                letter = first;
                result.sections.put(result.currencies.size(), String.valueOf(letter));
                result.sectionPositions.put(letter, row);
                index.append(letter);
                row++;
            }
            result.currencies.add(currency);
            row++;
        }
        result.indexText = index.toString();
        return result;
    }

    @Override
    protected void onPostExecute(CurrencySection section) {
        if (callback != null) {
            callback.onLoaded(section);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onLoadCancelled();
        }
    }
}
