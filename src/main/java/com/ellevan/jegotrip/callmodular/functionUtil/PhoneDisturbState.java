/*
 * Decides whether do-not-disturb is in effect. isPhoneDisturb returns true if the stored all-day
 * switch is on; otherwise it checks the stored scheduled window. Times are compared as HHmm
 * integers made by removing the colon, so 13:24 becomes 1324 and numeric order matches clock
 * order. A window whose end is earlier than its start is treated as spanning midnight.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.content.Context;

import com.ellevan.jegotrip.callmodular.entity.DisturbRegularly;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PhoneDisturbState {

    /**
     * 当前时间是否处于免打扰时间
     * 1.免打扰开关是否打开
     */
    public static boolean isCurrentTimeDisturbTime(Context context) {
        DisturbRegularly disturbRegularly = LocalSharedPrefsUtil.getPhoneDisturbRegularly(context);
        UIHelper.info("isCurrentTimeDisturbTime  disturbRegularly= " + disturbRegularly);
        // The window is checked only when the scheduled switch is on. Any parse failure, such as a
        // null or malformed stored time, is logged and counts as not disturbing.
        if (disturbRegularly.disturbSwitchStateRegularly) {
            try {
                Integer currentTimeHourMinute = Integer.parseInt(getCurrentTimeHourMinute().replace(":", ""));
                Integer disturbRegularlyStartTime = Integer.parseInt(disturbRegularly.disturbRegularlyStartTime.replace(":", ""));
                Integer disturbRegularlyEndTime = Integer.parseInt(disturbRegularly.disturbRegularlyEndtime.replace(":", ""));
		//不跨天范围 
                if (disturbRegularlyEndTime > disturbRegularlyStartTime) {
                    // Both ends are inclusive: for 22:00 to 23:30, both 2200 and 2330 count.
                    if (currentTimeHourMinute >= disturbRegularlyStartTime && currentTimeHourMinute <= disturbRegularlyEndTime) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (disturbRegularlyEndTime.equals(disturbRegularlyStartTime)) {
                    // An equal start and end match only that single minute.
                    return currentTimeHourMinute.equals(disturbRegularlyStartTime) ? true : false;
                } else {
                    // An overnight window from 2200 to 0700 matches 2300 and 0630 but not 1200.
                    if (currentTimeHourMinute <= disturbRegularlyEndTime || currentTimeHourMinute >= disturbRegularlyStartTime) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                UIHelper.info("isCurrentTimeDisturbTime  Exception= " + e);
            }
        }
        return false;
    }

    /**
     * 当前手机是否处于免打扰 状态
     */
    public static boolean isPhoneDisturb(Context context) {
        if (LocalSharedPrefsUtil.getPhoneDisturbAlldaySwitchState(context)) {
            return true;
        }
        return isCurrentTimeDisturbTime(context);
    }

    /**
     * 获取当前时间格式：HH:mm 例如：13:24
     */
    public static String getCurrentTimeHourMinute() {
        // HH gives a zero-padded 24-hour value, so the string with the colon removed parses to a
        // number from 0 to 2359.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        long currentTimeMillis = System.currentTimeMillis();
        String formatTime = sdf.format(currentTimeMillis);
        UIHelper.info("getCurrentTimeHourMinute " + formatTime);
        return formatTime;
    }
}
