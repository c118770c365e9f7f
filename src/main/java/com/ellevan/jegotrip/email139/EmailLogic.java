/*
 * Sends the 139 mail requests to the app's server. Every request posts the same JSON body, built
 * by buildContent from a country code and a phone number, to an address that HttpRequestUitls.main
 * derives from a JegoTripApi constant. Each response is handed to its own callback class. Only
 * register lets the caller observe the result, by passing a RegiestListen into RegisterCallback.
 * No state is kept between calls, so the methods can be called in any order.
 */
package com.ellevan.jegotrip.email139;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.email139.entity.Email139LoginEntity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.call.model.CalledStatus;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 139 Email Logic
 */
public class EmailLogic {


    /**
     * 判断当前用户是否可以使用139邮箱，目前始终返回 false
     *
     * @return 是否可以使用
     */
    public static boolean canUseEmail() {
        // Without a signed-in user the method returns before the user's operator or phone number
        // is read, so the later getCurrentUser() calls cannot return null here.
        if (SysApplication.getInstance().getCurrentUser() == null) {
            return false;
        }

        // The called status comes from local shared preferences and may be null when nothing was
        // stored; the condition below checks for that.
        CalledStatus cstatus = LocalSharedPrefsUtil.getCalledStatus(SysApplication.getContextObject());
        // 判断是否是中国移动用户
        boolean isCHINAMOBILE = "46000".equals(SysApplication.getInstance().getCurrentUser().getOperator());
        if (isCHINAMOBILE && cstatus != null
                && !"1".equals(cstatus.simmax)
                && !SysApplication.getInstance().getMobilePhone().startsWith("1472123")
                && !SysApplication.getInstance().getMobilePhone().startsWith("1472124")
                && !SysApplication.getInstance().getMobilePhone().startsWith("1472125")
                && !SysApplication.getInstance().getMobilePhone().startsWith("1472126")
                && !SysApplication.getInstance().getMobilePhone().startsWith("1472127")) {
        }
        return false;
    }


    /**
     * Posts the country and mobile to the queryEmailRecordByMobileUrl endpoint, and LbCallback
     * receives the response; the method itself returns nothing.
     */
    public static void sendLbRequest(String country, String mobile) {
        // 请求领邮箱服务器资源
        String Lb_url = HttpRequestUitls.main(JegoTripApi.queryEmailRecordByMobileUrl);
        String content = buildContent(country, mobile);

        OkHttpUtils.postString().url(Lb_url)
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new LbCallback());
    }


    /**
     * Posts the same body to the queryMailNumResponseUrl endpoint, and MbCallback handles the
     * reply.
     */
    public static void sendMbRequest(String country, String mobile) {
        String content;// 请求参数
        // 查询邮箱
        String Mb_url = HttpRequestUitls.main(JegoTripApi.queryMailNumResponseUrl);
        content = buildContent(country, mobile);
        OkHttpUtils.postString().url(Mb_url)
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new MbCallback());
    }

    /**
     * The listener is the only way to learn the outcome: it is passed into RegisterCallback, which
     * is given the addRegisterSsoUrl response.
     */
    public static void register(String country, String mobile, RegiestListen regiestListen) {
        String Rs_url;// 请求url
        String content;// 请求参数
        // 请求注册sso
        Rs_url = HttpRequestUitls.main(JegoTripApi.addRegisterSsoUrl);

        content = buildContent(country, mobile);
        OkHttpUtils.postString().url(Rs_url)
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new RegisterCallback(regiestListen));
    }

    /**
     * 订阅139邮箱
     *
     * @param country
     * @param mobile
     */
    public static void sendKbRequest(String country, String mobile) {
        String KbUrl = HttpRequestUitls.main(JegoTripApi.addUserSubscribeUrl);
        String content = buildContent(country, mobile);
        OkHttpUtils.postString().url(KbUrl)
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new KbCallback());
    }

    /**
     * Builds a body such as country="+86", mobile="138..." into
     * {"country_code":"+86","mobile":"138..."}; the values are not checked or trimmed.
     */
    public static String buildContent(String country, String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country_code", country);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            // A JSON failure is only logged, and the string of whatever was put so far is still
            // returned, at worst "{}".
            UIHelper.info(" EmailLogic buildContent " + e);
        }

        UIHelper.info(" buildContent   " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 注册sso回调接口
     */
    public interface RegiestListen {
        /**
         * Receives the login data (sid, email, userId) when SSO registration succeeds.
         */
        void regiestSuccessed(Email139LoginEntity entity);

        /**
         * Takes no argument, so the caller cannot tell from it why registration failed.
         */
        void regiestFailed();
    }
}
