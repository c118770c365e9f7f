/*
 * Calculator keypad: each key is a TextView with an icon from the given array above the word at
 * the same index of CalculatorGridView.KEYS, sized to a quarter of the attached grid's height.
 * Taps and long presses go to the listener with the key's position; with no listener they do
 * nothing.
 */
package com.velreria.xcurrency.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.velreria.xcurrency.sdk.ui.CalculatorGridView;

/**
 * Keys of the calculator's keypad (4 x 4), each its icon and word (CalculatorGridView.KEYS). A tap on a key is reported with onKeyPressed, a long
 * press with onKeyLongPressed; both give the key's index.
 */
public class CurrencyListContract extends BaseAdapter {

    public interface KeyListener {

        void onKeyPressed(int keycode);

        void onKeyLongPressed(int keycode);
    }

    private static final int ROWS = 4;

    private final Context context;
    /**
     * One icon resource per key; its length sets the number of keys, so KEYS needs at least as
     * many entries.
     */
    private final Integer[] icons;
    private KeyListener listener;
    private GridView grid;

    public CurrencyListContract(Context context, Integer[] icons) {
        this.context = context;
        this.icons = icons;
    }

    public void setListener(KeyListener listener) {
        this.listener = listener;
    }

    /**
     * The grid whose height the keys share.
     */
    public void attach(GridView grid) {
        this.grid = grid;
    }

    /**
     * Drops the listener, so later taps and long presses are ignored until setListener is called
     * again.
     */
    public void clearSelection() {
        listener = null;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Integer getItem(int position) {
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // the key's icon with its word under it
        TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Four rows share the grid's height, so a grid 800 pixels tall gives keys 200 high. Before
        // the grid is laid out its height is 0, so keys wrap their content.
        int height = grid != null && grid.getHeight() > 0 ? grid.getHeight() / ROWS : AbsListView.LayoutParams.WRAP_CONTENT;
        key.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        key.setGravity(Gravity.CENTER);
        key.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
        key.setText(CalculatorGridView.KEYS[position]);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onKeyPressed(position);
                }
            }
        });
        key.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onKeyLongPressed(position);
                }
                // Returning true consumes the long press, so the click listener is not also fired
                // for it.
                return true;
            }
        });
        return key;
    }
}
