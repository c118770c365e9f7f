/*
 * Guide screen with five buttons that open device settings pages: a vendor component chosen by API
 * level with a fallback to this app's system details page, the app details page, and the system
 * prompt for skipping battery optimization. Clicks arrive through the generated binder, and
 * onViewClicked builds a new intent for each press according to the button id. The back key and
 * the toolbar up arrow toggle a confirm dialog instead of leaving. sureOrder and cancelOrder store
 * true or false through LocalSharedPrefsUtil.setSettingPower and then finish the activity.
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

public class SettingPowerActivateVivoActivity extends BaseActionBarActivity implements UpdateCheckDialog.UpdateCheckListener {

    private static final String TAG = "VivoSetting ";
    private String phoneModel = "";
    @Bind(R.id.call_end_toolbar_title)
    TextView callEndToolbarTitle;
    @Bind(R.id.call_end_main_toolbar)
    Toolbar callEndMainToolbar;
    @Bind(R.id.how_to_setting_img11)
    ImageView howToSettingImg11;
    @Bind(R.id.goto_set1)
    Button gotoSet1;
    @Bind(R.id.goto_set2)
    Button gotoSet2;
    @Bind(R.id.goto_set3)
    Button gotoSet3;
    @Bind(R.id.how_to_setting_img3)
    ImageView howToSettingImg3;
    @Bind(R.id.goto_set4)
    Button gotoSet4;
    @Bind(R.id.goto_set5)
    Button gotoSet5;
    @Bind(R.id.setting_sure)
    TextView settingSure;
    /**
     * Holds this activity; it supplies the dialog strings and the context for the preference
     * writes in the dialog callbacks.
     */
    private Context mContext;
    /**
     * Built once in onCreate with this activity as its listener, so the dialog's buttons end up in
     * sureOrder and cancelOrder.
     */
    private UpdateCheckDialog mUpdateCheckDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_power_vivo);
        // Must follow setContentView, so the views exist, and precede setSupportActionBar, which
        // reads the bound toolbar field.
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        setSupportActionBar(callEndMainToolbar);
        // Setting only DISPLAY_HOME_AS_UP replaces all other display options, so the action bar
        // title is hidden; taps on the up arrow reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        mContext = this;
        // The dialog has to exist before the first back or up press, because both handlers call
        // isShowing on it directly.
        mUpdateCheckDialog = new UpdateCheckDialog(mContext, this, mContext.getString(R.string.setting_power_info), mContext.getString(R.string.setting_back_sure), mContext.getString(R.string.setting_back_cancel), true);
        initData();


    }

    /**
     * Shows and then at once dismisses the base class's progress indicator, with nothing run in
     * between.
     */
    private void initData() {
        showProgress();
        dismissProgress();

    }


    /**
     * Returns true for every back press, so the default handling that would finish the activity
     * never runs; leaving goes through the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.debug(TAG, "onKeyDown" + mUpdateCheckDialog.isShowing());
            if (mUpdateCheckDialog.isShowing()) {
                mUpdateCheckDialog.dismiss();
            } else {
                mUpdateCheckDialog.show();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.debug(TAG, "onKeyDown" + mUpdateCheckDialog.isShowing());
                if (mUpdateCheckDialog.isShowing()) {
                    mUpdateCheckDialog.dismiss();
                } else {
                    mUpdateCheckDialog.show();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.goto_set1, R.id.goto_set2, R.id.goto_set3, R.id.goto_set4, R.id.goto_set5})
    public void onViewClicked(View view) {
        // A fresh intent per press, flagged FLAG_ACTIVITY_NEW_TASK so the opened settings screen
        // starts in its own task.
        Intent newTaskIntent = new Intent();
        newTaskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (view.getId()) {

            case R.id.goto_set1:
                ComponentName comp;
                // The target component depends on the API level: the first package on 23 and
                // above, the second below; either may be absent from a given device.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    comp = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");

                } else {
                    comp = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity");
                }

                // startActivity throws, for example ActivityNotFoundException, when the chosen
                // component does not resolve, and the catch then opens this app's details page.
                try {
                    newTaskIntent.setComponent(comp);
                    startActivity(newTaskIntent);
                } catch (Exception e) {
                    // Fall back to the app's system details page
                    UIHelper.info("Exception  " + e);
                    // Separate fallback intent that points the details page at this app through a
                    // package-scheme URI of its own package name.
                    Intent detailsIntent = new Intent();
                    newTaskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    detailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    detailsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(detailsIntent);

                }


                break;
            // The three cases fall through to one body, so buttons two, three and four all open
            // this app's system details page.
            case R.id.goto_set2:
            case R.id.goto_set3:
            case R.id.goto_set4:
                newTaskIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                newTaskIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(newTaskIntent);
                break;
            case R.id.goto_set5:
                // The battery optimization exemption exists only from API 23 (M); on older
                // releases the button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    UIHelper.info(getPackageName() + "  --------  " + powerManager.isIgnoringBatteryOptimizations(getPackageName()));
                    // Opens the system request only while the app is not yet exempt; the target
                    // URI is "package:" followed by the package name.
                    if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                        // The annotation silences only the BatteryLife lint warning; the request
                        // itself still runs.
                        @SuppressLint("BatteryLife") Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } else {
                        ToastUtil.showCenteredToast(this, "已为您忽略省电优化!");
                        // Leaves right after the toast; since nothing follows the switch, this has
                        // the same effect as the break below.
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Confirm choice: stores true for the setting-power preference and closes the screen.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        LocalSharedPrefsUtil.setSettingPower(mContext, true);

        finish();

    }

    /**
     * Cancel choice: stores false but also finishes, so either button of the dialog ends the
     * screen.
     */
    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        LocalSharedPrefsUtil.setSettingPower(mContext, false);
        finish();

    }

    /**
     * Opens the customer service page and leaves this screen's own state unchanged.
     */
    @OnClick(R.id.setting_sure)
    public void onClick() {
        UIHelper.openCustomerServiceCenterPager(this);
    }
}
