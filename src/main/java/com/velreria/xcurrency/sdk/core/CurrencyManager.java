package com.velreria.xcurrency.sdk.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.util.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The currencies the converter knows (from DateStore) and the ones in its list: the first two
 * rows are the base and the quote currency of the chart. The list is kept in AppConfig; without
 * one it is the home country's currency followed by the default ones.
 */
public class CurrencyManager {

    private static final List<String> DEFAULT_CODES = Arrays.asList("CNY", "USD", "HKD", "EUR");
    private static final int LIST_SIZE = 4;
    private static final int RECENT_SIZE = 5;

    private static CurrencyManager instance;
    private static Context appContext;

    private final List<CurrencyInfo> currencies = new ArrayList<>();
    private final List<CurrencyInfo> selected = new ArrayList<>();
    private int currentIndex;

    /**
     * Gives the SDK its context; the launcher calls it. In another application (a new process)
     * the currencies and rates are read afresh.
     */
    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        if (application != appContext) {
            appContext = application;
            instance = null;
            DateStore.reset();
        }
    }

    static Context getContext() {
        if (appContext == null) {
            try {
                appContext = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("CurrencyManager.init was not called", e);
            }
        }
        return appContext;
    }

    public static synchronized CurrencyManager getInstance() {
        if (instance == null) {
            instance = new CurrencyManager();
            instance.refresh();
            instance.reload();
        }
        return instance;
    }

    /**
     * Reads the currencies and their rates again from the rate store, keeping the list.
     */
    public synchronized void refresh() {
        List<String> codes = codesOf(selected);
        currencies.clear();
        currencies.addAll(DateStore.getInstance().getCurrencies(getContext()));
        if (!codes.isEmpty()) {
            select(codes);
        }
    }

    /**
     * Builds the list again from the settings (after a reset or a new home country).
     */
    public synchronized void reload() {
        Context context = getContext();
        List<String> codes = new ArrayList<>();
        String saved = AppConfig.getCurrencyList(context);
        if (!TextUtils.isEmpty(saved)) {
            codes.addAll(Arrays.asList(saved.split(",")));
        } else {
            String home = AppConfig.getHomeCountry(context);
            for (CurrencyInfo currency : currencies) {
                if (!TextUtils.isEmpty(home) && Arrays.asList(currency.getCountry().split(",")).contains(home.toUpperCase())) {
                    codes.add(currency.getCode());
                    break;
                }
            }
            for (String code : DEFAULT_CODES) {
                if (codes.size() < LIST_SIZE && !codes.contains(code)) {
                    codes.add(code);
                }
            }
        }
        select(codes);
        currentIndex = 0;
    }

    private void select(List<String> codes) {
        selected.clear();
        for (String code : codes) {
            CurrencyInfo currency = getCurrency(code);
            if (currency != null) {
                selected.add(currency);
            }
        }
    }

    private static List<String> codesOf(List<CurrencyInfo> list) {
        List<String> codes = new ArrayList<>();
        for (CurrencyInfo currency : list) {
            codes.add(currency.getCode());
        }
        return codes;
    }

    public synchronized List<CurrencyInfo> getAllCurrencies() {
        return new ArrayList<>(currencies);
    }

    public synchronized List<CurrencyInfo> getSelectedCurrencies() {
        return new ArrayList<>(selected);
    }

    public synchronized CurrencyInfo getCurrency(String code) {
        for (CurrencyInfo currency : currencies) {
            if (currency.getCode().equalsIgnoreCase(code)) {
                return currency;
            }
        }
        return null;
    }

    public synchronized CurrencyInfo getBaseCurrency() {
        return selected.size() > 0 ? selected.get(0) : null;
    }

    public synchronized CurrencyInfo getQuoteCurrency() {
        return selected.size() > 1 ? selected.get(1) : null;
    }

    /**
     * The currency of the row being changed.
     */
    public synchronized CurrencyInfo getCurrentCurrency() {
        return currentIndex < selected.size() ? selected.get(currentIndex) : null;
    }

    public synchronized void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * Puts the currency in the row being changed; a currency already in the list swaps places
     * with it. The list and the recent choices are saved.
     */
    public synchronized void replaceCurrent(CurrencyInfo currency) {
        if (currency == null || currentIndex >= selected.size()) {
            return;
        }
        int existing = codesOf(selected).indexOf(currency.getCode());
        if (existing >= 0) {
            selected.set(existing, selected.get(currentIndex));
        }
        selected.set(currentIndex, currency);
        Context context = getContext();
        AppConfig.setCurrencyList(context, TextUtils.join(",", codesOf(selected)));
        List<String> recent = new ArrayList<>();
        recent.add(currency.getCode());
        for (String code : getRecentCodes()) {
            if (recent.size() < RECENT_SIZE && !recent.contains(code)) {
                recent.add(code);
            }
        }
        AppConfig.setCurrencyOrder(context, TextUtils.join(",", recent));
    }

    /**
     * The codes of the currencies chosen last, latest first.
     */
    public List<String> getRecentCodes() {
        String order = AppConfig.getCurrencyOrder(getContext());
        return TextUtils.isEmpty(order) ? new ArrayList<String>() : Arrays.asList(order.split(","));
    }

    /**
     * The currencies whose code or name contains the lower-case text.
     */
    public synchronized List<CurrencyInfo> search(String language, String text) {
        List<CurrencyInfo> result = new ArrayList<>();
        for (CurrencyInfo currency : currencies) {
            if (currency.matches(text)) {
                result.add(currency);
            }
        }
        return result;
    }
}
