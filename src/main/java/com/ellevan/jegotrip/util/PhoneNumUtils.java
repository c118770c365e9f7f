/*
 * Cleans phone numbers into an international "+" form, splits a number into a country code and a
 * local part, and formats call durations as mm:ss or hh:mm:ss. Numbers that carry no country code
 * get the default from SysApplication.getPhoneCountryCode(), in normalizePhoneNumber and in the
 * fallback of parsePhoneNumber.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.PhoneNumBean;
import com.ellevan.jegotrip.ui.UIHelper;

import java.text.DecimalFormat;

/**
 * 功能描述：电话号码相关的工具类
 */

public class PhoneNumUtils {
    /**
     * 校正电话号码
     * Normalization 正常化；标准化；规格化
     *
     * @param phoneNum
     * @return 格式为 +86xxxxxxxxxxx
     */
    public static String normalizePhoneNumber(String phoneNum) {
        // Null or empty input returns "" before any cleaning.
        if (TextUtils.isEmpty(phoneNum)) {
            return "";
        }
        // sanitize 去掉，清洗
        if (phoneNum.contains("-"))
            phoneNum = phoneNum.replace("-", "");
        if (phoneNum.contains("_"))
            phoneNum = phoneNum.replace("_", "");
        if (phoneNum.contains("-"))
            phoneNum = phoneNum.replace("-", "");
        if (phoneNum.contains("—"))
            phoneNum = phoneNum.replace("—", "");
        if (phoneNum.contains("("))
            phoneNum = phoneNum.replace("(", "");
        if (phoneNum.contains(")"))
            phoneNum = phoneNum.replace(")", "");
        if (phoneNum.contains("（"))//这里注意，全角括号
            phoneNum = phoneNum.replace("（", "");
        if (phoneNum.contains("）"))
            phoneNum = phoneNum.replace("）", "");
        if (phoneNum.contains(" "))
            phoneNum = phoneNum.replace(" ", "");

        // Only exactly 13 characters count as "86" plus an 11-digit number: "8613812345678"
        // becomes "+8613812345678". Other lengths that start with "86" fall through and get the
        // default code prepended.
        if (phoneNum.startsWith("86") && phoneNum.length() == 13) {
            phoneNum = "+86" + phoneNum.substring(2);

        } else if (phoneNum.startsWith("00")) {
            // "0044..." becomes "+44...". This test must come before the single-"0" branch,
            // because that branch would also match.
            phoneNum = "+" + phoneNum.substring(2);

        } else if (phoneNum.startsWith("0")) {
            // A single leading zero is dropped and the default code takes its place: "0138..."
            // becomes default code + "138...".
            phoneNum = SysApplication.getInstance().getPhoneCountryCode() + phoneNum.substring(1);
        } else if (!phoneNum.startsWith("+")) {
            // Any other number without "+" gets the default country code in front of the whole
            // string.
            phoneNum = SysApplication.getInstance().getPhoneCountryCode() + phoneNum;
        }
        return phoneNum;
    }

    /**
     * 解析电话号码 找到区号
     *
     * @param context
     * @param number
     * @return
     */
    public static PhoneNumBean parsePhoneNumber(Context context, String number, boolean isGroup) {
        PhoneNumBean phoneNumBean = new PhoneNumBean();
        if (isGroup) {
            // Tries prefixes of growing length, starting with one character, and stops at the
            // first one that the roaming-country lookup finds as "+"-prefixed area code, so the
            // shortest match wins. Numbers shorter than 7 characters skip the loop.
            for (int i = 1; i < number.length() && number.length() >= 7; i++) {
                String s = number.substring(0, i);
                if (new WoXingQueryViews(context).queryRoamingCountryByTelAreaCode("+" + s, "") != null) {
                    String realTelNum = number.substring(i);
                    phoneNumBean.setCountryCode("+" + s);
                    phoneNumBean.setPhoneNum(realTelNum);
                    break;
                }
            }
        } else {
            phoneNumBean.setCountryCode(SysApplication.getInstance().getPhoneCountryCode());
            phoneNumBean.setPhoneNum(number);
        }
        // Reached when no prefix matched, or when the loop was skipped. The whole number is then
        // kept with the default country code.
        if (TextUtils.isEmpty(phoneNumBean.getPhoneNum())) {
            phoneNumBean.setCountryCode(SysApplication.getInstance().getPhoneCountryCode());
            phoneNumBean.setPhoneNum(number);
        }
        UIHelper.info("getPhoneCode p= " + phoneNumBean);

        return phoneNumBean;
    }

    /*
    计算时长的方式12:20
  */
    public static String formatDuration(int duration) {
        // A negative duration returns null, and zero returns "00:00".
        if (duration < 0) {
            return null;
        }
        if (duration == 0) {
            return "00:00";
        }
        // For example, 3725 seconds gives hours 1, totalMinutes 62, minute 2 and second 5, so the
        // result is "01:02:05". 125 seconds gives "02:05".
        int hours = duration / 3600;
        int totalMinutes = duration / 60;
        int second = duration % 60;
        int minute = totalMinutes >= 60 ? totalMinutes % 60 : totalMinutes;

        //格式化数值00
        DecimalFormat df = new DecimalFormat("00");
        //校对  小于10 分和 秒 那么就要 是 00:00 格式
        String hour = df.format(hours);
        String minutestr=df.format(minute);
        String sec=df.format(second);
        // 直接使用 字符串拼接
        //时 分 秒 小于  10 需要 补充 时间 为了 好看  例如  00:00
        return hours>0? hour + ":" + minutestr + ":" + sec:minutestr + ":" + sec ;
    }

}
