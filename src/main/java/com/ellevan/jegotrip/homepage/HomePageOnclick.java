package com.ellevan.jegotrip.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.homepage.Bean.AdvBean;
import com.ellevan.jegotrip.homepage.Bean.BannerBean;
import com.ellevan.jegotrip.homepage.Bean.CityTag;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.netease.nim.uikit.common.ui.dialog.WaitingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName HomePageOnclick
 */
public class HomePageOnclick {

    /**
     * Holds at most one dialog; it is cleared on dismiss so the next show builds a new one for the
     * context passed then.
     */
    private static WaitingDialog waitingDialog;


    /**
     * Acts only when the banner has no link: it opens the "speciallist" screen with the item's
     * data id and records the click with target type "8". A banner with a link does nothing here.
     */
    public static void adbBannerHomeImgOnclick(Context context, AdvBannerBean bean, String pageName, String poiListPageType) {
        if (TextUtils.isEmpty(bean.getBannerLink())) {
            JSONObject reqBody = new JSONObject();
            try {
                reqBody.put("itemDataId", bean.getItemDataId());
                OpenRnActivity.OpenRn(context, "speciallist", reqBody.toString());
                String aliTag = AliDatasTatisticsUtil.buildContextTargetExtensionJson(pageName, "", "8", poiListPageType);
                AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType, "home#flowfield", aliTag);
            } catch (JSONException e) {
                // Both the navigation and the statistic sit after the put inside the try, so a
                // JSON failure skips both.
                e.printStackTrace();
            }
        }
    }

    /**
     * 原生模块跳转
     *
     * @param bean
     * @param poiListPageType
     */
    public static void advBannerFormOnclick(Context context, AdvBannerBean bean, String pageName, String poiListPageType) {
        if (bean == null) {
            return;
        }
        // The type picks the branch, and each branch passes its own target type code to the
        // statistics call; any other type does nothing.
        int type = bean.getType();
        if (1 == type) {
            JSONObject reqBody = new JSONObject();
            try {
                reqBody.put("poiId",
                        bean.getId());
                OpenRnActivity.OpenRn(context, "poidetail", reqBody.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This sits outside the try, so the click is recorded even when opening the detail
            // screen throws.
            String aliTag = AliDatasTatisticsUtil.buildContextTargetExtensionJson(pageName, String.valueOf(bean.getId()), "5", poiListPageType);
            AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType, "home#flowfield", aliTag);
        } else if (2 == type) {//跳转地址
            // An empty static path means neither navigation nor statistic.
            if (!TextUtils.isEmpty(bean.getStaticPath())) {
                DeepLinkUtil.skipToPage(context, bean.getStaticPath());
                String aliTag = AliDatasTatisticsUtil.buildContextTargetExtensionJson(pageName, String.valueOf(bean.getId()), "6", poiListPageType);
                AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType, "home#flowfield", aliTag);
            }
        } else if (3 == type) {//跳转Url
            if (!TextUtils.isEmpty(bean.getLink())) {
                if (bean.getLink().contains("rn://")) {
                    DeepLinkUtil.skipToPage(context, bean.getLink());
                } else {

                    openWeb(context, bean.getLink(), true, isJsTitle(bean.getLink()));
                }
                String aliTag = AliDatasTatisticsUtil.buildContextTargetExtensionJson(pageName, String.valueOf(bean.getId()), "3", poiListPageType);
                AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType, "home#flowfield", aliTag);
            }
        } else if (4 == type) {//优惠卷
            // Unlike the other branches, the statistic is sent before navigating.
            String aliTag = AliDatasTatisticsUtil.buildContextTargetExtensionJson(pageName, String.valueOf(bean.getId()), "4", poiListPageType);
            AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType, "home#flowfield", aliTag);
            JSONObject reqBody = new JSONObject();
            try {
                reqBody.put("couponId",
                        bean.getId());
                reqBody.put("storeId", bean.getStoreId());
                reqBody.put("pageType", "0");
                OpenRnActivity.OpenRn(context, "coupondetail", reqBody.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (11 == type) {
            String aliTag = AliDatasTatisticsUtil.buildContextTargetExtensionJson(pageName, String.valueOf(bean.getId()), "10", poiListPageType);
            AliDatasTatisticsUtil.sendClickEvent("home", AliDatasTatisticsUtil.doType, "home#flowfield", aliTag);
            JSONObject reqBody = new JSONObject();
            try {
                reqBody.put("dtaId", bean.getId());
                OpenRnActivity.OpenRn(context, "malldetail", reqBody.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void advGo(Context context, AdvBean advBean) {
        if (TextUtils.isEmpty(advBean.getImageaction()))
            return;
        // The version name is upper-cased and its first character dropped, e.g. "v5.2.1" becomes
        // "5.2.1".
        String version = UIHelper.getVersionName(context).toUpperCase().substring(1);
        String url = advBean.getImageaction().contains("?") ? advBean.getImageaction() : advBean.getImageaction() + "?";
        url += ("&appType=0&appVersion=" + version
                + "&screenSize=hdpi&storeNo=" + Constants.STORE_NO);

        if (url.contains("rn://")) {
            DeepLinkUtil.skipToPage(context, url);
        } else {
            // Login is required only when is_login is exactly "1".
            openWeb(context, url, "1".equals(advBean.getIs_login()), isJsTitle(url));
        }

    }

    /**
     * Counts of 10000 or more are shown in units of 万 with at most one decimal, truncated rather
     * than rounded: "1234567" gives 123.4567 and then "123.4万". Smaller counts, empty input and
     * strings that fail isInteger are returned unchanged.
     */
    public static String getDataHandlingAmount(String conutString) {
        if (!TextUtils.isEmpty(conutString) && isInteger(conutString)) {
            if (Integer.parseInt(conutString) >= 10000) {
                Double mFollowCount = Double.parseDouble(conutString) / 10000;
                // The number instance follows the device's default locale, so the decimal mark and
                // grouping follow it too.
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(1);
                nf.setRoundingMode(RoundingMode.DOWN);
                conutString = nf.format(mFollowCount) + "万";
            }
        }
        return conutString;
    }

    /**
     * A logged-out user is sent to login and the URL is not opened. Otherwise the waiting dialog
     * shows while the token is posted, and both callbacks hide it. On a request error the page is
     * never opened.
     */
    public static void getUserInfo(Context mContext, String url, boolean isJs) {
        if (!SysApplication.getInstance().isLogin()) {
            UIHelper.login(mContext);
            return;
        }
        String token = SysApplication.getInstance().getmToken();
        String userInfoUrl = GlobalVariable.HTTP.baseUrl + "api/ls/v1/destination/getUserInfo?lang=zh_cn&token=" + token;
        showProgressDialog(mContext);
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(userInfoUrl))
                .content("{\"token\":\"" + token + "\"}")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        UIHelper.info("destination/getUserInfo e= " + e);
                        hideProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        hideProgressDialog();
                        // the response body carries the auth token, so it is not logged
                        UIHelper.info("destination/getUserInfo onResponse");
                        if (TextUtils.isEmpty(response))
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            // With code "0", the server's oId, m and tId are appended. Any other
                            // code, or a parse failure, falls back to the current user's open id
                            // and mobile with an empty auth_token.
                            if ("0".equals(code)) {
                                JSONObject infoObject = jsonObject.optJSONObject("body");
                                String oId = infoObject.optString("oId");
                                String mobile = infoObject.optString("m");
                                String auth_token = infoObject.optString("tId");
                                openWeb(mContext, url, oId, mobile, auth_token, isJsTitle(url));
                            } else {
                                openWeb(mContext, url, SysApplication.getInstance().getCurrentUser().getOpen_id(),
                                        SysApplication.getInstance().getCurrentUser().getMobile(), "", isJsTitle(url));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            openWeb(mContext, url, SysApplication.getInstance().getCurrentUser().getOpen_id(),
                                    SysApplication.getInstance().getCurrentUser().getMobile(), "", isJsTitle(url));
                        }
                    }
                });

    }

    /**
     * 隐藏等待提示框
     */
    private static void hideProgressDialog() {
        // The null check lets this run when nothing is showing, and clearing the field forces the
        // next show to build a fresh dialog.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    public static boolean isInteger(String val) {
        // Accepts an optional sign followed by zero or more digits, so "-12" and "007" match while
        // "1.5" does not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(val).matches();
    }

    /**
     * "jtpnav" is checked first and overrides "isbar". The result is true only when the chosen key
     * appears as "=0", matched by substring. For example, "?isbar=0" gives true, while
     * "?jtpnav=1&isbar=0" gives false.
     */
    public static boolean isJsTitle(String url) {
        if (url.contains("jtpnav")) {
            if (url.contains("jtpnav=0"))
                return true;
            else
                return false;
        } else if (url.contains("isbar")) {
            if (url.contains("isbar=0"))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    public static void openHeadBgSkip(Context context, String url) {
        openWeb(context, url, isJsTitle(url));
    }

    /**
     * Appends oId, m and auth_token with the same "?" and "&" scheme, then opens without a login
     * check. The title flag is computed again from the extended URL.
     */
    private static void openWeb(Context context, String url, String oId, String mobile, String auth_token, boolean isJs) {
        String webUrl = url.contains("?") ? url : url + "?";
        webUrl += ("&oId=" + oId + "&m=" + mobile + "&auth_token=" + auth_token);

        // The log shows the URL before the identity fields are appended.
        UIHelper.info("onItemClick url= " + url);
        openWeb(context, webUrl, isJsTitle(webUrl));
    }


    /**
     * An empty link is ignored. Login is required when the link contains "islogin=1".
     */
    public static void shortCutGo(Context context, CityTag cityTag) {

        String url = cityTag.getLink();
        if (TextUtils.isEmpty(url))
            return;
        if (url.contains("rn://")) {
            DeepLinkUtil.skipToPage(context, url);
        } else {
            openWeb(context, url, url.contains("islogin=1"), isJsTitle(url));
        }
    }

    /**
     * 展示等待提示框
     *
     * @param mContext
     */
    protected static void showProgressDialog(Context mContext) {
        // An existing dialog is reused, so a second call before hiding shows the same dialog,
        // still bound to the first context.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(mContext);
        }
        waitingDialog.show();
    }

    /**
     * Builds the URL as advGo does, with activityId inserted after appType. Login is required when
     * the banner's login flag is "1".
     */
    public static void toFlashSale(Context mContext, BannerBean bean, String actId) {
        if (TextUtils.isEmpty(bean.getImageAction()))
            return;
        String version = UIHelper.getVersionName(mContext).toUpperCase().substring(1);
        String url = bean.getImageAction().contains("?") ? bean.getImageAction() : (bean.getImageAction() + "?");
        url += ("&appType=0" + "&activityId=" + actId + "&appVersion=" + version
                + "&screenSize=hdpi&storeNo=" + Constants.STORE_NO);
        if (url.contains("rn://")) {
            DeepLinkUtil.skipToPage(mContext, url);
        } else {
            openWeb(mContext, url, "1".equals(bean.getIsLogin()), isJsTitle(url));
        }

    }

    /**
     * 跳转 youpinlist 页面
     *
     * @param mContext
     */
    public static void toYouPingShop(Context mContext, String cityId, String countryId, String destinationId, String destinationName) {
        // A failure while building the JSON means the youpinlist screen is not opened.
        JSONObject reqBody = new JSONObject();
        try {
            reqBody.put("cityId", cityId);
            reqBody.put("countryId", countryId);
            reqBody.put("destinationId", destinationId);
            reqBody.put("destinationName", destinationName);
            OpenRnActivity.OpenRn(mContext, "youpinlist", reqBody.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last step of every web path: the URL goes in "URL_FLAG", and "TITLE_FLAG" carries the
     * JS-title string resource when the flag is set, otherwise an empty string.
     */
    public static void openWeb(Context context, String url, boolean isJsTitle) {
        Intent intent = new Intent(context, NewWebViewActivity.class);
        intent.putExtra("URL_FLAG", url);
        if (isJsTitle) {
            intent.putExtra("TITLE_FLAG", context.getString(R.string.title_js_url));
        } else {
            intent.putExtra("TITLE_FLAG", "");
        }
        context.startActivity(intent);
    }

    /**
     * Chooses between opening directly and the identity-fetching path through getUserInfo.
     */
    public static void openWeb(Context context, String url, boolean isNeedLogin, boolean isJs) {
        if (isNeedLogin) {

            getUserInfo(context, url, isJs);

        } else {
            openWeb(context, url, isJs);
        }
    }
}
