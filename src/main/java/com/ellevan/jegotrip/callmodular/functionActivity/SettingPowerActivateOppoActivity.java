/*
 * Shows steps for system startup, permission and battery settings and stores whether the user
 * confirmed them. onCreate inflates the layout, binds the views, sets up the toolbar and creates
 * one confirmation dialog. onViewClicked opens the matching system screen for each goto_set
 * button: goto_set1 tries a vendor startup list with a fallback, goto_set2 and goto_set3 open app
 * details, and goto_set4 asks for a battery exemption. Back and the up arrow only toggle the
 * dialog. Its callbacks persist the flag through LocalSharedPrefsUtil.setSettingPower and finish.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UpdateCheckDialog;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SettingPowerActivateOppoActivity extends BaseActionBarActivity implements UpdateCheckDialog.UpdateCheckListener {

    private static final String TAG = "OppoSetting ";

    @Bind(R.id.call_end_toolbar_title)
    TextView callEndToolbarTitle;
    @Bind(R.id.call_end_main_toolbar)
    Toolbar callEndMainToolbar;
    @Bind(R.id.how_to_setting_img11)
    ImageView howToSettingImg11;
    @Bind(R.id.goto_set1)
    Button gotoSet1;
    @Bind(R.id.how_to_setting_img2)
    ImageView howToSettingImg2;
    @Bind(R.id.goto_set2)
    Button gotoSet2;
    @Bind(R.id.how_to_setting_img3)
    ImageView howToSettingImg3;
    @Bind(R.id.goto_set3)
    Button gotoSet3;
    @Bind(R.id.goto_set4)
    Button gotoSet4;
    @Bind(R.id.setting_sure)
    TextView settingSure;
    private Context mContext;
    private UpdateCheckDialog mUpdateCheckDialog;
    private String phoneModel = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come before ButterKnife.bind, which fails on any bound id that is not in
        // this layout.
        setContentView(R.layout.activity_setting_power_oppo);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        // The toolbar field is filled by bind just above, and the action bar exists only after
        // this call, so the two lines after it depend on this order.
        setSupportActionBar(callEndMainToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        mContext = this;

        // Built once here after mContext is set, and its showing state drives both the Back and up
        // handlers.
        mUpdateCheckDialog = new UpdateCheckDialog(mContext, this, mContext.getString(R.string.setting_power_info), mContext.getString(R.string.setting_back_sure), mContext.getString(R.string.setting_back_cancel), true);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        showProgress();


        dismissProgress();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so only the dialog's callbacks end the activity. The first
        // press shows the dialog and the next one hides it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.print(TAG, "onKeyDown" + mUpdateCheckDialog.isShowing());
            if (mUpdateCheckDialog.isShowing()) {
                mUpdateCheckDialog.dismiss();
            } else {
                mUpdateCheckDialog.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void cancelOrder(Dialog alertDialog) {
        alertDialog.dismiss();
        // cancelOrder saves false and sureOrder saves true, and both close the dialog before
        // finishing.
        LocalSharedPrefsUtil.setSettingPower(mContext, false);
        finish();
    }

    @Override
    public void sureOrder(Dialog alertDialog) {
        alertDialog.dismiss();
        LocalSharedPrefsUtil.setSettingPower(mContext, true);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow reports android.R.id.home and toggles the dialog the same way
        // Back does.
        if (itemId == android.R.id.home) {
            Log.print(TAG, "onKeyDown" + mUpdateCheckDialog.isShowing());
            if (mUpdateCheckDialog.isShowing()) {
                mUpdateCheckDialog.dismiss();
            } else {
                mUpdateCheckDialog.show();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.setting_sure)
    public void onClick() {
        UIHelper.openCustomerServiceCenterPager(this);
    }

    @OnClick({R.id.goto_set1, R.id.goto_set2, R.id.goto_set3, R.id.goto_set4})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Only this first intent carries the new-task flag, and the intents built again in the
        // fallback and battery branches start without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (view.getId()) {
            case R.id.goto_set1:

                ComponentName componentName = null;
                // API 23 and above targets one package's startup list, and older levels, for
                // example SDK 22, use the other package and class.
                if (Build.VERSION.SDK_INT >= 23) {
                    componentName = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                } else {
                    componentName = new ComponentName("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity");
                }

                try {
                    intent.setComponent(componentName);
                    // Throws if that component is absent on this device or cannot be launched,
                    // which leads to the catch below.
                    startActivity(intent);
                } catch (Exception e) {

                    UIHelper.info("Exception  " + e);

                    // The fallback uses a new intent without the component and opens the
                    // application details page for this package.
                    intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }

                break;
            case R.id.goto_set2:
            // Both buttons open the same application details page, so goto_set2 falls through to
            // goto_set3.
            case R.id.goto_set3:
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
            case R.id.goto_set4:
                // Battery-optimization exemptions exist only from API 23, so on older devices this
                // button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
                    UIHelper.info(getPackageName() + "  --------  " + mPowerManager.isIgnoringBatteryOptimizations(getPackageName()));
                    // The request screen opens only while the package is still optimized.
                    // Otherwise a centered toast reports that optimization is already ignored.
                    if (mPowerManager != null && !mPowerManager.isIgnoringBatteryOptimizations(getPackageName())) {

                        intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } else {
                        ToastUtil.showCenteredToast(SettingPowerActivateOppoActivity.this, "已为您忽略省电优化!");
                    }
                }
                break;
        }
    }

}
