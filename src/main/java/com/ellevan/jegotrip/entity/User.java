/*
 * Holds the signed-in user's session (token, expiry fields), profile, account counters and
 * phone-service data, and persists it as one Gson JSON string in a private SharedPreferences file.
 * cache() serialises the whole object under a single key, restore() turns that string back into a
 * User or null, and clearCache() empties the file. cache() reads the static
 * SysApplication.applicationContext, while the two static methods take a context, so cache() can
 * only run once the application has set that field. Nothing here checks token expiry; expire and
 * token_receive_time are stored and returned as given.
 */
package com.ellevan.jegotrip.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip2.call.data.jegobossbean.ProfileResEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 登录用户: 会话(token 及其有效期)、账号资料和电话业务(JegoBoss)信息.
 * cache() 把用户保存到本地, 应用启动时由 SysApplication 读回.
 */
public class User {

    /**
     * Name of the preferences file. All three persistence methods reach it through prefs(), so
     * they always share the same file.
     */
    private static final String PREFS_NAME = "user_cache";
    private static final String KEY_USER = "user";
    /**
     * Gson writes every non-static field of this class into the cached JSON under its field name,
     * so a new field is cached with no other change. Renaming a field changes its key, and a user
     * cached under the old name comes back with that field at its default.
     */
    private String accountid;
    private String uid;
    private String open_id;
    private String token;
    /**
     * Stored as received alongside token_receive_time; no method in this class compares them or
     * works out whether the token is still valid.
     */
    private int expire;
    private String token_receive_time;
    /**
     * Part of the JSON that cache() writes, like every other non-static field here.
     */
    private String password;
    private int login_type;
    private String mobile;
    private String international_code;
    private String country_code;
    private String country_name;
    private String area_code;
    private String area;
    private String operator;
    private String username;
    private String nick_Name;
    private String email;
    private String icon;
    private String sex;
    private String autograph;
    private String backgroundUrl;
    private String homePage;
    private String sina_name;
    private String wixin_name;
    private int level;
    private int levelId;
    private int score;
    private float roam_flow;
    private String is_update_name;
    private String is_update_pwd;
    private int app_login_count;
    private String call_length;
    private String init_length;
    private String remaining_order_length;
    private String order_init_length;
    private String order_expire_time;
    private String gm_first_order;
    private String lbo_first_order;
    private String userIPLimit;
    private String userCallLimit;

    /**
     * 电话业务账号(SIP 密码、绑定状态等)
     */
    @SerializedName("usr_boss_voice")
    private GetUserInfoResponse.UsrBossVoice usrBossVoice;

    /**
     * JegoBoss 电话配置
     */
    private ProfileResEntity profileResEntity;

    /**
     * 外呼显示号码列表
     */
    private List<CallTimeVoiceBaseInfo> callOutShowList;

    /**
     * The accessors below only read or assign their field; none of them writes to storage, so a
     * change reaches the local cache only when cache() is called afterwards.
     */
    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getToken_receive_time() {
        return token_receive_time;
    }

