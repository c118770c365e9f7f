/*
 * Guides the user through the system pages that keep the app running in the background: the vendor
 * auto-start page, the app details page and the battery-optimization exemption. Subclasses change
 * only the guide text and the auto-start component through getGuideText and getAutoStartComponent;
 * when no component is given, or starting it fails, the app details page opens instead. Pressing
 * back, whether by the key or the toolbar arrow, never leaves directly: it shows or hides a
 * confirm dialog. The dialog's two buttons store true or false with
 * LocalSharedPrefsUtil.setSettingPower and then finish the page.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UpdateCheckDialog;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.ToastUtil;

/**
 * 后台保活设置引导(通用机型): 打开系统的自启动, 应用详情和省电优化页面. 离开时确认是否已设置好,
 * 结果记入 LocalSharedPrefsUtil.setSettingPower. 小米机型的引导继承本页, 只换自启动页面和说明.
 */
public class SettingPowerActivateActivity extends BaseActionBarActivity implements UpdateCheckDialog.UpdateCheckListener, View.OnClickListener {

    /**
     * Protected so that subclasses can use the activity context.
     */
    protected Context mContext;
    private UpdateCheckDialog mUpdateCheckDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_power_generic);
        SysApplication.getInstance().addActivity(this);
        mContext = this;
        setSupportActionBar((Toolbar) findViewById(R.id.call_end_main_toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        ((TextView) findViewById(R.id.setting_power_guide)).setText(getGuideText());
        findViewById(R.id.goto_set1).setOnClickListener(this);
        findViewById(R.id.goto_set2).setOnClickListener(this);
        findViewById(R.id.goto_set3).setOnClickListener(this);
        findViewById(R.id.setting_sure).setOnClickListener(this);
        // Built once here and then only shown and hidden by toggleBackDialog.
        mUpdateCheckDialog = new UpdateCheckDialog(mContext, this, mContext.getString(R.string.setting_power_info),
                mContext.getString(R.string.setting_back_sure), mContext.getString(R.string.setting_back_cancel), true);
    }

    protected int getGuideText() {
        // Overridden by subclasses to show vendor-specific guide text.
        return R.string.setting_power_guide_generic;
    }

    /**
     * 厂商的自启动管理页面, 没有时为 null
     */
    protected ComponentName getAutoStartComponent() {
        // This base class has no vendor page, so the first button opens the app details page.
        return null;
    }

    private void toggleBackDialog() {
        // A second back press while the dialog is open only closes it again.
        if (mUpdateCheckDialog.isShowing()) {
            mUpdateCheckDialog.dismiss();
        } else {
            mUpdateCheckDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed without calling super, so back never finishes the page by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toggleBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            toggleBackDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openAppDetails() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A "package:" URI for this app, so the system opens its own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goto_set1:
                // Without the vendor's page (or when it is missing on the device) the app details
                // page is opened instead.
                ComponentName component = getAutoStartComponent();
                if (component == null) {
                    openAppDetails();
                    return;
                }
                try {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(component);
                    startActivity(intent);
                } catch (Exception e) {
                    UIHelper.info("SettingPowerActivate autostart " + e);
                    openAppDetails();
                }
                break;
            case R.id.goto_set2:
                openAppDetails();
                break;
            case R.id.goto_set3:
                // Below Android 6.0 there is no battery-optimization exemption, so this button
                // does nothing there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    // When the app is already exempt, a toast says so instead of opening the
                    // request page again.
                    if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                        @SuppressLint("BatteryLife") Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } else {
                        ToastUtil.showCenteredToast(this, getString(R.string.setting_power_ignored));
                    }
                }
                break;
            case R.id.setting_sure:
                // The confirm button opens the customer service center; it does not close the
                // guide.
                UIHelper.openCustomerServiceCenterPager(this);
                break;
        }
    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        // Stores that the user says setup is done; cancelOrder stores false, and both close the
        // page.
        LocalSharedPrefsUtil.setSettingPower(mContext, true);
        finish();
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        LocalSharedPrefsUtil.setSettingPower(mContext, false);
        finish();
    }
}
