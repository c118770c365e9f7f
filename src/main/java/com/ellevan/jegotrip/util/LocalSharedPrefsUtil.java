/*
 * Keeps the app's small settings, flags and cached data in Android SharedPreferences through
 * static getter/setter pairs, each pair agreeing on a preferences file name and a key inside it.
 * Plain values are stored as strings, ints, longs or booleans. Whole objects go through Java
 * serialization turned into Base64 text, either by the generic setObject/getSerializedObject pair,
 * where the tag is both file name and key, or by per-type copies that store a typed array, while
 * order and recommendation lists go through Gson JSON. Several files are shared by many methods,
 * notably DataSave, checkforupdate and dial_num_white_black, so clearing one of them drops every
 * value stored there. Cached list getters first call clearStaleTabCache, which wipes the whole
 * file and returns null unless the matching version marker is stored, and the guide-view flags
 * live in a file named by the stored version name, so setVersionName moves them.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.callmodular.entity.DisturbRegularly;
import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.entity.DialProFileInfo;
import com.ellevan.jegotrip.entity.RecoPaResp;
import com.ellevan.jegotrip.entity.WhiteBlack;
import com.ellevan.jegotrip.homepage.Bean.CityBanner;
import com.ellevan.jegotrip.homepage.Bean.CityModel;
import com.ellevan.jegotrip.homepage.Bean.CityTag;
import com.ellevan.jegotrip.homepage.Bean.HotFlow;
import com.ellevan.jegotrip.homepage.Bean.JourneyDestinationBean;
import com.ellevan.jegotrip.homepage.Bean.RecommendBean;
import com.ellevan.jegotrip.myaccount.bean.CountryInfo;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;
import com.ellevan.jegotrip.translation.TranslationInfo;
import com.ellevan.jegotrip.ui.AboutActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.call.model.CalledStatus;
import com.ellevan.jegotrip2.call.model.ForbidDialInfo;
import com.ellevan.jegotrip2.call.model.FreeLoginNumBean;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;
import com.ellevan.jegotrip2.call.model.ShowPhoneInfo;
import com.ellevan.jegotrip2.call.model.VoipStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * Holds only static members and keeps no state of its own beyond these constant names. Each method
 * opens its preferences file again on every call, so there is nothing to initialise and nothing to
 * release. Most files open with Context.MODE_MULTI_PROCESS, which makes getSharedPreferences
 * recheck the file on disk for writes made by other processes. Most writes use commit, which
 * writes synchronously; its boolean result is never checked.
 */
public class LocalSharedPrefsUtil {
    /**
     * Tag passed to Log.debug by the voice-file accessors, the DataSave getters and
     * isSettingPower.
     */
    public static final String TAG = "LocalSharedPrefsUtil";
    /**
     * Used through setObject/getSerializedObject, so this string names both the preferences file
     * and the key inside it. The same holds for CALLED_STATUS and SHOW_PHONE_INFO on the next
     * lines.
     */
    public static final String VOIP_STATUS = "voip_status";
    public static final String CALLED_STATUS = "called_status";
    public static final String SHOW_PHONE_INFO = "show_phone_info";
    /**
     * Key inside the DataSave file, written by setLastCity with MODE_PRIVATE.
     */
    public static final String LAST_CITY = "last_city";
    public static final String LAST_TEMPERATURE = "last_temperature";
    public static final String LAST_WEATHER = "last_weather";
    public static final String LOADING_FINISH = "loading_finish";
    /**
     * DataSave key read by isFirstUseToday. The day counts as already used only when the stored
     * text equals the current yyyyMMdd string exactly.
     */
    public static final String LAST_USE_DATE = "last_use_date";
    /**
     * Tag of the serialized DialProFileCountryInfo behind getCurrentCountryCode and
     * setCurrentCountryCode; it is both the file name and the key.
     */
    public static final String CURRENT_COUNTRY_CODE = "CurrentCountryCode";
    /**
     * Tag of the serialized incoming call list. clearAll empties the file under this name, while
     * the outgoing list under LEFT_LIST_CALL_OUT is reset only by clearLeftListCalls, which writes
     * a serialized null to both.
     */
    public static final String LEFT_LIST_CALL_IN = "LeftListCallIn";
    public static final String LEFT_LIST_CALL_OUT = "LeftListCallOut";
    /**
     * Tags of single serialized TranslationInfo objects for the left and right conversation
     * languages; the two PHONE variants below work the same way.
     */
    public static final String LEFT_LANGUAGE_DATA = "LeftLanguageData";
    public static final String RIGHT_LANGUAGE_DATA = "RightLanguageData";
    public static final String LEFT_PHONE_LANGUAGE_DATA = "LeftPhoneLanguageData";
    public static final String RIGHT_PHONE_LANGUAGE_DATA = "RightPhoneLanguageData";
    /**
     * Serves as both the file name and the int key. getHistoryLanguageType returns 11 when nothing
     * has been written.
     */
    public static final String HISTORY_LANGUAGE_TYPE = "HistoryLanguageType";
    /**
     * Serves as both the file name and the key for the stored voice file name string.
     */
    public static final String XUNFEI_VOICE_FILE = "XunfeiVoiceFile";
    /**
     * The two voice files keep their lists under the same key, "voice_translationInfo". Only these
     * two different file names keep the source list and the destination list apart.
     */
    public static final String VOICE_LANGUAGE_DATA = "VoiceLanguageData";
    public static final String VOICE_DEST_LANGUAGE_DATA = "VoiceDestLanguageData";
    /**
     * File holding the text-translation list under key "text_translationInfo";
     * OUTPUT_LANGUAGE_DATA below holds its list under "output_translationInfo".
     */
    public static final String TEXT_LANGUAGE_DATA = "TextLanguageData";
    public static final String OUTPUT_LANGUAGE_DATA = "OutputLanguageData";
    /**
     * File holding one serialized DialProFileInfo under the key "dialProFileInfo", read and
     * written directly rather than through setObject.
     */
    public static final String DIAL_PHONE = "dial_phone";

    /** 国家编号和国家名称 */
    public static final String COUNTRY_CODE = "country_code";
    /**
     * File name only; the value inside is stored under "countryCodeAddress". COUNTRY_NAME_ADDRESS
     * below uses "countryNameAddress".
     */
    public static final String COUNTRY_CODE_ADDRESS = "country_code_address";
    public static final String COUNTRY_NAME_ADDRESS = "country_name_address";

    /**
     * One file shared by the white/black list and six home-page caches: hot flow, discover list,
     * city banner, city tag, recommend and city model. clearStaleTabCache clears whole files, so a
     * failed check under either tagWhitePage or tagHomePage wipes all seven keys at once.
     */
    public static final String DIAL_NUM_WHITE_BLACK = "dial_num_white_black";

    // 黄页搜索记录
    public static final String YELLOW_SEARCH_HISTORY = "yellow_search_histroy";
    /**
     * DataSave keys compared with today's yyyyMMdd string by isProductListOutdated and
     * isPopularListOutdated. They stop reporting outdated only once that exact string is stored
     * under them.
     */
    public static final String PRODUCT_LIST_DATE = "product_list_date";
    public static final String POPULAR_LIST_DATE = "popular_list_date";
    /**
     * Same text as the literal "checkforupdate" used by setUpdateCheckedToday and
     * isUpdateCheckedToday. The file therefore holds one boolean per formatted date next to
     * openStatus, openStatusDesc and servStatus, and clearAll wipes all of them together.
     */
    public static final String CHECK_FOR_UPDATE = "checkforupdate";
    /**
     * Tag for the String list kept by setSafeNum and getSafeNum through setObject.
     */
    private static final String phoneSafeNum = "phone_safe_num";
    /**
     * Not final, so reassigning it at runtime makes setFirstPopPushShown and isFirstPopPush read
     * and write a different file.
     */
    public static String appPop = "app_pop";
    /**
     * Key inside the appPop file; also not final, so a reassignment changes which entry counts as
     * the stored pop status.
     */
    public static String firstPopPush = "first_pop_push";
    /**
     * File holding the long "last_turn_off_time" read by shouldRemindSysNotify.
     */
    private static final String appSysNotify = "app_sys_notify";
    /**
     * File holding the install version code as a string under "versioncode"; clearAll clears it,
     * so getInstallVersionCode falls back to "0".
     */
    public static final String INSTALL_UPDATE = "install_update";
    /**
     * Same text as the key that setIgnoreApkVersion and getIgnoreApkVersion use inside the
     * "data_sersion_url" file.
     */
    public static final String IGNORE_APK_VERSION = "ignore_apk_version";
    /**
     * File holding "dataversion" and "untoken". clearAll empties it, after which getDataVersion
     * returns "0" and getUntoken returns null.
     */
    public static final String DATA_VERSION_SERVER = "data_sersion_server";
    /**
     * Not final; it names the file that holds the string under "ip_address", so reassigning it
     * points both accessors at another file.
     */
    public static String callServiceIpAddress = "call_service_ip_address";
    /** 基础数据包 */
    public static final String DATA_VERSION_BASE = "data_sersion_base";
    /**
     * File holding "login_out_version_name". clearStaleTabCache compares that value with the
     * uppercased current version name before it trusts any home-page cache.
     */
    public static final String loginPutVersionNameFlag = "login_put_versionname_flag";
    /**
     * 帮助数据版本
     */
    public static final String DATA_VERSION_HELP = "data_sersion_help";
    /**
     * File of int values under caller-chosen keys, used by setSaveInfo and getSaveInfo.
     */
    public static final String saveInfo = "saveInfo";
    /**
     * 更新appURL
     */
    public static final String DATA_VERSION_URL = "data_sersion_url";
    /**
     * Same text as the literal "check_data" file of isNewCheckData and isFirstCheckToday. clearAll
     * clears it, so every daily check there starts over.
     */
    public static final String CHECK_DATA = "check_data";
    /**
     * File whose "translate_version_name" must be non-empty for the translate caches to be read;
     * otherwise clearStaleTabCache wipes them.
     */
    public static final String translateVersionFlag = "translate_version_flag";
    /**
     * 白页序列化标示 version
     */
    public static final String whiteVersionFlag = "white_version_flag";
    /**
     * 黄页序列化标示 version
     */
    public static final String yellowVersionFlag = "yellow_version_flag";
    /**
     * File holding the "firstinstall" and "sync" booleans that needsInstallSync combines.
     */
    public static final String INSTALL_TMP = "install_tmp";
    /**
     * File holding the helper data "version"; written with apply and cleared by clearAll.
     */
    public static final String HELPER_TMP = "helper_tmp";
    /**
     * Same text as the literal file name used by isFirstClickPhone and setFirstClickPhone.
     */
    public static final String FIRST_CLICK_PHONE = "first_click_phone";
    /**
     * tagHomePage, tagWhitePage, tagYellowPage and tagTranslatePage are never files: they only
     * select a branch in clearStaleTabCache. tagQrCode and tagThridPage are file names, paired
     * with the keys keyQrCode and keyThridPage.
     */
    public static final String tagHomePage = "tag_home_page", tagWhitePage = "tag_white_page",
            tagYellowPage = "tag_yellow_page", tagThridPage = "tag_thrid_page", keyQrCode =
                    "key_qr_code", tagQrCode = "tag_qr_code", keyThridPage = "key_thrid_page", tagTranslatePage =
                            "tag_translate_page";
    /**
     * File name for the stored location string; keyLocationInfor is the key inside it.
     */
    public static final String tagLocationInfor = "tag_location_infor";
    public static final String keyLocationInfor = "key_location_infor";
    /**
     * File holding the string under "force"; clearAll clears it, so getForceInfo then returns "".
     */
    public static final String FORCE_INFO = "forceinfo";
    /**
     * Same text as the literal file name used by isFirstMessageUsed and setFirstMessageUsed.
     */
    public static final String FIRST_USE_MESSAGE = "first_use_message";
    /**
     * Same text as the literal file of resetQueryCountryCode and isFirstQueryCountryCodeToday, so
     * clearAll also resets that daily check.
     */
    public static final String HAS_QUERY_COUNTRY_CODE = "has_query_country_code";
    /**
     * This and the two IS_FIRST_PHONE constants below equal the literal file names of the
     * isFirst/setFirst pairs. The guide methods use the same texts as keys inside the
     * version-named file, which is a separate place.
     */
    public static final String IS_FIRST_YELLOW_DETAIL = "is_fisrt_yellow_detail";
    public static final String IS_FIRST_PHONE_LEFT_TIME = "is_fisrt_phone_lefttime";
    public static final String IS_FIRST_PHONE_DIALER = "is_fisrt_phone_dialer";
    /**
     * Tag for the serialized PhoneGuideInfo behind setPhoneGuideInfo and getPhoneGuideInfo.
     */
    public static final String PHONE_GUIDE_INFO = "phone_guide_info";
    public static final String IS_FIRST_PHONE_CONTACT = "is_fisrt_phone_contact";
    /** 使用指引-设置我的子账号 */
    public static final String IS_PHONE_SUBNUM = "is_phone_subnum";
    /** 使用指引-使用我的子账号 */
    public static final String IS_PHONE_GET_SUBNUM = "is_phone_get_subnum";
    /** 使用指引-设置中国内CS体系 */
    public static final String IS_PHONE_SET_CS = "is_phone_set_cs";
    /** 使用指引-中国内2个体系 */
    public static final String IS_PHONE_DOMESTIC = "is_phone_domestic";
    /** 完全匹配不可拨打的数据表tag */
    public static final String FULL_MATCH_FORBID_DIAL = "full_match_forbid_dial";
    /** 模糊匹配不可拨打的数据表的tag */
    public static final String VAGUE_FORBID_DIAL = "vague_forbid_dial";
    /**
     * Tag for the serialized FreeLoginNumBean list.
     */
    public static final String FREE_LOGIN_NUM = "free_login_num";
    /**
     * File holding the boolean "firist_use_photo".
     */
    public static final String IS_FIRST_USE_PHOTO_TRANSLATE = "is_firist_use_photo_translate";
    /**
     * Serves as both the file name and the boolean key for the power setting.
     */
    public static final String SETTING_POWER = "setting_power";
    /**
     * File names for the three image-translation lists. Their keys are "TranslationInfoImageTo",
     * "TranslationInfoImageFrom" and "photo_output_translationInfo".
     */
    public static final String IMAGE_TRANSLATE_TO = "image_translate_to";
    public static final String IMAGE_TRANSLATE_FROM = "image_translate_from";
    public static final String IMAGE_OUT_LANGUAGE = "image_out_language";
    // 新手标识存储
    public static final String NOVICE_FLAG = "novice_flag";
    /**
     * Tag for the serialized CountryInfo list.
     */
    public static final String COUNTRY_INFO = "country_info";
    /**
     * DataSave boolean that reads as true until setNeverUsed writes false or after clearAll
     * empties DataSave.
     */
    private static final String IS_NEVER_USED = "is_never_used";
    /**
     * Shared file behind the generic putDataSave/getDataSave accessors and many named flags: flux
     * alert, top flux, notification, never used, alert dates and last city. A getter of a
     * different type from the one a key was written with throws ClassCastException, so generic
     * keys must not collide with these names.
     */
    private static final String DATA_SAVE = "DataSave";
    /**
     * DataSave boolean for the non-WiFi alert; its getter reads true when the key is absent.
     */
    private static final String IS_FLUX_ALERT_ON = "is_flux_alert_on";
    /**
     * DataSave int for the flux peak; its getter reads 50 when the key is absent.
     */
    private static final String TOP_FLUX = "top_flux";
    private static final String IS_NOTIFICATION_ON = "is_notification_on";
    /** DataSave 已提醒80% */
    private static final String IS_80_ALERT_SENT = "is_80_alert_sent";
    /** DataSave 已提醒100% */
    private static final String IS_100_ALERT_SENT = "is_100_alert_sent";
    /** 免费来电设置 */
    private static final String FREE_COMING_SET = "freecomeing_set";
    /**
     * File behind setDataCache and getDataCache. Both wrap their access in try/catch, so failures
     * come back as a printed stack trace and "".
     */
    public static final String DATA_CACHE = "app_localsharedprefsutils_data_cache";
    /**
     * File holding the "start" string compared by isNewAppStart.
     */
    private static final String APP_START = "appstart";
    /**
     * 上次查询OTT时间
     */
    private static final String QUERY_OTT_TIME = "queryOtttime";
    /**
     * 清欠查询时间
     */
    private static final String QUERY_CLEAR_HOUSE_TIME = "queryClearHousetime";
    /**
     * File holding one boolean per DateFormatUtil.formatDate string, written for the current time
     * and read for any timestamp.
     */
    private static final String QUERY_HISTORY_TRAFFIC = "queryhistorytraffic";
    private static final String QUERY_HISTORY_COLLECT_TRAFFIC = "queryhistorycollectraffic";
    /**
     * File of string flags under caller keys. getAutoChangeStatus returns "1" for any key never
     * written.
     */
    private static final String AUTO_CHANGE_STATUS = "autochangestatus";

