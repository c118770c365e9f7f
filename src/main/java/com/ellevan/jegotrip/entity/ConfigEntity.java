/*
 * Keeps operations configuration values in one private SharedPreferences file named
 * "newconfigentity" and gives each value a getter and setter. Each getter rereads its key and
 * caches the result in a field, and each setter commits synchronously and then updates that field,
 * so getters return what is in the file rather than what the field held. The three-argument
 * constructor takes a server JSON payload, reads many keys from it and passes them through the
 * setters. The one-argument constructor only opens the file, so it sees what an earlier payload or
 * setter call stored. Two methods turn stored JSON text into objects: getThirdPartyConfig builds a
 * list of SnsConfigBean, and parseCommodityDestination builds a HotAreasFlowPack.
 */
package com.ellevan.jegotrip.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.base.GlobalVariable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营配置内容类
 */

@SuppressWarnings("serial")
public class ConfigEntity implements Serializable {

    /**
     * 微信配置开关
     */
    public String wechatSwitch;

    /**
     * Reads key "wechatSwitchFlag" on every call, so a value written through another ConfigEntity
     * instance shows up at once, and "" comes back when the key was never stored. The field
     * assignment only caches the last read; no getter in this class reads the field back.
     */
    public String getWechatSwitch() {
        wechatSwitch = mSharedPreferences.getString("wechatSwitchFlag", "");
        return wechatSwitch;
    }

    public void setWechatSwitch(String wechatSwitch) {
        // commit() writes synchronously, so a getter called right afterwards on any instance sees
        // the new value. Per SharedPreferences rules, passing null removes the key, so the getter
        // then falls back to "". The JSON constructor stores "" here when "wechat_switch" is
        // absent from the payload.
        mSharedPreferences
                .edit()
                .putString("wechatSwitchFlag", wechatSwitch)
                .commit();
        this.wechatSwitch = wechatSwitch;
    }

    /**
     * 微信分享新接口参数
     */
    private String shareNewTitle;
    private String shareNewIcon;
    /**
     * The four share values (url, title, icon, content) are written only from the nested
     * "share_info" object of a payload. When a payload has no such object they keep whatever an
     * earlier payload stored.
     */
    public String shareNewContent;
    public String getshareNewContent() {
        shareNewContent = mSharedPreferences.getString("shareNewContent", "");
        return shareNewContent;
    }
    public void setshareNewContent(String shareNewContent) {
        mSharedPreferences
                .edit()
                .putString("shareNewContent", shareNewContent)
                .commit();
        this.shareNewContent = shareNewContent;
    }

    private String shareNewUrl;

    public String getshareNewUrl() {
        shareNewUrl = mSharedPreferences.getString("shareNewUrl", "");
        return shareNewUrl;
    }

    public void setshareNewUrl(String shareNewUrl) {
        mSharedPreferences
                .edit()
                .putString("shareNewUrl", shareNewUrl)
                .commit();
        this.shareNewUrl = shareNewUrl;
    }

    public String getshareNewTitle() {
        shareNewTitle = mSharedPreferences.getString("shareNewTitle", "");
        return shareNewTitle;
    }

    public void setshareNewTitle(String shareNewTitle) {
        mSharedPreferences
                .edit()
                .putString("shareNewTitle", shareNewTitle)
                .commit();
        this.shareNewTitle = shareNewTitle;
    }

    public String getshareNewIcon() {
        shareNewIcon = mSharedPreferences.getString("shareNewIcon", "");
        return shareNewIcon;
    }

    public void setshareNewIcon(String shareNewIcon) {
        mSharedPreferences
                .edit()
                .putString("shareNewIcon", shareNewIcon)
                .commit();
        this.shareNewIcon = shareNewIcon;
    }

    /**
     * 资费信息
     */
    private String Ims;

    /**
     * The fee values store their payload keys with a "new" prefix: payload "ims" goes to "newims",
     * and in the same way "ms", "cs", "ls", "es", "cts" and "vs" go to "newms", "newcs", "newls",
     * "newes", "newcts" and "newvs". The key for "ps" is the one that differs; see getPs.
     */
    public String getIms() {
        Ims = mSharedPreferences.getString("newims", "");
        return Ims;
    }

    public void setIms(String ims) {
        mSharedPreferences
                .edit()
                .putString("newims", ims)
                .commit();
        Ims = ims;
    }

    /**
     * 第三方平台配置
     */
    public String thirdPartyConfig;

    /**
     * Stores the raw JSON array text and does not check it here. Text that is not valid JSON is
     * saved as it is and only fails later, when getThirdPartyConfig parses it.
     */
    public void setThirdPartyConfig(String thirdPartyConfig) {
        mSharedPreferences
                .edit()
                .putString("thirdPartyConfig", thirdPartyConfig)
                .commit();
        this.thirdPartyConfig = thirdPartyConfig;
    }

