/*
 * Collects device and app facts (brand, model, screen size, OS release, device ID, app version,
 * manifest meta-data and current time) as strings for the event reporters to splice into their
 * records. Each method is a static, stateless lookup against Build, the context's resources or a
 * system service. The methods that catch exceptions fall back to an empty string, so a failed
 * lookup leaves an empty field instead of stopping the report.
 */
package com.ellevan.jegotrip.helpdesk.HWXBusiness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ellevan.jegotrip.ui.UIHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 设备相关工具类
 */
public class DeviceUtil {


    /**
     * URL-encodes the brand as UTF-8 so that spaces and non-ASCII letters become escapes and
     * cannot break a delimited record; a brand "Foo Bar" becomes "Foo+Bar". Every Java platform
     * must support UTF-8, so the empty-string fallback is effectively unreachable.
     */
    public static String getEncodedBrand(){
        String brand;
        try {
            brand=URLEncoder.encode(Build.BRAND,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
            brand="";
        }
        return brand;
    }
    /**
     * Applies the same encoding as getEncodedBrand to the model, whereas getModel returns it raw.
     */
    public static String getEncodedModel(){
        String model;
        try {
            model=URLEncoder.encode(Build.MODEL,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
            model="";
        }
        return model;
    }


    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     *  获取屏幕大小（高=..,宽=..）
     */
    public static String getScreenSize(Context context){
        String screenSize="";
        // Yields an empty string unless both dimensions are positive; a screen 1920 high and 1080
        // wide gives "高=1920,宽=1080", height first.
        if (getScreenWidth(context)>0&&getScreenHeight(context)>0){
            screenSize="高="+getScreenHeight(context)+",宽="+getScreenWidth(context);
        }
        return screenSize;
    }
    /**
     *  获取屏幕大小（(高,宽)）
     */
    public static String getScreenSizeText(Context context){

        // There is no positivity check here, so zero sizes are still formatted; the same screen
        // gives "(1920,1080)".
        return "("+getScreenHeight(context)+","+getScreenWidth(context)+")";

    }

    public static String getCurrentTimeString(){

        // Always formats in the fixed GMT+08:00 zone, whatever the device's own zone, so a device
        // at 00:30 UTC reports 08:30:00. A fresh formatter per call means no SimpleDateFormat,
        // which is not thread-safe, is ever shared.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String date =  df.format(new Date());
        if(TextUtils.isEmpty(date)){
            date="";
        }
        return date;
    }
    /**
     * 返回应用版本名称
     */
    public static String getAppVersionName(Context context) {
        // Delegates to UIHelper.getVersionName and upper-cases the result, so "2.1.0-beta" becomes
        // "2.1.0-BETA"; a null name or any exception yields an empty string.
        try {
            PackageManager manager = context.getPackageManager();
            String name =UIHelper.getVersionName(context);
            if (name == null) {
                return "";
            }
            return name.toUpperCase();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }



    /**
     * 获得操作系统版本
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    /**
     * 获得设备型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }


    /**
     * 读取AndroidManifest.xml中application节点下的meta-data值
     *
     * @return 返回metadata值
     */
    public static String getMetaData(Context appContext, String key) {
        // A missing key, a missing package or a null metadata bundle also leaves "". Appending to
        // "" turns any stored type into text, so an integer meta-data value 5 becomes "5".
        if(appContext==null || TextUtils.isEmpty(key)) return "";
        String loopData = "";
        try {
            PackageManager appPm = appContext.getPackageManager();
            if (appPm != null) {
                ApplicationInfo appInfo = appPm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    Object value = appInfo.metaData.get(key);
                    if (value != null) loopData += value;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return loopData;
    }
    /**
    * 获得设备品牌
    */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 获取设备ID deviceId
     *
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        try {
            // Without the phone-state permission, getDeviceId throws SecurityException, which the
            // catch turns into "". A missing telephony service also gives "", while the manager's
            // own return value is passed through unchecked.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(tm!=null){
                return tm.getDeviceId();
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";

    }

}