    /**
     * Private so the class is used only through its static members.
     */
    private LocalSharedPrefsUtil() {}

    /**
     * 清除多个存储文件中的数据
     * 
     * @param context
     */
    public static void clearAll(Context context) {
        // Each entry is a preferences file, not a key, so every value in that file goes. For
        // example, emptying DATA_SAVE makes isFluxAlertOn and isNotificationOn read true,
        // getTopFlux read 50 and both alert checks allow a new send. Emptying CHECK_FOR_UPDATE
        // drops openStatus, servStatus and every per-date update flag.
        String[] arr = new String[] {LEFT_LIST_CALL_IN, HAS_QUERY_COUNTRY_CODE, CHECK_DATA, CHECK_FOR_UPDATE,
                DATA_VERSION_SERVER, DATA_SAVE, FORCE_INFO, HAS_QUERY_COUNTRY_CODE, INSTALL_UPDATE, HELPER_TMP};
        for (String spname : arr) {
            // Each file is cleared and committed synchronously before the next one is opened, and
            // the returned boolean is ignored.
            context.getSharedPreferences(spname, Context.MODE_MULTI_PROCESS).edit().clear().commit();
        }
    }

    /**
     * 清除基础数据版本信息
     * 
     * @param context
     */
    public static void clearBaseDataVersion(Context context) {
        // After this commit getBaseDataVersion returns null, its default, until setBaseDataVersion
        // stores a new value.
        SharedPreferences.Editor editor = context.getSharedPreferences(DATA_VERSION_BASE, Context.MODE_MULTI_PROCESS)
                .edit();
        editor.clear();
        editor.commit();
    }

    /** 设置我的子账号 */
    public static void setGuideViewShowedSubnum(Context context, boolean isShowed) {
        // The file name is the stored version name from getVersionName, so each stored version
        // string gets its own set of guide flags. After setVersionName stores a new string, every
        // guide getter reads a fresh file and returns false.
        String tag = getVersionName(context);
        UIHelper.info("setGuideViewShowedSubnum  " + tag);
        SharedPreferences.Editor editor = context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_phone_subnum", isShowed);
        editor.commit();
    }

    /** 设置我的子账号 */
    public static boolean getGuideViewShowedSubnum(Context context) {
        String tag = getVersionName(context);
        boolean isShowed = context.getSharedPreferences(tag, Context.MODE_PRIVATE).getBoolean("is_phone_subnum", false);
        UIHelper.info("getGuideViewShowedSubnum tag = " + tag + "  isShowed = " + isShowed);
        return isShowed;
    }

    /** 使用我的子账号 */
    public static void setGuideViewShowedGetSubnum(Context context, boolean isShowed) {
        // Same scheme as setGuideViewShowedSubnum, with the key "is_phone_get_subnum", the text of
        // IS_PHONE_GET_SUBNUM.
        String tag = getVersionName(context);
        UIHelper.info("setGuideViewShowedGetSubnum  " + tag);
        SharedPreferences.Editor editor = context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_phone_get_subnum", isShowed);
        editor.commit();
    }

    /** 使用我的子账号 */
    public static boolean getGuideViewShowedGetSubnum(Context context) {
        // Reads from whichever file the version name names at this moment, so a setVersionName
        // call between a set and this read loses the set value.
        String tag = getVersionName(context);
        boolean isShowed = context.getSharedPreferences(tag, Context.MODE_PRIVATE).getBoolean("is_phone_get_subnum",
                false);
        UIHelper.info("getGuideViewShowedGetSubnum tag = " + tag + "  isShowed = " + isShowed);
        return isShowed;
    }

    /** 设置中国内CS体系 */
    public static void setGuideViewShowedSetCS(Context context, boolean isShowed) {
        // Key "is_phone_set_cs", the text of IS_PHONE_SET_CS, inside the version-named file.
        String tag = getVersionName(context);
        UIHelper.info("setGuideViewShowedSetCS  " + tag);
        SharedPreferences.Editor editor = context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_phone_set_cs", isShowed);
        editor.commit();
    }

    /** 设置中国内CS体系 */
    public static boolean getGuideViewShowedSetCS(Context context) {
        // Defaults to false, which callers see as "not yet shown".
        String tag = getVersionName(context);
        boolean isShowed = context.getSharedPreferences(tag, Context.MODE_PRIVATE).getBoolean("is_phone_set_cs", false);
        UIHelper.info("getGuideViewShowedSetCS tag = " + tag + "  isShowed = " + isShowed);
        return isShowed;
    }

    /** 国内2个体系 */
    public static void setGuideViewShowedDomestic(Context context, boolean isShowed) {
        // Key "is_phone_domestic", the text of IS_PHONE_DOMESTIC, inside the version-named file.
        String tag = getVersionName(context);
        UIHelper.info("setGuideViewShowedDomestic  " + tag);
        SharedPreferences.Editor editor = context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_phone_domestic", isShowed);
        editor.commit();
    }

    /** 国内2个体系 */
    public static boolean getGuideViewShowedDomestic(Context context) {
        // Same read path as the other guide getters, so a new version name resets this to false as
        // well.
        String tag = getVersionName(context);
        boolean isShowed = context.getSharedPreferences(tag, Context.MODE_PRIVATE).getBoolean("is_phone_domestic",
                false);
        UIHelper.info("getGuideViewShowedDomestic tag = " + tag + "  isShowed = " + isShowed);
        return isShowed;
    }

    /** 点击余额 */
    public static void setGuideViewShowedNew(Context context, boolean isShowed) {
        // Writes the key "is_fisrt_phone_lefttime" in the version-named file. isFirstPhoneLeft
        // uses a file of that same name with a different key, so the two flags never affect each
        // other.
        String tag = getVersionName(context);
        UIHelper.info("setGuideViewShowedNew  " + tag);
        SharedPreferences.Editor editor = context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_fisrt_phone_lefttime", isShowed);
        editor.commit();
    }

    /** 点击余额 */
    public static boolean getGuideViewShowedNew(Context context) {
        // Independent of isFirstPhoneLeft despite the shared text; see setGuideViewShowedNew.
        String tag = getVersionName(context);
        boolean isShowed = context.getSharedPreferences(tag, Context.MODE_PRIVATE)
                .getBoolean("is_fisrt_phone_lefttime", false);
        UIHelper.info("getGuideViewShowedNew tag = " + tag + "  isShowed = " + isShowed);
        return isShowed;
    }

    /** 点击拨号键 */
    public static void setGuideViewShowedInDialer(Context context, boolean isShowed) {
        // Key "is_fisrt_phone_dialer" in the version-named file, separate from the file that
        // isFirstPhoneDialer reads.
        String tag = getVersionName(context);
        UIHelper.info("setGuideViewShowedInDialer  " + tag);
        SharedPreferences.Editor editor = context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_fisrt_phone_dialer", isShowed);
        editor.commit();
    }

    /** 点击拨号键 */
    public static boolean getGuideViewShowedInDialer(Context context) {
        // Returns false for a fresh version-named file; setDialerGuideShown is a shorthand that
        // writes true here.
        String tag = getVersionName(context);
        boolean isShowed = context.getSharedPreferences(tag, Context.MODE_PRIVATE).getBoolean("is_fisrt_phone_dialer",
                false);
        UIHelper.info("setGuideViewShowedInDialer  tag = " + tag + "  isShowed = " + isShowed);
        return isShowed;
    }

    /** 点击通讯录 */
    public static void setGuideViewShowedInContact(Context context, boolean isShowed) {
        // Key "is_fisrt_phone_contact" in the version-named file.
        String tag = getVersionName(context);
        UIHelper.info("setGuideViewShowedInContact  " + tag);
        SharedPreferences.Editor editor = context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_fisrt_phone_contact", isShowed);
        editor.commit();
    }

    /** 点击通讯录 */
    public static boolean getGuideViewShowedInContact(Context context) {
        // Same read path and default as the other guide getters.
        String tag = getVersionName(context);
        boolean isShowed = context.getSharedPreferences(tag, Context.MODE_PRIVATE).getBoolean("is_fisrt_phone_contact",
                false);
        UIHelper.info("getGuideViewShowedInContact tag = " + tag + "  isShowed = " + isShowed);
        return isShowed;
    }

