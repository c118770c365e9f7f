/*
 * Process-wide static settings: server addresses, session values and server-sent texts and links.
 * loadUrlConfig fills them in three steps whose order matters. First it copies the ConfigEntity
 * values into CONFIGURL. Then it applies any addresses and switches saved by the test page in
 * preferences. Last it builds the WEBLIFE links from the base addresses those overrides leave.
 */
package com.ellevan.jegotrip2.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.HotAreasFlowPack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局变量: 服务器地址、会话令牌和服务端下发的运营配置.
 * loadUrlConfig 在启动时(及下载新配置后)把本地保存的配置写入这些字段.
 */
public class GlobalVariable {

    /**
     * 是否使用 v3 接口(普通业务)
     */
    public static boolean useNewHttpApi = false;

    /**
     * 是否使用 v3 接口(JegoBoss 电话业务)
     */
    public static boolean useNewHttpApiForJegoBoss = false;

    /**
     * jus-dev 线上环境开关
     */
    public static boolean jusDevOnline = true;

    /**
     * 地图状态 "0"/"1"/"2"
     */
    public static String mapState = "0";

    /**
     * 服务器地址和会话
     */
    public static class HTTP {
        /**
         * Also the base that absolute joins googleMapUrl onto, so it needs a trailing slash.
         */
        public static String baseUrl = "https://cms.travelapp.example/";
        public static String nToken = "";
        public static String token = "";
        public static String openId = "";
        public static String userid = "";
        public static int tokenExpire = 0;
        /**
         * Replaced from the config only when the stored push token is non-empty, so an empty token
         * keeps the earlier value.
         */
        public static String channelId = "";
        public static String fcmToken = "";
        public static String lang = "zh_cn";
    }

    /**
     * 华为 RCS (JegoBoss 电话) 服务器
     */
    public static class JEGOBOSS {
        public static String baseIp = "203.0.113.10";
        /**
         * 配置过的新 IP, 优先于 baseIp 显示
         */
        public static String baseNewIp = "";
        public static String basePort = "8080";
        public static String baseIpHost = "jf.travelapp-cn.example";

        /**
         * Reached only through the accessors below; loadUrlConfig never sets it.
         */
        private static String current_country_code = "";

        public static String getCurrent_country_code() {
            return current_country_code;
        }

        public static void setCurrent_country_code(String country_code) {
            current_country_code = country_code;
        }
    }

    /**
     * 服务端配置文件(api/config/v1/download)中的链接和提示语
     */
    public static class CONFIGURL {
        public static String csUrl = "";
        public static String ctsUrl = "";
        public static String esUrl = "";
        public static String vsUrl = "";
        public static String exchange_url = "";
        public static String protocolUrl = "";
        public static String phone_product_detail_url = "";
        public static String recommend_friends_url = "";
        public static String IRCN_refund = "";
        public static String checkDeviceFailedTips = "";
        public static String ipCheckFailedTips = "";
        public static String ipCheckSuccessTips = "";
        public static String openFailedTips = "";
        public static HotAreasFlowPack hotAreasFlowPack;
        /**
         * loadUrlConfig does not touch this field.
         */
        public static String phototranslateSwitch = "0";
        /**
         * 短信验证码倒计时(秒)
         */
        public static int send_sms_countdown = 60;
        public static String signkey = "";
        public static String usedRemark = "";
        public static String voipRecommendTips = "";
        public static boolean voipSecondSmsOpen = false;
        public static String voip_12308_tips = "";
    }

    /**
     * H5 页面
     */
    public static class WEBLIFE {
        public static String h5BaseUrl = "https://app.travelapp-cn.example/";
        /**
         * 生活服务首页, 与 H5 同一服务器
         */
        public static String baseUrl = h5BaseUrl;
        public static String duibaIndexUrl = "";
        public static String feedBackUrl = "";
        public static String myCouponUrl = "";
        public static String redeemCodeurl = "";
        public static String googleMapUrl = "";
        public static String googleBaseIp = "";
        public static String googleBasePort = "";
        public static String googleBaseToken = "";
    }

    public static class TEST {
        /**
         * 是否显示测试环境地址选择入口
         */
        public static boolean showChooseUrlFunc = false;
    }

