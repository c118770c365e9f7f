/*
 * Builds a themed title bar with a status bar spacer, back, more and search buttons, a title text
 * and a title logo. After inflation it sizes the spacer and a pop-menu anchor, applies AppTheme
 * colors, and tints every icon with the title text color. Button clicks are routed to a
 * TitleBarListener. Once the bar is attached, its own height becomes the spacer height plus the
 * title_bar_height dimension, which relies on onFinishInflate having run first. The four
 * show*Title methods reconfigure the bar by toggling button visibility and setting the title.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreria.xcurrency.sdk.AppTheme;
import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.util.DensityUtil2;
import com.velreria.xcurrency.sdk.util.DrawableUtils;
import com.velreria.xcurrency.sdk.util.StatusBarUtils;

/**
 * Custom title bar view to provide different content
 */

public class CustomTitleBar extends LinearLayout implements View.OnClickListener {

    private View statusBarView;
    private ImageView backButton;
    private TextView titleView;
    private ImageView titleImage;
    private ImageView moreButton;
    private ImageView searchButton;
    private View popMenuReference;

    /**
     * Null until setListener is called, and null again after clearListener. While it is null,
     * onClick ignores every tap.
     */
    private TitleBarListener listener;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindClicks();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is done on attach, once the parent has given the bar its layout params. Example: a
        // 72 px spacer plus a 144 px title_bar_height gives a 216 px bar.
        getLayoutParams().height = statusBarView.getLayoutParams().height +
                getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
        setLayoutParams(getLayoutParams());
    }

    private void initViews() {
        statusBarView = findViewById(R.id.status_bar);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleImage = (ImageView) findViewById(R.id.title_image);
        moreButton = (ImageView) findViewById(R.id.more);
        searchButton = (ImageView) findViewById(R.id.search);
        popMenuReference = findViewById(R.id.pop_menu_reference);

        // The spacer is sized to the status bar height, and its params are set back so the change
        // is applied.
        statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(statusBarView.getLayoutParams());

        // The anchor's left margin is 5/11 of the screen width minus DensityUtil2.dp2px(8). With a
        // width of 1080, 1080*5/11 is 490 by integer division, and if dp2px returns 24 the margin
        // is 466 px.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        ((RelativeLayout.LayoutParams) popMenuReference.getLayoutParams()).leftMargin
                = width * 5 / 11 - DensityUtil2.dp2px(getContext(), 8.0F);
        popMenuReference.setLayoutParams(popMenuReference.getLayoutParams());

        // Every icon is tinted with the same title text color used for the title, so foreground
        // elements match.
        statusBarView.setBackgroundColor(AppTheme.getStatusBarColor());
        setBackgroundColor(AppTheme.getTitleBarColor());
        int foregroundColor = AppTheme.getTitleTextColor();
        titleView.setTextColor(foregroundColor);
        backButton.setImageDrawable(DrawableUtils.tintDrawable(getContext().getResources().getDrawable(R.drawable.xcr_ic_back), foregroundColor));
        titleImage.setImageDrawable(DrawableUtils.tintDrawable(getContext().getResources().getDrawable(R.drawable.xcr_logo_title), foregroundColor));
        moreButton.setImageDrawable(DrawableUtils.tintDrawable(getContext().getResources().getDrawable(R.drawable.xcr_ic_more), foregroundColor));
        searchButton.setImageDrawable(DrawableUtils.tintDrawable(getContext().getResources().getDrawable(R.drawable.xcr_ic_search), foregroundColor));
    }

    private void bindClicks() {
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Show "title_bar" with back and more button and title text view
     */
    public void showCurrencyTitle() {
        setVisibility(VISIBLE);
        moreButton.setVisibility(VISIBLE);
        searchButton.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        titleImage.setVisibility(GONE);
        titleView.setText(AppTheme.getTitle(getContext()));
    }

    /**
     * Show "title_bar" with app logo in the center
     */
    public void showLogoTitle() {
        setVisibility(VISIBLE);
        moreButton.setVisibility(VISIBLE);
        searchButton.setVisibility(GONE);
        titleView.setVisibility(GONE);
        titleImage.setVisibility(VISIBLE);
        // The logo is tinted again with the title's current text color, which initViews set from
        // AppTheme.
        titleImage.setImageDrawable(DrawableUtils.tintDrawable(getContext().getResources().getDrawable(R.drawable.xcr_logo_title), titleView.getCurrentTextColor()));
    }

    /**
     * Show "title_bar" with search button and the switch currency title
     */
    public void showSwitchTitle() {
        setVisibility(VISIBLE);
        // Only the buttons and the title text change here. Title text and logo visibility stay as
        // the previous show*Title call left them, and the same holds for showSettingsTitle.
        moreButton.setVisibility(GONE);
        searchButton.setVisibility(VISIBLE);
        titleView.setText(R.string.switch_currency);
    }

    public void showSettingsTitle() {
        setVisibility(VISIBLE);
        moreButton.setVisibility(GONE);
        searchButton.setVisibility(GONE);
        titleView.setText(R.string.setting);
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity. The more button passes popMenuReference, so the
        // listener can anchor a menu at the margin computed in initViews.
        if (v == backButton && listener != null) {
            listener.onBackClick();
        } else if (v == moreButton && listener != null) {
            listener.onMoreClick(popMenuReference);
        } else if (v == searchButton && listener != null) {
            listener.onSearchClick();
        }
    }

    public interface TitleBarListener {
        void onMoreClick(View anchor);
        void onBackClick();
        void onSearchClick();
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }
}
