/*
 * Shows the settings screen: two preference switches, a button that restores the default currency
 * list, and a note on the rate source. Inflation binds the views, fills the content and registers
 * click handlers. show refreshes the content and asks the listener for the location status before
 * the view becomes visible. Clicks change stored settings through AppConfig and then notify the
 * SettingListener, which handles navigation and any further reaction.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.core.AnimatableView;
import com.velreria.xcurrency.sdk.util.AppConfig;

/**
 * 设置界面
 */

public class SettingView extends RelativeLayout implements View.OnClickListener,
        AnimatableView, CustomTitleBar.TitleBarListener {

    private CustomTitleBar titleBar;
    private SettingSwitchView locationSwitch;
    private SettingSwitchView currencySignSwitch;
    private TextView recoveryButton;
    private TextView rateSourceDescribe;

    private SettingListener listener;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyle) {
        // A clickable view consumes taps, so touches on empty parts of the screen do not reach
        // views beneath it.
        super(context, attrs, defStyle);
        setClickable(true);
    }

    private void bindViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        locationSwitch = (SettingSwitchView) findViewById(R.id.location_rl);
        currencySignSwitch = (SettingSwitchView) findViewById(R.id.currency_sign_rl);
        recoveryButton = (TextView) findViewById(R.id.recovery_currency);
        rateSourceDescribe = (TextView) findViewById(R.id.rate_source_describe);

    }

    /**
     * Runs on inflation and again on each show, so both switches reread their stored values.
     */
    private void updateContent() {
        titleBar.showSettingsTitle();
        locationSwitch.setNameValue(1);
        currencySignSwitch.setNameValue(2);
        if (AppConfig.isHongKong) {
            rateSourceDescribe.setText(R.string.rate_source_describe_hk);
        } else {
            rateSourceDescribe.setText(R.string.rate_source_describe);
        }
    }

    private void bindListeners() {
        titleBar.setListener(this);
        locationSwitch.setOnClickListener(this);
        currencySignSwitch.setOnClickListener(this);
        recoveryButton.setOnClickListener(this);
    }

    /**
     * Drops the title bar and outer listeners. The child click handlers stay, so later clicks
     * still toggle and save settings without notifying anyone.
     */
    public void reset() {
        titleBar.clearListener();
        listener = null;
    }

    @Override
    public void onMoreClick(View view) {
        // Not needed
    }

    /**
     * Content is refreshed and the listener asked for the location status before the view becomes
     * visible.
     */
    @Override
    public void show() {
        updateContent();
        if (null != listener) {
            listener.onLocateStatusRequested();
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onBackClick() {
        if (null != listener) {
            listener.onBackRequested();
        }
    }

    @Override
    public void onSearchClick() {
        // Not needed
    }

    @Override
    public void onClick(View v) {
        // The old state is read before toggling, so the second argument is true only for an
        // unchecked-to-checked change; turning the switch off reports false, false.
        if (v == locationSwitch) {
            boolean oldChecked = locationSwitch.isSwitchChecked();
            locationSwitch.toggleSwitch();
            if (null != listener) {
                listener.onLocateSwitched(locationSwitch.isSwitchChecked(),
                        !oldChecked && locationSwitch.isSwitchChecked());
            }
        } else if (v == currencySignSwitch) {
            currencySignSwitch.toggleSwitch();
            if (null != listener) {
                listener.onCurrencySignChanged();
            }
        } else if (v == recoveryButton) {
            // Empty strings are stored for both the currency list and its order before the
            // listener is told. The toast appears whether or not a listener is set.
            AppConfig.setCurrencyList(getContext(), "");
            AppConfig.setCurrencyOrder(getContext(), "");
            if (null != listener) {
                listener.onRecoveryRequested();
            }
            Toast.makeText(getContext(), R.string.recovery_currency_list_toast,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        updateContent();
        bindListeners();
    }

    @Override
    public void setAnimate(Animation animation) {
        startAnimation(animation);
    }

    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    /**
     * Updates both the stored preference and the location switch, without calling
     * onLocateSwitched.
     */
    public void setOpenLocate(boolean openLocate) {
        locationSwitch.setOpenLocate(openLocate);
    }

    public interface SettingListener {

        void onCurrencySignChanged();

        void onBackRequested();

        void onLocateSwitched(boolean checked, boolean localeUncheckedToChecked);

        void onLocateStatusRequested();

        void onRecoveryRequested();
    }
}
