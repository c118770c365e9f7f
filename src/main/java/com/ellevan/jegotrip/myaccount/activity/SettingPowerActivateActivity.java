/*
 * Shows an instruction image chosen from the device brand string and opens a matching device
 * settings screen. onCreate picks the image and a brand code from the brand string, and later
 * button taps read that code to choose which settings component to launch, together with the API
 * level. When no component is known or the launch throws, it falls back to this app's details
 * settings page. Both the back key and the home button toggle a confirmation dialog, and either of
 * its buttons stores a yes or no preference and then finishes the activity.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UpdateCheckDialog;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.SystemUtils;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.InputStreamBitmapDecoderFactory;

import java.io.InputStream;

public class SettingPowerActivateActivity extends BaseActionBarActivity implements UpdateCheckDialog.UpdateCheckListener {
    private static final String tag = "SettingPowerActivateActivity";
    private Context context;
    /**
     * Created once in onCreate and reused. Back and home show or hide it instead of leaving the
     * screen, so the only way out is through its buttons.
     */
    private UpdateCheckDialog updateCheckDialog;
    @Bind(R.id.call_end_main_toolbar)
    Toolbar toolbar;
    @Bind(R.id.how_to_setting_img)
    LargeImageView howToSettingImg;
    @Bind(R.id.setting_sure)
    TextView settingSure;
    @Bind(R.id.goto_set)
    Button gotoSet;
    /**
     * loadBrandImage sets this to one of "1" through "5" for a recognized brand string, or to "6"
     * otherwise. openAutoStartSettings reads it, and any value outside "1" to "5" leads to the app
     * details page.
     */
    private String brandCode = "";

    private Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_power);
        // Binding must run before setSupportActionBar, because that call needs the toolbar field
        // that ButterKnife fills.
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        context = this;
        // The activity is passed as the listener, so the dialog's two buttons call back into
        // sureOrder and cancelOrder.
        updateCheckDialog = new UpdateCheckDialog(context, this, context.getString(R.string.setting_power_info), context.getString(R.string.setting_back_sure), context.getString(R.string.setting_back_cancel), true);
        loadBrandImage();
    }

    private void loadBrandImage() {
        showProgress();
        String deviceBrand = SystemUtils.getDeviceBrand();
        InputStream is = null;
        UIHelper.info("SettingPowerActivateActivity deviceBrand : " + deviceBrand);
        // A null or empty brand string takes the generic image and code "6", the same result as an
        // unrecognized brand.
        if (TextUtils.isEmpty(deviceBrand)) {
            brandCode = "6";
            is = getResources().openRawResource(R.raw.other_phone_1);
        } else {
            // Each comparison lowercases the brand string, so matching ignores case. Two different
            // brand strings share the same image and code "1".
            if ("honor".equals(SystemUtils.getDeviceBrand().toLowerCase()) || "huawei".equals(SystemUtils.getDeviceBrand().toLowerCase())) {
                is = getResources().openRawResource(R.raw.huawei);
                brandCode = "1";
            } else if ("xiaomi".equals(SystemUtils.getDeviceBrand().toLowerCase())) {
                is = getResources().openRawResource(R.raw.xiaomi_1);
                brandCode = "2";
            } else if ("vivo".equals(SystemUtils.getDeviceBrand().toLowerCase())) {
                is = getResources().openRawResource(R.raw.vivo_1);
                brandCode = "3";
            } else if ("oppo".equals(SystemUtils.getDeviceBrand().toLowerCase())) {
                is = getResources().openRawResource(R.raw.oppo_1);
                brandCode = "4";
            } else if ("samsung".equals(SystemUtils.getDeviceBrand().toLowerCase())) {
                is = getResources().openRawResource(R.raw.sanxing_1);
                brandCode = "5";
            } else {
                brandCode = "6";
                is = getResources().openRawResource(R.raw.other_phone_1);
            }
        }
        // The view decodes the chosen raw resource through a factory built on the opened stream.
        howToSettingImg.setImage(new InputStreamBitmapDecoderFactory(is));
        dismissProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.d(tag, "onKeyDown" + updateCheckDialog.isShowing());
                // The home button does not navigate up. It shows the dialog, or hides it if it is
                // already showing, and returns true to consume the event.
                if (updateCheckDialog.isShowing()) {
                    updateCheckDialog.dismiss();
                } else {
                    updateCheckDialog.show();
                }
                result = true;
                break;
            default:
                // Menu items other than home are left to the base class.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        LocalSharedPrefsUtil.setSettingPower(context, true);
        finish();
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        LocalSharedPrefsUtil.setSettingPower(context, false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key mirrors the home button and returns true, so the default back handling
        // never finishes the activity on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(tag, "onKeyDown" + updateCheckDialog.isShowing());
            if (updateCheckDialog.isShowing()) {
                updateCheckDialog.dismiss();
            } else {
                updateCheckDialog.show();
            }
            result = true;
        } else {
            // Keys other than back keep their default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @OnClick(R.id.setting_sure)
    public void onClick() {
        UIHelper.openCustomerServiceCenterPager(this);
    }

    @OnClick(R.id.goto_set)
    public void openAutoStartSettings() {
        Intent intent = new Intent();
        ComponentName componentName = null;
        // Set before branching, so the first intent carries NEW_TASK on every path. The
        // fallbackIntent below does not.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Picks the component from the brand code and, for some codes, the API level. For example,
        // code "1" on API 27 skips the first test and takes the second component, while on API 24
        // it takes the third.
        if (brandCode.equals("1")) {// 华为
            if (android.os.Build.VERSION.SDK_INT >= 28){
                componentName = new ComponentName("com.huawei.systemmanager","com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            }else if (android.os.Build.VERSION.SDK_INT>=26){
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
            }else if (android.os.Build.VERSION.SDK_INT>=23){
                componentName = new ComponentName("com.huawei.systemmanager","com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            }else {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.com.huawei.permissionmanager.ui.MainActivity");
            }
        } else if (brandCode.equals("2")) {// 小米
            componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (brandCode.equals("3")) {// vivo
            // For this code, API 23 and above uses one settings component and older levels use
            // another.
            if (android.os.Build.VERSION.SDK_INT >= 23){
                componentName = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            }else {
                componentName = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity");
            }
        } else if (brandCode.equals("4")) {// oppo
            if (android.os.Build.VERSION.SDK_INT >= 23){
                componentName = new ComponentName("com.coloros.safecenter","com.coloros.safecenter.startupapp.StartupAppListActivity");
            }else {
                componentName = new ComponentName("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity");
            }
        } else if (brandCode.equals("5")) {// 三星
            // This code has a single component regardless of API level.
            componentName = new ComponentName("com.samsung.android.sm_cn","com.samsung.android.sm_cn.com.samsung.android.sm.ui.ram.AutoRunActivity");
        } else {
            // Code "6", or a code that was never set, leaves the component null, which routes the
            // intent to the app details page.
            componentName = null;
        }
        try {
            // Without a component, the same NEW_TASK intent gets the app details action and a URI
            // naming this app.
            if (componentName == null) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Uri.fromParts builds a package URI from this app's package name, which the
                // details action uses to pick which app to show.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // An explicit component skips intent resolution. If that activity is absent or not
                // exported, startActivity throws and the catch below takes over.
                intent.setComponent(componentName);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Catching Exception covers ActivityNotFoundException for a missing component and
            // SecurityException for one that cannot be launched.
            UIHelper.info("Exception  " + e);
            // 抛出异常就直接打开设置页面
            Intent fallbackIntent = new Intent();
            // A fresh intent is built so that no component set above carries over into the
            // fallback.
            fallbackIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            fallbackIntent.setData(uri);
            startActivity(fallbackIntent);
        }
    }
}
