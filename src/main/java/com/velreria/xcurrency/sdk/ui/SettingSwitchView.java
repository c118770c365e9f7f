/*
 * A settings row that pairs a title with a switch bound to one stored preference. setNameValue
 * picks the preference, sets the title and loads the stored value; toggleSwitch flips the switch
 * and writes the new value back. Mode 1 is the local-currency setting and mode 2 the currency-sign
 * setting; other modes change nothing.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.util.AppConfig;

public class SettingSwitchView extends RelativeLayout {

    private TextView titleView;
    private Switch switchView;

    private int mode;

    private boolean openLocate;

    public SettingSwitchView(Context context) {
        this(context, null);
    }

    public SettingSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.switch_name);
        switchView = (Switch) findViewById(R.id.switched);
        // The switch ignores direct taps, so the row's own click handler decides when toggleSwitch
        // runs.
        switchView.setClickable(false);
    }

    /**
     * Flips first, so the value written is the new checked state.
     */
    public void toggleSwitch() {
        switchView.toggle();
        switch (mode) {
            case 1:
                AppConfig.setLocalCurrency(getContext(), switchView.isChecked(), true);
                break;
            case 2:
                AppConfig.setCurrencySignShown(getContext(), switchView.isChecked());
                break;
            default:
                break;
        }
    }

    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Needs the views bound in onFinishInflate, so call it only after inflation.
     */
    public void setNameValue(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                titleView.setText(R.string.local_currency);
                switchView.setChecked(AppConfig.isLocalCurrency(getContext()));
                break;
            case 2:
                titleView.setText(R.string.currency_sign_show);
                switchView.setChecked(AppConfig.isCurrencySignShown(getContext()));
                break;
            default:
                break;
        }
    }

    /**
     * Writes the local-currency preference with false as the third argument, where toggleSwitch
     * passes true, and sets the switch without going through toggleSwitch.
     */
    public void setOpenLocate(boolean openLocate) {
        this.openLocate = openLocate;
        AppConfig.setLocalCurrency(getContext(), openLocate, false);
        switchView.setChecked(openLocate);
    }
}
