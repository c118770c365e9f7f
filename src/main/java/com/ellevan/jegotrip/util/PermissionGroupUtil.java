/*
 * Groups Android runtime permission names into fixed arrays and wraps the EasyPermissions library
 * so callers can check or request a whole group in one call. Each has* method passes one of the
 * arrays to EasyPermissions.hasPermissions, which gives true only when every permission in that
 * array is granted. The requestPermissions overloads pass an Activity or a support Fragment, a
 * request code and any permission list straight to the library. The REQUEST_CODE constants are
 * plain integers for callers to pass in and later match in their permission-result callbacks. The
 * arrays are public, static and not final, so code that reassigns or edits them changes what every
 * check tests.
 */
package com.ellevan.jegotrip.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

public class PermissionGroupUtil {
    // 需要进行检测的权限组,权限 REQUEST_CODE
    public static final int REQUEST_CODE_10001 = 10001;
    public static final int REQUEST_CODE_10002 = 10002;
    public static final int REQUEST_CODE_10003 = 10003;
    public static final int REQUEST_CODE_10004 = 10004;
    public static final int REQUEST_CODE_10005 = 10005;
    public static final int REQUEST_CODE_10006 = 10006;
    public static final int REQUEST_CODE_10007 = 10007;
    public static final int REQUEST_CODE_10008 = 10008;
    public static final int REQUEST_CODE_10009 = 10009;
    public static final int REQUEST_CODE_10010 = 10010;
    /**
     * Declared out of numeric order between 10010 and 10011. Callers match results on these
     * values, so each code must stay distinct.
     */
    public static final int REQUEST_CODE_10110 = 10110;
    public static final int REQUEST_CODE_10011 = 10011;
    public static final int REQUEST_CODE_10012 = 10012;
    public static String[] CALENDAR_PERMISSIONS = {    //日历
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};
    /**
     * Repeats both entries of STORAGE_PERMISSIONS and adds CAMERA, so granting this group also
     * satisfies a storage check.
     */
    public static String[] CAMERA_STORAGE_PERMISSIONS = { //拍照
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] CONTACTS_PERMISSIONS = {    //联系人
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};
    public static String[] LOCATION_PERMISSIONS = {    // 定位
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static String[] AUDIO_PERMISSIONS = {    //麦克风
            Manifest.permission.RECORD_AUDIO};
    public static String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE} ;   //电话
    public static String[] SENSORS_PERMISSIONS = {    //传感器
            Manifest.permission.BODY_SENSORS};
    public static String[] SMS_PERMISSIONS = {    //短信
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS};
    public static String[] STORAGE_PERMISSIONS = {  //存储空间
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The union of PHONE_PERMISSIONS and AUDIO_PERMISSIONS, in that order.
     */
    public static String[] PHONE_CALL_AUDIO_PERMISSIONS = {  // 电话+麦克风
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE ,
            Manifest.permission.RECORD_AUDIO} ;
    public static String[] PHONE_LOCATION_STORAGE_PERMISSIONS = {   // 电话 定位  存储卡
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE ,
            Manifest.permission.ACCESS_FINE_LOCATION,     //定位
            Manifest.permission.ACCESS_COARSE_LOCATION,    // 定位
            Manifest.permission.READ_EXTERNAL_STORAGE,     // 存储卡
            Manifest.permission.WRITE_EXTERNAL_STORAGE} ;
    /**
     * Unlike PHONE_CALL_AUDIO_PERMISSIONS, this group leaves out READ_PHONE_STATE and adds both
     * contacts permissions.
     */
    public static String[] CALL_AUDIO_CONTACTS_PERMISSIONS = {  // 电话+麦克风+联系人
            Manifest.permission.CALL_PHONE ,
            Manifest.permission.RECORD_AUDIO ,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
    } ;
    public static String[] PHONE_STATE_PERMISSIONS = {  // 电话权限
            Manifest.permission.READ_PHONE_STATE,
    } ;
    /**
     * 权限申请框
     *
     * @param activity
     * @param requstCode
     */
    public static void requestPermissions(Activity activity, int requstCode, String... params) {
        // Forwards the arguments unchanged. The request code given here is the one the caller's
        // result callback later receives for this request.
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(activity, requstCode, params);

    }



    /**
     * 是否有 电话+麦克风+联系人的权限
     */
    public static boolean hasCallAudioContactsPermissions(Context context) {
        // All four permissions must be granted. For example, a user who granted only CALL_PHONE
        // and RECORD_AUDIO still gets false.
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(context, CALL_AUDIO_CONTACTS_PERMISSIONS);

    }
    /**
     * 是否有 电话+麦克风的权限
     */
    public static boolean hasPhoneCallAudioPermissions(Context context) {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(context, PHONE_CALL_AUDIO_PERMISSIONS);

    }


    /**
     * 是否有 电话的权限
     */
    public static boolean hasPhoneCallPermissions(Context context) {
        // Requires both READ_PHONE_STATE and CALL_PHONE. hasPhoneStatePermissions checks only the
        // first of these.
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(context, PHONE_PERMISSIONS);

    }


    /**
     * 是否有 读取电话状态的权限
     */
    public static boolean hasPhoneStatePermissions(Context context) {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(context, PHONE_STATE_PERMISSIONS);

    }


    /**
     * 权限申请框
     *
     * @param fragment
     * @param requstCode
     */
    public static void requestPermissions(Fragment fragment, int requstCode, String... params) {
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(fragment, requstCode, params);
    }

    /**
     * 判断是否有 联系人的权限
     */
    public static boolean hasContactsPermissions(Context context) {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(context, CONTACTS_PERMISSIONS);
    }


    /**
     * 系统 api 是否大于 28
     *
     * @return true 那么 api 大于 28  否则是小于等于 28
     */
    public static boolean  isAboveApi28() {
        // The comparison is strict: API level 28 gives false and 29 gives true.
        return Build.VERSION.SDK_INT > 28;
    }
}
