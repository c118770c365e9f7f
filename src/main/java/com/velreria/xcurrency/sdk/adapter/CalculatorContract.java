package com.velreria.xcurrency.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.core.CurrencyManager;
import com.velreria.xcurrency.sdk.core.RateCalculator;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.util.AppConfig;
import com.velreria.xcurrency.sdk.util.InputUtils;
import com.velreria.xcurrency.sdk.util.LanguageUtils;
import com.velreria.xcurrency.sdk.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the calculator's currency list. The selected row holds the typed expression (100 while
 * nothing is typed) and every other row its value converted at the selling rate. Tapping a row's
 * amount selects it, keeping the amount it showed; tapping its currency opens the selector to
 * change it.
 */
public class CalculatorContract extends BaseAdapter {

    public interface CurrencyAdapterListener {

        /** The selected row was changed to another one, whose amount is given. */
        void onBaseSelected(String text, int index);

        /** The currency of a row is to be changed. */
        void onCurrencyChangeRequested();

        /** The value of the typed expression, as shown. */
        void onResultChanged(String value);

        /** The typed expression with its currency. */
        void onContextChanged(String value);
    }

    public static final String DEFAULT_AMOUNT = "100";
    private static final String RATE_TYPE = "xch-sell";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CurrencyInfo> currencies = new ArrayList<>();
    private CurrencyAdapterListener listener;
    private String expression = "";
    private int selectedIndex;
    private boolean expanded = true;
    private boolean error;
    private int keyHeight;

    public CalculatorContract(Context context) {
        this.context = context;
    }

    public void setListener(CurrencyAdapterListener listener) {
        this.listener = listener;
    }

    public void setCurrencies(List<CurrencyInfo> list) {
        currencies.clear();
        if (list != null) {
            currencies.addAll(list);
        }
        if (selectedIndex >= currencies.size()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the currency in the row being changed (see CurrencyManager.replaceCurrent).
     */
    public void setCurrency(CurrencyInfo currency) {
        CurrencyManager.getInstance().replaceCurrent(currency);
        setCurrencies(CurrencyManager.getInstance().getSelectedCurrencies());
    }

    public void setExpression(String expression) {
        this.expression = expression == null ? "" : expression;
        if (listener != null && !TextUtils.isEmpty(this.expression)) {
            listener.onResultChanged(NumberFormatUtils.format(InputUtils.evaluate(this.expression), 2));
            CurrencyInfo base = getItem(selectedIndex);
            listener.onContextChanged(this.expression + (base == null ? "" : " " + base.getCode()));
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the selected row's amount in red for a moment.
     */
    public void flashError() {
        error = true;
        notifyDataSetChanged();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                error = false;
                notifyDataSetChanged();
            }
        }, 300);
    }

    public void setKeySize(int keyHeight, int remaining) {
        this.keyHeight = keyHeight;
        notifyDataSetChanged();
    }

    /**
     * Shows the rows again, with the rates in use now.
     */
    public void reset() {
        setCurrencies(CurrencyManager.getInstance().getSelectedCurrencies());
    }

    /**
     * Collapsed rows show no amounts (while rates are refreshed).
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIndex = 0;
        expression = "";
    }

    /**
     * The amount a row shows: the expression (or 100) in the selected row, its value converted
     * from the selected currency elsewhere.
     */
    public String getAmount(int position) {
        String input = TextUtils.isEmpty(expression) ? DEFAULT_AMOUNT : expression;
        if (position == selectedIndex) {
            return input;
        }
        CurrencyInfo from = getItem(selectedIndex);
        CurrencyInfo to = getItem(position);
        if (from == null || to == null) {
            return "";
        }
        double value = RateCalculator.getInstance().convert(InputUtils.evaluate(input), from.getCode(), to.getCode(), RATE_TYPE);
        return NumberFormatUtils.format(value, 2);
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public CurrencyInfo getItem(int position) {
        return position >= 0 && position < currencies.size() ? currencies.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.xcr_item_currency, parent, false);
        if (keyHeight > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, keyHeight));
        }
        CurrencyInfo currency = currencies.get(position);
        TextView code = (TextView) view.findViewById(R.id.currency_code);
        TextView name = (TextView) view.findViewById(R.id.currency_name);
        TextView amount = (TextView) view.findViewById(R.id.currency_amount);
        code.setText(currency.getCode());
        name.setText(currency.getLocalizedName(LanguageUtils.getLanguage(context)));
        String value = expanded ? getAmount(position) : "";
        if (expanded && AppConfig.isCurrencySignShown(context) && !TextUtils.isEmpty(currency.getSymbol())) {
            value = currency.getSymbol() + " " + value;
        }
        amount.setText(value);
        boolean selected = position == selectedIndex;
        amount.setTextColor(selected && error ? Color.RED : selected ? Color.parseColor("#0e67ff") : Color.parseColor("#4c4e51"));
        amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != selectedIndex) {
                    String text = getAmount(position);
                    selectedIndex = position;
                    expression = text;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onBaseSelected(text, position);
                    }
                }
            }
        });
        View.OnClickListener change = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrencyManager.getInstance().setCurrentIndex(position);
                if (listener != null) {
                    listener.onCurrencyChangeRequested();
                }
            }
        };
        code.setOnClickListener(change);
        name.setOnClickListener(change);
        return view;
    }
}