    /**
     * 读取本地配置: 服务端下发的运营配置(ConfigEntity), 以及测试页面(InnerTestActivity)
     * 保存在 SharedPreferences "configUrl"/"testUrl" 的服务器地址, 每个列表第 0 项为当前使用的地址.
     */
    public static void loadUrlConfig(Context context) {
        ConfigEntity config = new ConfigEntity(context);
        CONFIGURL.csUrl = config.getCs();
        CONFIGURL.ctsUrl = config.getCts();
        CONFIGURL.esUrl = config.getEs();
        CONFIGURL.vsUrl = config.getVs();
        CONFIGURL.exchange_url = config.getExchange_url();
        CONFIGURL.protocolUrl = config.getProtocolUrl();
        // Filled from getMs, not from a getter with a matching name.
        CONFIGURL.phone_product_detail_url = config.getMs();
        CONFIGURL.recommend_friends_url = config.getRrecommendFriendsUrl();
        CONFIGURL.IRCN_refund = config.getIRCNRefund();
        CONFIGURL.checkDeviceFailedTips = config.getCheckDeviceFailedTips();
        CONFIGURL.ipCheckFailedTips = config.getIpCheckFailedTips();
        CONFIGURL.ipCheckSuccessTips = config.getIpCheckSuccessTips();
        CONFIGURL.openFailedTips = config.getOpenFailedTips();
        config.getCommodityDestination();
        CONFIGURL.hotAreasFlowPack = config.parseCommodityDestination();
        try {
            // Integer.parseInt throws NumberFormatException on null, empty or non-numeric text, so
            // "90" gives 90 while "" or "abc" falls back to 60.
            CONFIGURL.send_sms_countdown = Integer.parseInt(config.getSendSmsCountdown());
        } catch (NumberFormatException e) {
            CONFIGURL.send_sms_countdown = 60;
        }
        CONFIGURL.signkey = config.getSignkey();
        CONFIGURL.usedRemark = config.getUsedRemark();
        CONFIGURL.voipRecommendTips = config.getVoipRecommendTips();
        // True only for the exact text "1"; null or any other value gives false.
        CONFIGURL.voipSecondSmsOpen = "1".equals(config.getVoipSecondSmsOpen());
        CONFIGURL.voip_12308_tips = config.getVoip12308Tips();
        if (!TextUtils.isEmpty(config.getPushToken())) {
            HTTP.channelId = config.getPushToken();
        }
        if (!TextUtils.isEmpty(config.getFcmToken())) {
            HTTP.fcmToken = config.getFcmToken();
        }

        // 测试页面保存的服务器地址
        SharedPreferences sp = context.getSharedPreferences("configUrl", Context.MODE_PRIVATE);
        // With no saved text, every default and earlier value below is kept.
        String str = sp.getString("testUrl", "");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                // The current value is the fallback, so a missing or unusable key changes nothing.
                useNewHttpApi = json.optBoolean("v3_api_other", useNewHttpApi);
                useNewHttpApiForJegoBoss = json.optBoolean("v3_api_voip", useNewHttpApiForJegoBoss);
                jusDevOnline = json.optBoolean("jusdev_online", jusDevOnline);
                // Each override takes the "value" of the first entry of its list, as current
                // shows.
                JEGOBOSS.baseIpHost = current(json, "hw_iphosts", JEGOBOSS.baseIpHost);
                JEGOBOSS.baseIp = current(json, "hw_ips", JEGOBOSS.baseIp);
                JEGOBOSS.basePort = current(json, "hw_ports", JEGOBOSS.basePort);
                HTTP.baseUrl = current(json, "server_urls", HTTP.baseUrl);
                WEBLIFE.h5BaseUrl = current(json, "h5_url_key", WEBLIFE.h5BaseUrl);
            } catch (JSONException e) {
                // The opt calls do not throw, so in practice only a malformed saved text lands
                // here, and then no override is applied.
                e.printStackTrace();
            }
        }
        // This runs after the overrides so that the life page follows a test H5 address.
        WEBLIFE.baseUrl = WEBLIFE.h5BaseUrl;

        WEBLIFE.feedBackUrl = config.getFeedBackUrl();
        WEBLIFE.redeemCodeurl = config.getRedeemCode();
        // Relative paths resolve against h5BaseUrl only after the overrides have run, which is why
        // this block comes last.
        WEBLIFE.myCouponUrl = absolute(WEBLIFE.h5BaseUrl, config.getMyCoupon());
        WEBLIFE.duibaIndexUrl = absolute(WEBLIFE.h5BaseUrl, config.getDuibaIndexUrl());
        // The map link uses the HTTP server rather than the H5 server.
        WEBLIFE.googleMapUrl = absolute(HTTP.baseUrl, config.getGoogleMap());
    }

    /**
     * 列表第 0 项为当前配置
     */
    private static String current(JSONObject json, String key, String defValue) {
        JSONArray array = json.optJSONArray(key);
        // A missing key, a non-array value or an empty list keeps the caller's default.
        if (array == null || array.length() == 0) {
            return defValue;
        }
        JSONObject entry = array.optJSONObject(0);
        String value = entry == null ? null : entry.optString("value", null);
        // Example: [{"value":"a"},{"value":"b"}] gives "a", while a first entry that is not an
        // object, or that has a missing or empty value, gives the default.
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * 配置中的相对路径按给定服务器补全
     */
    private static String absolute(String base, String url) {
        // Null or empty paths come back unchanged, and a leading "http" also covers "https".
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        // Example: with base "B/", both "/coupon" and "coupon" become "B/coupon". A base without a
        // trailing slash would be joined directly onto the path.
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }
}
