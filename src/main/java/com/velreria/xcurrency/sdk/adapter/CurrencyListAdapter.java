/*
 * Search results list: setData replaces the rows with a given list and redraws, release empties
 * them, and each row shows a currency's code and its name in the app's language.
 */
package com.velreria.xcurrency.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.util.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: one row per currency with its code and name.
 */
public class CurrencyListAdapter extends BaseAdapter {

    private final Context context;
    private final List<CurrencyInfo> data = new ArrayList<>();

    public CurrencyListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null. Its currencies are copied into this adapter's own list, so later
     * changes to the caller's list show only after another setData.
     */
    public void setData(List<CurrencyInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void release() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CurrencyInfo getItem(int position) {
        // Positions come from the list view and lie within getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because both of its texts are set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.xcr_item_search, parent, false);
        CurrencyInfo currency = data.get(position);
        ((TextView) view.findViewById(R.id.currency_code)).setText(currency.getCode());
        ((TextView) view.findViewById(R.id.currency_name)).setText(currency.getLocalizedName(LanguageUtils.getLanguage(context)));
        return view;
    }
}
