/*
 * The top-level screen that joins a title bar, a currency list, a last-update text, a mode switch,
 * a calculator grid and a price chart. onFinishInflate finds the children and registers this view
 * as the listener for each, so their events pass through here. Back, refresh, settings,
 * currency-change and last-date requests are forwarded to the host's MainViewListener whenever one
 * is set. The switch toggles between the calculator and the chart, and baseIndex from the list
 * decides which side the chart and the price check treat as base. destroy detaches listeners and
 * releases the children.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.adapter.CalculatorContract;
import com.velreria.xcurrency.sdk.adapter.CurrencyListContract;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.core.CurrencyManager;
import com.velreria.xcurrency.sdk.core.DateStore;
import com.velreria.xcurrency.sdk.core.RateCalculator;
import com.velreria.xcurrency.sdk.util.AppConfig;
import com.velreria.xcurrency.sdk.util.NumberFormatUtils;

public class MainView extends LinearLayout implements View.OnClickListener, CurrencyListContract.KeyListener,
        CalculatorContract.CurrencyAdapterListener, CustomTitleBar.TitleBarListener, PriceChartView.PriceListener,
        CurrencyPopupMenu.MenuListener {

    private CustomTitleBar titleBar;
    private CurrencyListView currencyList;
    TextView sponsorView;
    private ImageView modeSwitch;
    /**
     * True while the calculator is shown, and false while the price chart is shown in its place.
     */
    private boolean keyboardMode = true;

    private MainViewListener listener;

    private CalculatorGridView calculatorView;
    private PriceChartView priceChart;

    private CurrencyPopupMenu popupMenu;

    /**
     * Index of the selected row in the currency list. Zero means the base currency is the "from"
     * side.
     */
    private int baseIndex;
    /**
     * Zero until the first toggle, which caches the switch's measured width.
     */
    private int switchWidth;

    /**
     * The latest result and expression reported by the currency list. They are kept only so the
     * host can read them through the getters.
     */
    private String inputResult;
    private String inputContext;

    /**
     * Set to false once the last-update text is shown. While it is false, taps on that text are
     * ignored.
     */
    boolean sponsorEnabled = true;

    public MainView(Context context) {
        this(context, null);
    }

    public MainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        currencyList = findViewById(R.id.currency_list);
        sponsorView = findViewById(R.id.sponsor);
        modeSwitch = findViewById(R.id.switch_mode);
        calculatorView = findViewById(R.id.calculator);
        priceChart = findViewById(R.id.price_chart);
    }

    private void updateTitleBarMode() {
        if (AppConfig.logoMode) {
            titleBar.showLogoTitle();
        } else {
            titleBar.showCurrencyTitle();
        }
    }

    private void bindListeners() {
        titleBar.setListener(this);
        currencyList.setListener(this);
        sponsorView.setOnClickListener(this);
        modeSwitch.setOnClickListener(this);
        calculatorView.setListener(this);
        priceChart.setListener(this);
    }

    /**
     * Refreshes the last-update text and then tells the host that the text was tapped.
     */
    private void showLastDate() {
        showSponsor();
        if (listener != null) {
            listener.onSponsorClicked();
        }
    }

    /**
     * Does nothing when no last date is stored. Otherwise it fills the resource format with the
     * date, disables taps, and posts a DelayedShareListener to run 2 seconds later.
     */
    private void showSponsor() {
        String lastDate = DateStore.getLastDate(getContext());
        if (!TextUtils.isEmpty(lastDate)) {
            final String value = String.format(getContext().getResources().getString(R.string.last_date_time), lastDate);
            sponsorView.setText(value);
            sponsorEnabled = false;
            sponsorView.postDelayed(new DelayedShareListener(this), 2000);
        }
    }

    private void toggleMode() {
        // Fixes the layout width at the first measured width so that swapping the switch image
        // cannot change its size.
        if (switchWidth == 0) {
            switchWidth = modeSwitch.getMeasuredWidth();
            ViewGroup.LayoutParams lp = modeSwitch.getLayoutParams();
            lp.width = switchWidth;
        }
        if (keyboardMode) {
            keyboardMode = false;
            modeSwitch.setImageResource(R.drawable.xcr_keyboard_button);
            calculatorView.setVisibility(View.GONE);
            // The chart is told to force a refresh and which currency is base before it becomes
            // visible.
            priceChart.setForceRefresh(true);
            priceChart.setChooseBaseCurrency(baseIndex == 0);
            priceChart.setVisibility(View.VISIBLE);
        } else {
            keyboardMode = true;
            modeSwitch.setImageResource(R.drawable.xcr_history_button);
            calculatorView.setVisibility(View.VISIBLE);
            priceChart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCurrencyChangeRequested() {
        if (listener != null) {
            listener.onCurrencyChangeRequested();
        }
    }

    /**
     * Compares the chart's price with the calculator's rate for the same direction, both formatted
     * to 8 decimals, and asks the host to refresh when the two strings differ. For example,
     * 1.23456789 against 1.23456790 triggers a refresh.
     */
    @Override
    public void onPriceAvailable(double price) {
        final CurrencyInfo fromInfo = CurrencyManager.getInstance().getBaseCurrency();
        final CurrencyInfo toInfo = CurrencyManager.getInstance().getQuoteCurrency();
        final boolean baseChosen = baseIndex == 0;
        if (fromInfo != null && toInfo != null) {
            // When the quote row is selected, the from and to codes are swapped so both prices
            // describe the same direction.
            final String currentFrom = baseChosen ? fromInfo.getCode() : toInfo.getCode();
            final String currentTo = baseChosen ? toInfo.getCode() : fromInfo.getCode();

            // Check if price changes
            String xcrPrice = NumberFormatUtils.format(price, 8);
            final String calcPrice = NumberFormatUtils.format(
                    RateCalculator.getInstance().calculate(currentFrom, currentTo,
                            AppConfig.logoMode ? "price" : "xch-sell"),
                    8);
            if (!TextUtils.equals(xcrPrice, calcPrice)) {
                onRefreshRequested();
            }
        }
    }

    @Override
    public void onKeyPressed(int keycode) {
        currencyList.onKeyPressed(keycode);
    }

    @Override
    public void onMoreClick(View v) {
        if (popupMenu == null) {
            popupMenu = new CurrencyPopupMenu(getContext(), v);
            popupMenu.setListener(this);
        }
        popupMenu.show();
    }

    public void updateCurrency(CurrencyInfo currency) {
        currencyList.setCurrency(currency);
        priceChart.reload();
    }

    @Override
    public void onResultChanged(String value) {
        inputResult = value;
    }

    /**
     * Selecting a currency row restores its expression. If the chart is showing, it also switches
     * back to the calculator.
     */
    @Override
    public void onBaseSelected(String text, int index) {
        baseIndex = index;
        currencyList.restoreExpression(text);
        if (calculatorView.getVisibility() != View.VISIBLE) {
            toggleMode();
        }
    }

    /**
     * Re-runs layout work on all three input areas, such as the list keys, the calculator adapter
     * and the chart layout.
     */
    public void clearInput() {
        currencyList.resizeKeys();
        calculatorView.refreshAdapter();
        priceChart.relayout();
    }

    @Override
    public void onKeyLongPressed(int keycode) {
        currencyList.onKeyLongPressed(keycode);
    }

    @Override
    public void onContextChanged(String value) {
        inputContext = value;
    }

    /**
     * Updates the last-update text and rebuilds the list adapter.
     */
    public void refreshRates() {
        showSponsor();
        currencyList.resetAdapter();
    }

    public void pauseRates() {
        currencyList.collapseList();
    }

    @Override
    public void onBackClick() {
        if (listener != null) {
            listener.onBackRequested();
        }
    }

    @Override
    public void onSearchClick() {

    }

    public void resumeRates() {
        currencyList.reloadCurrencies();
    }

    public String getInputContext() {
        return inputContext;
    }

    public String getInputResult() {
        return inputResult;
    }

    public void startRefresh() {
        currencyList.hideRates();
    }

    public void stopRefresh() {
        currencyList.syncCurrencies();
    }

    @Override
    public void onRefreshRequested() {
        if (listener != null) {
            listener.onRefreshRequested();
        }
    }

    @Override
    public void onSettingsRequested() {
        if (listener != null) {
            listener.onSettingsRequested();
        }
    }

    /**
     * Releases child resources and drops the host listener, so no later events reach the host. The
     * popup menu is released only if it was ever created.
     */
    public void destroy() {
        titleBar.clearListener();
        if (popupMenu != null) {
            popupMenu.release();
        }
        currencyList.clearSelection();
        calculatorView.resetSelection();
        priceChart.release();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // Only the last-update text and the mode switch register this view as their click
        // listener.
        if (v == sponsorView) {
            if (sponsorEnabled) {
                showLastDate();
            }
        } else if (v == modeSwitch) {
            toggleMode();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before the title mode and listeners are set, because both steps
        // dereference the children.
        bindViews();
        updateTitleBarMode();
        bindListeners();
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(MainViewListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the host implements. Each one is invoked only while a listener is set.
     */
    public interface MainViewListener {

        void onBackRequested();

        void onSponsorClicked();

        void onCurrencyChangeRequested();

        void onSettingsRequested();

        void onRefreshRequested();

    }
}
