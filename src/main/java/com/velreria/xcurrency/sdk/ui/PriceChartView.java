/*
 * Shows a currency pair's price history as a line chart with four period tabs and low, current and
 * high price labels. After inflation, onFinishInflate binds the child views, labels the tabs and
 * registers this view as both click listener and period listener of each tab. A tab click selects
 * that tab. The selected TabItem reports its period back through onPeriodSelected, which starts a
 * HistoryTask. The task's start, success and failure callbacks drive the progress bar, chart and
 * labels. The timePeriod field is shared by the period guard, the reload path and the tab chosen
 * when the view becomes visible.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.model.ChartData;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.core.CurrencyManager;
import com.velreria.xcurrency.sdk.core.HistoryTask;
import com.velreria.xcurrency.sdk.util.AppConfig;
import com.velreria.xcurrency.sdk.util.NumberFormatUtils;
import com.ellevan.jegotrip.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PriceChartView extends RelativeLayout implements View.OnClickListener,
        HistoryTask.HistoryTaskListener, TabItem.TabListener {

    private LineChartView chartView;
    private LinearLayout tabLayout;
    private TabItem sevenDaysTab;
    private TabItem oneMonthTab;
    private TabItem sixMonthsTab;
    private TabItem oneYearTab;
    private TextView lowerPriceView;
    private TextView currentPriceView;
    private TextView upperPriceView;
    private ProgressBar progressBar;

    /**
     * The four tabs in display order; selectTab and onClick rely on it, and release empties it so
     * later clicks are ignored.
     */
    private List<TabItem> tabItems;

    /**
     * When true the request uses the base currency as base and the quote currency as quote; when
     * false the two codes are swapped. The chart is told the same flag.
     */
    private boolean chooseBaseCurrency = true;
    private HistoryTask historyTask;
    /**
     * Starts empty, so the first selection (seven days, "7d") always differs from it and triggers
     * a load.
     */
    private String timePeriod = "";
    /**
     * Lets onPeriodSelected fetch again even when the requested period equals the current one.
     */
    private boolean forceRefresh;

    private PriceListener listener;

    public PriceChartView(Context context) {
        this(context, null);
    }

    public PriceChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selects the tab identical to view and deselects the rest; a view that is not one of the tabs
     * deselects all of them. Selecting a tab makes it call onPeriodSelected with its period.
     */
    private void selectTab(View view) {
        for (TabItem o : tabItems) {
            o.setSelected(view == o);
        }
    }

    private void bindViews() {
        chartView = (LineChartView) findViewById(R.id.line_chart);
        tabLayout = (LinearLayout) findViewById(R.id.tab_ll);
        sevenDaysTab = (TabItem) findViewById(R.id.seven_days);
        oneMonthTab = (TabItem) findViewById(R.id.one_month);
        sixMonthsTab = (TabItem) findViewById(R.id.six_months);
        oneYearTab = (TabItem) findViewById(R.id.one_year);
        lowerPriceView = (TextView) findViewById(R.id.lower_price);
        currentPriceView = (TextView) findViewById(R.id.current_price);
        upperPriceView = (TextView) findViewById(R.id.upper_price);
        progressBar = (ProgressBar) findViewById(R.id.chart_progress_bar);
    }

    /**
     * Types 1 to 4 give each tab its label and, inside TabItem, its period string; the chart
     * receives the still-empty period here. The labels show "0.0000" until data arrives.
     */
    private void setupTabs() {
        tabItems = new ArrayList<>();
        tabItems.add(sevenDaysTab);
        tabItems.add(oneMonthTab);
        tabItems.add(sixMonthsTab);
        tabItems.add(oneYearTab);
        sevenDaysTab.setTextForType(1);
        oneMonthTab.setTextForType(2);
        sixMonthsTab.setTextForType(3);
        oneYearTab.setTextForType(4);
        chartView.setChartOptions(tabLayout, chooseBaseCurrency, timePeriod);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        if (drawable != null) {
            drawable.setColorFilter(Color.parseColor("#4c4e51"), PorterDuff.Mode.SRC_ATOP);
        }
        lowerPriceView.setText(String.format(getContext().getResources().
                getString(R.string.lower_price), "0.0000"));
        currentPriceView.setText(String.format(getContext().getResources().
                getString(R.string.current_price), "0.0000"));
        upperPriceView.setText(String.format(getContext().getResources().
                getString(R.string.upper_price), "0.0000"));
    }

    private void bindListeners() {
        for (TabItem o : tabItems) {
            o.setOnClickListener(this);
            o.setListener(this);
        }
    }

    @Override
    public void onHistoryStart() {
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Every setSelected(true) reports the period again, so this guard skips the request when the
     * period is unchanged, unless forceRefresh is set.
     */
    @Override
    public void onPeriodSelected(String period) {
        if (!forceRefresh && TextUtils.equals(timePeriod, period)) {
            return;
        }
        // The period is stored and passed to the chart before the currency check, so it is kept
        // even when no request is made.
        timePeriod = period;
        chartView.setTimePeriod(timePeriod);
        CurrencyInfo base = CurrencyManager.getInstance().getBaseCurrency();
        CurrencyInfo quote = CurrencyManager.getInstance().getQuoteCurrency();
        // Both currencies must be set; otherwise nothing is tracked or fetched.
        if (base == null || quote == null) {
            return;
        }
        // With base USD, quote EUR and chooseBaseCurrency false, the request and the tracked event
        // use base EUR and quote USD.
        String baseS = chooseBaseCurrency ? base.getCode() : quote.getCode();
        String quoteS = chooseBaseCurrency ? quote.getCode() : base.getCode();
        HashMap<String, String> event = new HashMap<>();
        event.put("base", baseS);
        event.put("quote", quoteS);
        event.put("timePeriod", period);
        EventTracker.trackEvent("xc_currency_sdk_currency_history", event);
        // The rate type is "price" when AppConfig.isHongKong is set, otherwise "xch-sell".
        loadHistory(baseS, quoteS, AppConfig.isHongKong
                ? "price" : "xch-sell", timePeriod);
    }

    /**
     * Only one task is kept. A task that is not yet cancelled is cancelled and replaced before the
     * new one runs on the shared thread pool, so onHistorySuccess reads its data from the latest
     * task.
     */
    public void loadHistory(String base, String quote, String type, String timePeriod) {
        if (null != historyTask && !historyTask.isCancelled()) {
            historyTask.cancelTask();
            historyTask = null;
        }
        historyTask = new HistoryTask(base, quote, type, timePeriod);
        historyTask.setListener(this);
        historyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onHistorySuccess() {
        progressBar.setVisibility(GONE);
        // Reads from the current historyTask field. A null result leaves the chart and labels as
        // they were, with the progress bar already hidden.
        ChartData chartData = historyTask.getChartData();
        if (null != chartData) {
            chartView.showChartData(chartData);
            // Each price is shown with four decimal places through its matching format string.
            lowerPriceView.setText(String.format(getContext().getResources().
                    getString(R.string.lower_price), NumberFormatUtils.format(chartData.priceSummary.lowerPrice, 4)));
            currentPriceView.setText(String.format(getContext().getResources().
                    getString(R.string.current_price), NumberFormatUtils.format(chartData.priceSummary.currentPrice, 4)));
            upperPriceView.setText(String.format(getContext().getResources().
                    getString(R.string.upper_price), NumberFormatUtils.format(chartData.priceSummary.upperPrice, 4)));
            // Only the current price goes to the listener, and only after the labels are filled.
            if (listener != null) {
                listener.onPriceAvailable(chartData.priceSummary.currentPrice);
            }
        }
    }

    @Override
    public void onHistoryFailed() {
        progressBar.setVisibility(GONE);
        // The chart is cleared while the labels keep their last values.
        chartView.resetChart();
    }

    public void relayout() {
        requestLayout();
    }

    /**
     * Goes through the same guard as a tab selection, so with forceRefresh false and the period
     * unchanged it does nothing.
     */
    public void reload() {
        onPeriodSelected(timePeriod);
    }

    /**
     * Detaches the chart, tab and outer listeners and cancels any task; afterwards tab clicks are
     * ignored because the tab list is empty.
     */
    public void release() {
        chartView.removeListeners();
        for (TabItem o : tabItems) {
            o.clearListener();
        }
        tabItems.clear();
        if (null != historyTask) {
            historyTask.cancelTask();
        }
        listener = null;
    }

    @Override
    public void onClick(View v) {
        if (tabItems.contains(v)) {
            selectTab(v);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: setupTabs fills the tab list that bindListeners iterates, and both use
        // views found by bindViews.
        bindViews();
        setupTabs();
        bindListeners();
    }

    /**
     * No history request starts here; the next period selection or reload uses the new direction.
     */
    public void setChooseBaseCurrency(boolean chooseBaseCurrency) {
        this.chooseBaseCurrency = chooseBaseCurrency;
        chartView.setChooseBaseCurrency(this.chooseBaseCurrency);
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setListener(PriceListener listener) {
        this.listener = listener;
    }

    /**
     * Becoming visible reselects the tab for the stored period. It falls back to seven days for
     * "7d", the initial empty value or anything unknown. That selection runs through
     * onPeriodSelected, so it loads only if the period changed or forceRefresh is set.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            TabItem selectItem;
            switch (timePeriod) {
                case "1m":
                    selectItem = oneMonthTab;
                    break;
                case "1y":
                    selectItem = oneYearTab;
                    break;
                case "6m":
                    selectItem = sixMonthsTab;
                    break;
                default:
                    selectItem = sevenDaysTab;
                    break;
            }
            selectTab(selectItem);
        }
    }

    public interface PriceListener {
        void onPriceAvailable(double price);
    }
}
