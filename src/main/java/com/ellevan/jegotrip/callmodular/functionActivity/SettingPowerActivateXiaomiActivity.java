/*
 * Fills in the two hooks of SettingPowerActivateActivity for one vendor's system: the guide text
 * resource and the ComponentName of the auto-start management screen in the security-center
 * package.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.content.ComponentName;

import com.ellevan.jegotrip.R;

/**
 * 小米(MIUI)机型的后台保活设置引导: 自启动管理在安全中心里.
 */
public class SettingPowerActivateXiaomiActivity extends SettingPowerActivateActivity {

    @Override
    protected int getGuideText() {
        return R.string.setting_power_guide_xiaomi;
    }

    @Override
    protected ComponentName getAutoStartComponent() {
        // The component is fixed by package and class name, and this method does not check that it
        // exists on the device.
        return new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }
}