    /**
     * 清除帮助数据版本信息
     * 
     * @param context
     */
    public static void clearHelpDataVersion(Context context) {
        // After this commit getHelpDataVersion returns null until setHelpDataVersion runs.
        SharedPreferences preferences = context.getSharedPreferences(DATA_VERSION_HELP, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 清除呼入和呼出的通话列表
     * 
     * @param context
     */
    public static void clearLeftListCalls(Context context) {
        // Writing null through setObject stores a serialized null, so getLeftListCallIn and
        // getLeftListCallOut then return null rather than an old list.
        setObject(context, null, LEFT_LIST_CALL_IN);
        setObject(context, null, LEFT_LIST_CALL_OUT);
    }

    /**
     * 重置所有使用指引标记，并记录当前版本号
     * 
     */
    public static void resetGuideViews(Context context) {
        // These seven false writes go into the file of the version name stored before this call.
        // setVersionName then switches to the current package version, whose file the getters read
        // from the next call on.
        setGuideViewShowedDomestic(context, false);
        setGuideViewShowedGetSubnum(context, false);
        setGuideViewShowedInContact(context, false);
        setGuideViewShowedInDialer(context, false);
        setGuideViewShowedSetCS(context, false);
        setGuideViewShowedNew(context, false);
        setGuideViewShowedSubnum(context, false);
        // Runs last so the resets above land in the previous version's file. Moving it first would
        // write them into the new file instead, with the same visible result of every guide
        // reading false.
        setVersionName(context);
    }

    /**
     * 保存安装包的版本号
     * 
     * @param context
     * @param value
     */
    public static void setInstallVersionCode(Context context, String value) {

        // Stored as a string. getInstallVersionCode returns "0" when nothing is stored, so callers
        // comparing versions see "0" before the first save.
        SharedPreferences sharedPreferences = context.getSharedPreferences(INSTALL_UPDATE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("versioncode", value);
        edit.commit();
    }

    /**
     * 获取安装包的版本号
     * 
     * @param context
     * @return
     */
    public static String getInstallVersionCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(INSTALL_UPDATE, Context.MODE_MULTI_PROCESS);
        // The "0" default also applies after clearAll, which clears INSTALL_UPDATE.
        String string = sharedPreferences.getString("versioncode", "0");
        return string;
    }

    /**
     * 保存语音文件的名字
     * 
     * @param context
     * @param value
     */
    public static void setXunfeiVoiceFile(Context context, String value) {
        // The constant serves as both the file name and the key, so the file holds exactly this
        // one string.
        SharedPreferences sharedPreferences = context.getSharedPreferences(XUNFEI_VOICE_FILE,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(XUNFEI_VOICE_FILE, value);
        Log.debug(TAG, " setname = " + value);
        edit.commit();
    }

    /**
     * 获取语音文件的名字
     * 
     * @param context
     * @return
     */
    public static String getXunfeiVoiceFile(Context context) {
        // Returns null when nothing has been saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences(XUNFEI_VOICE_FILE, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(XUNFEI_VOICE_FILE, null);
        Log.debug(TAG, " getname = " + string);
        return string;
    }

    /**
     * 保存帮助数据的版本
     * 
     * @param context
     * @param version
     */
    public static void setHelperVersion(Context context, String version) {
        // apply updates the in-memory map at once and writes to disk in the background, so a later
        // read in this process sees the new value immediately.
        SharedPreferences preferences = context.getSharedPreferences(HELPER_TMP, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("version", version);
        edit.apply();
    }

    /**
     * 标记是否为首次安装
     * 
     * @param context
     * @param firstInstall
     */
    public static void setFirstInstall(Context context, boolean firstInstall) {
        // apply makes the value visible to needsInstallSync in this process at once, even before
        // the disk write finishes.
        SharedPreferences preferences = context.getSharedPreferences(INSTALL_TMP, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("firstinstall", firstInstall);
        edit.apply();
    }

    /**
     * 标记是否已同步
     * 
     * @param synced
     */
    public static void setSync(Context context, boolean synced) {
        // Written with apply like setFirstInstall. needsInstallSync reports false only once this
        // is true and firstinstall is false.
        SharedPreferences preferences = context.getSharedPreferences(INSTALL_TMP, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("sync", synced);
        edit.apply();
    }

    /**
     * 首次安装或尚未同步时返回 true
     * 
     * @param context
     * @return
     */
    public static boolean needsInstallSync(Context context) {
        // Both flags default to false, so a fresh file gives false || !false = true. After
        // setFirstInstall(false) and setSync(true) the result is false. setFirstInstall(true)
        // forces true whatever sync holds.
        SharedPreferences preferences = context.getSharedPreferences(INSTALL_TMP, Context.MODE_MULTI_PROCESS);
        boolean installFirstRunning = preferences.getBoolean("firstinstall", false);
        boolean alreadySync = preferences.getBoolean("sync", false);
        return installFirstRunning || (!alreadySync);
    }

    public static boolean getDevelopmentFlag(Context context) {
        // File "DevelepmentBoolean" with key "develeped"; the flag reads false until
        // setDevelopmentFlag stores true.
        SharedPreferences preferences = context.getSharedPreferences("DevelepmentBoolean", Context.MODE_MULTI_PROCESS);
        boolean develepFlag = preferences.getBoolean("develeped", false);
        UIHelper.info("======getDevelepmentBoolean===develepFlag==" + false);
        return develepFlag;
    }

    /**
     * Writes the same file and key that getDevelopmentFlag reads, committing synchronously.
     */
    public static void setDevelopmentFlag(Context context, boolean develepFlag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("DevelepmentBoolean",
                Context.MODE_MULTI_PROCESS).edit();
        UIHelper.info("======setDevelepmentBoolean===develepFlag==" + develepFlag);
        editor.putBoolean("develeped", develepFlag);
        editor.commit();
    }

    /** 重置今日查询国家码的标记 */
    public static void resetQueryCountryCode(Context context) {
        // Writing "invalid" makes the stored value differ from the formatted date, so, unless
        // formatDate ever yields that exact text, the next isFirstQueryCountryCodeToday returns
        // true and stores the date again.
        SharedPreferences preferences = context.getSharedPreferences("has_query_country_code",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("start", "invalid");
        editor.commit();
    }

    /**
     * 是否今日第一次查询国家码，是则记录今日日期
     * 
     * @return
     */
    public static boolean isFirstQueryCountryCodeToday(Context context) {
        // Check-and-set in one call: two calls with the same DateFormatUtil.formatDate result
        // return true, then false. The read and the write are separate steps, so two processes
        // checking at once can both see true.
        SharedPreferences preferences = context.getSharedPreferences("has_query_country_code",
                Context.MODE_MULTI_PROCESS);
        String value = preferences.getString("start", "");
        String now = DateFormatUtil.formatDate(System.currentTimeMillis());
        // A never-written key reads as "", which differs from any non-empty formatted date and so
        // counts as first.
        if (!value.equals(now)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("start", now);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Default false; only setFirstPhoneLeft changes it, and it only ever stores true.
     */
    public static boolean isFirstPhoneLeft(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("is_fisrt_phone_lefttime",
                Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("first_phone_left", false);
    }

    /**
     * Writes true under "first_phone_left". Nothing in this class writes false here, so only
     * clearing the file would undo it.
     */
    public static void setFirstPhoneLeft(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("is_fisrt_phone_lefttime",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first_phone_left", true);
        editor.commit();
    }

    /**
     * Own file "is_fisrt_phone_dialer" with key "first_phone_dialer"; unaffected by
     * setGuideViewShowedInDialer.
     */
    public static boolean isFirstPhoneDialer(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("is_fisrt_phone_dialer",
                Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("first_phone_dialer", false);
    }

    /**
     * Stores true permanently in this file; it is not version-scoped like the guide flags.
     */
    public static void setFirstPhoneDialer(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("is_fisrt_phone_dialer",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first_phone_dialer", true);
        editor.commit();
    }

    /**
     * Uses the key "first_message_use", the same key as isFirstMessageUsed, but in a different
     * file, so the two flags stay independent.
     */
    public static boolean isFirstYellowDetail(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("is_fisrt_yellow_detail",
                Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("first_message_use", false);
    }

    /**
     * Marks the yellow detail as seen by writing true in "is_fisrt_yellow_detail".
     */
    public static void setFirstYellowDetail(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("is_fisrt_yellow_detail",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first_message_use", true);
        editor.commit();
    }

    /**
     * File "first_click_phone", key "first_click", default false.
     */
    public static boolean isFirstClickPhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("first_click_phone", Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("first_click", false);
    }

    /**
     * Stores true. The flag is neither version-scoped nor cleared by clearAll.
     */
    public static void setFirstClickPhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("first_click_phone", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first_click", true);
        editor.commit();
    }

    /**
     * 是否已使用过消息功能
     * 
     * @return
     */
    public static boolean isFirstMessageUsed(Context context) {
        // Returns false until setFirstMessageUsed has run once.
        SharedPreferences preferences = context.getSharedPreferences("first_use_message", Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("first_message_use", false);
    }

    /**
     * Stores true under "first_message_use" in the "first_use_message" file.
     */
    public static void setFirstMessageUsed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("first_use_message", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first_message_use", true);
        editor.commit();
    }

    /**
     * 是否使用过图片翻译功能
     * 
     * @return
     */
    public static boolean isFirstUsePhotoTranslate(Context context) {
        // Default false; setFirstUsePhotoTranslate is the only writer and stores true.
        SharedPreferences preferences = context.getSharedPreferences(IS_FIRST_USE_PHOTO_TRANSLATE,
                Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("firist_use_photo", false);
    }

    /**
     * 标记已使用图片翻译功能
     * 
     */
    public static void setFirstUsePhotoTranslate(Context context) {
        // After this, isFirstUsePhotoTranslate returns true on every later call.
        SharedPreferences preferences = context.getSharedPreferences(IS_FIRST_USE_PHOTO_TRANSLATE,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("firist_use_photo", true);
        editor.commit();
    }

    /**
     * 上次使用日期是否不是今日
     * 
     * @return
     */
    public static boolean isFirstUseToday(Context context) {
        // getDataSaveString returns null when the key is unset, and equals(null) is false, so a
        // date that was never stored counts as the first use today.
        String todayTag = DateFormatUtil.getCurrentDate("yyyyMMdd");
        return !todayTag.equals(getDataSaveString(context, LAST_USE_DATE));
    }

    /**
     * 获取文本翻译语言序列化的数据
     * 
     * @param context
     * @return
     */
    public static List<TranslationInfo> getTextLanguageList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(TEXT_LANGUAGE_DATA, Context.MODE_MULTI_PROCESS);
        // Returns null and wipes the whole TEXT_LANGUAGE_DATA file whenever translate_version_name
        // is empty, so a list saved before setTranslateVersionName ran cannot be read back.
        if (clearStaleTabCache(context, preferences, tagTranslatePage)) {
            return null;
        }
        String tv = preferences.getString("text_translationInfo", "");
        // Empty means never written, removed, or written from an empty buffer; all three give
        // null.
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<TranslationInfo> mlist = null;
        try {
            // Reverses setTextLanguageList: Base64 text to bytes, then to a serialized
            // TranslationInfo[]. Any other stored type fails the cast and lands in the catch.
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            TranslationInfo[] storedArray = (TranslationInfo[]) readObject;
            mlist = Arrays.asList(storedArray); // Arrays.asList
                                          // 该方法返回一个内部类，没有add和remove方法，所以需要使用new
            ArrayList<TranslationInfo> list = new ArrayList<TranslationInfo>(mlist);
            // The finally block still closes both streams before this return completes.
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Reached only after an exception was caught; a failure in decoding, reading or casting
        // leaves mlist null, so the caller gets null.
        return mlist;
    }

    /**
     * 获取语音翻译目标语言
     * 
     * @param context
     * @return
     */
    public static List<TranslationInfo> getVoiceDestLanguageList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(VOICE_DEST_LANGUAGE_DATA,
                Context.MODE_MULTI_PROCESS);
        // Same translate-version gate as getTextLanguageList; an empty marker wipes
        // VOICE_DEST_LANGUAGE_DATA and returns null.
        if (clearStaleTabCache(context, preferences, tagTranslatePage)) {
            return null;
        }
        // Same key as getVoiceLanguageList, read from the destination file; the file name alone
        // selects which list comes back.
        String tv = preferences.getString("voice_translationInfo", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<TranslationInfo> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the TranslationInfo[] written by setVoiceDestLanguageList; a plain List
            // stored here would fail this cast.
            TranslationInfo[] storedArray = (TranslationInfo[]) readObject;
            mlist = Arrays.asList(storedArray); // Arrays.asList
                                          // 该方法返回一个内部类，没有add和remove方法，所以需要使用new
            ArrayList<TranslationInfo> list = new ArrayList<TranslationInfo>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Only hit after a caught exception, in which case the result is null.
        return mlist;
    }

    /**
     * 获取语音翻译源语言
     * 
     * @param context
     * @return
     */
    public static List<TranslationInfo> getVoiceLanguageList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(VOICE_LANGUAGE_DATA, Context.MODE_MULTI_PROCESS);
        // Gated by translate_version_name like the other translate lists.
        if (clearStaleTabCache(context, preferences, tagTranslatePage)) {
            return null;
        }
        // Key shared with the destination list but read from VOICE_LANGUAGE_DATA, so the two never
        // overwrite each other.
        String tv = preferences.getString("voice_translationInfo", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<TranslationInfo> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // The array comes from setVoiceLanguageList; its element order is kept in the returned
            // list.
            TranslationInfo[] storedArray = (TranslationInfo[]) readObject;
            mlist = Arrays.asList(storedArray); // Arrays.asList
                                          // 该方法返回一个内部类，没有add和remove方法，所以需要使用new
            ArrayList<TranslationInfo> list = new ArrayList<TranslationInfo>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Null after any failure in decoding or deserializing.
        return mlist;
    }

    /**
     * 保存文本翻译语言
     * 
     * @param context
     * @param list
     */
    public static void setTextLanguageList(Context context, List<TranslationInfo> list) {
        // 3000 is only the initial buffer size; ByteArrayOutputStream grows past it for larger
        // lists.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(TEXT_LANGUAGE_DATA, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // Copying to a typed array makes the stored object a TranslationInfo[], which the
            // getters cast back. A null list throws here; the exception is only printed and
            // whatever bytes are already in the buffer are stored.
            TranslationInfo[] array = new TranslationInfo[list.size()];
            list.toArray(array);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Encoded and committed even when serialization failed, so this always replaces any
        // earlier value.
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("text_translationInfo", persistent);
        editor.commit();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the order of these closes does not
            // matter for the stored data.
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 保存语音翻译目标语言
     * 
     * @param context
     * @param list
     */
    public static void setVoiceDestLanguageList(Context context, List<TranslationInfo> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(VOICE_DEST_LANGUAGE_DATA, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // Elements must be serializable; otherwise writeObject throws, the stack trace is
            // printed and the partial buffer is still saved.
            TranslationInfo[] array = new TranslationInfo[list.size()];
            list.toArray(array);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Key shared with setVoiceLanguageList, kept apart only by the VOICE_DEST_LANGUAGE_DATA
        // file name.
        editor.putString("voice_translationInfo", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 保存语音翻译源语言
     * 
     * @param context
     * @param list
     */
    public static void setVoiceLanguageList(Context context, List<TranslationInfo> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(VOICE_LANGUAGE_DATA, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // Same array scheme as setTextLanguageList. The list order is what
            // getVoiceLanguageList later returns.
            TranslationInfo[] array = new TranslationInfo[list.size()];
            list.toArray(array);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Writes the source list into VOICE_LANGUAGE_DATA under the key shared with the
        // destination file.
        editor.putString("voice_translationInfo", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 保存黄页搜索记录
     * 
     * @param context
     * @param list
     */
    public static void setYellowSearchHistory(Context context, List<String> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(YELLOW_SEARCH_HISTORY, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // The array is built before the stream exists, so a null list throws before any byte
            // is written. The empty string then stored reads back as null from
            // getYellowSearchHistory.
            String[] array = new String[list.size()];
            list.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // The key text "YellowSearchHistroy" must match the getter and clearYellowSearchHistory
        // exactly.
        editor.putString("YellowSearchHistroy", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 清除黄页搜索记录
     * 
     * @param context
     */
    public static void clearYellowSearchHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(YELLOW_SEARCH_HISTORY, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        // Per SharedPreferences.Editor, putString with null removes the key, so the getter's ""
        // default applies and it returns null.
        editor.putString("YellowSearchHistroy", null);
        editor.commit();
    }

    /**
     * 获取黄页搜索记录
     * 
     * @param context
     */
    public static List<String> getYellowSearchHistory(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(YELLOW_SEARCH_HISTORY,
                Context.MODE_MULTI_PROCESS);
        // Gated by yellow_version_name; an empty marker wipes this file and returns null, whatever
        // history was saved.
        if (clearStaleTabCache(context, preferences, tagYellowPage)) {
            return null;
        }
        String tv = preferences.getString("YellowSearchHistroy", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<String> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the String[] written by setYellowSearchHistory, in the order the caller
            // supplied.
            String[] storedArray = (String[]) readObject;
            mlist = Arrays.asList(storedArray); // Arrays.asList
                                          // 该方法返回一个内部类，没有add和remove方法，所以需要使用new
            ArrayList<String> list = new ArrayList<String>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Null after any failure in decoding or deserializing.
        return mlist;
    }

    /**
     * 获取文本输出序列化
     * 
     * @param context
     * @return
     */
    public static List<TranslationInfo> getOutputLanguageList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(OUTPUT_LANGUAGE_DATA,
                Context.MODE_MULTI_PROCESS);
        // Same translate-version gate as the other translation lists.
        if (clearStaleTabCache(context, preferences, tagTranslatePage)) {
            return null;
        }
        // Key "output_translationInfo" in OUTPUT_LANGUAGE_DATA; the image output list uses a
        // different key and file.
        String tv = preferences.getString("output_translationInfo", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<TranslationInfo> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the TranslationInfo[] written by setOutputLanguageList.
            TranslationInfo[] storedArray = (TranslationInfo[]) readObject;
            mlist = Arrays.asList(storedArray); // Arrays.asList
                                          // 该方法返回一个内部类，没有add和remove方法，所以需要使用new
            ArrayList<TranslationInfo> list = new ArrayList<TranslationInfo>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Null after any caught failure.
        return mlist;
    }

    /**
     * 文本输出序列化
     * 
     * @param context
     * @param list
     */
    public static void setOutputLanguageList(Context context, List<TranslationInfo> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(OUTPUT_LANGUAGE_DATA, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // Array built before the stream, as in setYellowSearchHistory, so a null list stores
            // "" and reads back as null.
            TranslationInfo[] array = new TranslationInfo[list.size()];
            list.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Must match the key that getOutputLanguageList reads.
        editor.putString("output_translationInfo", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 保存图片翻译的目标语言
     * 
     * @param context
     * @param list
     */
    public static void setImageTranslateToList(Context context, List<TranslationInfo> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(IMAGE_TRANSLATE_TO, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // A null list throws before the stream is created, leaving an empty buffer, so "" is
            // stored and getImageTranslateToList returns null.
            TranslationInfo[] array = new TranslationInfo[list.size()];
            list.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Key "TranslationInfoImageTo" inside the IMAGE_TRANSLATE_TO file.
        editor.putString("TranslationInfoImageTo", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 保存图片翻译的源语言
     * 
     * @param context
     * @param listFrom
     */
    public static void setImageTranslateFromList(Context context, List<TranslationInfo> listFrom) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(IMAGE_TRANSLATE_FROM, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // Same scheme as setImageTranslateToList for the source list.
            TranslationInfo[] array = new TranslationInfo[listFrom.size()];
            listFrom.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Key "TranslationInfoImageFrom" inside IMAGE_TRANSLATE_FROM.
        editor.putString("TranslationInfoImageFrom", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 保存图片翻译的输出语言
     * 
     * @param context
     * @param listOut
     */
    public static void setImageOutLanguageList(Context context, List<TranslationInfo> listOut) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(IMAGE_OUT_LANGUAGE, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // Same scheme for the output list.
            TranslationInfo[] array = new TranslationInfo[listOut.size()];
            listOut.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Key "photo_output_translationInfo", distinct from the "output_translationInfo" key of
        // the text list.
        editor.putString("photo_output_translationInfo", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 获取图片翻译的源语言
     * 
     * @param context
     * @return
     */
    public static List<TranslationInfo> getImageTranslateFromList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(IMAGE_TRANSLATE_FROM,
                Context.MODE_MULTI_PROCESS);
        // Gated by translate_version_name like the text and voice lists.
        if (clearStaleTabCache(context, preferences, tagTranslatePage)) {
            return null;
        }
        String tv = preferences.getString("TranslationInfoImageFrom", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<TranslationInfo> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the array written by setImageTranslateFromList.
            TranslationInfo[] storedArray = (TranslationInfo[]) readObject;
            mlist = Arrays.asList(storedArray); // Arrays.asList
                                          // 该方法返回一个内部类，没有add和remove方法，所以需要使用new
            ArrayList<TranslationInfo> list = new ArrayList<TranslationInfo>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        return mlist;
    }

    /**
     * 获取图片翻译的目标语言
     * 
     * @param context
     * @return
     */
    public static List<TranslationInfo> getImageTranslateToList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(IMAGE_TRANSLATE_TO, Context.MODE_MULTI_PROCESS);
        // Gated by translate_version_name; when it is empty the IMAGE_TRANSLATE_TO file is wiped
        // before the read.
        if (clearStaleTabCache(context, preferences, tagTranslatePage)) {
            return null;
        }
        String tv = preferences.getString("TranslationInfoImageTo", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<TranslationInfo> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the array written by setImageTranslateToList.
            TranslationInfo[] storedArray = (TranslationInfo[]) readObject;
            mlist = Arrays.asList(storedArray); // Arrays.asList
                                          // 该方法返回一个内部类，没有add和remove方法，所以需要使用new
            ArrayList<TranslationInfo> list = new ArrayList<TranslationInfo>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        return mlist;
    }

    /**
     * 获取图片翻译的输出语言
     * 
     * @param context
     * @return
     */
    public static List<TranslationInfo> getImageOutLanguageList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(IMAGE_OUT_LANGUAGE, Context.MODE_MULTI_PROCESS);
        // Same translate-version gate for the image output list.
        if (clearStaleTabCache(context, preferences, tagTranslatePage)) {
            return null;
        }
        String tv = preferences.getString("photo_output_translationInfo", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<TranslationInfo> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the array written by setImageOutLanguageList.
            TranslationInfo[] storedArray = (TranslationInfo[]) readObject;
            mlist = Arrays.asList(storedArray); // Arrays.asList
                                          // 该方法返回一个内部类，没有add和remove方法，所以需要使用new
            ArrayList<TranslationInfo> list = new ArrayList<TranslationInfo>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        return mlist;
    }

    /**
     * Stores a string per caller key; any key never written reads as "1" in getAutoChangeStatus.
     */
    public static void setAutoChangeStatus(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(AUTO_CHANGE_STATUS, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getAutoChangeStatus(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(AUTO_CHANGE_STATUS, Context.MODE_MULTI_PROCESS);
        // "1" is returned both for unset keys and after the file has been cleared.
        return sp.getString(key, "1");
    }

    /**
     * Generic DataSave writer. Keys share the file with the named DataSave flags and are cleared
     * with them by clearAll.
     */
    public static void putDataSaveString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Same file and key space as putDataSaveString; only the mode passed to getSharedPreferences
     * differs.
     */
    public static void putDataSaveStringPrivate(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(DATA_SAVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null for absent keys. isFirstUseToday, the alert checks and the list-outdated checks
     * all treat that null as "not today".
     */
    public static String getDataSaveString(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        String dataVersion = preferences.getString(key, null);
        Log.debug(TAG, " getSharedPrefsValue value = " + dataVersion);
        return dataVersion;
    }

    /**
     * Returns 0 for absent keys, so callers cannot tell a stored 0 from a missing one.
     */
    public static int getDataSaveInt(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        int value = preferences.getInt(key, 0);
        Log.debug(TAG, " getSharedPrefsValue value = " + value);
        return value;
    }

    /**
     * Reading this key back with getDataSaveString would throw ClassCastException, since
     * SharedPreferences keeps the int type.
     */
    public static void putDataSaveInt(Context context, String key, int number) {
        SharedPreferences sp = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, number);
        editor.commit();
    }

    /**
     * 今日是否还未发送100%提醒
     */
    public static boolean shouldSend100Alert(Context context) {
        // Example: set100AlertSent with today's yyyyMMdd string makes this false until the date
        // changes. A date stored in any other format keeps it true.
        String todayTag = DateFormatUtil.getCurrentDate("yyyyMMdd");
        return !todayTag.equals(getDataSaveString(context, IS_100_ALERT_SENT));
    }

    /**
     * The stored date is taken verbatim from the caller; only a yyyyMMdd value matches the
     * comparison in shouldSend100Alert.
     */
    public static void set100AlertSent(Context context, String sentDate) {
        SharedPreferences sp = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(IS_100_ALERT_SENT, sentDate);
        editor.commit();
    }

    /**
     * 今日是否还未发送80%提醒
     */
    public static boolean shouldSend80Alert(Context context) {
        // Same comparison as shouldSend100Alert, applied to the 80% key.
        String todayTag = DateFormatUtil.getCurrentDate("yyyyMMdd");
        return !todayTag.equals(getDataSaveString(context, IS_80_ALERT_SENT));
    }

    /**
     * Writes into the same DataSave file as the other alert key.
     */
    public static void set80AlertSent(Context context, String sentDate) {
        SharedPreferences sp = context.getSharedPreferences(DATA_SAVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(IS_80_ALERT_SENT, sentDate);
        editor.commit();
    }

    /**
     * 非WiFi网络提醒
     * 
     * @param context
     */
    public static boolean isFluxAlertOn(Context context) {
        // After clearAll empties DataSave, this reads as on again.
        SharedPreferences preferences = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        // 标记默认为true
        boolean value = preferences.getBoolean(IS_FLUX_ALERT_ON, true);
        Log.debug(TAG, " getSharedPrefsValue value = " + value);
        return value;
    }

    /**
     * 非WiFi网络提醒
     * 
     * @param context
     */
    public static void setFluxAlertOn(Context context, boolean on) {
        // Stores the switch in DataSave under IS_FLUX_ALERT_ON.
        SharedPreferences sp = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_FLUX_ALERT_ON, on);
        editor.commit();
    }

    /**
     * Same lookup as getDataSaveString with a different log label; returns null for absent keys.
     */
    public static String getDataSaveVersion(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(DATA_SAVE, Context.MODE_PRIVATE);
        String dataVersion = preferences.getString(key, null);
        Log.debug(TAG, " getSharedPrefsVersion dataVersion = " + dataVersion);
        return dataVersion;
    }

    /**
     * Stored under LAST_CITY in DataSave, so clearAll removes it.
     */
    public static void setLastCity(Context context, String city) {
        SharedPreferences sp = context.getSharedPreferences(DATA_SAVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LAST_CITY, city);
        editor.commit();
    }

    /**
     * 流量最高点
     * 
     * @param context
     * @return
     */
    public static int getTopFlux(Context context) {
        // The value is returned exactly as stored, with no range check; setTopFlux accepts any
        // int.
        SharedPreferences preferences = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        // 标记默认为50
        int topFlux = preferences.getInt(TOP_FLUX, 50);
        Log.debug(TAG, " getSharedPrefsTopFlux topFlux = " + topFlux);
        return topFlux;
    }

    /**
     * 保存流量最高点
     * 
     * @param topFlux
     */
    public static void setTopFlux(Context context, int topFlux) {
        // After clearAll empties DataSave, getTopFlux returns 50 again.
        SharedPreferences sp = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TOP_FLUX, topFlux);
        editor.commit();
    }

    /**
     * 通知管理
     * 
     * @param context
     * @param on
     */
    public static void setNotificationOn(Context context, boolean on) {
        // Stored under IS_NOTIFICATION_ON in DataSave.
        SharedPreferences sp = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_NOTIFICATION_ON, on);
        editor.commit();
    }

    /**
     * 通知管理
     * 
     * @param context
     */
    public static boolean isNotificationOn(Context context) {
        // After clearAll this reads as on again.
        SharedPreferences preferences = context.getSharedPreferences(DATA_SAVE, Context.MODE_MULTI_PROCESS);
        // 标记默认为true
        boolean value = preferences.getBoolean(IS_NOTIFICATION_ON, true);
        Log.debug(TAG, " getSharedPrefsValue value = " + value);
        return value;
    }

    /**
     * Reads true until setNeverUsed(false) is committed or the DataSave file loses the key.
     */
    public static boolean isNeverUsed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DATA_SAVE, Context.MODE_PRIVATE);
        // 标记默认为true
        boolean value = preferences.getBoolean(IS_NEVER_USED, true);
        Log.debug(TAG, " getSharedPrefsValue value = " + value);
        return value;
    }

    /**
     * Writing true restores the same state as a missing key.
     */
    public static void setNeverUsed(Context context, boolean neverUsed) {
        SharedPreferences sp = context.getSharedPreferences(DATA_SAVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_NEVER_USED, neverUsed);
        editor.commit();
    }

    /**
     * clearStaleTabCache compares this with UIHelper.getVersionName(context).toUpperCase(). A
     * stored value containing lowercase letters therefore never matches, and every home-page cache
     * read wipes its file.
     */
    public static void setLoginOutVersionName(Context context, String versionname) {
        SharedPreferences sp = context.getSharedPreferences(loginPutVersionNameFlag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("login_out_version_name", versionname);
        editor.commit();
    }

    public static String getLoginOutVersionName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(loginPutVersionNameFlag, Context.MODE_PRIVATE);
        // Returns "" when unset. clearStaleTabCache treats "" as stale.
        return sp.getString("login_out_version_name", "");
    }

    /**
     * 获取保存的版本号
     * 
     * @return 保存的版本号
     */
    public static String getVersionName(Context context) {
        // Its result names the file that every guide-view flag is read from and written to.
        String versionName = context.getSharedPreferences("versionName", Context.MODE_PRIVATE)
                .getString("versionName", "");
        UIHelper.info("getVersionName   versionName = " + versionName);
        return versionName;
    }

    /**
     * 设置版本号
     */
    public static void setVersionName(Context context) {
        String versionName;
        // getPackageInfo is called twice, once for the null check and once to read versionName.
        // When it returns null, the fixed "5.1.0" is stored instead.
        if (AboutActivity.getPackageInfo(context) == null) {
            versionName = "5.1.0";
        } else {
            versionName = AboutActivity.getPackageInfo(context).versionName;
        }
        UIHelper.info("setVersionName  " + versionName);
        // MODE_PRIVATE, the same mode getVersionName reads with.
        SharedPreferences sp = context.getSharedPreferences("versionName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("versionName", versionName);
        editor.commit();
    }

    /**
     * 保存的标记与传入值不同时更新标记
     * 
     * @return true 标记已更新，false 标记未变化
     */
    public static boolean isNewAppStart(Context context, String novice_flag) {
        // Check-and-set: with "" stored, a call with "a" writes "a" and returns true, and the next
        // call with "a" returns false.
        SharedPreferences preferences = context.getSharedPreferences(APP_START, Context.MODE_MULTI_PROCESS);
        String value = preferences.getString("start", "");
        if (!value.equals(novice_flag)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("start", novice_flag);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 新手引导
     */
    public static void setNoviceFirstName(Context context, String novice_firist_name) {
        // Stored under "novice_firist_name" in the NOVICE_FLAG file.
        SharedPreferences sp = context.getSharedPreferences(NOVICE_FLAG, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("novice_firist_name", novice_firist_name);
        editor.commit();
    }

    /**
     * 新手引导
     */
    public static String getNoviceFirstName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NOVICE_FLAG, Context.MODE_MULTI_PROCESS);
        // Returns "" until setNoviceFirstName runs.
        return sp.getString("novice_firist_name", "");
    }

    public static void setForceInfo(Context context, String force) {
        // Stored under "force" in FORCE_INFO; clearAll removes it.
        SharedPreferences sp = context.getSharedPreferences(FORCE_INFO, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("force", force);
        editor.commit();
    }

    public static String getForceInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FORCE_INFO, Context.MODE_MULTI_PROCESS);
        // Returns "" when unset or after clearAll.
        return preferences.getString("force", "");
    }

    /**
     * 获取国家信息序列化
     * 
     * @param context
     * @return
     */
    public static List<CountryInfo> getCountryInfoList(Context context) {
        // Starts as an empty list, so a missing or undecodable entry yields [] rather than null.
        // The entry is deserialized twice: once for the test and once for the value.
        List<CountryInfo> mlist = new ArrayList<>();
        if (getSerializedObject(context, COUNTRY_INFO) != null) {
            mlist = (List<CountryInfo>) getSerializedObject(context, COUNTRY_INFO);
        }
        UIHelper.info("getCountryInfoList =  " + mlist.size());
        return mlist;
    }

    /**
     * 保存国家信息序列化
     * 
     * @param context
     * @param list
     */
    public static void setCountryInfoList(Context context, List<CountryInfo> list) {
        // The list must be non-null, because its size is logged before setObject runs.
        UIHelper.info("setCountryInfoList =  " + list.size());
        setObject(context, list, COUNTRY_INFO);
    }

    /**
     * Same check-and-set as isNewAppStart but in check_data under "start". hasImportedOnDate
     * negates it. isFirstCheckToday shares this file with caller keys, so a caller key of "start"
     * would share this entry.
     */
    public static boolean isNewCheckData(Context context, String novice_flag) {
        SharedPreferences preferences = context.getSharedPreferences("check_data", Context.MODE_MULTI_PROCESS);
        String value = preferences.getString("start", "");
        if (!value.equals(novice_flag)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("start", novice_flag);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    /** 该标签今日是否第一次检查，是则记录今日日期 */
    public static boolean isFirstCheckToday(Context context, String key) {
        // Keys are independent: with keys "a" and "b", the first call of the day for each returns
        // true and a repeat with either returns false.
        String date = DateFormatUtil.formatDate(System.currentTimeMillis());
        SharedPreferences preferences = context.getSharedPreferences("check_data", Context.MODE_MULTI_PROCESS);
        String tag = preferences.getString(key, "");
        if (!tag.equals(date)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, date);
            editor.commit();
            return true;
        }
        return false;
    }

    public static void setFullMatchForbidList(Context context, List<ForbidDialInfo> mlist) {
        // mlist must be non-null, because its size is logged first.
        UIHelper.info("setFullMatchForbidList =  " + mlist.size());
        setObject(context, mlist, FULL_MATCH_FORBID_DIAL);
    }

    public static List<ForbidDialInfo> getFullMatchForbidList(Context context) {
        // Returns an empty list when nothing decodes, and also when the stored value is a
        // serialized null.
        List<ForbidDialInfo> mlist = new ArrayList<>();
        if (getSerializedObject(context, FULL_MATCH_FORBID_DIAL) != null) {
            mlist = (List<ForbidDialInfo>) getSerializedObject(context, FULL_MATCH_FORBID_DIAL);
        }
        UIHelper.info("getFullMatchForbidList =  " + (mlist == null ? null : mlist.size()));
        return mlist;
    }

    public static List<FreeLoginNumBean> getFreeLoginNumList(Context context) {
        // Same empty-list fallback as getFullMatchForbidList.
        List<FreeLoginNumBean> mlist = new ArrayList<>();
        if (getSerializedObject(context, FREE_LOGIN_NUM) != null) {
            mlist = (List<FreeLoginNumBean>) getSerializedObject(context, FREE_LOGIN_NUM);
        }
        UIHelper.info("getFreeLoginNumList =  " + (mlist == null ? null : mlist.size()));
        return mlist;
    }

    public static void setFreeLoginNumList(Context context, List<FreeLoginNumBean> mlist) {
        // mlist must be non-null because of the size log.
        UIHelper.info("setFreeLoginNumList =  " + mlist.size());
        setObject(context, mlist, FREE_LOGIN_NUM);
    }

    public static void setDownUrl(Context context, String downUrl) {
        // The literal file name equals DATA_VERSION_URL; the value sits under "downurl".
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_url", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("downurl", downUrl);
        edit.commit();
    }

    public static void setIgnoreApkVersion(Context context, int number) {
        // An int under "ignore_apk_version" in the same file as the download URL.
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_url", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("ignore_apk_version", number);
        edit.commit();
    }

    public static void setDataVersion(Context context, String ver) {
        // Shares the DATA_VERSION_SERVER file with the untoken, so clearAll drops both.
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_server",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("dataversion", ver);
        edit.commit();
    }

    public static void setUntoken(Context context, String untoken) {
        // Stored next to "dataversion"; getUntoken returns null after clearAll.
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_server",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("untoken", untoken);
        edit.commit();
    }

    public static void setBaseDataVersion(Context context, String ver) {
        // getBaseDataVersion reads this; clearBaseDataVersion removes it.
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_base", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("basedataversion", ver);
        edit.commit();
    }

    public static void setHelpDataVersion(Context context, String ver) {
        // getHelpDataVersion reads this; clearHelpDataVersion removes it.
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_help", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("helpdataversion", ver);
        edit.commit();
    }

    public static String getDownUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_url", Context.MODE_MULTI_PROCESS);
        // Null when no URL was ever saved.
        String ver = preferences.getString("downurl", null);
        return ver;
    }

    public static int getIgnoreApkVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_url", Context.MODE_MULTI_PROCESS);
        // Returns 0 when no version has been ignored.
        int ver = preferences.getInt("ignore_apk_version", 0);
        return ver;
    }

    public static String getDataVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_server",
                Context.MODE_MULTI_PROCESS);
        // Returns "0", not null, when unset.
        String ver = preferences.getString("dataversion", "0");
        return ver;
    }

    public static String getUntoken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_server",
                Context.MODE_MULTI_PROCESS);
        // Null when unset or after clearAll.
        String ver = preferences.getString("untoken", null);
        return ver;
    }

    public static String getBaseDataVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_base", Context.MODE_MULTI_PROCESS);
        // Null when unset or after clearBaseDataVersion.
        String ver = preferences.getString("basedataversion", null);
        return ver;
    }

    public static String getHelpDataVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("data_sersion_help", Context.MODE_MULTI_PROCESS);
        // Null when unset or after clearHelpDataVersion.
        String ver = preferences.getString("helpdataversion", null);
        return ver;
    }

    public static int getHistoryLanguageType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HISTORY_LANGUAGE_TYPE,
                Context.MODE_MULTI_PROCESS);
        // Returns 11 when nothing has been stored.
        return preferences.getInt(HISTORY_LANGUAGE_TYPE, 11);
    }

    public static void setHistoryLanguageType(Context context, int type) {
        // The same constant serves as the file name and the int key.
        SharedPreferences.Editor editor = context.getSharedPreferences(HISTORY_LANGUAGE_TYPE,
                Context.MODE_MULTI_PROCESS).edit();
        editor.putInt(HISTORY_LANGUAGE_TYPE, type);
        editor.commit();
    }

    public static void setCallServiceIpAddress(Context context, String ipAddress) {
        // The file name comes from the non-final callServiceIpAddress field; the value sits under
        // "ip_address".
        context.getSharedPreferences(callServiceIpAddress, Context.MODE_PRIVATE).edit()
                .putString("ip_address", ipAddress).commit();
        UIHelper.info("setCallServiceIpAddress  " + ipAddress);
    }

    public static String getCallServiceIpAddress(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(callServiceIpAddress, Context.MODE_PRIVATE);
        // Returns "" when no address was saved.
        String ipAddress = preferences.getString("ip_address", "");
        UIHelper.info("getCallServiceIpAddress  " + ipAddress);
        return ipAddress;
    }

    /**
     * 保存清欠的查询时间
     * 
     * @param context
     * @param value
     */
    public static void setClearHouseQueryTime(Context context, long value) {
        // The weak reference is made from the parameter, which stays strongly reachable in this
        // frame, so get() returns the context itself. A null context gives null and skips the
        // write.
        WeakReference<Context> contextRef = new WeakReference<Context>(context);
        Context refContext = contextRef.get();
        if (refContext != null) {
            SharedPreferences sharedPreferences = refContext.getSharedPreferences(QUERY_CLEAR_HOUSE_TIME,
                    Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("clearhousequerytime", value);
            edit.commit();
        }
    }

    /**
     * 指定日期是否已查询历史流量
     * 
     * @param context
     * @param value
     */
    public static boolean isHistoryTrafficQueried(Context context, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(QUERY_HISTORY_TRAFFIC,
                Context.MODE_MULTI_PROCESS);
        // The key is formatDate of the given timestamp, while the setter keys on formatDate of the
        // current time. A read matches only when both produce the same string.
        return sharedPreferences.getBoolean(DateFormatUtil.formatDate(value), false);
    }

    public static boolean isHistoryCollectTrafficQueried(Context context, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(QUERY_HISTORY_COLLECT_TRAFFIC,
                Context.MODE_MULTI_PROCESS);
        // Same lookup in the collect-traffic file; false when that date string was never written.
        return sharedPreferences.getBoolean(DateFormatUtil.formatDate(value), false);
    }

    public static void setHistoryTrafficQueried(Context context, boolean queried) {
        SharedPreferences.Editor edit = context.getSharedPreferences(QUERY_HISTORY_TRAFFIC,
                Context.MODE_MULTI_PROCESS).edit();
        // Adds one entry per distinct formatted date; earlier entries stay in the file.
        edit.putBoolean(DateFormatUtil.formatDate(System.currentTimeMillis()), queried);
        edit.commit();
    }

    public static void setHistoryCollectTrafficQueried(Context context, boolean queried) {
        SharedPreferences.Editor edit = context.getSharedPreferences(QUERY_HISTORY_COLLECT_TRAFFIC,
                Context.MODE_MULTI_PROCESS).edit();
        // Same per-date scheme in QUERY_HISTORY_COLLECT_TRAFFIC.
        edit.putBoolean(DateFormatUtil.formatDate(System.currentTimeMillis()), queried);
        edit.commit();
    }

    /**
     * 上次清欠的查询时间
     * 
     * @param context
     * @return
     */
    public static long getClearHouseQueryTime(Context context) {
        WeakReference<Context> contextRef = new WeakReference<Context>(context);
        Context refContext = contextRef.get();
        if (refContext != null) {
            SharedPreferences sharedPreferences = refContext.getSharedPreferences(QUERY_CLEAR_HOUSE_TIME,
                    Context.MODE_MULTI_PROCESS);
            // An unset value reads as the current time, so a caller measuring time since the last
            // query sees about zero elapsed.
            long time = sharedPreferences.getLong("clearhousequerytime", System.currentTimeMillis());
            return time;
        } else {
            // A null context also yields the current time.
            return System.currentTimeMillis();
        }
    }

    /**
     * 记录最后一次查询OTT的时间
     * 
     * @param context
     * @param value
     */
    public static void setOttQueryTime(Context context, long value) {
        WeakReference<Context> contextRef = new WeakReference<Context>(context);
        Context refContext = contextRef.get();
        // A null context makes get() return null and the method writes nothing.
        if (refContext != null) {
            SharedPreferences sharedPreferences = refContext.getSharedPreferences(QUERY_OTT_TIME,
                    Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("ottquerytime", value);
            edit.commit();
        } else {
            return;
        }
    }

    /**
     * 获取最后一次查询OTT的时间
     * 
     * @param context
     * @return
     */
    public static long getOttQueryTime(Context context) {
        WeakReference<Context> contextRef = new WeakReference<Context>(context);
        Context refContext = contextRef.get();
        if (refContext != null) {
            SharedPreferences sharedPreferences = refContext.getSharedPreferences(QUERY_OTT_TIME,
                    Context.MODE_MULTI_PROCESS);
            // Defaults to the current time when nothing is stored.
            return sharedPreferences.getLong("ottquerytime", System.currentTimeMillis());
        } else {
            // Null-context path; same value as an unset entry.
            return System.currentTimeMillis();
        }
    }

    /** 序列化保存 */
    public static void setObject(Context context, Object object, String tag) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        UIHelper.info("setObject context=  " + context);
        // A null context falls back to SysApplication.getContextObject(). The tag serves as both
        // the file name and the key.
        SharedPreferences sp = (context == null ? SysApplication.getContextObject() : context).getSharedPreferences(tag,
                Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(baos);
            // The object must be Serializable or null. Null writes a null marker that
            // getSerializedObject reads back as null, which is how clearLeftListCalls empties both
            // call lists.
            oos.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Encoded and committed even if writeObject failed, so a failed write still replaces the
        // previous value.
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(tag, persistent);
        editor.commit();
        try {
            baos.close();

        } catch (IOException e) {
        } finally {
            if (null != oos) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 获取序列化
     * 
     * @param tag
     * @return 参数值
     */
    public static Object getSerializedObject(Context context, String tag) {
        Object obj = null;
        byte[] data = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        SharedPreferences preferences = (context == null ? SysApplication.getContextObject() : context).getSharedPreferences(tag,
                Context.MODE_MULTI_PROCESS);
        // An unset tag yields "", which decodes to no bytes. The ObjectInputStream constructor
        // then fails reading the stream header, and the catch leaves obj null.
        String persistent = preferences.getString(tag, "");
        try {
            data = Base64.decodeBase64(persistent.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            // Returns whatever type was stored. Each typed wrapper casts it, so a tag written with
            // another type surfaces as a ClassCastException at that caller.
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }

        }
        // Null for absent entries, failed reads and stored nulls alike.
        return obj;
    }

    /**
     * 保存缓存数据
     * 
     * @param context
     * @param key
     * @param value
     */
    public static void setDataCache(Context context, String key, String value) {
        try {
            // Exceptions are printed and swallowed, so a failed write leaves the old value without
            // telling the caller.
            context.getSharedPreferences(DATA_CACHE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存数据
     * 
     * @param context
     * @return string
     */
    public static String getDataCache(Context context, String key) {
        try {
            // Returns "" both for missing keys and on any exception.
            return context.getSharedPreferences(DATA_CACHE, Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前国家信息序列化
     * 
     * @param context
     * @return
     */
    public static DialProFileCountryInfo getCurrentCountryCode(Context context) {

        // Deserializes twice when present, once for the test and once for the returned object.
        if (getSerializedObject(context, CURRENT_COUNTRY_CODE) != null) {
            return (DialProFileCountryInfo) getSerializedObject(context, CURRENT_COUNTRY_CODE);
        } else {
            return null;
        }
    }

    public static void setCurrentCountryCode(Context context, DialProFileCountryInfo cur) {
        // A null argument stores a null marker, after which getCurrentCountryCode returns null.
        setObject(context, cur, CURRENT_COUNTRY_CODE);
    }

    public static TranslationInfo getLeftLanguage(Context context) {
        // Null when unset; otherwise a fresh TranslationInfo from the second decode.
        return getSerializedObject(context, LEFT_LANGUAGE_DATA) != null
                ? (TranslationInfo) getSerializedObject(context, LEFT_LANGUAGE_DATA) : null;
    }

    public static void setLeftLanguage(Context context, TranslationInfo info) {
        // Stored under LEFT_LANGUAGE_DATA through setObject.
        setObject(context, info, LEFT_LANGUAGE_DATA);
    }

    public static TranslationInfo getRightLanguage(Context context) {
        // Same pattern as getLeftLanguage, for the right side.
        return getSerializedObject(context, RIGHT_LANGUAGE_DATA) != null
                ? (TranslationInfo) getSerializedObject(context, RIGHT_LANGUAGE_DATA) : null;
    }

    public static void setRightLanguage(Context context, TranslationInfo info) {
        setObject(context, info, RIGHT_LANGUAGE_DATA);
    }

    public static TranslationInfo getLeftPhoneLanguage(Context context) {
        // Same pattern, for the phone left language.
        return getSerializedObject(context, LEFT_PHONE_LANGUAGE_DATA) != null
                ? (TranslationInfo) getSerializedObject(context, LEFT_PHONE_LANGUAGE_DATA) : null;
    }

    public static void setLeftPhoneLanguage(Context context, TranslationInfo info) {
        setObject(context, info, LEFT_PHONE_LANGUAGE_DATA);
    }

    public static TranslationInfo getRightPhoneLanguage(Context context) {
        // Same pattern, for the phone right language.
        return getSerializedObject(context, RIGHT_PHONE_LANGUAGE_DATA) != null
                ? (TranslationInfo) getSerializedObject(context, RIGHT_PHONE_LANGUAGE_DATA) : null;
    }

    public static void setRightPhoneLanguage(Context context, TranslationInfo info) {
        setObject(context, info, RIGHT_PHONE_LANGUAGE_DATA);
    }

    public static List<CallTimeVoiceBaseInfo> getLeftListCallIn(Context context) {
        // Returns null when absent, unlike getCountryInfoList, which returns an empty list.
        return getSerializedObject(context, LEFT_LIST_CALL_IN) != null
                ? (List<CallTimeVoiceBaseInfo>) getSerializedObject(context, LEFT_LIST_CALL_IN) : null;
    }

    public static void setLeftListCallIn(Context context, List<CallTimeVoiceBaseInfo> list) {
        // Writes through the given context, or through the application context when it is null.
        setObject(context, list, LEFT_LIST_CALL_IN);
    }

    public static List<CallTimeVoiceBaseInfo> getLeftListCallOut(Context context) {
        // Null when absent or after clearLeftListCalls.
        return getSerializedObject(context, LEFT_LIST_CALL_OUT) != null
                ? (List<CallTimeVoiceBaseInfo>) getSerializedObject(context, LEFT_LIST_CALL_OUT) : null;
    }

    public static void setLeftListCallOut(Context context, List<CallTimeVoiceBaseInfo> list) {
        // Writes through SysApplication.getContextObject() whatever context is passed.
        setObject(SysApplication.getContextObject(), list, LEFT_LIST_CALL_OUT);
    }

    /**
     * 保存拨打的电话信息
     * 
     * @param context
     * @param dialProFileInfo
     */
    public static void setDialProFileInfo(Context context, DialProFileInfo dialProFileInfo) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(DIAL_PHONE, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // The object itself is written, not an array. A null argument writes a null marker
            // that getDialProFileInfo reads back as null.
            oos.writeObject(dialProFileInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("dialProFileInfo", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (null != oos) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 清除拨打的电话信息
     * 
     * @param context
     */
    public static void clearDialProFileInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DIAL_PHONE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        // putString with null removes the key, so the next read falls back to "" and yields null.
        editor.putString("dialProFileInfo", null);
        editor.commit();
    }

    /**
     * 获取拨打的电话信息
     * 
     * @param context
     * @return
     */
    public static DialProFileInfo getDialProFileInfo(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(DIAL_PHONE, Context.MODE_MULTI_PROCESS);
        String persistent = preferences.getString("dialProFileInfo", "");
        DialProFileInfo dialProFileInfo = null;
        // Decoded outside the try; "" gives an empty array, and the ObjectInputStream constructor
        // below then fails inside the try.
        byte[] data = Base64.decodeBase64(persistent.getBytes());
        bais = new ByteArrayInputStream(data);
        try {
            ois = new ObjectInputStream(bais);
            // Failures are swallowed without printing, so the caller sees only a null result.
            dialProFileInfo = (DialProFileInfo) ois.readObject();
        } catch (Exception e) {
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }

        }
        return dialProFileInfo;
    }

    /**
     * 获取安全名单
     * 
     * @param context
     * @return
     */
    public static List<String> getSafeNum(Context context) {
        List<String> mlist = new ArrayList<>();
        // Empty list when nothing decodes, null-safe in the log line that follows.
        if (getSerializedObject(context, phoneSafeNum) != null) {
            mlist = (List<String>) getSerializedObject(context, phoneSafeNum);
        }
        UIHelper.info("getSafeNum =  " + (mlist == null ? null : mlist.size()));
        return mlist;
    }

    /**
     * 保存安全名单
     * 
     * @param context
     * @param list
     */
    public static void setSafeNum(Context context, List<String> list) {
        // The list must be non-null because of the size log.
        UIHelper.info("setSafeNum =  " + list.size());
        setObject(context, list, phoneSafeNum);
    }

    public static void setVagueForbidList(Context context, List<ForbidDialInfo> mlist) {
        // mlist must be non-null because of the size log.
        UIHelper.info("setVagueForbidList =  " + mlist.size());
        setObject(context, mlist, VAGUE_FORBID_DIAL);
    }

    public static List<ForbidDialInfo> getVagueForbidList(Context context) {
        // Returns an empty list when nothing is stored.
        List<ForbidDialInfo> mlist = new ArrayList<>();
        if (getSerializedObject(context, VAGUE_FORBID_DIAL) != null) {
            mlist = (List<ForbidDialInfo>) getSerializedObject(context, VAGUE_FORBID_DIAL);
        }
        UIHelper.info("getVagueForbidList =  " + (mlist == null ? null : mlist.size()));
        return mlist;
    }

    /** 序列化保存黑白名单 */
    public static void setWhiteBlackList(Context context, List<WhiteBlack> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // The array is built before the stream, so a null list stores "" and getWhiteBlackList
            // returns null.
            WhiteBlack[] array = new WhiteBlack[list.size()];
            list.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // The key "whiteBlacks" sits in the dial_num_white_black file next to the home-page
        // caches.
        editor.putString("whiteBlacks", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** 清除黑白名单 */
    public static void clearWhiteBlackList(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        // Removes only this key. The home-page caches in the same file are kept.
        editor.putString("whiteBlacks", null);
        editor.commit();
    }

    /** 反序列化黑白名单 */
    public static List<WhiteBlack> getWhiteBlackList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK,
                Context.MODE_MULTI_PROCESS);
        // Wipes the whole dial_num_white_black file, home-page caches included, when
        // white_version_name is empty.
        if (clearStaleTabCache(context, preferences, tagWhitePage)) {
            return null;
        }
        String pseService = preferences.getString("whiteBlacks", "");
        if (TextUtils.isEmpty(pseService)) {
            return null;
        }
        List<WhiteBlack> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(pseService.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the WhiteBlack[] written by setWhiteBlackList.
            WhiteBlack[] storedArray = (WhiteBlack[]) readObject;
            mlist = Arrays.asList(storedArray); // Arrays.asList
                                          // 该方法返回一个内部类，没有add和remove方法，所以需要使用new
            ArrayList<WhiteBlack> list = new ArrayList<WhiteBlack>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }

        }
        // Null only after a caught failure.
        return mlist;
    }

    public static List<HotFlow> getHotFlowList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK,
                Context.MODE_MULTI_PROCESS);
        // The home-page check clears this shared file, the white/black list with it, whenever the
        // stored login-out version name is empty or differs from the uppercased current version
        // name.
        if (clearStaleTabCache(context, preferences, tagHomePage)) {
            return null;
        }
        String tv = preferences.getString("JourneyHotFlowDestination", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<HotFlow> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the HotFlow[] written by setHotFlowList.
            HotFlow[] storedArray = (HotFlow[]) readObject;
            mlist = Arrays.asList(storedArray);
            ArrayList<HotFlow> list = new ArrayList<HotFlow>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Null after a caught failure.
        return mlist;
    }

    public static void setHotFlowList(Context context, List<HotFlow> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // Array first, stream second, so a null list stores "" and reads back as null.
            HotFlow[] array = new HotFlow[list.size()];
            list.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Key "JourneyHotFlowDestination" in the shared white/black file.
        editor.putString("JourneyHotFlowDestination", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static List<JourneyDestinationBean> getJourneyDiscoverList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK,
                Context.MODE_MULTI_PROCESS);
        // Same home-page gate; a failed check also drops the white/black list and every other
        // cache in this file.
        if (clearStaleTabCache(context, preferences, tagHomePage)) {
            return null;
        }
        String tv = preferences.getString("JourneyDiscoverList", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<JourneyDestinationBean> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the JourneyDestinationBean[] written by setJourneyDiscoverList.
            JourneyDestinationBean[] storedArray = (JourneyDestinationBean[]) readObject;
            mlist = Arrays.asList(storedArray);
            ArrayList<JourneyDestinationBean> list = new ArrayList<JourneyDestinationBean>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Null after a caught failure.
        return mlist;
    }

    public static void setJourneyDiscoverList(Context context, List<JourneyDestinationBean> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // A null list stores "", which the getter turns into null.
            JourneyDestinationBean[] array = new JourneyDestinationBean[list.size()];
            list.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Key "JourneyDiscoverList" in the shared file.
        editor.putString("JourneyDiscoverList", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static List<CityBanner> getCityBannerList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK,
                Context.MODE_MULTI_PROCESS);
        // Same home-page gate as the other journey caches.
        if (clearStaleTabCache(context, preferences, tagHomePage)) {
            return null;
        }
        String tv = preferences.getString("JourneyCityBanner", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<CityBanner> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the CityBanner[] written by setCityBannerList.
            CityBanner[] storedArray = (CityBanner[]) readObject;
            mlist = Arrays.asList(storedArray);
            ArrayList<CityBanner> list = new ArrayList<CityBanner>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Null after a caught failure.
        return mlist;
    }

    public static void setCityBannerList(Context context, List<CityBanner> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // A null list stores "", read back as null.
            CityBanner[] array = new CityBanner[list.size()];
            list.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Key "JourneyCityBanner" in the shared file.
        editor.putString("JourneyCityBanner", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static List<CityTag> getCityTagList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK,
                Context.MODE_MULTI_PROCESS);
        // Same home-page gate.
        if (clearStaleTabCache(context, preferences, tagHomePage)) {
            return null;
        }
        String tv = preferences.getString("JourneyCityTag", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<CityTag> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the CityTag[] written by setCityTagList.
            CityTag[] storedArray = (CityTag[]) readObject;
            mlist = Arrays.asList(storedArray);
            ArrayList<CityTag> list = new ArrayList<CityTag>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Null after a caught failure.
        return mlist;
    }

    public static void setCityTagList(Context context, List<CityTag> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // A null list stores "", read back as null.
            CityTag[] array = new CityTag[list.size()];
            list.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Key "JourneyCityTag" in the shared file.
        editor.putString("JourneyCityTag", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static List<RecommendBean> getRecommendList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK,
                Context.MODE_MULTI_PROCESS);
        // Same home-page gate.
        if (clearStaleTabCache(context, preferences, tagHomePage)) {
            return null;
        }
        String tv = preferences.getString("JourneyContentByDestinationId", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<RecommendBean> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the RecommendBean[] written by setRecommendList.
            RecommendBean[] storedArray = (RecommendBean[]) readObject;
            mlist = Arrays.asList(storedArray);
            ArrayList<RecommendBean> list = new ArrayList<RecommendBean>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Null after a caught failure.
        return mlist;
    }

    public static void setRecommendList(Context context, List<RecommendBean> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // A null list stores "", read back as null.
            RecommendBean[] array = new RecommendBean[list.size()];
            list.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Key "JourneyContentByDestinationId" in the shared file.
        editor.putString("JourneyContentByDestinationId", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static List<CityModel> getCityModelList(Context context) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        SharedPreferences preferences = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK,
                Context.MODE_MULTI_PROCESS);
        // Same home-page gate.
        if (clearStaleTabCache(context, preferences, tagHomePage)) {
            return null;
        }
        String tv = preferences.getString("JourneyCityModel", "");
        if (TextUtils.isEmpty(tv)) {
            return null;
        }
        List<CityModel> mlist = null;
        try {
            byte[] data = Base64.decodeBase64(tv.getBytes());
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            Object readObject = ois.readObject();
            // Expects the CityModel[] written by setCityModelList.
            CityModel[] storedArray = (CityModel[]) readObject;
            mlist = Arrays.asList(storedArray);
            ArrayList<CityModel> list = new ArrayList<CityModel>(mlist);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
            }
        }
        // Null after a caught failure.
        return mlist;
    }

    public static void setCityModelList(Context context, List<CityModel> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        SharedPreferences sp = context.getSharedPreferences(DIAL_NUM_WHITE_BLACK, Context.MODE_MULTI_PROCESS);
        ObjectOutputStream oos = null;
        try {
            // A null list stores "", read back as null.
            CityModel[] array = new CityModel[list.size()];
            list.toArray(array);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String persistent = new String(Base64.encodeBase64(baos.toByteArray()));
        SharedPreferences.Editor editor = sp.edit();
        // Key "JourneyCityModel" in the shared file.
        editor.putString("JourneyCityModel", persistent);
        editor.commit();
        try {
            baos.close();
        } catch (IOException e) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void setOpenStatus(Context context, String status) {
        // Stored in the checkforupdate file, which clearAll empties along with the per-date update
        // flags.
        SharedPreferences sp = context.getSharedPreferences(CHECK_FOR_UPDATE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("openStatus", status);
        editor.commit();
    }

    public static String getOpenStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CHECK_FOR_UPDATE, Context.MODE_MULTI_PROCESS);
        // Null until setOpenStatus runs or after clearAll.
        return sp.getString("openStatus", null);
    }

    public static void setOpenStatusDesc(Context context, String status) {
        // Same file as openStatus, under "openStatusDesc".
        SharedPreferences sp = context.getSharedPreferences(CHECK_FOR_UPDATE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("openStatusDesc", status);
        editor.commit();
    }

    public static String getOpenStatusDesc(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CHECK_FOR_UPDATE, Context.MODE_MULTI_PROCESS);
        // Null when unset.
        return sp.getString("openStatusDesc", null);
    }

    /** 服务状态 */
    public static String getServStatus(Context context) {
        // Null until setServStatus runs or after clearAll clears checkforupdate.
        SharedPreferences sp = context.getSharedPreferences(CHECK_FOR_UPDATE, Context.MODE_MULTI_PROCESS);
        return sp.getString("servStatus", null);
    }

    public static void setServStatus(Context context, String servStatus) {
        // Writes "servStatus" into the same checkforupdate file.
        SharedPreferences sp = context.getSharedPreferences(CHECK_FOR_UPDATE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("servStatus", servStatus);
        editor.commit();
    }

    /** 免费来电设置 */
    public static boolean isFreeComingSet(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FREE_COMING_SET, Context.MODE_MULTI_PROCESS);
        // Reads true when the key was never written.
        boolean set = sp.getBoolean("set", true);
        return set;
    }

    public static boolean isSettingPower(Context context) {
        // A null context falls back to SysApplication.getContextObject(). The constant serves as
        // both file name and key.
        SharedPreferences preferences = (context == null ? SysApplication.getContextObject() : context)
                .getSharedPreferences(SETTING_POWER, Context.MODE_PRIVATE);
        boolean value = preferences.getBoolean(SETTING_POWER, false);
        Log.debug(TAG, " getSharedPrefsValue value = " + value);
        return value;
    }

    public static void setSettingPower(Context context, boolean power) {
        // Same null-context fallback as the getter.
        SharedPreferences.Editor editor = (context == null ? SysApplication.getContextObject() : context)
                .getSharedPreferences(SETTING_POWER, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SETTING_POWER, power);
        editor.commit();
    }

    public static void setYouMengDeviceToken(Context context, String token) {
        UIHelper.info("setYouMengDeviceToken  " + token);
        // getDeviceToken returns the value stored here.
        SharedPreferences.Editor editor = context.getSharedPreferences("youmengdevicetoken", Context.MODE_PRIVATE)
                .edit();
        editor.putString("device_token", token);
        editor.commit();
    }

    public static String getYouMengDeviceToken(Context context) {
        String token = context.getSharedPreferences("youmengdevicetoken", Context.MODE_PRIVATE)
                .getString("device_token", "");
        UIHelper.info("getYouMengDeviceToken  " + token);
        return token;
    }

    public static void setPhoneDisturbRegularly(Context context, DisturbRegularly regularly) {
        // regularly must be non-null; its three fields are read right after the log line.
        UIHelper.info("setPhoneDisturbRegularly  " + regularly);
        SharedPreferences.Editor editor = context.getSharedPreferences("PhoneDisturb", Context.MODE_PRIVATE).edit();
        editor.putBoolean("switchStateRegularly", regularly.disturbSwitchStateRegularly);
        editor.putString("startTime", regularly.disturbRegularlyStartTime);
        editor.putString("endTime", regularly.disturbRegularlyEndtime);
        editor.commit();
    }

    public static DisturbRegularly getPhoneDisturbRegularly(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PhoneDisturb", Context.MODE_PRIVATE);
        // Builds a new object on every call. Unset fields read as false, "" and "".
        DisturbRegularly regularly = new DisturbRegularly();
        regularly.disturbSwitchStateRegularly = sp.getBoolean("switchStateRegularly", false);
        regularly.disturbRegularlyStartTime = sp.getString("startTime", "");
        regularly.disturbRegularlyEndtime = sp.getString("endTime", "");
        UIHelper.info("getPhoneDisturbRegularly  " + regularly);
        return regularly;
    }

    public static boolean getPhoneDisturbAlldaySwitchState(Context context) {
        // A separate key in the same PhoneDisturb file, independent of the timed switch.
        boolean state = context.getSharedPreferences("PhoneDisturb", Context.MODE_PRIVATE)
                .getBoolean("switchStateAllDay", false);
        UIHelper.info("getPhoneDisturbAlldaySwitchState  " + state);
        return state;
    }

    public static void setPhoneDisturbAlldaySwitchState(Context context, boolean state) {
        UIHelper.info("switchStateAllDay  " + state);
        // Writes only "switchStateAllDay"; the timed settings stay as they were.
        SharedPreferences.Editor editor = context.getSharedPreferences("PhoneDisturb", Context.MODE_PRIVATE).edit();
        editor.putBoolean("switchStateAllDay", state);
        editor.commit();
    }

    public static void setCountryCode(Context context, String code) {
        // Unlike getCountryCode, this has no null-context fallback.
        SharedPreferences.Editor editor = context.getSharedPreferences(COUNTRY_CODE, Context.MODE_MULTI_PROCESS)
                .edit();
        editor.putString("countryCode", code);
        editor.commit();
    }

    public static String getCountryCode(Context context) {
        // A null context falls back to the application context.
        return (context == null ? SysApplication.getContextObject() : context)
                .getSharedPreferences(COUNTRY_CODE, Context.MODE_MULTI_PROCESS).getString("countryCode", "");
    }

    public static void setPreCountryCode(String code) {
        UIHelper.info("setPreCountryCode : " + code);
        // Always uses the application context, writing "preCountryCode" into the same file as
        // "countryCode".
        SharedPreferences.Editor editor = SysApplication.getContextObject()
                .getSharedPreferences(COUNTRY_CODE, Context.MODE_MULTI_PROCESS).edit();
        editor.putString("preCountryCode", code);
        editor.commit();
    }

    public static String getPreCountryCode() {
        // Returns "" when unset; getLastCountryCode returns the same value.
        return SysApplication.getContextObject().getSharedPreferences(COUNTRY_CODE, Context.MODE_MULTI_PROCESS)
                .getString("preCountryCode", "");
    }

    public static void setCountryCodeAddress(Context context, String address) {
        // Stored under "countryCodeAddress".
        SharedPreferences.Editor editor = context.getSharedPreferences(COUNTRY_CODE_ADDRESS,
                Context.MODE_MULTI_PROCESS).edit();
        editor.putString("countryCodeAddress", address);
        editor.commit();
    }

    public static String getCountryCodeAddress(Context context) {
        // Returns "" when unset.
        return context.getSharedPreferences(COUNTRY_CODE_ADDRESS, Context.MODE_MULTI_PROCESS)
                .getString("countryCodeAddress", "");
    }

    public static void setCountryNameAddress(Context context, String address) {
        // Stored under "countryNameAddress".
        SharedPreferences.Editor editor = context.getSharedPreferences(COUNTRY_NAME_ADDRESS,
                Context.MODE_MULTI_PROCESS).edit();
        editor.putString("countryNameAddress", address);
        editor.commit();
    }

    public static String getCountryNameAddress(Context context) {
        // Returns "" when unset.
        return context.getSharedPreferences(COUNTRY_NAME_ADDRESS, Context.MODE_MULTI_PROCESS)
                .getString("countryNameAddress", "");
    }

    public static boolean isPopularListOutdated(Context context) {
        // Outdated unless DataSave holds exactly today's yyyyMMdd string; an unset key gives null
        // and therefore true.
        return !DateFormatUtil.getCurrentDate("yyyyMMdd").equals(getDataSaveString(context, POPULAR_LIST_DATE));
    }

    public static boolean isProductListOutdated(Context context) {
        // Same rule for the product list date.
        return !DateFormatUtil.getCurrentDate("yyyyMMdd").equals(getDataSaveString(context, PRODUCT_LIST_DATE));
    }

    /**
     * 获取推荐信息列表
     * 
     * @param context
     * @return
     */
    public static List<RecoPaResp> getRecoPaRespList(Context context) {
        List<RecoPaResp> mlist = new ArrayList<>();
        // Absent JSON gives an empty list. Otherwise Gson rebuilds it, with the TypeToken
        // supplying the element type.
        SharedPreferences preferences = context.getSharedPreferences("journeyreconame", Context.MODE_PRIVATE);
        String jsontag = preferences.getString("journeyreconametag", null);
        if (jsontag == null) {
            return mlist;
        }
        mlist = (List<RecoPaResp>) new com.google.gson.Gson().fromJson(jsontag, new com.google.gson.reflect.TypeToken<List<RecoPaResp>>() {}.getType());
        return mlist;
    }

    /**
     * 保存推荐信息列表
     * 
     * @param context
     * @param list
     */
    public static void setRecoPaRespList(Context context, List<RecoPaResp> list) {
        // Skips null or empty lists, so an empty result cannot replace a stored one.
        // Editor.clear() runs before the put whatever the call order, leaving only this key.
        if (list != null && list.size() > 0) {
            SharedPreferences preferences = context.getSharedPreferences("journeyreconame", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            String serialized = new com.google.gson.Gson().toJson(list);
            editor.clear();
            editor.putString("journeyreconametag", serialized);
            editor.commit();
        }
    }

    public static List<OrderInfor> getOrderList(Context context) {
        List<OrderInfor> mlist = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences("orderlistpreName", Context.MODE_PRIVATE);
        // Returns an empty list when no JSON is stored.
        String jsontag = preferences.getString("orderlistTag", null);
        if (jsontag == null) {
            return mlist;
        }
        return (List<OrderInfor>) new com.google.gson.Gson().fromJson(jsontag, new com.google.gson.reflect.TypeToken<List<OrderInfor>>() {}.getType());
    }

    public static void setOrderList(Context context, List<OrderInfor> list) {
        // Same rule as setRecoPaRespList: empty input is ignored, otherwise the file is replaced
        // by this one key.
        if (list != null && list.size() > 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences("orderlistpreName", Context.MODE_PRIVATE)
                    .edit();
            String serialized = new com.google.gson.Gson().toJson(list);
            editor.clear();
            editor.putString("orderlistTag", serialized);
            editor.commit();
        }
    }

    public static List<OrderInfor> getOrderListByKey(Context context, String key) {
        List<OrderInfor> mlist = new ArrayList<>();
        // The file name is "orderlistpreName" plus the key; key "A" gives "orderlistpreNameA", and
        // a null key gives "orderlistpreNamenull".
        SharedPreferences preferences = context.getSharedPreferences("orderlistpreName" + key,
                Context.MODE_PRIVATE);
        String jsontag = preferences.getString("orderlistTag", null);
        if (jsontag == null) {
            return mlist;
        }
        return (List<OrderInfor>) new com.google.gson.Gson().fromJson(jsontag, new com.google.gson.reflect.TypeToken<List<OrderInfor>>() {}.getType());
    }

    public static void setOrderListByKey(Context context, List<OrderInfor> list, String key) {
        if (list != null && list.size() > 0) {
            // Writes into the same per-key file that getOrderListByKey reads, replacing its
            // contents.
            SharedPreferences.Editor editor = context.getSharedPreferences("orderlistpreName" + key,
                    Context.MODE_PRIVATE).edit();
            String serialized = new com.google.gson.Gson().toJson(list);
            editor.clear();
            editor.putString("orderlistTag", serialized);
            editor.commit();
        }
    }

    public static List<OtherOrderInfor> getOtherOrderList(Context context) {
        List<OtherOrderInfor> mlist = new ArrayList<>();
        // Returns an empty list when no JSON is stored.
        SharedPreferences preferences = context.getSharedPreferences("otherorderlistpreName", Context.MODE_PRIVATE);
        String jsontag = preferences.getString("otherorderlistTag", null);
        if (jsontag == null) {
            return mlist;
        }
        return (List<OtherOrderInfor>) new com.google.gson.Gson().fromJson(jsontag, new com.google.gson.reflect.TypeToken<List<OtherOrderInfor>>() {}.getType());
    }

    public static void setOtherOrderList(Context context, List<OtherOrderInfor> list) {
        if (list != null && list.size() > 0) {
            // Empty or null lists are ignored; otherwise the file holds only this key.
            SharedPreferences.Editor editor = context.getSharedPreferences("otherorderlistpreName",
                    Context.MODE_PRIVATE).edit();
            String serialized = new com.google.gson.Gson().toJson(list);
            editor.clear();
            editor.putString("otherorderlistTag", serialized);
            editor.commit();
        }
    }

    public static void setSaveInfo(String key, int value, Context context) {
        // An int under a caller key; getSaveInfo returns the caller's default when the key is
        // absent.
        SharedPreferences.Editor editor = context.getSharedPreferences(saveInfo, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getSaveInfo(String key, int defValue, Context context) {
        // defValue is returned only when the key is missing.
        return context.getSharedPreferences(saveInfo, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setLocationInfor(String city, Context context) {
        // Stored under keyLocationInfor in the tagLocationInfor file.
        SharedPreferences sp = context.getSharedPreferences(tagLocationInfor, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyLocationInfor, city);
        editor.commit();
    }

    public static String getLocationInfor(Context context) {
        SharedPreferences sp = context.getSharedPreferences(tagLocationInfor, Context.MODE_PRIVATE);
        // Returns "" when unset.
        return sp.getString(keyLocationInfor, "");
    }

    public static void setQrCode(String path, Context context) {
        // Stored under keyQrCode in the tagQrCode file.
        SharedPreferences sp = context.getSharedPreferences(tagQrCode, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyQrCode, path);
        editor.commit();
    }

    public static String getQrCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences(tagQrCode, Context.MODE_PRIVATE);
        // Returns "" when unset.
        return sp.getString(keyQrCode, "");
    }

    public static void setThridPage(String state, Context context) {
        // Stored under keyThridPage in the tagThridPage file.
        SharedPreferences sp = context.getSharedPreferences(tagThridPage, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyThridPage, state);
        editor.commit();
    }

    public static String getThridPage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(tagThridPage, Context.MODE_PRIVATE);
        // Returns "" when unset.
        return sp.getString(keyThridPage, "");
    }

    public static void setTranslateVersionName(Context context, String ver) {
        // Any non-empty value keeps the translate caches readable. Leaving it empty makes each
        // translate getter wipe its own file.
        SharedPreferences preferences = context.getSharedPreferences(translateVersionFlag, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("translate_version_name", ver);
        edit.commit();
    }

    public static String getTranslateVersionName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(translateVersionFlag, Context.MODE_PRIVATE);
        // "" when unset, which clearStaleTabCache treats as stale.
        String versionName = sp.getString("translate_version_name", "");
        return versionName;
    }

    /** 保存白页的version数据 */
    public static void setWhiteVersionName(Context context, String version) {
        // A non-empty value lets getWhiteBlackList read its list instead of wiping the shared
        // file.
        SharedPreferences sp = context.getSharedPreferences(whiteVersionFlag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("white_version_name", version);
        editor.commit();
    }

    /** 获取白页的version数据 */
    public static String getWhiteVersionName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(whiteVersionFlag, Context.MODE_PRIVATE);
        // "" when unset, which counts as stale for the white page.
        return sp.getString("white_version_name", "");
    }

    /** 保存黄页的version数据 */
    public static void setYellowVersionName(Context context, String version) {
        // A non-empty value lets getYellowSearchHistory return saved searches.
        SharedPreferences sp = context.getSharedPreferences(yellowVersionFlag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("yellow_version_name", version);
        editor.commit();
    }

    /** 获取黄页的version数据 */
    public static String getYellowVersionName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(yellowVersionFlag, Context.MODE_PRIVATE);
        // "" when unset, which counts as stale for the yellow page.
        return sp.getString("yellow_version_name", "");
    }

    /** 记录今日已检查更新 */
    public static void setUpdateCheckedToday(Context context) {
        // The key is formatDate(now) inside checkforupdate, so entries accumulate one per distinct
        // formatted date until clearAll empties the file.
        String dateday = DateFormatUtil.formatDate(System.currentTimeMillis());
        SharedPreferences sp = context.getSharedPreferences("checkforupdate", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(dateday, true);
        edit.commit();
    }

    public static boolean isUpdateCheckedToday(Context context) {
        // True only when setUpdateCheckedToday ran under the same formatted date string.
        String dateday = DateFormatUtil.formatDate(System.currentTimeMillis());
        SharedPreferences sp = context.getSharedPreferences("checkforupdate", Context.MODE_MULTI_PROCESS);
        boolean load = sp.getBoolean(dateday, false);
        return load;
    }

    /** 标记推送引导页已弹出 */
    public static void setFirstPopPushShown(Context context) {
        SharedPreferences sp = context.getSharedPreferences(appPop, Context.MODE_PRIVATE);
        // Stores the text "false". isFirstPopPush checks only for emptiness, so any non-empty
        // value means the guide was shown.
        sp.edit().putString(firstPopPush, "false").commit();
    }

    /** 判断当前是否第一次打开推送引导页 */
    public static boolean isFirstPopPush(Context context) {
        SharedPreferences sp = context.getSharedPreferences(appPop, Context.MODE_PRIVATE);
        // Returns true for an unset or empty value and false for anything else.
        String pushStatus = sp.getString(firstPopPush, "");
        if (TextUtils.isEmpty(pushStatus)) {
            return true;
        }
        return false;
    }

    public static void setVoipStatus(Context context, VoipStatus voipStatus) {
        // Stored through setObject under VOIP_STATUS.
        setObject(context, voipStatus, VOIP_STATUS);
    }

    public static VoipStatus getVoipStatus(Context context) {
        // Null when nothing is stored or the stored bytes fail to decode.
        return (VoipStatus) getSerializedObject(context, VOIP_STATUS);
    }

    public static void setCalledStatus(Context context, CalledStatus calledStatus) {
        // Stored through setObject under CALLED_STATUS.
        setObject(context, calledStatus, CALLED_STATUS);
    }

    public static CalledStatus getCalledStatus(Context context) {
        // Null when unset.
        return (CalledStatus) getSerializedObject(context, CALLED_STATUS);
    }

    public static void setPhoneGuideInfo(Context context, PhoneGuideInfo info) {
        // Stored through setObject under PHONE_GUIDE_INFO.
        setObject(context, info, PHONE_GUIDE_INFO);
    }

    public static PhoneGuideInfo getPhoneGuideInfo(Context context) {
        // Null when unset.
        return (PhoneGuideInfo) getSerializedObject(context, PHONE_GUIDE_INFO);
    }

    public static void setShowPhoneInfo(Context context, ShowPhoneInfo info) {
        // Stored through setObject under SHOW_PHONE_INFO.
        setObject(context, info, SHOW_PHONE_INFO);
    }

    public static ShowPhoneInfo getShowPhoneInfo(Context context) {
        // Null when unset.
        return (ShowPhoneInfo) getSerializedObject(context, SHOW_PHONE_INFO);
    }

    /** 记录关闭系统通知的时间 */
    public static void setSysNotifyTurnOffTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(appSysNotify, Context.MODE_PRIVATE);
        // Records the current time in milliseconds, which shouldRemindSysNotify measures from.
        sp.edit().putLong("last_turn_off_time", System.currentTimeMillis()).commit();
    }

    /** 未记录过或距上次关闭超过3天时返回 true */
    public static boolean shouldRemindSysNotify(Context context) {
        SharedPreferences sp = context.getSharedPreferences(appSysNotify, Context.MODE_PRIVATE);
        // 0 means the time was never recorded, and the method returns true at once.
        long lastTime = sp.getLong("last_turn_off_time", 0);
        if (lastTime == 0) {
            return true;
        }
        long offsetTime = System.currentTimeMillis() - lastTime;
        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int before widening. A time
        // recorded two days ago gives about 172,800,000 ms, so the method returns false.
        long baseTime = 3 * 24 * 60 * 60 * 1000;
        UIHelper.info("offsetTime=" + offsetTime);
        UIHelper.info("baseTime=" + baseTime);
        return offsetTime > baseTime;
    }

    /**
     * 缓存标记失效时清空该存储并返回 true
     * 
     * @param tag
     * @return 是否已清空
     */
    public static boolean clearStaleTabCache(Context context,
            SharedPreferences preferences, String tag) {
        // The editor is made up front but used only by a branch that finds its marker stale.
        SharedPreferences.Editor editor = preferences.edit();
        if (tag.equals(tagHomePage)) {
            // UIHelper.getVersionName must return non-null here. It is uppercased before being
            // compared with the stored login-out version name.
            String versionName = UIHelper.getVersionName(context).toUpperCase();
            // An empty stored name or any mismatch wipes the whole file passed in. For
            // dial_num_white_black that includes the white/black list.
            if (TextUtils.isEmpty(getLoginOutVersionName(context))
                    || !versionName.equals(getLoginOutVersionName(context))) {
                editor.clear();
                editor.commit();
                return true;
            }
        } else if (tag.equals(tagTranslatePage)) {
            // The translate caches are kept only while translate_version_name is non-empty.
            if (TextUtils.isEmpty(getTranslateVersionName(context))) {
                editor.clear();
                editor.commit();
                return true;
            }
        } else if (tag.equals(tagWhitePage)) {
            // The white page needs a non-empty white_version_name.
            if (TextUtils.isEmpty(getWhiteVersionName(context))) {
                editor.clear();
                editor.commit();
                return true;
            }
        } else if (tag.equals(tagYellowPage)) {
            // The yellow page needs a non-empty yellow_version_name.
            if (TextUtils.isEmpty(getYellowVersionName(context))) {
                editor.clear();
                editor.commit();
                return true;
            }
        }
        // Any other tag, or a marker that passes its check, leaves the file untouched.
        return false;
    }

    // Members other callers need under their names.

    /** 今天(date)是否已检查过本地数据，未检查时记下今天 */
    public static boolean hasImportedOnDate(Context context, String date) {
        // Example: with "d1" stored, a call with "d2" stores "d2" and returns false; a second call
        // with "d2" returns true.
        return !isNewCheckData(context, date);
    }

    public static String getDeviceToken(Context context) {
        // Same file and key as getYouMengDeviceToken.
        return getYouMengDeviceToken(context);
    }

    public static String getLastCountryCode() {
        // Same value as getPreCountryCode, always read through the application context.
        return getPreCountryCode();
    }

    /** 设置版本号(调用方给出) */
    public static void setVersionName(Context context, String versionName) {
        // Stores the caller's string verbatim, which also changes the file the guide-view flags
        // are read from.
        context.getSharedPreferences("versionName", Context.MODE_PRIVATE).edit().putString("versionName", versionName).commit();
    }

    public static void setPhoneGuideShown(Context context) {
        // Writes true into the current version's file. It does not touch the separate file read by
        // isFirstPhoneLeft.
        setGuideViewShowedNew(context, true);
    }

    public static void setDialerGuideShown(Context context) {
        // Writes true into the current version's file for the dialer guide.
        setGuideViewShowedInDialer(context, true);
    }

    /** 首页流量商品列表(序列化保存，元素须可序列化) */
    public static void saveNewMainProducts(Context context, List<?> list) {
        // Copying into an ArrayList makes the stored object an ArrayList whatever list type came
        // in. A null list stores a null marker that reads back as null.
        setObject(context, list == null ? null : new ArrayList<Object>(list), NEW_MAIN_PRODUCTS);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getNewMainProducts(Context context) {
        // Unchecked cast: element types are not checked here, so a wrong T only fails when an
        // element is used.
        return (List<T>) getSerializedObject(context, NEW_MAIN_PRODUCTS);
    }

    /**
     * Can be used above its declaration because method bodies may refer to any static field, and a
     * static final String initialised with a literal is a compile-time constant.
     */
    private static final String NEW_MAIN_PRODUCTS = "NewMainProducts";
}
