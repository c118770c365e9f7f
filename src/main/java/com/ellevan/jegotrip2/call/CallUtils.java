/*
 * Call helpers whose only shared state is a retry counter. They keep a white list of safe numbers
 * in shared preferences as DES-encrypted strings, look up a country or region name for a code, and
 * give a back-off table for RCS login retries. The safe-number methods encrypt the given number
 * first and compare it with each stored entry, so a number matches only when its encrypted form
 * equals a stored one. Any exception inside them is printed and swallowed.
 */
package com.ellevan.jegotrip2.call;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import java.util.List;

/**
 * 呼叫相关工具方法
 */
public final class CallUtils {

    /**
     * Counts RCS login attempts. The login-status handler in VoiceCallActivateCtrl increments it
     * and passes it to getDelayTimeForRcsLoginTime. It is volatile so that threads see each
     * other's writes.
     */
    public static volatile int rcs_login_time = 0;

    private static final String SAFE_NUM = "savenum";

    /**
     * 从白名单中删除 安全域号码
     * @param context
     * @param num 域号码
     */
    public static void deleteSafeNum(Context context, String num){
        try{
            String encodeNum = DES.encrypt(num);
            UIHelper.info("setSafeNum  encodeNum = " + encodeNum + "  num = " + num);
            List<String> safeList = LocalSharedPrefsUtil.getSafeNum(context);
            // An empty list leaves nothing to remove, so the preferences are not rewritten.
            if (safeList.size() == 0){
                return;
            }
            for (int i = 0; i < safeList.size(); i++){
                if (encodeNum.equals(safeList.get(i))) {
                    // Only the first matching entry is removed and saved, and the method returns
                    // right away.
                    safeList.remove(i);
                    LocalSharedPrefsUtil.setSafeNum(context, safeList);
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取区号对应的国家或地区名称
     * @param code 区号
     * @return 国家或地区名称
     */
    public static String getAreaName(String code){
        String name = "";
        // A null or empty code gives an empty string, and any code outside "0" to "6" falls to the
        // default. For example, "4" yields 中国 and "9" yields 中国香港.
        if (TextUtils.isEmpty(code)) {
            return name;
        }
        switch (code) {
            case "0":
                name = "安哥拉";
                break;
            case "1":
                name = "阿富汗";
                break;
            case "2":
                name = "阿尔巴尼亚";
                break;
            case "3":
                name = "加拿大";
                break;
            case "4":
                name = "中国";
                break;
            case "5":
                name = "中国香港";
                break;
            case "6":
                name = "美国";
                break;
            default:
                name = "中国香港";
                break;
        }
        return name;
    }

    /**
     * 获取 域号码是否是安全域号码
     * @param context
     * @param num 域号码
     */
    public static boolean getSafeNumFlag(Context context, String num){
        try{
            String encodeNum = DES.encrypt(num);
            UIHelper.info("getSafeNumFlag  encodeNum = " + encodeNum + "  num = " + num);
            List<String> safeList = LocalSharedPrefsUtil.getSafeNum(context);
            // Returns true at the first stored entry equal to the encrypted number. It returns
            // false for an empty list, for no match, and for any exception.
            if (safeList.size() == 0){
                return false;
            }
            for (int i = 0; i < safeList.size(); i++){
                UIHelper.info("getSafeNumFlag  safeList(" + i + ") = " + safeList.get(i));
                if (encodeNum.equals(safeList.get(i))) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置 白名单 安全域号码
     * @param context
     * @param num 域号码
     */
    public static void setSafeNum(Context context, String num){
        try{
            String encodeNum = DES.encrypt(num);
            UIHelper.info("setSafeNum  encodeNum = " + encodeNum + "  num = " + num);
            List<String> safeList = LocalSharedPrefsUtil.getSafeNum(context);
            if (safeList.size() == 0){
                 safeList.add(encodeNum);
            }else{
                // A number that is already present is not added again; the list is written back
                // unchanged and the method returns.
                for (int i = 0; i < safeList.size(); i++){
                    if (encodeNum.equals(safeList.get(i))) {
                        LocalSharedPrefsUtil.setSafeNum(context, safeList);
                        return;
                    }
                }
                safeList.add(encodeNum);
            }
            LocalSharedPrefsUtil.setSafeNum(context, safeList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 根据 RCS 登录重试次数获取延迟时间
     * @param rcs_login_time
     * @return 延迟毫秒数
     */
    public static long getDelayTimeForRcsLoginTime(int rcs_login_time){
        // The delay grows with the attempt count: 0 gives 1 s, 1 gives 6 s, then 10 s more for
        // each attempt up to 46 s at 5. Any other count, including negatives or 6 and above, goes
        // back to 1 s. For example, after two attempts the count is 2 and the next check waits
        // 16000 ms.
        long time = 1000;
        switch (rcs_login_time){
            case 0:
                time = 1 * 1000;
                break;
            case 1:
                time = 6 * 1000;
                break;
            case 2:
                time = 16 * 1000;
                break;
            case 3:
                time = 26 * 1000;
                break;
            case 4:
                time = 36 * 1000;
                break;
            case 5:
                time = 46 * 1000;
                break;
            default:
                time = 1 * 1000;
                break;
        }
        return time;
    }
}
