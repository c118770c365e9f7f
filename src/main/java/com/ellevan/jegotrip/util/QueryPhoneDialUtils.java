/*
 * Decides how an outgoing call proceeds and whether incoming calls may be answered, using a dial
 * profile read from local preferences. An outgoing call ends in one of three ways: CallingActivity
 * is launched, a confirmation or settings dialog is shown, or the number is sent to a server
 * whitelist query. queryDialProFile is the main path: it builds and normalizes the number, runs
 * gating checks, loads dialProFileInfo, and then weighs white-account status, allow_mo_voice, the
 * phone country code and the forbidden-country lists. Fields such as phoneNum, activity, operator
 * and dialProFileInfo are set by the query methods and then read by the dialogs, the forbidden
 * checks and startCallingActivity, so a query must run before those. A separate guest path borrows
 * an account with requestFreeAccount and onFreeAccountLent, and returns it with
 * recoveryFreeAccount.
 */
package com.ellevan.jegotrip.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.functionUtil.jegoBossUser.QueryForbidNumUtil;
import com.ellevan.jegotrip.callmodular.functionUtil.jegoBossUser.QueryWhiteAccount;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.entity.DialProFileInfo;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.util.common.ToastManager;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip2.call.model.CallUserInfo;
import com.ellevan.jegotrip2.call.model.FreeLoginNumBean;
import com.ellevan.jegotrip2.call.model.ShowPhoneInfo;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPhoneDialUtils implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Prefix for every UIHelper.info log line in this class.
     */
    public static String TAG = "QueryPhoneDialUtils";

    /**
     * Holds the most recent dialog; each show method replaces it with a new one.
     */
    AlertDialog dialog;
    private NetUtil netUtil;
    private JegoPhones jegoPhones;
    /**
     * Reloaded by loadDialProFileInfo on each queryDialProFile and isAnswerAllowed call. Null
     * means no profile is stored: queryDialProFile then falls back to the confirmation dialog and
     * isAnswerAllowed returns false.
     */
    public DialProFileInfo dialProFileInfo;
    /**
     * Set only in the constructor. When true, gpsUtils is never created, so every
     * stopLocationUpdates guard skips.
     */
    private boolean isChinaMobile = false;
    /**
     * Normalized area code plus number from the last queryDialProFile. startCallingActivity puts
     * this value into the profile, not its own argument.
     */
    String phoneNum = "";
    /**
     * Sent as the number by recoveryFreeAccount; nothing shown here changes it from the empty
     * string.
     */
    String recoveryNum = "";
    String countryNum = "";
    /**
     * Static, so it is shared by all instances. requestFreeAccount sets it, and it is later passed
     * to the recovery call and stored in callUserInfo.
     */
    public static String uuid = "";
    /**
     * Null until onFreeAccountLent builds it from a successful response.
     */
    CallUserInfo callUserInfo;
    /**
     * Replaced by queryDialProFile, queryDialFreeAccount and isAnswerAllowed with the caller's
     * activity. Dialogs and launches use whichever activity was set last.
     */
    Activity activity;
    /**
     * Operator code of the current user. "46000" picks the plain list-match checks; any other
     * value, including null, picks the location-aware checks.
     */
    private String operator;
    /**
     * Non-null only when a user exists and isChinaMobile is false.
     */
    private GPSUtils gpsUtils;

    /**
     * The operator is read here and read again in queryDialProFile and isAnswerAllowed, so those
     * checks use the current user's value.
     */
    public QueryPhoneDialUtils(Activity activity) {
        this.activity = activity;

        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            operator = user.getOperator();
            UIHelper.info(TAG + " Operator type : " + operator);
        }
        // Only the exact string "46000" sets the flag; a missing user leaves operator null and the
        // flag false.
        if ("46000".equals(operator)) {
            isChinaMobile = true;
        }

        // Location starts under the same condition that later makes the stopLocationUpdates guards
        // fire.
        if (!isChinaMobile && user != null) {
            gpsUtils = new GPSUtils(activity);
            SysApplication.getInstance().startLocation();
        }
    }

    /**
     * Request code 10010 identifies this request in the permission result. The callback in this
     * class only logs it.
     */
    final void requestPhoneCallAudioPermission() {
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(activity, 10010,
                PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    /**
     * The check order is empty input, forbidden number, permission, airplane mode and network, app
     * login, Cyvabex login, then the dial profile rules. Each early exit shows its own feedback.
     */
    public void queryDialProFile(Activity activity, String phone, String areaCode) {
        UIHelper.info(TAG + " queryDialProFile :" + phone);
        UIHelper.info(TAG + " queryDialProFile :" + areaCode);
        // An empty number only stops location; no message or dialog is shown.
        if (TextUtils.isEmpty(phone)) {
            if (!isChinaMobile && gpsUtils != null) {
                gpsUtils.stopLocationUpdates();
            }
            return;
        }
        // Example: areaCode "+86" and phone "13800000000" give "+8613800000000" before
        // normalizing. The "+86" prefix tests below use the normalized value.
        phoneNum = areaCode + phone;
        phoneNum = PhoneNumUtils.normalizePhoneNumber(phoneNum);
        UIHelper.info(" qureyNum " + phoneNum);
        // This check runs before the permission and network checks, so a listed number gets its
        // dialog even when offline.
        if (QueryForbidNumUtil.isForbidNum(phoneNum)) {
            showFreeCallForbiddenDialog(phoneNum);
            return;
        }

        // The permission is checked against this.activity, the activity held before the assignment
        // below.
        if (!PermissionGroupUtil.hasPhoneCallAudioPermissions(this.activity)) {
            ToastManager.showToastShort("请开启电话权限");
            if (!isChinaMobile && gpsUtils != null) {
                gpsUtils.stopLocationUpdates();
            }
            return;
        }
        this.activity = activity;
        netUtil = new NetUtil(this.activity);
        // Airplane mode only counts when there is no network. Airplane mode with Wi-Fi passes here
        // and also passes the network check.
        if (netUtil.isAirplaneModeOn() && !netUtil.isNetworkAvailable()) {
            showAirplaneModeDialog();
            return;
        }
        if (!netUtil.isNetworkAvailable()) {
            showNetworkErrorDialog();
            return;
        }

        if (!SysApplication.getInstance().isLogin()) {
            showLoginDialog();
            return;
        }

        if (!CyvabexManager.getInstance().isLogin()) {
            ToastManager.showToastShort(R.string.disconnect_rcs_try_after);
            if (!isChinaMobile && gpsUtils != null) {
                gpsUtils.stopLocationUpdates();
            }
            return;
        }

        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            operator = user.getOperator();
            UIHelper.info(TAG + " Operator type : " + operator);
        }

        loadDialProFileInfo(this.activity);
        // Without a profile, the confirmation dialog gets the raw areaCode + phone string, not the
        // normalized number.
        if (dialProFileInfo == null) {
            showCallDialog(areaCode + phone);
            return;
        }
        List<DialProFileCountryInfo> forbidden_country = dialProFileInfo.getForbidden_country();
        boolean forbid;
        // A white account skips every profile rule and dials at once.
        boolean isWhite = QueryWhiteAccount.isWhiteAccount();
        if (isWhite) {
            startCallingActivity(phoneNum);
            return;
        }
        int outType = dialProFileInfo.getAllow_mo_voice();
        UIHelper.info(TAG + " outType :" + outType);
        // Only allow_mo_voice 1 enables the forbidden-country logic; any other value goes to the
        // confirmation dialog.
        if (outType == 1) {
            // When the phone country code is anything but "+86", the forbidden lists are skipped
            // and the phoneInfo rule in callByPhoneInfo decides.
            if (!"+86".equals(SysApplication.getInstance().getPhoneCountryCode())) {
                callByPhoneInfo();
                return;
            }
            // Operator "46000" uses isForbiddenByGps, a plain match of the stored code. Other
            // operators use isForbiddenInCountry, which also consults location.
            if (!"46000".equals(operator)) {
                forbid = isForbiddenInCountry(forbidden_country);
            } else {
                forbid = isForbiddenByGps(forbidden_country);
            }

            UIHelper.info(TAG + " isForbiden :" + forbid);
            if (!forbid) {
                // Not forbidden: a +86 number with stored phone info whose jegom_status is not "2"
                // gets the settings dialog. Missing info, status "2", or a non +86 number dials
                // directly.
                if (phoneNum.startsWith("+86")) {
                    ShowPhoneInfo phoneInfo = LocalSharedPrefsUtil.getShowPhoneInfo(this.activity);
                    UIHelper.info(TAG + " showPhoneInfo :" + phoneInfo);
                    if (phoneInfo != null && !"2".equals(phoneInfo.jegom_status)) {
                        showChinaCallDialog();
                    } else {
                        startCallingActivity(phoneNum);
                    }
                } else {
                    startCallingActivity(phoneNum);
                }
            } else {
                // Forbidden: a +86 number gets the confirmation dialog. Other numbers are checked
                // against the server whitelist, and WhiteNumQueryCallback receives this instance,
                // areaCode and phone to carry on.
                if (phoneNum.startsWith("+86")) {
                    showCallDialog(phoneNum);
                } else
                    CallLogic.queryNumIsWhite(phoneNum, new WhiteNumQueryCallback(this, areaCode, phone));

            }
        } else {
            showCallDialog(areaCode + phone);
        }

    }

    /**
     * Offers going to settings or cancelling; both listeners receive this instance to act on it.
     */
    public void showChinaCallDialog() {
        dialog = new AlertDialog(activity, activity.getString(R.string.title_notice), activity.getString(R.string.all_called_china),
                activity.getString(R.string.go_to_setting), activity.getString(R.string.phone_call_cancel));
        dialog.setBtnOkLinstener(new SettingsOkListener(this));

        dialog.setBtnNgLinstener(new SettingsCancelListener(this));
        dialog.show();
        if (!isChinaMobile && gpsUtils != null) {
            gpsUtils.stopLocationUpdates();
        }
    }

    /**
     * Applies the same +86 phoneInfo rule as the not-forbidden branch of queryDialProFile. It
     * reads phoneNum, so queryDialProFile must have set it first.
     */
    public void callByPhoneInfo() {
        if (phoneNum.startsWith("+86")) {
            ShowPhoneInfo phoneInfo = LocalSharedPrefsUtil.getShowPhoneInfo(this.activity);
            UIHelper.info(TAG + " showPhoneInfo :" + phoneInfo);
            if (phoneInfo != null && !"2".equals(phoneInfo.jegom_status)) {
                showChinaCallDialog();
            } else {
                startCallingActivity(phoneNum);
            }
        } else {
            startCallingActivity(phoneNum);
        }
    }

    /**
     * Only logs. The arrays are concatenated as objects, so the log shows their type and hash, not
     * their contents.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        UIHelper.info(TAG + " requestCode : " + requestCode);
        UIHelper.info(TAG + " permissions : " + permissions);
        UIHelper.info(TAG + " grantResults : " + grantResults);
    }

    public CallUserInfo getCallUserInfo() {
        return callUserInfo;
    }

    /**
     * Returns false once any non-null entry, with "+" removed, equals "86"; for example "+86"
     * becomes "86" and gives false. A null list, an empty list or no match gives true.
     */
    public boolean isNotWhiteUser(List<DialProFileCountryInfo> forbidden) {
        UIHelper.info(TAG + " queryUserIsWhite forbiden " + forbidden);
        if (forbidden != null && forbidden.size() > 0) {
            for (int i = 0; i < forbidden.size(); i++) {
                DialProFileCountryInfo forbidenInfo = forbidden.get(i);
                if (forbidenInfo != null) {
                    String forbidenCountryCode = forbidenInfo.getCountry_code();
                    String forbidenCode = forbidenCountryCode.replace("+", "");
                    UIHelper.info(TAG + " forbidenCode :" + forbidenCode);
                    if (("86").equals(forbidenCode)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Matches num exactly against country_code + mobile, for example "+86" + "13800000000". No
     * normalization is applied. A null or empty stored list gives false.
     */
    public boolean isFreeLoginNumber(String num) {
        List<FreeLoginNumBean> freeLoginNumList = LocalSharedPrefsUtil.getFreeLoginNumList(activity);
        if (freeLoginNumList != null && freeLoginNumList.size() > 0) {
            for (int i = 0; i < freeLoginNumList.size(); i++) {
                FreeLoginNumBean freeLoginNumBean = freeLoginNumList.get(i);
                String countryCode = freeLoginNumBean.country_code;
                String mobile = freeLoginNumBean.mobile;
                String accountNum = countryCode + mobile;
                if (num.equals(accountNum)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the confirm button gets a listener here; the "later" button has none set by this
     * method.
     */
    public void showLoginDialog() {
        dialog = new AlertDialog(activity, activity.getString(R.string.error_cannot_use_without_login),
                activity.getString(R.string.login_now), activity.getString(R.string.later));
        dialog.setBtnOkLinstener(new LoginOkListener(this));
        dialog.show();
        if (!isChinaMobile && gpsUtils != null) {
            gpsUtils.stopLocationUpdates();
        }
    }

    /**
     * A single-button dialog whose button text is replaced with the roger string.
     */
    public void showNetworkErrorDialog() {
        dialog = new AlertDialog(activity, activity.getString(R.string.cannot_connect_network), true);
        dialog.setBtnOkText(activity.getString(R.string.roger));
        dialog.setBtnOkLinstener(new NetworkErrorOkListener(this));
        dialog.show();
        if (!isChinaMobile && gpsUtils != null) {
            gpsUtils.stopLocationUpdates();
        }
    }

    /**
     * A single-button dialog; its confirm listener receives this instance.
     */
    public void showAirplaneModeDialog() {
        dialog = new AlertDialog(activity, activity.getString(R.string.error_is_airplane_mode), true);
        dialog.setBtnOkLinstener(new AirplaneModeOkListener(this));
        dialog.show();
        if (!isChinaMobile && gpsUtils != null) {
            gpsUtils.stopLocationUpdates();
        }
    }

    /**
     * FreeCallOkListener receives the normalized number that was refused, so its handler can use
     * it.
     */
    public void showFreeCallForbiddenDialog(String phone) {
        dialog = new AlertDialog(activity, activity.getString(R.string.title_notice),
                activity.getString(R.string.cannot_called_by_free), activity.getString(R.string.phone_call_sure),
                activity.getString(R.string.cancal_select));
        dialog.setBtnOkText(activity.getString(R.string.phone_call_sure));
        dialog.setBtnOkLinstener(new FreeCallOkListener(this, phone));
        dialog.show();
        if (!isChinaMobile && gpsUtils != null) {
            gpsUtils.stopLocationUpdates();
        }
    }

    /**
     * CallOkListener receives the same phone string the dialog was opened for.
     */
    public void showCallDialog(String phone) {
        dialog = new AlertDialog(activity, activity.getString(R.string.title_notice), activity.getString(R.string.phone_call),
                activity.getString(R.string.phone_call_sure), activity.getString(R.string.phone_call_cancel));
        dialog.setBtnOkLinstener(new CallOkListener(this, phone));
        dialog.setBtnNgLinstener(new CallCancelListener(this));
        dialog.show();
        if (!isChinaMobile && gpsUtils != null) {
            gpsUtils.stopLocationUpdates();
        }
    }

    /**
     * Returns true on the first entry whose code, with "+" stripped, equals the stored country
     * code with "+" stripped; for example stored "+86" and entry "86" both become "86", giving
     * true. With no stored code, nothing is compared and the result is false.
     */
    public boolean isForbiddenByGps(List<DialProFileCountryInfo> forbidden) {
        String countryCode = LocalSharedPrefsUtil.getCountryCode(activity);
        UIHelper.info(TAG + " countryCode " + countryCode);
        UIHelper.info(TAG + " forbiden " + forbidden);
        if (forbidden != null && forbidden.size() > 0) {
            for (int i = 0; i < forbidden.size(); i++) {
                DialProFileCountryInfo forbidenInfo = forbidden.get(i);
                if (forbidenInfo != null) {
                    String forbidenCountryCode = forbidenInfo.getCountry_code();
                    if (!TextUtils.isEmpty(countryCode)) {
                        String forbidenCode = forbidenCountryCode.replace("+", "");
                        countryCode = countryCode.replace("+", "");
                        UIHelper.info(TAG + " forbidenCode :" + forbidenCode);
                        if (countryCode.equals(forbidenCode)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A match with the stored country code only starts the location test; no match at all returns
     * false. After a match, any result other than "not in the default country" forbids the call.
     * If the current location says elsewhere, the loop moves on to the next entry.
     */
    public boolean isForbiddenInCountry(List<DialProFileCountryInfo> forbiddenList) {
        String countryCode = LocalSharedPrefsUtil.getCountryCode(activity);
        if (!TextUtils.isEmpty(countryCode)) {
            countryCode = countryCode.replace("+", "");
        }
        UIHelper.info(TAG + " countryCode " + countryCode);
        UIHelper.info(TAG + " forbiden " + forbiddenList);
        if (forbiddenList != null && forbiddenList.size() > 0) {
            for (int i = 0; i < forbiddenList.size(); i++) {
                DialProFileCountryInfo forbidenInfo = forbiddenList.get(i);
                if (forbidenInfo != null) {
                    String forbidenCountryCode = forbidenInfo.getCountry_code();
                    if (!TextUtils.isEmpty(forbidenCountryCode)) {
                        String forbidenCode = forbidenCountryCode.replace("+", "");
                        UIHelper.info(TAG + " forbidenCode :" + forbidenCode);
                        if (countryCode.equals(forbidenCode)) {
                            String currentCountryCode = SysApplication.getInstance().getCurrentCountryCode();
                            String currentCountry = SysApplication.getInstance().getCurrentCountry();
                            UIHelper.info(TAG + " countryCode1 :" + currentCountryCode);
                            UIHelper.info(TAG + " countryCode2 :" + currentCountry);

                            // When location is unavailable, the user is told and the call is
                            // treated as forbidden, not allowed.
                            if (!isLocationAvailable()) {
                                ToastUtil.showToast(activity, activity.getString(R.string.address_power));
                                return true;
                            }

                            AMapLocation gaodeLocation = SysApplication.getInstance().getaMapLocation();
                            // An AMap fix in the default country forbids the call, except for city
                            // codes "1852" and "1886", which allow it.
                            if (gaodeLocation != null && activity.getString(R.string.default_country).equals(gaodeLocation.getCountry())) {
                                if ("1852".equals(gaodeLocation.getCityCode())
                                        || "1886".equals(gaodeLocation.getCityCode())) {
                                    return false;
                                }
                                return true;
                            }
                            // With no AMap fix in the default country, a current country name
                            // containing default_country, or a code of "cn" in any case, forbids.
                            if (!TextUtils.isEmpty(currentCountry) && currentCountry.contains(activity.getString(R.string.default_country))) {
                                return true;
                            } else if (!TextUtils.isEmpty(currentCountryCode) && currentCountryCode.toLowerCase().equals("cn")) {
                                return true;
                            } else if (TextUtils.isEmpty(currentCountryCode) && TextUtils.isEmpty(currentCountry)) {
                                String countryNameAddress = LocalSharedPrefsUtil.getCountryNameAddress(activity);
                                String countryCodeAddress = LocalSharedPrefsUtil.getCountryCodeAddress(activity);
                                // && binds tighter than ||, so either the name test or the code
                                // test alone is enough.
                                return !TextUtils.isEmpty(countryNameAddress) && countryNameAddress.contains(activity.getString(R.string.default_country))
                                        || !TextUtils.isEmpty(countryCodeAddress) && countryCodeAddress.toLowerCase().equals("cn");
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the call profile from phoneNum. contactNum only selects the fixed display name below.
     */
    public void startCallingActivity(String contactNum) {
        MQUtil.uploadIfDue("JT0014", activity);
        UIHelper.info(TAG + " start Calling Activity");
        Intent intent = new Intent(this.activity, CallingActivity.class);
        intent.putExtra("contact_type", -1);
        intent.putExtra("is_outgoing_call", true);
        jegoPhones = new JegoPhones();

        jegoPhones.setContactId(-3L);
        jegoPhones.setPhoneNumber(phoneNum);
        String displayname = "";
        // The contact lookup runs only with contacts permission. A thrown exception or an empty
        // result falls back to the unknow_reason string.
        if (PermissionGroupUtil.hasContactsPermissions(this.activity)) {
            try {
                displayname = ContactsHelper.getInstance().getDisplayNameByNumber(phoneNum);
            } catch (Exception e) {
                UIHelper.info(" doCall " + e);
                displayname = "";
            }
        }

        if (TextUtils.isEmpty(displayname)) {
            displayname = this.activity.getString(R.string.unknow_reason);
        }
        UIHelper.info("displayname " + displayname);
        // This exact number gets a fixed display name, which replaces any contact name.
        if ("+861012308".equals(contactNum)) {
            displayname = "外交部全球领事保护与服务应急呼叫中心";
        }
        jegoPhones.setDisplayName(displayname);
        UIHelper.info(TAG + " phone:" + jegoPhones.getPhoneNumber());
        intent.putExtra("contact_phone_profile", jegoPhones);
        intent.putExtra("is_video_call", false);
        this.activity.startActivity(intent);
        if (!isChinaMobile && gpsUtils != null) {
            gpsUtils.stopLocationUpdates();
        }
    }

    /**
     * Overwrites the field on every call and may set it to null.
     */
    public void loadDialProFileInfo(Context context) {
        dialProFileInfo = LocalSharedPrefsUtil.getDialProFileInfo(context);
        UIHelper.info(TAG + " onCreate dialProFileInfo : " + dialProFileInfo);
    }

    /**
     * Unlike queryDialProFile, this checks permission first and requests it instead of showing a
     * toast. It skips the login and profile rules, dials with an empty area code, and does not
     * stop location on its early exits.
     */
    public void queryDialFreeAccount(Activity activity, String phone) {
        UIHelper.info(TAG + " queryDialFreeAccount :" + phone);

        // The method returns after requesting, so the caller must call it again once permission is
        // granted.
        if (!PermissionGroupUtil.hasPhoneCallAudioPermissions(this.activity)) {
            requestPhoneCallAudioPermission();
            return;
        }

        this.activity = activity;
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        netUtil = new NetUtil(this.activity);
        if (netUtil.isAirplaneModeOn() && !netUtil.isNetworkAvailable()) {
            showAirplaneModeDialog();
            return;
        }
        if (!netUtil.isNetworkAvailable()) {
            showNetworkErrorDialog();
            return;
        }

        if (!CyvabexManager.getInstance().isLogin()) {
            ToastManager.showToastShort(R.string.disconnect_rcs_try_after);
            return;
        }

        startCallingActivityWithProfile(phone, "");
    }

    /**
     * Keeps phone and areaCode as separate profile fields. There is no contact lookup, so a
     * display name is set only for the special number.
     */
    public void startCallingActivityWithProfile(String phone, String areaCode) {
        MQUtil.uploadIfDue("JT0014", activity);
        UIHelper.info(TAG + " start Calling Activity");
        Intent intent = new Intent(activity, CallingActivity.class);
        intent.putExtra("contact_type", -1);
        intent.putExtra("is_outgoing_call", true);
        jegoPhones = new JegoPhones();
        jegoPhones.setContactId(-3L);
        jegoPhones.setAreaCode(areaCode);
        jegoPhones.setPhoneNumber(phone);

        if ("+861012308".equals(phone)) {
            jegoPhones.setDisplayName("外交部全球领事保护与服务应急呼叫中心");
        }
        UIHelper.info(TAG + " phone:" + jegoPhones.getPhoneNumber());
        intent.putExtra("contact_phone_profile", jegoPhones);
        intent.putExtra("is_video_call", false);
        activity.startActivity(intent);
        if (!isChinaMobile && gpsUtils != null) {
            gpsUtils.stopLocationUpdates();
        }
    }

    public void requestFreeAccount(String phone) {
        uuid = DeviceUtil.getDeviceId(SysApplication.getContextObject());
        if (TextUtils.isEmpty(uuid)) {
            Random random = new Random();
            // The long and the int are added before the string join. For example, 1000 plus 5
            // gives "1005"; nextInt can be negative, so the sum can be smaller than the time.
            uuid = System.currentTimeMillis() + random.nextInt() + "";
        }
        UIHelper.info("requestFreeAccount UUID = " + uuid);
        LocalSharedPrefsUtil.getCountryCode(activity);
        // The anonymous subclass lets FreeAccountCallback handle the response first, then passes
        // the raw text to onFreeAccountLent.
        CallLogic.requestFreeAccount(activity, phone, uuid, new FreeAccountCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                onFreeAccountLent(response);
            }
        });
    }

    /**
     * The lent account becomes the guest's call account and logs in to the voice platform; the
     * one-tap call dials when the log-in is reported (login.STATUS_CHANGED).
     */
    void onFreeAccountLent(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject body = object.optJSONObject("body");
            // Code "0" with a body object is required. Anything else returns silently and leaves
            // callUserInfo unchanged.
            if (!"0".equals(object.optString("code")) || body == null) {
                return;
            }
            callUserInfo = new CallUserInfo();
            callUserInfo.setUsername(body.optString("sipUserName"));
            callUserInfo.setPassword(body.optString("sipPassword"));
            callUserInfo.setUuId(uuid);
            CyvabexManager.getInstance().loginUnLoginApp(callUserInfo);
        } catch (JSONException e) {
            UIHelper.info(TAG + " requestFreeAccount bad response " + e);
        }
    }

    public void recoveryFreeAccount() {
        // Sends recoveryNum and the static uuid, which is empty unless requestFreeAccount has run.
        CallLogic.recoveryFreeAccount(activity, recoveryNum, uuid, new RecoveryAccountCallback(this));
    }

    /**
     * AMap error code 12 (no location permission) returns false before any provider is checked.
     */
    public boolean isLocationAvailable() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        AMapLocation gaodeLocation = SysApplication.getInstance().getaMapLocation();
        boolean isErrorLocation = gaodeLocation != null
                && gaodeLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
        if (isErrorLocation) return false;

        // On API 23 and up, the network provider must be enabled and both fine and coarse
        // permissions granted. GPS provider state is only logged.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            UIHelper.info(TAG + " locationMode1 GPS = " + gpsEnabled);
            UIHelper.info(TAG + " locationMode2 NET = " + networkEnabled);
            int finePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarsePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            UIHelper.info(TAG + " locationMode3 = " + finePermission);
            UIHelper.info(TAG + " locationMode4 = " + coarsePermission);
            return networkEnabled && finePermission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED;

        } else {
            // Below API 23, the network provider must be enabled and at least one of the current
            // country or country code must be non-empty.
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            UIHelper.info(TAG + " locationMode1 GPS = " + gpsEnabled);
            UIHelper.info(TAG + " locationMode2 NET = " + networkEnabled);
            String currentCountry = SysApplication.getInstance().getCurrentCountry();
            String currentCountryCode = SysApplication.getInstance().getCurrentCountryCode();
            return networkEnabled && (!TextUtils.isEmpty(currentCountry) || !TextUtils.isEmpty(currentCountryCode));
        }
    }

    /**
     * Uses the same location decision as isForbiddenInCountry, applied to the answer list. Entries
     * are compared only when the stored country code is non-empty.
     */
    public boolean isAnswerForbiddenByCountry(List<DialProFileCountryInfo> answerForbiddenList) {
        String countryCode = LocalSharedPrefsUtil.getCountryCode(activity);
        UIHelper.info(TAG + " countryCode " + countryCode);
        UIHelper.info(TAG + " answerForbiden " + answerForbiddenList);
        if (answerForbiddenList != null && answerForbiddenList.size() > 0) {
            for (int i = 0; i < answerForbiddenList.size(); i++) {
                DialProFileCountryInfo forbidenInfo = answerForbiddenList.get(i);
                if (forbidenInfo != null) {
                    String forbidenCountryCode = forbidenInfo.getCountry_code();
                    if (!TextUtils.isEmpty(countryCode)) {
                        String forbidenCode = forbidenCountryCode.replace("+", "");
                        countryCode = countryCode.replace("+", "");
                        UIHelper.info(TAG + " answerForbidenCode :" + forbidenCode);
                        if (countryCode.equals(forbidenCode)) {
                            String currentCountryCode = SysApplication.getInstance().getCurrentCountryCode();
                            String currentCountry = SysApplication.getInstance().getCurrentCountry();
                            UIHelper.info(TAG + " countryCode1 :" + currentCountryCode);
                            UIHelper.info(TAG + " countryCode2 :" + currentCountry);

                            if (!isLocationAvailable()) {
                                ToastUtil.showToast(activity, activity.getString(R.string.address_power));
                                return true;
                            }

                            AMapLocation gaodeLocation = SysApplication.getInstance().getaMapLocation();
                            if (gaodeLocation != null && activity.getString(R.string.default_country).equals(gaodeLocation.getCountry())) {
                                if ("1852".equals(gaodeLocation.getCityCode()) || "1886".equals(gaodeLocation.getCityCode()))
                                    return false;
                                return true;
                            }
                            if (!TextUtils.isEmpty(currentCountry) && currentCountry.contains(activity.getString(R.string.default_country))) {
                                return true;
                            } else if (!TextUtils.isEmpty(currentCountryCode) && currentCountryCode.toLowerCase().equals("cn")) {
                                return true;
                            } else if (TextUtils.isEmpty(currentCountryCode) && TextUtils.isEmpty(currentCountry)) {
                                String countryNameAddress = LocalSharedPrefsUtil.getCountryNameAddress(activity);
                                String countryCodeAddress = LocalSharedPrefsUtil.getCountryCodeAddress(activity);

                                return !TextUtils.isEmpty(countryNameAddress) && countryNameAddress.contains(activity.getString(R.string.default_country))
                                        || !TextUtils.isEmpty(countryCodeAddress) && countryCodeAddress.toLowerCase().equals("cn");
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A plain match: true on the first entry whose code, with "+" stripped, equals the stripped
     * stored country code; otherwise false.
     */
    public boolean isAnswerForbiddenInList(List<DialProFileCountryInfo> answerForbiddenList) {
        String countryCode = LocalSharedPrefsUtil.getCountryCode(activity);
        UIHelper.info(TAG + " countryCode " + countryCode);
        UIHelper.info(TAG + " answerForbiden " + answerForbiddenList);
        if (answerForbiddenList != null && answerForbiddenList.size() > 0) {
            for (int i = 0; i < answerForbiddenList.size(); i++) {
                DialProFileCountryInfo forbidenInfo = answerForbiddenList.get(i);
                if (forbidenInfo != null) {
                    String forbidenCountryCode = forbidenInfo.getCountry_code();
                    if (!TextUtils.isEmpty(countryCode)) {
                        String forbidenCode = forbidenCountryCode.replace("+", "");
                        countryCode = countryCode.replace("+", "");
                        UIHelper.info(TAG + " answerForbidenCode :" + forbidenCode);
                        if (countryCode.equals(forbidenCode)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The answer list is picked by operator: "46000" uses the plain match, any other value the
     * location-aware check. A missing profile returns false, so answering is not allowed.
     */
    public boolean isAnswerAllowed(Activity activity) {
        this.activity = activity;
        loadDialProFileInfo(this.activity);

        boolean isAnswerForbidden;
        if (dialProFileInfo == null) {
            return false;
        }
        List<DialProFileCountryInfo> answerForbidden = dialProFileInfo.getAnswer_forbidden_country();
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            operator = user.getOperator();
            UIHelper.info(TAG + " Operator type : " + operator);
        }

        if (!"46000".equals(operator)) {
            isAnswerForbidden = isAnswerForbiddenByCountry(answerForbidden);
        } else {
            isAnswerForbidden = isAnswerForbiddenInList(answerForbidden);
        }

        UIHelper.info(TAG + " isAnswerForbiden :" + isAnswerForbidden);
        return !isAnswerForbidden;
    }

}
