/*
 * Shows a four-by-four keypad whose key icons come from an adapter built with KEY_ICONS, and
 * forwards key events from that adapter to a listener.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.adapter.CurrencyListContract;

public class CalculatorGridView extends GridView {

    private CurrencyListContract adapter;

    /**
     * Rows of four in display order; KEY_ICONS holds the matching icon at the same index, and
     * CurrencyListView turns a pressed key's index into its token through this array, so the two
     * arrays must keep the same order and length.
     */
    public static final String[] KEYS = new String[] {
            "7", "8", "9", "+",
            "4", "5", "6", "-",
            "1", "2", "3", "x",
            ".", "0", "del", "÷"
    };

    private static final Integer[] KEY_ICONS = new Integer[]{
            R.drawable.key_ic_7, R.drawable.key_ic_8, R.drawable.key_ic_9, R.drawable.key_ic_plus,
            R.drawable.key_ic_4, R.drawable.key_ic_5, R.drawable.key_ic_6, R.drawable.key_ic_minus,
            R.drawable.key_ic_1, R.drawable.key_ic_2, R.drawable.key_ic_3, R.drawable.key_ic_multiply,
            R.drawable.key_ic_point, R.drawable.key_ic_0, R.drawable.key_ic_backspace, R.drawable.key_ic_divide};

    public CalculatorGridView(Context context) {
        this(context, null);
    }

    public CalculatorGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAdapter();

    }

    private void setupAdapter() {
        // Created in the constructor, so refreshAdapter, resetSelection and setListener can be
        // called on any constructed instance.
        adapter = new CurrencyListContract(getContext(), KEY_ICONS);
        setAdapter(adapter);
    }

    /**
     * Passes this grid to the adapter before notifying it that its data changed.
     */
    public void refreshAdapter() {
        adapter.attach(this);
        adapter.notifyDataSetChanged();
    }

    public void resetSelection() {
        adapter.clearSelection();
    }

    public void setListener(CurrencyListContract.KeyListener listener) {
        adapter.setListener(listener);
    }
}
