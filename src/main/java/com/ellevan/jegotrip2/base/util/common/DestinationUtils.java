/*
 * Shares destination content through the Umeng social SDK and reports the outcome with toasts and
 * an EventBus event. initConfig must run first: it sets the static isInit flag and registers
 * WeChat and Sina Weibo keys, and until then shareBase and onActivityResultForShare do nothing.
 * shareCommon picks the image, title and description from the whichPage code, sets the shared
 * isSend flag, and hands off to shareBase with a listener from getCommonListener. That listener
 * reads isSend only when the result arrives, so a second shareCommon call before the first result
 * changes what the first share reports.
 */
package com.ellevan.jegotrip2.base.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.ShareEntity;
import com.ellevan.jegotrip.fragment.LifeFragment;
import com.ellevan.jegotrip.ui.CallOutShowNumSettingActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;

public class DestinationUtils {

    public static final String TAG = "UmengUtils";

    /**
     * Set only by initConfig; while it is false, both SDK entry points return without acting.
     */
    private static boolean isInit = false;
    /**
     * Written by shareCommon and read by onResult: true for pages "2", "4", "5" and "6", and false
     * for "3".
     */
    private static boolean isSend = false;

    /**
     * Passes the host activity's result on to UMShareAPI; before initConfig it is ignored.
     */
    public static void onActivityResultForShare(Context ctx, int requestCode, int resultCode, Intent data) {
        if (isInit) {
            UMShareAPI.get(ctx).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a ShareAction for one platform and starts it. Only the description, the image and the
     * listener are attached. The description becomes the share text only when whichPage is "2" or
     * "3". For example, whichPage "4" with a non-null image shares just that image, with the
     * callback.
     */
    public static void shareBase(Activity act, SHARE_MEDIA media, UMShareListener uMShareListener,
                                 String text, String description, String weburl, UMImage image, String whichPage) {

        if (isInit) {
            ShareAction shareAction = new ShareAction(act).setPlatform(media);
            if (!TextUtils.isEmpty(text) && !whichPage.equals("2") && whichPage.equals("3")) {
            }
            if (!TextUtils.isEmpty(description)) {
                if (whichPage.equals("2") || whichPage.equals("3")) {
                    shareAction.withText(description);
                }
            }
            if (!TextUtils.isEmpty(weburl) && !whichPage.equals("2") && whichPage.equals("3")) {
            }
            if (image != null) {
                shareAction.withMedia(image);
            }
            if (uMShareListener != null) {
                shareAction.setCallback(uMShareListener);
            }
            shareAction.share();
        }
    }

    /**
     * Maps a page code to the content to share. "2" uses the bundled logo and the destination
     * constants. "3" uses the logo with the title and description held in NewWebViewActivity's
     * static fields. "4", "5" and "6" use a bitmap held statically by LifeFragment,
     * NewWebViewActivity or CallOutShowNumSettingActivity. Any other code shares nothing.
     */
    public static void shareCommon(Activity activity, SHARE_MEDIA media, String url, String whichPage) {
        if (whichPage.equals("2")) {
            isSend = true;
            UMImage image = new UMImage(activity, R.drawable.logo_jegotrip_share);
            DestinationUtils.shareBase(activity, media, getCommonListener(activity, media),
                    Constants.DESTINATION_SHARE_TITLE, Constants.DESTINATION_SHARE_DESC, url, image, "2");
        } else if (whichPage.equals("3")) {
            // Page "3" is the only page whose successful share does not post a ShareEntity event.
            isSend = false;
            UMImage image = new UMImage(activity, R.drawable.logo_jegotrip_share);
            DestinationUtils.shareBase(activity, media, getCommonListener(activity, media),
                    NewWebViewActivity.ImsStringArrryOneChildTitle, NewWebViewActivity.ImsStringArrryTwoChildDesc, url, image, "3");
        } else if (whichPage.equals("4")) {
            isSend = true;
            UMImage image = new UMImage(activity, LifeFragment.picbitmap);
            DestinationUtils.shareBase(activity, media, getCommonListener(activity, media),
                    Constants.DESTINATION_SHARE_TITLE, Constants.DESTINATION_SHARE_DESC, url, image, "4");
        } else if (whichPage.equals("5")) {
            isSend = true;
            UMImage image = new UMImage(activity, NewWebViewActivity.picbitmap);
            DestinationUtils.shareBase(activity, media, getCommonListener(activity, media),
                    Constants.DESTINATION_SHARE_TITLE, Constants.DESTINATION_SHARE_DESC, url, image, "5");
        } else if (whichPage.equals("6")) {
            isSend = true;
            UMImage image = new UMImage(activity, CallOutShowNumSettingActivity.picbitmap);
            DestinationUtils.shareBase(activity, media, getCommonListener(activity, media),
                    Constants.DESTINATION_SHARE_TITLE, Constants.DESTINATION_SHARE_DESC, url, image, "6");
        }
    }

    /**
     * The returned listener shows its toasts through SysApplication.applicationContext and never
     * reads the activity argument. The type argument, not the callback's share_media, decides the
     * WeChat error handling.
     */
    public static UMShareListener getCommonListener(final Activity activity, final SHARE_MEDIA type) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Success always shows a toast; whether ShareEntity("0") is posted depends on
                // isSend at the moment the result arrives.
                Toast.makeText(SysApplication.applicationContext, R.string.share_suc, Toast.LENGTH_SHORT).show();
                if (isSend){
                    EventBus.getDefault().post(new ShareEntity("0"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // With no message, the share_fail string is shown. A message containing "2008" on
                // WEIXIN or WEIXIN_CIRCLE is replaced by share_fail_wx_old, and any other message
                // is shown unchanged.
                String errorMsg = throwable.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = SysApplication.applicationContext.getString(R.string.share_fail);
                } else {
                    if ((errorMsg != null && errorMsg.contains("2008")) && (type == SHARE_MEDIA.WEIXIN || type == SHARE_MEDIA.WEIXIN_CIRCLE)) {
                        errorMsg = SysApplication.applicationContext.getString(R.string.share_fail_wx_old);
                    }
                }
                Toast.makeText(SysApplication.applicationContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(SysApplication.applicationContext, R.string.share_cancel, Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Must run before any share: it enables the other entry points, obtains the UMShareAPI
     * instance, and registers the WeChat and Sina Weibo credentials, with a redirect address for
     * Weibo.
     */
    public static void initConfig(Context ctx) {
        isInit = true;
        UMShareAPI.get(ctx);

        // 微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // 新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET","http://sns.whalecloud.com/sina2/callback");
    }
}
