/*
 * Provides the sectioned currency selector. After inflation it puts the title bar in its
 * switch-currency mode, attaches a SectionListAdapter, and wires the title bar, the vertical index
 * and list item clicks back to this view. Each show() starts a fresh CurrencyLoadTask, whose
 * onLoaded callback fills the adapter with sections, currencies and the current currency and sets
 * the index letters. Touching or dragging on the index scrolls the list using the loaded section
 * positions. Back and search taps are forwarded to the SectionListener, and release() detaches
 * listeners and releases the task and the adapter.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.adapter.SectionListAdapter;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.model.CurrencySection;
import com.velreria.xcurrency.sdk.core.AnimatableView;
import com.velreria.xcurrency.sdk.core.CurrencyLoadTask;
import com.velreria.xcurrency.sdk.core.CurrencyManager;

import java.util.HashMap;

/**
 * Currency selector view with section list and index view
 */
public class CurrencySectionView extends RelativeLayout implements CurrencyLoadTask.LoadCallback, AnimatableView,
        CustomTitleBar.TitleBarListener, VerticalIndexView.IndexTouchListener {

    private CustomTitleBar titleBar;
    private SectionListView sectionList;
    private VerticalIndexView indexView;

    /**
     * Holds only the most recent load task; show() cancels and replaces any earlier one.
     */
    private CurrencyLoadTask loadTask;

    SectionListAdapter sectionAdapter;
    SectionListener listener;
    /**
     * Set by onLoaded and read by scrollToSection for its sectionPositions map.
     */
    private CurrencySection loadedSection;

    public CurrencySectionView(Context context) {
        this(context, null);
    }

    public CurrencySectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrencySectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initAdapter();
        bindListeners();
    }

    /**
     * Scrolls the list to the section of the given index letter.
     */
    private void scrollToSection(char c, float y) {
        // loadedSection is assigned only in onLoaded, and only with a non-null section. A letter
        // missing from the map leaves the list where it is.
        HashMap<Character, Integer> positions = loadedSection.sectionPositions;
        if (positions != null && positions.containsKey(c)) {
            // Example: if the map holds 'U' -> 42, touching U scrolls the list so item 42 sits at
            // offset 0.
            int position = positions.get(c);
            sectionList.scrollToPosition(position, 0);
        }

    }

    private void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        sectionList = (SectionListView) findViewById(R.id.section_list);

        indexView = (VerticalIndexView) findViewById(R.id.vertical_index_view);
    }

    private void initAdapter() {
        // Called from both onFinishInflate and show, so every showing resets the title bar mode
        // and replaces the adapter.
        titleBar.showSwitchTitle();

        sectionAdapter = new SectionListAdapter(getContext());
        sectionList.setAdapter(sectionAdapter);
    }

    private void bindListeners() {
        titleBar.setListener(this);
        indexView.setTouchEventListener(this);
        sectionList.setOnItemClickListener(new SectionItemClickListener(this));
    }

    @Override
    public void setAnimate(Animation animation) {
        startAnimation(animation);
    }

    @Override
    public void show() {
        // The new adapter stays empty until the load started below finishes and onLoaded fills it.
        initAdapter();
        sectionList.setSelection(0);
        setVisibility(VISIBLE);

        // An earlier task that is not yet cancelled is cancelled and dropped, so loadTask only
        // ever holds the newest task.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new CurrencyLoadTask(getContext());
        loadTask.setCallback(this);
        // This view is the callback, so the loaded data arrives in onLoaded.
        loadTask.execute();
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoaded(CurrencySection section) {
        // A null result is ignored, so the previous data and loadedSection stay in place.
        if (section != null) {
            loadedSection = section;
            // CurrencyManager's current currency is read when the load completes, not when show()
            // runs.
            sectionAdapter.setData(section.sections, section.currencies, CurrencyManager.getInstance().getCurrentCurrency());
            // An empty indexText leaves the index view showing its previous letters.
            if (!TextUtils.isEmpty(section.indexText)) {
                indexView.setIndex(section.indexText);
            }
        }
    }

    @Override
    public void onLoadCancelled() {

    }

    @Override
    public void onBackClick() {
        // Taps are ignored while no SectionListener is set, for example after release().
        if (listener != null) {
            listener.onBackRequested();
        }
    }

    @Override
    public void onSearchClick() {
        if (listener != null) {
            listener.onShowSearch();
        }
    }

    @Override
    public void onMoreClick(View anchor) {
        
    }

    @Override
    public void onIndexDown(char c, float x, float y) {
        // Both down and move scroll the list, so a drag along the index follows each letter it
        // passes. onIndexUp does nothing.
        scrollToSection(c, y);
    }

    @Override
    public void onIndexMove(char c, float x, float y) {
        scrollToSection(c, y);
    }

    @Override
    public void onIndexUp() {
    }

    public void setListener(SectionListener listener) {
        this.listener = listener;
    }

    public void release() {
        // Clearing the title bar and index listeners stops their events from reaching this view.
        // loadTask exists only once show() has run, hence the null check.
        titleBar.clearListener();
        indexView.clearListener();
        if (loadTask != null) {
            loadTask.release();
        }
        sectionAdapter.release();
        listener = null;
    }

    public interface SectionListener {
        /**
         * @param item Selected currency item
         */
        void onCurrencySelected(CurrencyInfo item);
        /**
         * Called when the search button of the title bar is clicked
         */
        void onShowSearch();

        /**
         * Called when the back button of the title bar is clicked
         */
        void onBackRequested();
    }
}
