package com.ellevan.jegotrip.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.LogoutBean;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.im.helper.LogoutHelper;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.CardMinutesInvalidActivity;
import com.ellevan.jegotrip.ui.CardMinutesLeftActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.equity.VIPUpgradeActivity;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.activity.NormalTeamInfoActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.model.Team;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengInAppClickHandler;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import jonathanfinerty.once.Once;

public class DeepLinkUtil {
    /**
     * Activity from the latest handleDeepLink call; clearClipboard and showDeepLinkPrompt both use
     * it, so they need that call to have happened first.
     */
    static Activity activity;
    static String linkType = "";
    /**
     * Flattened top-level fields of the last link: plain values as strings, nested JSON objects as
     * String-to-String maps. It is rebuilt from scratch on every handleDeepLink.
     */
    static LinkedHashMap<String, Object> linkParams;
    /**
     * Scratch map replaced for each nested object; after parsing it refers to the last nested
     * object met, and each earlier map survives only inside linkParams.
     */
    private static LinkedHashMap<String, String> nestedParams;
    static String deepLinkJson = "";
    static UmengInAppClickHandler inAppClickHandler = new DeepLinkInAppClickHandler();
    /**
     * Non-null once a prompt has been shown; showDeepLinkPrompt creates a new one only when this
     * is null, and clearClipboard resets it.
     */
    private static AlertDialog dialog;

    private static DialogInterface.OnClickListener okListener = new OkClickListener();
    private static DialogInterface.OnClickListener cancelListener = new CancelClickListener();

    private DeepLinkUtil() {

    }

    /**
     * Package-visible entry point that forgets the pending link by emptying the clipboard and
     * allowing the next prompt.
     */
    static void clearPendingLink() {
        clearClipboard();
    }