    public void setToken_receive_time(String token_receive_time) {
        this.token_receive_time = token_receive_time;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInternational_code() {
        return international_code;
    }

    public void setInternational_code(String international_code) {
        this.international_code = international_code;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick_Name() {
        return nick_Name;
    }

    public void setNick_Name(String nick_Name) {
        this.nick_Name = nick_Name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getSina_name() {
        return sina_name;
    }

    public void setSina_name(String sina_name) {
        this.sina_name = sina_name;
    }

    public String getWixin_name() {
        return wixin_name;
    }

    public void setWixin_name(String wixin_name) {
        this.wixin_name = wixin_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public float getRoam_flow() {
        return roam_flow;
    }

    public void setRoam_flow(float roam_flow) {
        this.roam_flow = roam_flow;
    }

    public String getIs_update_name() {
        return is_update_name;
    }

    public void setIs_update_name(String is_update_name) {
        this.is_update_name = is_update_name;
    }

    public String getIs_update_pwd() {
        return is_update_pwd;
    }

    public void setIs_update_pwd(String is_update_pwd) {
        this.is_update_pwd = is_update_pwd;
    }

    public int getApp_login_count() {
        return app_login_count;
    }

    public void setApp_login_count(int app_login_count) {
        this.app_login_count = app_login_count;
    }

    public String getCall_length() {
        return call_length;
    }

    public void setCall_length(String call_length) {
        this.call_length = call_length;
    }

    public String getInit_length() {
        return init_length;
    }

    public void setInit_length(String init_length) {
        this.init_length = init_length;
    }

    public String getRemaining_order_length() {
        return remaining_order_length;
    }

    public void setRemaining_order_length(String remaining_order_length) {
        this.remaining_order_length = remaining_order_length;
    }

    public String getOrder_init_length() {
        return order_init_length;
    }

    public void setOrder_init_length(String order_init_length) {
        this.order_init_length = order_init_length;
    }

    public String getOrder_expire_time() {
        return order_expire_time;
    }

    public void setOrder_expire_time(String order_expire_time) {
        this.order_expire_time = order_expire_time;
    }

    public String getGm_first_order() {
        return gm_first_order;
    }

    public void setGm_first_order(String gm_first_order) {
        this.gm_first_order = gm_first_order;
    }

    public String getLbo_first_order() {
        return lbo_first_order;
    }

    public void setLbo_first_order(String lbo_first_order) {
        this.lbo_first_order = lbo_first_order;
    }

    public String getUserIPLimit() {
        return userIPLimit;
    }

    public void setUserIPLimit(String userIPLimit) {
        this.userIPLimit = userIPLimit;
    }

    public String getUserCallLimit() {
        return userCallLimit;
    }

    public void setUserCallLimit(String userCallLimit) {
        this.userCallLimit = userCallLimit;
    }

    public GetUserInfoResponse.UsrBossVoice getUsrBossVoice() {
        return usrBossVoice;
    }

    public void setUsrBossVoice(GetUserInfoResponse.UsrBossVoice usrBossVoice) {
        this.usrBossVoice = usrBossVoice;
    }

    public ProfileResEntity getProfileResEntity() {
        return profileResEntity;
    }

    public void setProfileResEntity(ProfileResEntity profileResEntity) {
        this.profileResEntity = profileResEntity;
    }

    public List<CallTimeVoiceBaseInfo> getCallOutShowList() {
        return callOutShowList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here and in the next cache().
     */
    public void setCallOutShowList(List<CallTimeVoiceBaseInfo> callOutShowList) {
        this.callOutShowList = callOutShowList;
    }

    /**
     * 保存到本地
     *
     * @return 是否写入成功
     */
    public boolean cache() {
        // commit() writes synchronously and returns false when the write fails, which lets callers
        // know whether the user was really saved. The JSON replaces any earlier value under
        // KEY_USER.
        return prefs(SysApplication.applicationContext).edit()
                .putString(KEY_USER, new Gson().toJson(this))
                .commit();
    }

    /**
     * 读取本地保存的用户, 没有则返回 null
     */
    public static User restore(Context context) {
        // The "" default sends a missing key and an empty stored value down the same path.
        String json = prefs(context).getString(KEY_USER, "");
        // Empty means nothing was cached, or clearCache() ran since the last cache(); callers get
        // null and treat the user as not logged in.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson builds the object through the no-argument constructor and fills only the keys
        // present. For example, {"token":"abc","expire":7200} gives a User with token "abc" and
        // expire 7200, while every other String stays null and every other number stays 0.
        try {
            return new Gson().fromJson(json, User.class);
        } catch (Exception e) {
            // Malformed or incompatible JSON makes restore() return null instead of throwing, so a
            // corrupt cache reads the same as no cached user.
            return null;
        }
    }

    /**
     * 清除本地保存的用户
     */
    public static void clearCache(Context context) {
        // clear() removes every key in this preferences file, not only KEY_USER. commit() applies
        // the removal synchronously before returning.
        prefs(context).edit().clear().commit();
    }

    /**
     * MODE_PRIVATE limits the file to this app. Any context of the app opens the same file for a
     * given name, which is why cache() can use the application context while the other methods use
     * the caller's.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
