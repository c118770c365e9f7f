/*
 * Provides a full-screen currency search panel. After inflation it binds the status bar spacer,
 * search field, cancel view and result list, creates a result adapter and asks CurrencyManager to
 * refresh. show() rebuilds the adapter, focuses the field, opens the soft keyboard and darkens the
 * status bar, and hide() clears the text and results and restores the theme's status bar mode.
 * Each edit is tracked, and the finished text is run through CurrencyManager.search to fill the
 * adapter. The list item listener and the cancel view listener are both given this view itself.
 */
package com.velreria.xcurrency.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.util.EventTracker;
import com.velreria.xcurrency.sdk.AppTheme;
import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.adapter.CurrencyListAdapter;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.core.AnimatableView;
import com.velreria.xcurrency.sdk.core.CurrencyManager;
import com.velreria.xcurrency.sdk.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrencySearchView extends LinearLayout implements AnimatableView {

    private View statusBarView;
    private EditText searchEditText;
    private TextView cancelView;
    private ListView resultList;

    /**
     * Package-private, like listener, so other classes in this package can reach it. It is
     * replaced by a new adapter each time initAdapter runs.
     */
    CurrencyListAdapter resultAdapter;
    private InputMethodManager inputMethodManager;
    SearchListener listener;
    /**
     * Holds the last list CurrencyManager.search returned. That list may be null or empty, and in
     * that case the adapter is given a fresh empty list instead.
     */
    private List<CurrencyInfo> searchResults = new ArrayList<>();

    public CurrencySearchView(Context context) {
        this(context, null);
    }

    public CurrencySearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrencySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    private void initViews() {
        statusBarView = findViewById(R.id.status_bar);
        searchEditText = (EditText) findViewById(R.id.edit);
        cancelView = (TextView) findViewById(R.id.cancel);
        resultList = (ListView) findViewById(R.id.list);

        // The spacer is sized to the status bar height so the search field sits below the status
        // bar. setLayoutParams is called again so the changed height takes effect.
        statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(statusBarView.getLayoutParams());
    }

    private void initAdapter() {
        // Both onFinishInflate and show call this, so every showing gets a new adapter, a fresh
        // InputMethodManager reference and a CurrencyManager refresh.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        resultAdapter = new CurrencyListAdapter(getContext());
        resultList.setAdapter(resultAdapter);

        CurrencyManager.getInstance().refresh();
    }

    private void bindListeners() {
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        resultList.setOnItemClickListener(new CancelClickListener(this));
        cancelView.setOnClickListener(new SearchCancelClickListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: initViews must find the child views before initAdapter attaches the
        // adapter to resultList and before bindListeners attaches listeners to them.
        initViews();
        initAdapter();
        bindListeners();
    }

    @Override
    public void setAnimate(Animation animation) {
        startAnimation(animation);
    }

    final void hideKeyboard() {
        // Hiding is skipped when the input method service reports that it is not active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void clearSearch() {
        // After this the listener stays null until setListener is called again, even though show()
        // builds a new adapter.
        resultAdapter.release();
        listener = null;
    }

    @Override
    public void show() {
        // Rebuilding the adapter here discards results from a previous showing, and
        // setSelection(0) returns the list to its top.
        initAdapter();
        resultList.setSelection(0);
        setVisibility(VISIBLE);
        searchEditText.requestFocus();
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        // The keyboard is requested only after the field has taken focus and been made focusable.
        inputMethodManager.showSoftInput(searchEditText, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast requires the view's context to be an Activity. The status bar stays in dark
            // mode while the search panel is shown.
            StatusBarUtils.setStatusBarDarkMode((Activity) getContext(), true);
        }
    }

    @Override
    public void hide() {
        // Clearing the text fires the watcher, whose empty-text branch already empties the
        // adapter. The setData below empties it again directly.
        searchEditText.setText("");
        resultAdapter.setData(new ArrayList<CurrencyInfo>());
        setVisibility(GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Restores whatever status bar mode the app theme asks for, rather than forcing dark
            // mode.
            StatusBarUtils.setStatusBarDarkMode((Activity) getContext(), AppTheme.isStatusBarDarkMode());
        }
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only text is not tracked. Non-blank text is sent untrimmed, so " eu" is
            // tracked as " eu".
            if (s.toString().trim().length() != 0){
                EventTracker.trackEvent("xc_currency_sdk_currency_search", s.toString());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Search text is trimmed and lower-cased, so " USD " is searched as "usd".
            String text = s.toString().trim().toLowerCase();
            if (TextUtils.isEmpty(text)) {
                resultAdapter.setData(new ArrayList<CurrencyInfo>());
            } else {
                searchResults = CurrencyManager.getInstance().search("", text);
                // A null or empty result is swapped for a new empty list, so the adapter never
                // receives null.
                if (searchResults != null && searchResults.size() != 0) {
                    resultAdapter.setData(searchResults);
                } else {
                    resultAdapter.setData(new ArrayList<CurrencyInfo>());
                }
            }
        }
    }

    public interface SearchListener {
        /**
         * @param item Selected result item
         */
        void onCurrencySelected(CurrencyInfo item);

        void onClose();
    }
}