    private static void clearClipboard() {
        dialog = null;
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with an empty plain-text clip, so the link text no longer sits
        // on the clipboard.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        if (clipboardManager.hasPrimaryClip()) {
            clipboardManager.getPrimaryClip().getItemAt(0).getText();
        }
    }

    public static void handleDeepLink(Activity act, String clipBoardContetnt) {
        try {
            DeepLinkUtil.activity = act;
            String formatJson = URLDecoder.decode(clipBoardContetnt, "UTF-8");
            // Only the text after the prefix is kept; anything before it, such as a message around
            // the link, is dropped.
            int index = formatJson.indexOf("jegotrip://deeplink?json=");
            // 25 is the length of the deeplink prefix
            String json = formatJson.substring(index + 25);
            // The raw JSON is kept in a package-visible field alongside the parsed map.
            deepLinkJson = json;
            JSONObject origin = new JSONObject(json);
            linkParams = new LinkedHashMap<>();
            Iterator jObjectKeys = origin.keys();
            while (jObjectKeys.hasNext()) {
                String key = (String) jObjectKeys.next();
                // optJSONObject returns null for non-object values, which are stored via
                // optString; e.g. {"type":"h5","p":{"a":1}} gives type -> "h5" and p -> {a ->
                // "1"}.
                JSONObject jsonObject = origin.optJSONObject(key);
                if (jsonObject == null) {
                    String value = origin.optString(key);
                    linkParams.put(key, value);
                } else {
                    Iterator nestedJObjectKeys = jsonObject.keys();
                    nestedParams = new LinkedHashMap<>();
                    while (nestedJObjectKeys.hasNext()) {
                        String nestedKey = (String) nestedJObjectKeys.next();
                        String nestedValue = jsonObject.optString(nestedKey);
                        nestedParams.put(nestedKey, nestedValue);
                    }
                    linkParams.put(key, nestedParams);
                }
            }

            // A nested object under "type" is stored as a map, so this cast throws and the catch
            // ends the call; a missing type yields null and no prompt.
            linkType = (String) linkParams.get("type");
            String title = origin.optString("title");
            String des = origin.optString("describe");
            // Only these four types show a prompt; any other type is parsed and stored, but
            // nothing is shown.
            if ("h5".equals(linkType) || "native".equals(linkType) || "rn".equals(linkType) || "h5Nav".equals(linkType)) {
                showDeepLinkPrompt(title, des);
            }

        } catch (Exception e) {
            UIHelper.info(e.toString());
        }
    }

    public static void skipToPage(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return;
        try {
            if (url.contains("jegotrip") && url.contains("article/userArticle")) {
                JSONObject articleParams = new JSONObject();
                articleParams.put("url", url);
                OpenRnActivity.OpenRn(context, "articledetails", articleParams.toString());
                return;
            }
            if (!url.contains("rn://")) {
                if (!url.contains("native://")) {
                    // Needs login: when signed out, the user is sent to login and the URL itself
                    // is not opened.
                    if (url.contains("islogin=1")) {  //登录才能跳转
                        if (SysApplication.getInstance().isLogin()) {
                            HomePageOnclick.getUserInfo(context, url, HomePageOnclick.isJsTitle(url));
                        } else {
                            UIHelper.login(context);
                        }
                    } else {
                        HomePageOnclick.openHeadBgSkip(context, url);
                    }
                } else {
                    UIHelper.info(" toSkipRnOrJsPage: " + url);
                    if (url.contains("upgradevip")) {
                        VIPUpgradeActivity.start(context);
                    } else if (url.contains("myprivilege")) {
                        UIHelper.openEquityPage(context);
                    } else if (url.contains("call#package")) { //套餐余额页面
                        Intent intent = new Intent(context, CardMinutesLeftActivity.class);
                        context.startActivity(intent);
                    } else if (url.contains("call#lostpackage")) { //套餐失效页面
                        Intent intent = new Intent(context, CardMinutesInvalidActivity.class);
                        context.startActivity(intent);
                    } else if (url.contains("im#chat")) { //单聊页面
                        String key = "sessionid";
                        // skip the key and the following '='
                        String sessionid = url.substring(url.indexOf(key) + key.length() + 1, url.length());
                        UIHelper.info("sessionid=" + sessionid);
                        NimUIKit.startP2PSession(context, sessionid);
                    } else if (url.contains("im#team")) {  //群聊页面
                        String key = "teamid";
                        // skip the key and the following '='
                        String teamid = url.substring(url.indexOf(key) + key.length() + 1, url.length());
                        UIHelper.info("teamid=" + teamid);
                        // A team the local provider does not know, or one the user is not in,
                        // opens the team info page; only a team the user belongs to opens the
                        // chat.
                        Team team = NimUIKit.getTeamProvider().getTeamById(teamid);

                        if (team != null) {
                            if (team.isMyTeam()) {
                                NimUIKit.startTeamSession(context, teamid);
                            } else {
                                NormalTeamInfoActivity.start(context, teamid);
                            }
                        } else {
                            NormalTeamInfoActivity.start(context, teamid);
                        }
                    }
                }
            } else {
                try {
                    String prefix = "rn://";
                    String new_url = url.substring(url.indexOf(prefix) + prefix.length());
                    JSONObject jsonObject = new JSONObject();
                    if (url.contains("?")) {
                        // Limit 2 keeps any later ? inside the parameter part instead of splitting
                        // again.
                        String linkedModule[] = new_url.split("[?]", 2);
                        new_url = linkedModule[0];  //模块名
                        if (linkedModule[1].contains("&")) {
                            String[] moudleParameter = linkedModule[1].split("&");
                            String moudleParameterChild[] = null;
                            for (int i = 0; i < moudleParameter.length; i++) {
                                moudleParameterChild = moudleParameter[i].split("=");
                                // A key with no = gets an empty string as its value.
                                jsonObject.put(moudleParameterChild[0], moudleParameterChild.length > 1 ? moudleParameterChild[1] : "");
                            }
                        } else if (!linkedModule[1].isEmpty()) {
                            String[] moudleParameter = linkedModule[1].split("=");
                            jsonObject.put(moudleParameter[0], moudleParameter.length > 1 ? moudleParameter[1] : "");
                        }
                        OpenRnActivity.OpenRn(context, new_url, jsonObject.toString());
                    } else {
                        // Without ?, the whole remainder is the module name and an empty parameter
                        // string is passed.
                        OpenRnActivity.OpenRn(context, new_url, "");
                    }
                } catch (Exception e) {
                    UIHelper.info(e.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCardMessage2(Context context, String message) {
        // The click handler is registered before the card is shown, so clicks on it go to the
        // shared inAppClickHandler; context must be an Activity or the cast throws.
        InAppMessageManager.getInstance(context).setInAppHandler(inAppClickHandler);
        InAppMessageManager.getInstance(context).showCardMessage((Activity) context, message, new CardMessageCallback());
    }

    // 传前路径自动拼接基础路径
    public static String getH5Url(String action) {
        // Plain concatenation: no separator is added between the base URL and action.
        return GlobalVariable.WEBLIFE.h5BaseUrl + action;
    }

    // 通知权限
    public static boolean isNotifySwitchOpen(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        UIHelper.info(" notifySwitchIsOpen  " + manager.areNotificationsEnabled());
        // areNotificationsEnabled is queried again for the return value, separately from the
        // logged one.
        return manager.areNotificationsEnabled();
    }

    private static void showDeepLinkPrompt(String title, String describe) {
        AliDatasTatisticsUtil.sendClickEvent("deeplink", AliDatasTatisticsUtil.doType, "deeplink#prompt", AliDatasTatisticsUtil.defaultPara);
        // This guard allows at most one prompt until the state is cleared: a second link arriving
        // before clearPendingLink runs shows nothing.
        if (null == dialog) {
            // describe is shown after a fixed lead-in text and the OK button gets a fixed label;
            // the two listeners decide what happens next.
            dialog = new AlertDialog(activity, title, "您上次看到的是" + describe, "继续查看", 0);
            dialog.setBtnOkLinstener(okListener);
            dialog.setBtnNgLinstener(cancelListener);
            dialog.show();
        }
    }

    public static void openWebView(Context context, String title, String url) {
        Intent openWebPage = new Intent();
        // url and title are passed as Intent extras under URL_FLAG and TITLE_FLAG.
        openWebPage.putExtra("URL_FLAG", url);
        openWebPage.putExtra("TITLE_FLAG", title);
        openWebPage.setClass(context, NewWebViewActivity.class);
        context.startActivity(openWebPage);
    }

    public static void logoutAndClearAccount(Activity activity) {
        // Third-party logins for WeChat, QQ and Sina are revoked only where they are currently
        // authorized, before any app-side logout.
        if (UMShareAPI.get(activity).isAuthorize(activity, SHARE_MEDIA.WEIXIN)) {
            UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
        }

        if (UMShareAPI.get(activity).isAuthorize(activity, SHARE_MEDIA.QQ)) {
            UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, null);
        }

        if (UMShareAPI.get(activity).isAuthorize(activity, SHARE_MEDIA.SINA)) {
            UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.SINA, null);
        }

        LogoutHelper.logout();

        NIMClient.getService(AuthService.class).logout();

        // Per-account Once flags use the account id as a suffix, so only this account's one-time
        // prompts are reset; this is skipped when no user is current.
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            String createCallTimerId = "queryJegoBossStatus" + user.getAccountid();
            Once.clearDone(createCallTimerId);
            Once.clearDone("show_write_off_dialog" + user.getAccountid());
            Once.clearDone("show_cannot_open_phone_dialog" + user.getAccountid());
            SysApplication.getInstance().deleteAlias(user.getAccountid(), "JEGO_TRIP");
        }

        //清空通讯录的数据
        ContactsHelper.getInstance().clearContacts();

        SysApplication.getInstance().logOut(activity);

        // Posted last, after sign-out and data clearing have run.
        EventBus.getDefault().post(new LogoutBean()); //退出登录
        EventBus.getDefault().post(new UnReadMessageManager());
    }
}
