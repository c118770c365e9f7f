/*
 * Currency selector list: setData merges section titles and currencies into one row list, with
 * titles as Strings and currencies as CurrencyInfo. The row's class decides its view type, its
 * layout and whether it can be tapped. The currency whose code equals the current one is drawn in
 * the highlight colour.
 */
package com.velreria.xcurrency.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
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
import java.util.Map;

/**
 * The currency selector's rows: a title row before each section's first currency, then its
 * currencies; the currency being changed is marked. getItem gives the CurrencyInfo of a currency
 * row and the title (a String) of a title row.
 */
public class SectionListAdapter extends BaseAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CURRENCY = 1;

    private final Context context;
    private final List<Object> rows = new ArrayList<>();
    private CurrencyInfo current;

    public SectionListAdapter(Context context) {
        this.context = context;
    }

    public void setData(Map<Integer, String> sections, List<CurrencyInfo> currencies, CurrencyInfo current) {
        this.current = current;
        rows.clear();
        // Section keys are indexes into the currency list, and a title goes just before that
        // currency: sections {0:"*", 2:"A"} with currencies c0..c3 give rows "*", c0, c1, "A", c2,
        // c3. Keys at or past the list's size add no title.
        for (int i = 0; i < currencies.size(); i++) {
            if (sections.containsKey(i)) {
                rows.add(sections.get(i));
            }
            rows.add(currencies.get(i));
        }
        notifyDataSetChanged();
    }

    public void release() {
        rows.clear();
        current = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types make the list view hand getView only recycled rows of the same type, so
     * convertView can be reused without checking its layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof CurrencyInfo ? TYPE_CURRENCY : TYPE_TITLE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows cannot be tapped or selected.
        return getItemViewType(position) == TYPE_CURRENCY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (!(row instanceof CurrencyInfo)) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.xcr_item_section_title, parent, false);
            ((TextView) view.findViewById(R.id.section_title)).setText((String) row);
            return view;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.xcr_item_search, parent, false);
        CurrencyInfo currency = (CurrencyInfo) row;
        TextView code = (TextView) view.findViewById(R.id.currency_code);
        code.setText(currency.getCode());
        // Matching is by code, so a currency listed both among the recent ones and under its
        // letter is highlighted in both places. With no current currency, none is.
        code.setTextColor(current != null && current.getCode().equals(currency.getCode())
                ? Color.parseColor("#0e67ff") : Color.parseColor("#4c4e51"));
        ((TextView) view.findViewById(R.id.currency_name)).setText(currency.getLocalizedName(LanguageUtils.getLanguage(context)));
        return view;
    }
}
