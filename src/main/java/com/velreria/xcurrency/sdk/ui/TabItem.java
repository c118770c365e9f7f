/*
 * A text tab that stands for one chart period. setTextForType picks the label and period, with
 * types 1 to 4 meaning seven days, one month, six months and one year. setSelected switches the
 * tab's look and reports a selected tab's period to its TabListener.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.util.DensityUtil2;

import java.util.HashMap;

public class TabItem extends TextView {

    private TabListener listener;
    private int type;
    /**
     * Period strings per type; PriceChartView matches the same strings when choosing the tab to
     * show.
     */
    private HashMap<Integer, String> periodByType = new HashMap<>();

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults to the seven-day type until setTextForType is called.
        type = 1;
        initPeriods();
    }

    private void initPeriods() {
        periodByType.put(1, "7d");
        periodByType.put(2, "1m");
        periodByType.put(3, "6m");
        periodByType.put(4, "1y");
    }

    public void clearListener() {
        listener = null;
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    /**
     * Every call with true reports the period again, even for a tab that was already selected. A
     * selected tab has no bottom padding, one text colour and the bottom drawable; an unselected
     * one gets 8 dp of bottom padding, another colour and no drawable.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
            setTextColor(Color.parseColor("#4c4e51"));
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_item_bottom_shape);
            if (null != listener) {
                listener.onPeriodSelected(periodByType.get(type));
            }
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    DensityUtil2.dp2px(getContext(), 8.0F));
            setTextColor(Color.parseColor("#adadbd"));
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The type set here is also the one setSelected uses to look up the reported period.
     */
    public void setTextForType(int type) {
        this.type = type;
        int res = 0;
        switch (type) {
            case 1:
                res = R.string.seven_days;
                break;
            case 2:
                res = R.string.one_month;
                break;
            case 3:
                res = R.string.six_months;
                break;
            case 4:
                res = R.string.one_year;
                break;
            default:
                break;

        }
        setText(res);
    }

    public interface TabListener {
        void onPeriodSelected(String timePeriod);
    }
}
