/*
 * Shares account content through the Umeng social SDK and announces success with an EventBus
 * event. initConfig must run first to set isInit and register WeChat and Sina Weibo keys; until
 * then shareBase and onActivityResultForShare do nothing. shareCommon takes the title, description
 * and link either from NewAccountFragment's static share fields or from the default constants, and
 * passes them to shareBase with a listener from getCommonListener. That listener posts an
 * OrderSubResp on success and shows a toast only on failure.
 */
package com.ellevan.jegotrip2.base.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.myaccount.fragment.NewAccountFragment;
import com.ellevan.jegotrip.myaccount.model.OrderSubResp;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;

public class UmengUtils {

    public static final String TAG = "UmengUtils";

    private static boolean isInit = false;

    /**
     * Passes the host activity's result on to UMShareAPI; before initConfig it is ignored.
     */
    public static void onActivityResultForShare(Context ctx, int requestCode, int resultCode, Intent data) {
        if (isInit) {
            UMShareAPI.get(ctx).onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void shareImage(Activity act, SHARE_MEDIA media, UMShareListener uMShareListener, UMImage image) {
        shareBase(act, media, uMShareListener, "", "", "", image);
    }

    /**
     * The description becomes the share text only when text is also non-empty, and the image is
     * attached only when weburl is non-empty. For example, text "T", description "D", weburl ""
     * and an image share the text "D" with no image.
     */
    public static void shareBase(Activity act, SHARE_MEDIA media, UMShareListener uMShareListener,
                                 String text, String description, String weburl, UMImage image) {

        if (isInit) {
            ShareAction shareAction = new ShareAction(act).setPlatform(media);
            if (!TextUtils.isEmpty(text)) {
                if (!TextUtils.isEmpty(description)) {
                    shareAction.withText(description);
                }
            }
            if (!TextUtils.isEmpty(weburl) && image != null) {
                shareAction.withMedia(image);
            }
            if (uMShareListener != null) {
                shareAction.setCallback(uMShareListener);
            }
            shareAction.share();
        }
    }

    /**
     * When NewAccountFragment.shareTitle is non-empty, WEIXIN and WEIXIN_CIRCLE get
     * shareWechatLink, SINA gets shareWeiboLink, and any other platform shares nothing. The url
     * argument is used only in the fallback branch, together with the default title and
     * description.
     */
    public static void shareCommon(Activity activity, SHARE_MEDIA media, String url) {
        if (!TextUtils.isEmpty(NewAccountFragment.shareTitle)) {
            UMImage image=new UMImage(activity,R.drawable.logo_jegotrip_share);
           if((media == SHARE_MEDIA.WEIXIN_CIRCLE)||(media == SHARE_MEDIA.WEIXIN)) {
                UmengUtils.shareBase(activity, media, getCommonListener(activity, media), NewAccountFragment.shareTitle, NewAccountFragment.shareDesc, NewAccountFragment.shareWechatLink, image);
            } else if (media == SHARE_MEDIA.SINA) {
                UmengUtils.shareBase(activity, media, getCommonListener(activity, media), NewAccountFragment.shareTitle, NewAccountFragment.shareDesc, NewAccountFragment.shareWeiboLink, image);
            }

        } else {
            UMImage image=new UMImage(activity,R.drawable.logo_jegotrip_share);
            UmengUtils.shareBase(activity, media, getCommonListener(activity, media),
                    Constants.DEFAULT_SHARE_TITLE, Constants.DEFAULT_SHARE_DESC, url, image);
        }
    }

    /**
     * onStart and onCancel do nothing. onResult logs the platform name from the type argument and
     * posts a new OrderSubResp. onError shows a toast.
     */
    public static UMShareListener getCommonListener(final Activity activity, final SHARE_MEDIA type) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.d("redshare", " 分享成功====> type=" + type.name());
                EventBus.getDefault().post(new OrderSubResp());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.d("redshare", " 分享失败====> ");
                String errorMsg = throwable.getMessage();
                // An empty message falls back to share_fail. A message containing "2008" on WEIXIN
                // or WEIXIN_CIRCLE, judged by the type argument, becomes share_fail_wx_old.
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
