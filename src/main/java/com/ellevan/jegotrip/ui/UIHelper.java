/*
 * Collects static helpers used across the app: navigation bar and screen size checks, and string
 * properties kept in the private SharedPreferences file named by SP_PROPERTY. It also covers app
 * version lookup, phone number checks, launchers for web, React Native, login, guide and picture
 * screens, and JSON conversion of chat room sessions. The guide and share-page launchers open
 * login instead when no user is logged in. parseFromCacheJson and serializeToLocal share the
 * KEY_CHATROOM_SESSION_LIST key, so text written by one can be read by the other. The only mutable
 * state is the static debug flag that gates info.
 */
package com.ellevan.jegotrip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.im.entity.ChatRoomSession;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.traffic.entity.ProductEntity;
import com.ellevan.jegotrip.ui.login2.LoginActivity;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.dialog.GuideViewActivity;
import com.zenrimex.cloud.JCLog;
import com.netease.nim.uikit.common.ui.pictureview.PictureViewActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHelper {
    /**
     * Static switch for info(); it is false by default, so log lines print only after a caller
     * sets it to true.
     */
    public static boolean debug;

    /**
     * Starts from the framework boolean config_showNavigationBar, then lets the system property
     * qemu.hw.mainkeys override it: "1" gives false, "0" gives true, and any other value keeps the
     * resource result.
     */
    public static boolean checkDeviceHasNavigationBar(Context activity) {
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is read by reflection; any failure is swallowed and the
            // resource-based value is returned unchanged.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    public static final String SP_SPLITE = "#";

    /**
     * 清除app缓存
     *
     * @param context
     */
    public static void clearProperty(Context context) {
        try {
            SharedPreferences settings = context.
                    getSharedPreferences(SP_PROPERTY, Context.MODE_PRIVATE);
            Editor ed = settings.edit();
            // Removes every key in the app_property file only; commit writes synchronously, and
            // any exception is ignored.
            ed.clear().commit();
        } catch (Exception e) {
        }
    }

    public static final String SP_PROPERTY = "app_property";

    /***
     * 意见反馈
     *
     * @param mContext
     */
    public static void feedback(Context mContext) {

        // The log upload runs on its own thread and starts whether or not the feedback page opens.
        new Thread(() -> JCLog.uploadLog("电话日志")).start();

        // The feedback page opens only for a user with a non-empty mobile number, which is passed
        // as JSON {"call_phone": number} to the RN route "feedback"; otherwise nothing is shown.
        if (!TextUtils.isEmpty(SysApplication.getInstance().getCurrentUser().getMobile())) {
            String phoneNumber = SysApplication.getInstance().getCurrentUser().getMobile();
            JSONObject json = new JSONObject();
            try {
                json.put("call_phone", phoneNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OpenRnActivity.OpenRn(mContext, "feedback", json.toString());
        }
    }

    /**
     * Matches only the exact strings "86" and "+86"; mcc must not be null, since equals is called
     * on it.
     */
    public static boolean fromChina(String mcc) {
        return mcc.equals("86") || mcc.equals("+86");
    }

    /****
     * 获取App版本名
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Returns the raw versionName, or "" if the lookup throws.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Compares the full display height from getScreenHeight with the usable height from
     * getMetrics. For example, 2340 real and 2214 usable differ by 126, so the bar counts as
     * visible; equal heights give false.
     */
    public static boolean getDeviceNavigationBarVisible(Activity activity) {
        int usableHeight;
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        usableHeight = dm.heightPixels;
        int height = getScreenHeight(activity);
        if (height - usableHeight > 0) {
            return true;
        }
        return false;
    }

    public static String getProperty(Context context, String key) {
        String res = "";
        try {
            SharedPreferences settings = context.
                    getSharedPreferences(SP_PROPERTY, Context.MODE_PRIVATE);
            // Gives "" both for a missing key and on any exception, so callers cannot tell the two
            // apart.
            res = settings.getString(key, "");
        } catch (Exception e) {
        }
        return res;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        DisplayMetrics realMetrics = new DisplayMetrics();
        // API 17 and later call getRealMetrics directly; older versions look the method up by
        // reflection and fall back to default metrics if it is absent.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(realMetrics);
        } else {
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, realMetrics);
            } catch (Exception e) {
                realMetrics.setToDefaults();
                e.printStackTrace();
            }
        }
        return realMetrics.heightPixels;
    }

    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int code = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;

    }

    /****
     * 获取App版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        PackageManager manager;
        PackageInfo info = null;
        manager = context.getPackageManager();
        String version = "";
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            // Prefixes "V", so versionName "3.2.1" gives "V3.2.1"; the result is "" on failure.
            version = "V" + info.versionName;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return version;
    }

    /**
     * An empty or null url does nothing. Urls starting with "rn:" open a React Native route. Any
     * other url goes to HomePageOnclick, through getUserInfo when isJumpTitle is true and through
     * openHeadBgSkip otherwise.
     */
    public static void gotoWebView(Context act, String url, boolean isJumpTitle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("rn:")) {
            UIHelper.info("open RN url=" + url);
            String tempurl = "";
            String routeName = "";
            String params = "";
            tempurl = url.replace("rn://", "");
            String[] temp = tempurl.split("\\?");
            if (temp != null) {
                if (temp.length > 0) {
                    routeName = temp[0];
                }
                if (temp.length > 1) {
                    params = temp[1];
                }
                UIHelper.info("open RN routeName=" + routeName);
                UIHelper.info("open RN params=" + params);
                OpenRnActivity.OpenRn(act, routeName, params);
            }
        } else {
            if (isJumpTitle) {
                HomePageOnclick.getUserInfo(act, url, HomePageOnclick.isJsTitle(url));
                return;
            }
            HomePageOnclick.openHeadBgSkip(act, url);
        }
    }

    public static void hideSoftKeyboard(Activity activity, View v) {

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With a view, that view's window token is used; without one, the focused view's token is
        // used, and nothing happens if there is no focus or no token.
        if (v != null) {
            imm.hideSoftInputFromWindow(
                    v.getWindowToken(), 0);
        } else {
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
    }

    public static void info(String log) {
        if (debug) {
            System.out.println("~~~~~" + " " + log);
        }
    }

    public static boolean isValidate(String phoneNumber) {
        // Accepts 7 to 11 digits with a non-zero first digit: "1234567" passes, while "0123456"
        // and "123456" fail. The pattern is compiled on each call.
        Pattern p = Pattern.compile("^[1-9][0-9]{6,10}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    public static boolean isValidateChinaNumber(String phoneNumber) {
        // Requires exactly 11 digits, with a non-zero first digit.
        Pattern p = Pattern.compile("^[1-9][0-9]{10}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    public static void login(Context context) {
        LoginActivity.start(context);
    }

    /**
     * 登录已失效(账号在别处登录): 清除会话并打开登录页
     */
    public static void otherLoginDialog(Context context) {
        SysApplication.getInstance().reLogin(context);
    }

    /**
     * 打开新手指引界面
     */
    public static void openBeginnerGuidePager(Context context) {

        // Without a login only the login screen opens, and the guide flag is left unchanged.
        if (!SysApplication.getInstance().isLogin()) {
            login(context);
            return;
        }

        // Marks the guide as shown before launching it.
        LocalSharedPrefsUtil.setGuideViewShowedNew(context, true);
        Intent intent = new Intent(context, GuideViewActivity.class);
        // Type 0 is passed only when the user's operator equals "46000"; every other value,
        // including null, gives type 1.
        if (!"46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 0);
        }
        context.startActivity(intent);
    }

    public static void openCustomerServiceCenterPager(Context context) {

        /**
         *  参数：productId 套餐id
         *       call_phone 电话号码
         *       accountid 账户ID
         */

        String productId = "";
        String call_phone = "";
        String accountid = "";

        // With no current user, call_phone and accountid stay empty; productId is always empty.
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            call_phone = user.getMobile();
            accountid = user.getAccountid();
        }
        // Builds "?productId=&call_phone=<mobile>&accountid=<id>" and appends it to csUrl, and the
        // joined url is passed through DeepLinkUtil.getH5Url.
        String param = String.format("?productId=%1$s&call_phone=%2$s&accountid=%3$s", productId, call_phone, accountid);
        Intent intent = new Intent();
        String csUrlF = GlobalVariable.CONFIGURL.csUrl + param;
        intent.putExtra("URL_FLAG", DeepLinkUtil.getH5Url(csUrlF));
        intent.setClass(context, NewWebViewActivity.class);
        context.startActivity(intent);

    }

    public static void openEquityPage(Context context) {
        OpenRnActivity.OpenRn(context, "memberbenefits");
    }

    /**
     * Jegotrip分享
     */
    public static void openJegotripSharePager(Context context) {
        // Requires a login; a logged-in user with an empty uid opens nothing.
        if (!SysApplication.getInstance().isLogin()) {
            login(context);
            return;
        }
        User user = SysApplication.getInstance().getCurrentUser();
        String userId;
        String token;
        if (!TextUtils.isEmpty(user.getUid())) {
            userId = user.getUid();
            token = user.getToken();
            Intent intent = new Intent();
            String url = GlobalVariable.CONFIGURL.recommend_friends_url;
            String urlSufix = "?token=" + token + "&userId=" + userId;
            // A configured url containing "http" is used directly; any other value is first passed
            // through DeepLinkUtil.getH5Url.
            if (url.contains("http")) {
                intent.putExtra("URL_FLAG", url + urlSufix);
            } else {
                intent.putExtra("URL_FLAG", DeepLinkUtil.getH5Url(url + urlSufix));
            }
            intent.setClass(context, NewWebViewActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * TITLE_FLAG carries the title_js_url string when isJumpTitle is true and an empty string
     * otherwise.
     */
    private static void openWeb(Context act, String url, boolean isJumpTitle) {
        Intent intent = new Intent(act, NewWebViewActivity.class);
        intent.putExtra("URL_FLAG", url);
        if (isJumpTitle) {
            intent.putExtra("TITLE_FLAG", act.getString(R.string.title_js_url));
        } else {
            intent.putExtra("TITLE_FLAG", "");
        }
        act.startActivity(intent);


    }

    /**
     * Reads the object written by serializeToLocal; empty input or a missing session list gives an
     * empty list. Missing fields fall back to the opt defaults, "" for text and 0 for numbers. If
     * an entry throws, the entries parsed before it are kept and the rest are dropped, since the
     * catch sits outside the loop.
     */
    public static List<ChatRoomSession> parseFromCacheJson(String cacheData) {
        List<ChatRoomSession> items = new ArrayList<>();
        if (TextUtils.isEmpty(cacheData)) {
            return items;
        }

        try {
            JSONObject jsonObject = new JSONObject(cacheData);
            JSONArray array = jsonObject.optJSONArray(KEY_CHATROOM_SESSION_LIST);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    ChatRoomSession item = new ChatRoomSession();
                    item.setRoomId(json.optString("roomId"));
                    item.setName(json.optString("roomName"));
                    item.thumbnail = json.optString("thumbnail");
                    item.msgType = json.optString("msgType");
                    item.lastMsgFrom = json.optString("lastMsgFrom");
                    item.lastMsgContent = json.optString("lastMsgContent");
                    item.lastMsgTime = json.optLong("lastMsgTime");
                    item.unReadMsgCount = json.optInt("unReadMsgCount");

                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    public static void pictureView(Context context, String url) {
        PictureViewActivity.start(context, url);
    }

    /**
     * 查询流量充值方向
     */
    public static final String KEY_TRAFFIC_DIRECTION = "key_traffic_direction";

    /**
     * A null entity gives an empty PackageDetailInfo.
     */
    public static PackageDetailInfo productInfoConvertToPackageDetailInfo(ProductEntity mProductEntity) {

        PackageDetailInfo info = new PackageDetailInfo();
        if (mProductEntity != null) {
            try {
                info.setProductId(mProductEntity.product_id);
                info.setProductName(mProductEntity.product_name);

                // type and flow_type are parsed only when non-empty. A non-numeric value throws
                // inside the try, so every field after it stays unset; for example, type "abc"
                // leaves only productId and productName filled.
                if (!TextUtils.isEmpty(mProductEntity.type)) {
                    info.setType(Integer.parseInt(mProductEntity.type));
                }
                info.commodityStrategyId = mProductEntity.commodityStrategyId;
                info.activityId = mProductEntity.activityId;

                info.setDescribe(mProductEntity.describe);
                info.setPrice(mProductEntity.price);
                info.setPriceUnit(mProductEntity.currency_code);
                info.setCountryCode(mProductEntity.country_code);
                info.setOperatorName(mProductEntity.operatorname);
                info.setNet_type(mProductEntity.net_type);
                if (!TextUtils.isEmpty(mProductEntity.flow_type)) {
                    info.setFlowType(Integer.parseInt(mProductEntity.flow_type));
                }
                info.setNetFlowDes(mProductEntity.net_desc);
                info.setTotalMB(mProductEntity.totalmb);
                info.setPhotoUrl(mProductEntity.photo);
                info.setLastTime(mProductEntity.sold_out_time);
                info.setSupport_pay(mProductEntity.support_pay);
                info.setSms_code(mProductEntity.sms_code);
                info.setMax_price(mProductEntity.max_price);

                //以下为通话时长 套餐属性
                info.setVoice_type(mProductEntity.voice_type);
                info.setVoice_minute(mProductEntity.voice_minute);

                //有效天数字段
                info.setNoofday(mProductEntity.noofday);

                //以下公共字段包含可用国家或地区
                info.setSupport_country(mProductEntity.support_country);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    public static void pictureView(Context context, List<String> urls) {
        PictureViewActivity.start(context, urls);
    }

    public static void pictureView(Context context, List<String> urls, int position) {
        PictureViewActivity.start(context, urls, position);
    }


    /**
     * Removes every "+", so "+86" becomes "86"; null or empty input gives "".
     */
    public static String removePlusWord(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber.replace("+", "");
        }
        return "";
    }

    /**
     * Wraps each session's toJsonObject output in an array under KEY_CHATROOM_SESSION_LIST; null,
     * an empty list or any failure gives "".
     */
    public static String serializeToLocal(List<ChatRoomSession> allSessions) {
        if (allSessions != null && allSessions.size() > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray array = new JSONArray();
                for (ChatRoomSession session : allSessions) {
                    array.put(session.toJsonObject());
                }
                jsonObject.put(KEY_CHATROOM_SESSION_LIST, array);
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public static void setProperty(Context context, String key, String value) {
        try {
            SharedPreferences settings = context.
                    getSharedPreferences(SP_PROPERTY, Context.MODE_PRIVATE);
            Editor ed = settings.edit();
            // commit writes synchronously; exceptions are ignored, so a failed write is not
            // reported.
            ed.putString(key, value).commit();
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same view-or-focus fallback as hideSoftKeyboard, with SHOW_IMPLICIT.
     */
    public static void showSoftInput(Activity activity, View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * 上次登录的账号信息
     */
    public static final String KEY_LAST_LOGIN_ACCOUNT_INFO = "last_login_account_info";


    /*****************************************************************************************************************
     ******************************************** Jegotrip群聊天室
     ******************************************************************************************************************/

    /**
     * 聊天室会话列表key
     */
    public static final String KEY_CHATROOM_SESSION_LIST = "chatroom_session_list";

    public static final String KEY_BEGINNER_GUIDE_TIPS = "new_beginner_guide_tips";


    public static final String KEY_LOGIN_BY_AUTHCODE = "by_authcode";
    public static final String KEY_LOGIN_BY_ACCOUNT = "by_account";

}
