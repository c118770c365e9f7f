/*
 * Turns a getUserInfo answer into one of three results for an IUserInfoCallback. onResponse parses
 * the JSON; on success toUser merges the body into the current user, which is then set on
 * SysApplication, cached and passed on. Network errors and unparsable text take the same failure
 * path as a rejected code. respond accepts a null listener, so the session is still updated when
 * nobody is waiting.
 */
package com.ellevan.jegotrip.myaccount.acclogic;

import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Answer of getUserInfo ({code, msg, body:{user_name, nick_Name, mobile, ...}}): on code "0" the
 * profile becomes the current user, with the session (token, open id, user id) of the log-in that
 * asked, is cached and handed on with CODE_OK. "429" (token expired) is handed on as
 * CODE_RATE_LIMITED, any other failure as CODE_FAILED with an Exception that carries the message.
 */
public class UserInfoCallback extends StringCallback {

    private final IUserInfoCallback iUserInfoCallback;

    public UserInfoCallback(IUserInfoCallback iUserInfoCallback) {
        this.iUserInfoCallback = iUserInfoCallback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("getUserInfo onError " + e);
        respond(IUserInfoCallback.CODE_FAILED, e);
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            respond(IUserInfoCallback.CODE_FAILED, e);
            return;
        }
        String code = json.optString("code");
        JSONObject body = json.optJSONObject("body");
        // Code "0" without a body is treated as a failure, not as an empty profile.
        if ("0".equals(code) && body != null) {
            User user = toUser(body);
            // The user is set on the application and cached before it is handed on, so the
            // listener already sees it as the current user.
            SysApplication.getInstance().setUser(user, SysApplication.applicationContext);
            user.cache();
            respond(IUserInfoCallback.CODE_OK, user);
        } else if ("429".equals(code)) {
            // 429 gets its own code, which a listener such as LoginTokenCallback answers by
            // logging out. The msg travels inside an Exception.
            respond(IUserInfoCallback.CODE_RATE_LIMITED, new Exception(json.optString("msg")));
        } else {
            respond(IUserInfoCallback.CODE_FAILED, new Exception(json.optString("msg")));
        }
    }

    private void respond(int code, Object data) {
        if (iUserInfoCallback != null) {
            iUserInfoCallback.response(code, data);
        }
    }

    /**
     * The user of a getUserInfo body on the current session: the logged-in user updated in place
     * (what the body lacks, such as the phone service profile, stays), else a new one.
     */
    static User toUser(JSONObject body) {
        // Reusing the current user keeps the fields the body never sends. A field set below that
        // the body lacks becomes an empty string or 0, because optString and optInt default to
        // those values.
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            user = new User();
        }
        user.setMobile(body.optString("mobile"));
        user.setEmail(body.optString("email"));
        user.setIcon(body.optString("icon"));
        user.setCountry_code(body.optString("country_code"));
        user.setCountry_name(body.optString("country_name"));
        user.setUsername(body.optString("user_name"));
        user.setNick_Name(body.optString("nick_Name"));
        user.setIs_update_name(body.optString("is_update_name"));
        user.setIs_update_pwd(body.optString("is_update_pwd"));
        user.setApp_login_count(body.optInt("app_login_count"));
        user.setArea_code(body.optString("area_code"));
        user.setArea(body.optString("area"));
        user.setOperator(body.optString("operator"));
        user.setSex(body.optString("sex"));
        user.setAutograph(body.optString("autograph"));
        user.setHomePage(body.optString("homePage"));
        user.setBackgroundUrl(body.optString("backgroundUrl"));
        user.setLevel(body.optInt("level"));
        user.setLevelId(body.optInt("levelId"));
        user.setScore(body.optInt("score"));
        user.setGm_first_order(body.optString("gm_first_order"));
        user.setLbo_first_order(body.optString("lbo_first_order"));
        // usr_boss_voice is replaced only when present, so an answer without it keeps the earlier
        // value.
        JSONObject bossVoice = body.optJSONObject("usr_boss_voice");
        if (bossVoice != null) {
            user.setUsrBossVoice(new Gson().fromJson(bossVoice.toString(), GetUserInfoResponse.UsrBossVoice.class));
        }
        // The session token is copied only when one is set, and its receive time is stamped as
        // now; otherwise the user's earlier token stays.
        if (!TextUtils.isEmpty(GlobalVariable.HTTP.token)) {
            user.setToken(GlobalVariable.HTTP.token);
            user.setExpire(GlobalVariable.HTTP.tokenExpire);
            user.setToken_receive_time(DateFormatUtil.getCurrentTimeSlash());
        }
        String openId = body.optString("open_id");
        // Open id and user id fall back to the log-in's session values when the body omits them.
        // For example, a body without user_id takes GlobalVariable.HTTP.userid for both uid and
        // account id.
        user.setOpen_id(TextUtils.isEmpty(openId) ? GlobalVariable.HTTP.openId : openId);
        String userId = body.optString("user_id");
        if (TextUtils.isEmpty(userId)) {
            userId = GlobalVariable.HTTP.userid;
        }
        user.setUid(userId);
        user.setAccountid(userId);
        return user;
    }
}