    /**
     * Builds a new list from the stored text on every call, so changes to the returned beans are
     * never saved. For example, the text
     * [{"type":"1","appId":"a","appSecret":"s","redirectUrl":"r"}] gives one bean with typeId "1",
     * appId "a", appKey "s" and redirectUrl "r".
     */
    public List<SnsConfigBean> getThirdPartyConfig() {
        List<SnsConfigBean> snsConfigBeanList = new ArrayList<SnsConfigBean>();
        try {
            thirdPartyConfig = mSharedPreferences.getString("thirdPartyConfig", "");
            // An empty or never-stored value gives an empty list, never null, so callers can loop
            // over the result without a null check.
            if (!TextUtils.isEmpty(thirdPartyConfig)) {
                JSONArray jsonArray = new JSONArray(thirdPartyConfig);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not a JSON object makes this cast throw. The catch below
                    // handles it, and the caller gets only the beans built before that element.
                    JSONObject jo = (JSONObject) jsonArray.get(i);
                    if (jo != null) {
                        SnsConfigBean snsConfigBean = new SnsConfigBean();
                        snsConfigBean.setTypeId(jo.optString("type"));
                        snsConfigBean.setAppId(jo.optString("appId"));
                        // The payload's "appSecret" goes into the bean's appKey property.
                        // optString turns any missing key into "" instead of throwing.
                        snsConfigBean.setAppKey(jo.optString("appSecret"));
                        snsConfigBean.setRedirectUrl(jo.optString("redirectUrl"));
                        snsConfigBeanList.add(snsConfigBean);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure is printed and swallowed, so the caller cannot tell a broken
            // config from a short one. The partial list is still returned.
            e.printStackTrace();
        }
        return snsConfigBeanList;
    }

    /**
     * 语音资费信息
     */
    private String Ms;

    public String getMs() {
        Ms = mSharedPreferences.getString("newms", "");
        return Ms;
    }

    public void setMs(String ms) {
        mSharedPreferences
                .edit()
                .putString("newms", ms)
                .commit();
        Ms = ms;
    }

    /**
     * csfee
     */
    private String Cs;

    public String getCs() {
        Cs = mSharedPreferences.getString("newcs", "");
        return Cs;
    }

    public void setCs(String cs) {
        mSharedPreferences
                .edit()
                .putString("newcs", cs)
                .commit();
        Cs = cs;
    }

    /**
     * locationfee
     */
    private String Ls;

    public String getLs() {
        Ls = mSharedPreferences.getString("newls", "");
        return Ls;
    }

    public void setLs(String ls) {
        mSharedPreferences
                .edit()
                .putString("newls", ls)
                .commit();
        Ls = ls;
    }

    /**
     * easyfee
     */
    private String Es;

    public String getEs() {
        Es = mSharedPreferences.getString("newes", "");
        return Es;
    }

    public void setEs(String es) {
        mSharedPreferences
                .edit()
                .putString("newes", es)
                .commit();
        Es = es;
    }

    /**
     * ctsfee
     */
    private String Cts;

    public String getCts() {
        Cts = mSharedPreferences.getString("newcts", "");
        return Cts;
    }

    public void setCts(String cts) {
        mSharedPreferences
                .edit()
                .putString("newcts", cts)
                .commit();
        Cts = cts;
    }

    private String Ps;

    /**
     * Unlike the other fee values, this one is stored under "newcps", even though the constructor
     * reads it from the payload key "ps". Code that reads the file directly must use "newcps".
     */
    public String getPs() {
        Ps = mSharedPreferences.getString("newcps", "");
        return Ps;
    }

    public void setPs(String ps) {
        mSharedPreferences
                .edit()
                .putString("newcps", ps)
                .commit();
        Ps = ps;
    }

    private String Vs;

    public String getVs() {
        Vs = mSharedPreferences.getString("newvs", "");
        return Vs;
    }

    public void setVs(String vs) {
        mSharedPreferences
                .edit()
                .putString("newvs", vs)
                .commit();
        Vs = vs;
    }

    /**
     * myCoupon
     */
    private String myCoupon;

    public String getMyCoupon() {
        myCoupon = mSharedPreferences.getString("mycoupon", "");
        return myCoupon;
    }

    public void setMyCoupon(String myCoupon) {
        mSharedPreferences
                .edit()
                .putString("mycoupon", myCoupon)
                .commit();
        this.myCoupon = myCoupon;
    }

    /**
     * redeemCode
     */
    private String redeemCode;

    /**
     * Stored under "redeemcode"; the constructor reads it from the hyphenated payload key
     * "redeem-code". In the same way, "my-coupon" is stored under "mycoupon".
     */
    public String getRedeemCode() {
        redeemCode = mSharedPreferences.getString("redeemcode", "");
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        mSharedPreferences
                .edit()
                .putString("redeemcode", redeemCode)
                .commit();
        this.redeemCode = redeemCode;

    }

    /**
     * dest
     */
    private String dest;

    public String getDest() {
        dest = mSharedPreferences.getString("dest", "");
        return dest;
    }

    public void setDest(String dest) {
        mSharedPreferences
                .edit()
                .putString("dest", dest)
                .commit();
        this.dest = dest;

    }

    /**
     * googleMap
     */
    private String googleMap;

    public String getGoogleMap() {
        googleMap = mSharedPreferences.getString("googlemap", "");
        return googleMap;
    }

    public void setGoogleMap(String googleMap) {
        mSharedPreferences
                .edit()
                .putString("googlemap", googleMap)
                .commit();
        this.googleMap = googleMap;
    }

    // 运营反馈
    private String feedBackUrl;

    /**
     * The payload key is "feedback", but the value is stored and read under "feedBackUrl".
     */
    public String getFeedBackUrl() {
        feedBackUrl = mSharedPreferences.getString("feedBackUrl", "");
        return feedBackUrl;
    }

    public void setFeedBackUrl(String feedBackUrl) {
        mSharedPreferences
                .edit()
                .putString("feedBackUrl", feedBackUrl)
                .commit();
        this.feedBackUrl = feedBackUrl;
    }

    //港澳台客服电话
    private String hk_mobile;

    public String getHkMobile() {
        hk_mobile = mSharedPreferences.getString("hk_mobile", "");
        return hk_mobile;
    }


    public void setHkMobile(String hkMobile) {
        mSharedPreferences
                .edit()
                .putString("hk_mobile", hkMobile)
                .commit();
        this.hk_mobile = hkMobile;
    }

    /**
     * ypage_feedback
     */
    private String ypage_feedback;

    public String getYpage_feedback() {
        ypage_feedback = mSharedPreferences.getString("ypage_feedback", "");
        return ypage_feedback;
    }

    public void setYpage_feedback(String ypage_feedback) {
        mSharedPreferences
                .edit()
                .putString("ypage_feedback", ypage_feedback)
                .commit();
        this.ypage_feedback = ypage_feedback;
    }

    /**
     * 兑换币链接
     */
    private String exchange_url;

    /**
     * Stored under "coins_main", which is the payload key, not the field name exchange_url.
     */
    public String getExchange_url() {
        exchange_url = mSharedPreferences.getString("coins_main", "");
        return exchange_url;

    }

    public void setExchange_url(String exchange_url) {
        mSharedPreferences
                .edit()
                .putString("coins_main", exchange_url)
                .commit();
        this.exchange_url = exchange_url;
    }

    /**
     * 推荐好友链接
     */
    private String recommend_friends_url;

    /**
     * The method name is spelled getRrecommendFriendsUrl, while the key is
     * "recommend_friends_url". Callers must use the name as it stands.
     */
    public String getRrecommendFriendsUrl() {
        recommend_friends_url = mSharedPreferences.getString("recommend_friends_url", "");
        return recommend_friends_url;

    }

    public void setRrecommendFriendsUrl(String recommend_friends_url) {
        mSharedPreferences
                .edit()
                .putString("recommend_friends_url", recommend_friends_url)
                .commit();
        this.recommend_friends_url = recommend_friends_url;
    }

    /**
     * 兑吧首页链接
     */
    private String duibaIndexUrl;

    public String getDuibaIndexUrl() {
        duibaIndexUrl = mSharedPreferences.getString("duibaIndexUrl", "");
        return duibaIndexUrl;
    }

    public void setDuibaIndexUrl(String duibaIndexUrl) {
        mSharedPreferences
                .edit()
                .putString("duibaIndexUrl", duibaIndexUrl)
                .commit();
        this.duibaIndexUrl = duibaIndexUrl;
    }

    /**
     * IRCN_refund
     */
    private String IRCN_refund;

    public String getIRCNRefund() {
        IRCN_refund = mSharedPreferences.getString("IRCN_refund", "");
        return IRCN_refund;
    }

    public void setIRCNRefund(String IRCN_refund) {
        mSharedPreferences
                .edit()
                .putString("IRCN_refund", IRCN_refund)
                .commit();
        this.IRCN_refund = IRCN_refund;
    }

    /**
     * discount
     */
    private String discount;

    /**
     * Every read is logged through UIHelper.info, so frequent callers add a log line each time.
     */
    public String getDiscount() {
        discount = mSharedPreferences.getString("discount", "");
        UIHelper.info(" loadUrlConfig configEntity getDiscount " + discount);
        return discount;
    }

    /**
     * Null and empty values are ignored. A payload without "discount" therefore keeps the earlier
     * stored value, whereas most setters overwrite it with "". The field and the file change only
     * together, inside this branch.
     */
    public void setDiscount(String discount) {
        if (!TextUtils.isEmpty(discount)) {
            this.discount = discount;
            mSharedPreferences
                    .edit()
                    .putString("discount", discount)
                    .commit();
            UIHelper.info(" loadUrlConfig configEntity setDiscount " + discount);
        }
    }

    /**
     * fcmToken
     */
    private String fcmToken;

    /**
     * The JSON constructor never writes this key. It changes only through setFcmToken or
     * clearConfigEntity.
     */
    public String getFcmToken() {
        fcmToken = this.mSharedPreferences.getString("fcmtoken", "");
        return fcmToken;
    }

    /**
     * 保存非空的 fcmToken 并同步到全局变量
     * @param fcmToken
     */
    public void setFcmToken(String fcmToken) {
        // An empty token is ignored, so a stored token cannot be blanked through this setter; only
        // clearConfigEntity removes it.
        if (!TextUtils.isEmpty(fcmToken)) {
            this.fcmToken = fcmToken;
            mSharedPreferences
                    .edit()
                    .putString("fcmtoken", this.fcmToken)
                    .commit();
            // Copies the token into the static GlobalVariable.HTTP.fcmToken so other code can use
            // it without reading preferences. getFcmToken does not refresh that static, so it
            // changes only when a non-empty token passes through here.
            GlobalVariable.HTTP.fcmToken = this.fcmToken;
            UIHelper.info(" setFcmtiken configEntity fcmToken " + GlobalVariable.HTTP.fcmToken);
        }
    }

    /**
     * 签名密钥
     */
    private String signkey;

    public String getSignkey() {
        signkey = mSharedPreferences.getString("signkey", "");
        return signkey;
    }

    /**
     * Filled by the constructor from the payload key "sign_key".
     */
    public void setSignkey(String signkey) {
        mSharedPreferences
                .edit()
                .putString("signkey", signkey)
                .commit();
        this.signkey = signkey;
    }

    /**
     * usedRemark
     */
    private String usedRemark;

    //备注
    public String getUsedRemark() {
        usedRemark = mSharedPreferences.getString("usedRemark", "");
        return usedRemark;
    }

    public void setUsedRemark(String usedRemark) {
        mSharedPreferences
                .edit()
                .putString("usedRemark", usedRemark)
                .commit();
        this.usedRemark = usedRemark;
    }

    //http version
    private int version;

    /**
     * Returns 0 when no version was ever stored. This is the only value the class keeps as an int,
     * and it comes from the constructor's versionNumber argument, not from a payload key.
     */
    public int getVersion() {
        version = mSharedPreferences.getInt("version", 0);
        return version;
    }

    public void setVersion(int version) {
        mSharedPreferences
                .edit()
                .putInt("version", version)
                .commit();
        this.version = version;
    }

    /**
     * 默认流量充值的首页样式
     */
    private String defaultFlowPage;

    public String getDefaultFlowPage() {
        defaultFlowPage = mSharedPreferences.getString("defaultFlowPage", "");
        return defaultFlowPage;
    }

    /**
     * The field is assigned before the commit here, unlike most setters. The order has no effect,
     * because getDefaultFlowPage rereads the file.
     */
    public void setDefaultFlowPage(String defaultFlowPage) {
        this.defaultFlowPage = defaultFlowPage;
        mSharedPreferences
                .edit()
                .putString("defaultFlowPage", defaultFlowPage)
                .commit();
    }

    /**
     * 兑换默认币种
     */
    private String currency_h5;
    public String getCurrency_h5() {
        currency_h5 = mSharedPreferences.getString("currency_h5", "");
        return currency_h5;
    }

    public void setCurrency_h5(String currency_h5) {
        mSharedPreferences
                .edit()
                .putString("currency_h5", currency_h5)
                .commit();
        this.currency_h5 = currency_h5;
    }

    /**
     * 匹配手机号配置
     */
    private String matchingPhone;

    public String getMatchingPhone() {
        matchingPhone = mSharedPreferences.getString("matchingPhone", "");
        return matchingPhone;
    }

    public void setMatchingPhone(String matchingPhone) {
        mSharedPreferences
                .edit()
                .putString("matchingPhone", matchingPhone)
                .commit();
        this.matchingPhone = matchingPhone;
    }

    /**
     * VoIP 商品购买提示语
     */
    private String voipRecommendTips;

    /**
     * The constructor fills this from the payload key "voip_commodity_tips", while the preference
     * key is "VoipRecommendTips" with a capital V. Keys are case sensitive.
     */
    public String getVoipRecommendTips() {
        voipRecommendTips = mSharedPreferences.getString("VoipRecommendTips", "");
        return voipRecommendTips;
    }

    public void setVoipRecommendTips(String voipRecommendTips) {
        mSharedPreferences
                .edit()
                .putString("VoipRecommendTips", voipRecommendTips)
                .commit();
        this.voipRecommendTips = voipRecommendTips;
    }

    //设备不是支持的机型
    private String checkDeviceFailedTips;

    public String getCheckDeviceFailedTips() {
        // Stored under "CheckDeviceFailedTips" with a capital C, while the payload key is
        // "check_device_failed_tips".
        checkDeviceFailedTips = mSharedPreferences.getString("CheckDeviceFailedTips", "");
        return checkDeviceFailedTips;
    }

    public void setCheckDeviceFailedTips(String checkDeviceFailedTips) {
        mSharedPreferences
                .edit()
                .putString("CheckDeviceFailedTips", checkDeviceFailedTips)
                .commit();
        this.checkDeviceFailedTips = checkDeviceFailedTips;
    }

    //IP不支持提示
    private String ipCheckFailedTips;

    public String getIpCheckFailedTips() {
        ipCheckFailedTips = mSharedPreferences.getString("ipCheckFailedTips", "");
        return ipCheckFailedTips;
    }

    public void setIpCheckFailedTips(String ipCheckFailedTips) {
        mSharedPreferences
                .edit()
                .putString("ipCheckFailedTips", ipCheckFailedTips)
                .commit();
        this.ipCheckFailedTips = ipCheckFailedTips;
    }

    // 状态正常提示
    private String ipCheckSuccessTips;

    public String getIpCheckSuccessTips() {
        ipCheckSuccessTips = mSharedPreferences.getString("ipCheckSuccessTips", "");
        return ipCheckSuccessTips;
    }

    public void setIpCheckSuccessTips(String ipCheckSuccessTips) {
        mSharedPreferences
                .edit()
                .putString("ipCheckSuccessTips", ipCheckSuccessTips)
                .commit();
        this.ipCheckSuccessTips = ipCheckSuccessTips;
    }

    // 开通失败提示语
    private String openFailedTips;

    public String getOpenFailedTips() {
        openFailedTips = mSharedPreferences.getString("openFailedTips", "");
        return openFailedTips;
    }

    public void setOpenFailedTips(String openFailedTips) {
        mSharedPreferences
                .edit()
                .putString("openFailedTips", openFailedTips)
                .commit();
        this.openFailedTips = openFailedTips;
    }

    //VoIP 12308提示
    private String voip_12308_tips;

    public String getVoip12308Tips() {
        voip_12308_tips = mSharedPreferences.getString("voip_12308_tips", "");
        return voip_12308_tips;
    }

    public void setVoip12308Tips(String voip12308Tips) {
        mSharedPreferences
                .edit()
                .putString("voip_12308_tips", voip12308Tips)
                .commit();
        this.voip_12308_tips = voip12308Tips;
    }

    //VoIP 139邮箱是否显示
    private String voip_139email_show;

    public String getVoip139emailShow() {
        voip_139email_show = mSharedPreferences.getString("voip_139email_show", "");
        return voip_139email_show;
    }

    public void setVoip139emailShow(String voip_139email_show) {
        mSharedPreferences
                .edit()
                .putString("voip_139email_show", voip_139email_show)
                .commit();
        this.voip_139email_show = voip_139email_show;
    }

    //热门目的地
    private String commodity_destination;

    /**
     * The stored text is the JSON that parseCommodityDestination decodes. Calling this getter also
     * refreshes the field that the parser reads.
     */
    public String getCommodityDestination() {
        commodity_destination = mSharedPreferences.getString("commodity_destination", "");
        return commodity_destination;
    }

    public void setCommodityDestination(String commodity_destination) {
        mSharedPreferences
                .edit()
                .putString("commodity_destination", commodity_destination)
                .commit();
        this.commodity_destination = commodity_destination;
    }

    //send_sms_countdown
    private String send_sms_countdown;

    public String getSendSmsCountdown() {
        send_sms_countdown = mSharedPreferences.getString("send_sms_countdown", "");
        return send_sms_countdown;
    }

    public void setSendSmsCountdown(String send_sms_countdown) {
        mSharedPreferences
                .edit()
                .putString("send_sms_countdown", send_sms_countdown)
                .commit();
        this.send_sms_countdown = send_sms_countdown;
    }

    //ProtocolVersion
    private String protocolVersion;

    public String getProtocolVersion() {
        protocolVersion = mSharedPreferences.getString("protocolVersion", "");
        return protocolVersion;
    }

    /**
     * Writes only when the value is non-empty and differs from the stored one. getProtocolVersion
     * is called for the comparison and refreshes the field as a side effect. For example, with "2"
     * stored, passing "2" writes nothing and passing "3" commits "3". The JSON constructor never
     * calls this setter.
     */
    public void setProtocolVersion(String protocolVersion) {
        if (!TextUtils.isEmpty(protocolVersion)) {
            if (!protocolVersion.equals(getProtocolVersion())) {
                mSharedPreferences
                        .edit()
                        .putString("protocolVersion", protocolVersion)
                        .commit();
                this.protocolVersion = protocolVersion;
            }
        }
    }

    //ProtocolUrl
    private String protocolUrl;

    public String getProtocolUrl() {
        protocolUrl = mSharedPreferences.getString("protocolUrl", "");
        return protocolUrl;
    }

    /**
     * Not fed by the JSON constructor, and it overwrites unconditionally, unlike
     * setProtocolVersion.
     */
    public void setProtocolUrl(String protocolUrl) {
        mSharedPreferences
                .edit()
                .putString("protocolUrl", protocolUrl)
                .commit();
        this.protocolUrl = protocolUrl;
    }

    //OSPM_buy_for_other
    private String OSPM_buy_for_other;

    public String getOSPM_buy_for_other() {
        OSPM_buy_for_other = mSharedPreferences.getString("OSPM_buy_for_other", "");
        return OSPM_buy_for_other;
    }

    public void setOSPM_buy_for_other(String OSPM_buy_for_other) {
        mSharedPreferences
                .edit()
                .putString("OSPM_buy_for_other", OSPM_buy_for_other)
                .commit();
        this.OSPM_buy_for_other = OSPM_buy_for_other;
    }

    /**
     * VIP Function Switch State
     */
    private String vipFunctionSwitchState;
    /**
     * Stored under "vipstate"; the constructor reads it from the payload key "vip".
     */
    public String getVipFunctionSwitchState() {
        vipFunctionSwitchState = mSharedPreferences.getString("vipstate", "");
        return vipFunctionSwitchState;
    }

    public void setVipFunctionSwitchState(String vipFunctionSwitchState) {
        mSharedPreferences
                .edit()
                .putString("vipstate", vipFunctionSwitchState)
                .commit();
        this.vipFunctionSwitchState = vipFunctionSwitchState;
    }

    /**
     * voip 二次短信开关
     */
    private String voipSecondSmsOpen;

    /**
     * Logs every read through UIHelper.info, as getDiscount does.
     */
    public String getVoipSecondSmsOpen() {
        voipSecondSmsOpen = mSharedPreferences.getString("voipSecondSmsOpen", "");
        UIHelper.info(" loadUrlConfig configEntity getVoip_second_sms_open " + voipSecondSmsOpen);
        return voipSecondSmsOpen;
    }

    /**
     * Skips null or empty values, so a payload that omits "voip_second_sms_open" leaves the
     * earlier setting in place.
     */
    public void setVoipSecondSmsOpen(String voipSecondSmsOpen) {
        if (!TextUtils.isEmpty(voipSecondSmsOpen)) {
            this.voipSecondSmsOpen = voipSecondSmsOpen;
            mSharedPreferences
                    .edit()
                    .putString("voipSecondSmsOpen", voipSecondSmsOpen)
                    .commit();
            UIHelper.info(" loadUrlConfig configEntity setVoip_second_sms_open " + voipSecondSmsOpen);
        }
    }

    /**
     * 本地流量名称
     */
    private String Total_Localdata_name;
    /**
     * The constructor reads the payload key "Total.Localdata.name", with literal dots, as one flat
     * key, not a nested path. It is stored with underscores as "Total_Localdata_name". The roaming
     * name below works the same way.
     */
    public String getLocalDataName() {
        Total_Localdata_name = mSharedPreferences.getString("Total_Localdata_name", "");
        return Total_Localdata_name;
    }

    public void setLocalDataName(String localDataName) {
        mSharedPreferences
                .edit()
                .putString("Total_Localdata_name", localDataName)
                .commit();
        this.Total_Localdata_name = localDataName;
    }

    private String Total_Roamingdata_name;
    public String getRoamingDataName() {
        Total_Roamingdata_name = mSharedPreferences.getString("Total_Roamingdata_name", "");
        return Total_Roamingdata_name;
    }

    public void setRoamingDataName(String roamingDataName) {
        mSharedPreferences
                .edit()
                .putString("Total_Roamingdata_name", roamingDataName)
                .commit();
        this.Total_Roamingdata_name = roamingDataName;
    }

    //流量领取向导图
    private String newpackphotourl;

    public String getNewpackphotourl() {
        newpackphotourl = mSharedPreferences.getString("newpackphotourl", "");
        return newpackphotourl;
    }

    public void setNewpackphotourl(String newpackphotourl) {
        mSharedPreferences
                .edit()
                .putString("newpackphotourl", newpackphotourl)
                .commit();
        this.newpackphotourl = newpackphotourl;
    }

    //流量领取H5活动页面
    private String newpackactivityurl;

    public String getNewpackactivityurl() {
        newpackactivityurl = mSharedPreferences.getString("newpackactivityurl", "");
        return newpackactivityurl;
    }

    public void setNewpackactivityurl(String newpackactivityurl) {
        mSharedPreferences
                .edit()
                .putString("newpackactivityurl", newpackactivityurl)
                .commit();
        this.newpackactivityurl = newpackactivityurl;
    }

    /**
     * IAP充值说明链接
     */
    private String iapRefundInstruction;

    /**
     * Stored under "iap_refund_instruction", which is also its payload key.
     */
    public String getIapRefundInstruction() {
        iapRefundInstruction = mSharedPreferences.getString("iap_refund_instruction", "");
        return iapRefundInstruction;
    }

    public void setIapRefundInstruction(String iapRefundInstruction) {
        mSharedPreferences
                .edit()
                .putString("iap_refund_instruction", iapRefundInstruction)
                .commit();
        this.iapRefundInstruction = iapRefundInstruction;
    }

    /**
     * channelId
     */
    private String pushToken;

    /**
     * Logs every read. The log text calls this value channelId, matching the static it is copied
     * to in setPushToken.
     */
    public String getPushToken() {
        pushToken = mSharedPreferences.getString("pushToken", "");
        UIHelper.info(" loadUrlConfig configEntity channelId " + pushToken);
        return pushToken;
    }

    /**
     * Empty values are ignored. The JSON constructor never calls this setter, so only external
     * callers set it.
     */
    public void setPushToken(String pushToken) {
        if (!TextUtils.isEmpty(pushToken)) {
            this.pushToken = pushToken;
            mSharedPreferences
                    .edit()
                    .putString("pushToken", this.pushToken)
                    .commit();
            // Mirrors the token into the static GlobalVariable.HTTP.channelId. Only a non-empty
            // set updates that static; getPushToken does not.
            GlobalVariable.HTTP.channelId = this.pushToken;
            UIHelper.info(" loadUrlConfig configEntity channelId " + GlobalVariable.HTTP.channelId);
        }
    }

    /**
     * @return HotAreasFlowPack 解析热门目的地
     */
    public HotAreasFlowPack parseCommodityDestination() {
        // Reads the field, not the preference file. The field is filled only after
        // getCommodityDestination or setCommodityDestination has run on this instance. On an
        // instance built with the one-argument constructor and no such call, this returns null
        // even when text is stored. Null also comes back for stored "".
        if (TextUtils.isEmpty(commodity_destination)) {
            return null;
        }
        HotAreasFlowPack hotAreasFlowPack = new HotAreasFlowPack();
        try {
            // Text that is not a JSON object throws JSONException. The catch then returns a pack
            // with neither title nor list set.
            JSONObject jsonObject = new JSONObject(commodity_destination);
            //title 标题
            hotAreasFlowPack.setTitle(jsonObject.optString("title"));
            //热门目的地列表
            JSONArray array = jsonObject.optJSONArray("hotCommodity");

            // The list is always attached once the text parses, so callers get an empty list
            // rather than null when there are no entries.
            List<HotAreasFlowPackEntity> hotAreasFlowPackEntityList = new ArrayList<HotAreasFlowPackEntity>();

            // A missing or empty "hotCommodity" array leaves the list empty.
            if (array != null && array.length() > 0) {
                for (int p = 0; p < array.length(); p++) {
                    // For example,
                    // {"title":"Hot","hotCommodity":[{"commodityName":"A","countryCode":"JP","countryName":"Japan"}]}
                    // gives title "Hot" and one entity with those three values. A missing inner
                    // key becomes "".
                    JSONObject idObj = array.optJSONObject(p);
                    HotAreasFlowPackEntity hotAreasFlowPackEntity = new HotAreasFlowPackEntity();

                    hotAreasFlowPackEntity.setCommodityName(idObj.optString("commodityName"));//商品名字
                    hotAreasFlowPackEntity.setCountryCode(idObj.optString("countryCode"));//国家代码KEY
                    hotAreasFlowPackEntity.setCountryName(idObj.optString("countryName"));//国家名字

                    hotAreasFlowPackEntityList.add(hotAreasFlowPackEntity);
                }
            }
            hotAreasFlowPack.setHotAreasFlowPackEntityList(hotAreasFlowPackEntityList);

        } catch (JSONException e) {
            // Only JSONException is caught here. The failure is logged, and the pack is returned
            // as far as it was built.
            UIHelper.info("config parseCommodityDestination " + e);
        }
        return hotAreasFlowPack;
    }

    private Context mContext;
    /**
     * Used by every accessor and set in both constructors before any accessor runs. A new
     * constructor must do the same, or every getter and setter fails.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * A null context falls back to the application context. Every instance opens the same
     * "newconfigentity" file, so instances share values and see each other's writes.
     */
    public ConfigEntity(Context ctx) {
        mContext = (ctx == null ? SysApplication.getContextObject()
                : ctx);
        // MODE_PRIVATE keeps the file readable only by this app.
        mSharedPreferences = mContext.getSharedPreferences(
                "newconfigentity", Context.MODE_PRIVATE);
    }

    /**
     * Opens the same file as the other constructor, then stores the payload's values. After this
     * runs, reads through any instance see the new values.
     */
    public ConfigEntity(Context ctx, String strJSON, int versionNumber) {
        mContext = (ctx == null ? SysApplication.getContextObject()
                : ctx);
        mSharedPreferences = mContext.getSharedPreferences(
                "newconfigentity", Context.MODE_PRIVATE);
        try {
            // If strJSON is null or not a JSON object, this line throws before anything is
            // written. Earlier stored values, including version, then stay as they were.
            JSONObject json = new JSONObject(strJSON);
            // optString gives "" for an absent key, so most setters in this block overwrite an
            // earlier value with "" when a payload omits its key. setDiscount and
            // setVoipSecondSmsOpen skip empty values and keep the old one.
            setIms(json.optString("ims"));
            setMs(json.optString("ms"));
            setCs(json.optString("cs"));
            setLs(json.optString("ls"));
            setEs(json.optString("es"));
            setCts(json.optString("cts"));
            setPs(json.optString("ps"));
            setVs(json.optString("vs"));
            setDest(json.optString("dest"));
            setMyCoupon(json.optString("my-coupon"));
            setRedeemCode(json.optString("redeem-code"));
            setGoogleMap(json.optString("googlemap"));
            setFeedBackUrl(json.optString("feedback"));
            setHkMobile(json.optString("hk_mobile"));
            setYpage_feedback(json.optString("ypage_feedback"));
            setExchange_url(json.optString("coins_main"));
            setThirdPartyConfig(json.optString("third_party_config"));
            setWechatSwitch(json.optString("wechat_switch"));
            setDuibaIndexUrl(json.optString("duibaIndexUrl"));
            setSignkey(json.optString("sign_key"));
            setUsedRemark(json.optString("usedRemark"));
            setCurrency_h5(json.optString("currency_h5"));
            setMatchingPhone(json.optString("matchingPhone"));
            setVipFunctionSwitchState(json.optString("vip"));
            setVoipRecommendTips(json.optString("voip_commodity_tips"));
            setCheckDeviceFailedTips(json.optString("check_device_failed_tips"));
            setIpCheckFailedTips(json.optString("ip_check_failed_tips"));
            setIpCheckSuccessTips(json.optString("ip_check_success_tips"));
            setOpenFailedTips(json.optString("open_failed_tips"));
            setVoip12308Tips(json.optString("voip_12308_tips"));
            setVoip139emailShow(json.optString("voip_139email_show"));
            // Also fills the field that parseCommodityDestination reads, so the parser works on
            // this instance straight away.
            setCommodityDestination(json.optString("commodity_destination"));
            setSendSmsCountdown(json.optString("send_sms_countdown"));
            setRrecommendFriendsUrl(json.optString("recommend_friends_url"));
            setIRCNRefund(json.optString("IRCN_refund"));
            setDiscount(json.optString("discount"));
            setVoipSecondSmsOpen(json.optString("voip_second_sms_open"));

            // 只记录键名，避免签名密钥写入日志
            UIHelper.info("ConfigEntity  : " + json.names());
            // The version is written only after every earlier step returned without throwing. A
            // new version number therefore means the keys above were passed through their setters.
            setVersion(versionNumber);
            setDefaultFlowPage(json.optString("defaultFlowPage"));
            setNewpackphotourl(json.optString("newpack_photo_url"));
            setNewpackactivityurl(json.optString("newpack_activity_url"));
            // optJSONObject returns null when "share_info" is missing or is not an object. The
            // four share keys are then left unchanged rather than cleared.
            JSONObject share = json.optJSONObject("share_info");
            if (null != share) {
                setshareNewUrl(share.optString("url"));
                setshareNewTitle(share.optString("title"));
                setshareNewIcon(share.optString("icon"));
                setshareNewContent(share.optString("content"));
            }
            setOSPM_buy_for_other(json.optString("OSPM_buy_for_other"));
            setLocalDataName(json.optString("Total.Localdata.name"));
            setRoamingDataName(json.optString("Total.Roamingdata.name"));
            setIapRefundInstruction(json.optString("iap_refund_instruction"));
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the constructor always returns an instance
            // that reads whatever was committed before the failure.
            e.printStackTrace();
        }
    }

    /**
     * 清除所有数据
     */
    public void clearConfigEntity() {
        // Removes every key in the file, including fcmtoken, pushToken, protocolVersion and
        // protocolUrl, which the JSON constructor never rewrites. The GlobalVariable statics and
        // the cached fields are left alone, but getters reread the file and return "" or 0.
        this.mSharedPreferences.edit().clear().commit();
    }

    @Override
    public String toString() {
        // Calls each listed getter, so each entry is a fresh read from the file, and
        // thirdPartyConfig is shown as the parsed list. Some stored keys are not listed, such as
        // discount, fcmtoken, pushToken and commodity_destination.
        return "ConfigEntity{" +
                "vipFunctionSwitchState='" + getVipFunctionSwitchState() + '\'' +
                ", Ims='" + getIms() + '\'' +
                ", ypage_feedback='" + getYpage_feedback() + '\'' +
                ", exchange_url='" + getExchange_url() + '\'' +
                ", hk_mobile='" + getHkMobile() + '\'' +
                ", Ms='" + getMs() + '\'' +
                ", Cs='" + getCs() + '\'' +
                ", Ls='" + getLs() + '\'' +
                ", Es='" + getEs() + '\'' +
                ", Cts='" + getCts() + '\'' +
                ", Ps='" + getPs() + '\'' +
                ", Vs='" + getVs() + '\'' +
                ", myCoupon='" + getMyCoupon() + '\'' +
                ", redeemCode='" + getRedeemCode() + '\'' +
                ", dest='" + getDest() + '\'' +
                ", googleMap='" + getGoogleMap() + '\'' +
                ", feedBackUrl='" + getFeedBackUrl() + '\'' +
                ", shareNewUrl='" + getshareNewUrl() + '\'' +
                ", shareNewTitle='" + getshareNewTitle() + '\'' +
                ", shareNewIcon='" + getshareNewIcon() + '\'' +
                ", shareNewContent='" + getshareNewContent() + '\'' +
                ", thirdPartyConfig='" + getThirdPartyConfig() + '\'' +
                ", wechatSwitch='" + getWechatSwitch() + '\'' +
                ", newpackphotourl='" + getNewpackphotourl() + '\'' +
                ", newpackactivityurl='" + getNewpackactivityurl() + '\'' +
                ", duibaIndexUrl='" + getDuibaIndexUrl() + '\'' +
                ", signkey='" + getSignkey() + '\'' +
                ", usedRemark='" + getUsedRemark() + '\'' +
                ", version=" + getVersion() +
                ", defaultFlowPage='" + getDefaultFlowPage() + '\'' +
                ", currency_h5='" + getCurrency_h5() + '\'' +
                ", matchingPhone='" + getMatchingPhone() + '\'' +
                ", voipRecommendTips='" + getVoipRecommendTips() + '\'' +
                ", checkDeviceFailedTips='" + getCheckDeviceFailedTips() + '\'' +
                ", ipCheckFailedTips='" + getIpCheckFailedTips() + '\'' +
                ", ipCheckSuccessTips='" + getIpCheckSuccessTips() + '\'' +
                ", openFailedTips='" + getOpenFailedTips() + '\'' +
                ", voip_12308_tips= '" + getVoip12308Tips() + '\'' +
                ", voip_139email_show= '" + getVoip139emailShow() + '\'' +
                ", send_sms_countdown= '" + getSendSmsCountdown() + '\'' +
                ", ProtocolVersion= '" + getProtocolVersion() + '\'' +
                ", ProtocolUrl= '" + getProtocolUrl() + '\'' +
                ", OSPM_buy_for_other= '" + getOSPM_buy_for_other() + '\'' +
                ", Total_Localdata_name= '" + getLocalDataName() + '\'' +
                ", Total_Roamingdata_name= '" + getRoamingDataName() + '\'' +
                '}';
    }
}
