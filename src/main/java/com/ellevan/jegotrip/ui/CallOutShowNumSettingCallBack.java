/*
 * Reports whether a show-number setting request succeeded or failed.
 */
package com.ellevan.jegotrip.ui;

public interface CallOutShowNumSettingCallBack {
    void getSuccessSetting();

    void getFailSetting();
}
