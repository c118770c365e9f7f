/*
 * Bottom-anchored share sheet whose layout and share action depend on a type string given at
 * construction. onCreate picks a layout for that type, binds the Weibo, WeChat, Moments and cancel
 * buttons through ButterKnife, then stretches the window to screen width. Each platform click
 * records analytics and sets media. It then either hands media to an ItemClickCall or dispatches
 * on the type to a helper that shares a link or bitmap through ShareUtils and dismisses. Several
 * helpers read static fields of other screens, such as picture bitmaps and invite links, so those
 * must be filled before a button is tapped.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.UrlShareBean;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.fragment.NewMyAccountFragment;
import com.ellevan.jegotrip.rn.JegoTripRN;
import com.ellevan.jegotrip.translation.phototranslate.PictureTranslateActivity;
import com.ellevan.jegotrip.ui.CallOutShowNumSettingActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.ReddotView;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.provider.TeamDataProvider;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享弹出框，按类型显示不同的布局和分享内容
 */

public class ShareDialog extends Dialog {

    /**
     *  分享页面
     */
    public static final String SHARE_TYPE_RECOMMEND = "1";
    /**
     * 邀请
     */
    public static final String SHARE_TYPE_INVITE = "3";

    /**
     * 纯文本
     */
    public static final String SHARE_TYPE_PLAIN = "4";

    /**
     * 网页中的图片分享
     */
    public static final String SHARE_TYPE_PICTURE = "5";

    /**
     * 拨打更换号码页面的图片分享
     */
    public static final String SHARE_TYPE_CALLOUT_PICTURE = "6";

    /**
     * 拍照翻译的图片分享
     */
    public static final String SHARE_TYPE_PHOTO_TRANSLATE = "7";

    /**
     * 吐槽
     */
    public static final String SHARE_TYPE_TOAST = "8";

    /**
     * 分享链接
     */
    public static final String SHARE_TYPE_LINK = "9";

    /**
     * 邀请加入群组的分享
     */
    public static final String SHARE_TYPE_GROUP = "10";

    /**
     * 仅微博和微信的分享
     */
    public static final String SHARE_TYPE_WEIBO_WEIXIN = "11";

    /**
     * rn中分享的内容是图片的处理
     */
    public static final String SHARE_TYPE_RN_PICTURE = "12";

    /**
     * 其他
     */
    public static final String SHARE_TYPE_OTHER = "1000";

    /**
     * Only assigned on the recommend layout, and only made visible when the constructor asked for
     * it; stays null for other types.
     */
    ReddotView shareReddot;
    private boolean showReddot;
    Activity activity;
    /**
     * Compared with equals against the SHARE_TYPE constants, so a null or unknown value gets the
     * popup_share_one layout and the default social-link share.
     */
    private String shareType;
    /**
     * Set by the url constructor; shareInviteLink declares a local of the same name, so that
     * method does not read this field.
     */
    public String shareUrl;//分享url
    UrlShareBean urlShareBean;//分享对象
    /**
     * Starts as Weibo; each platform handler overwrites it before dispatching, so the share
     * helpers they call see the tapped platform.
     */
    SHARE_MEDIA media = SHARE_MEDIA.SINA;
    private RelativeLayout invitedLayout;
    private RelativeLayout addressLayout;

    /**
     * When set, platform clicks pass the chosen media here and skip the per-type tracking, sharing
     * and dismissal; the callback has to close the dialog itself if needed.
     */
    public ItemClickCall clickCall;
    MsgAttachment msgAttachment;
    /**
     * Sets the application's share flag to "1" on every call, but only notifies the server when a
     * user is logged in, because reportShareCallback reads the login token.
     */
    void reportShareIfLogin() {
        SysApplication.getInstance().setShareInt("1");
        if (SysApplication.getInstance().isLogin()) {
            reportShareCallback(getContext());
        }
    }

    /**
     * Uses NewMyAccountFragment's share data when its title is non-empty. The Weibo link goes to
     * Weibo, and the WeChat link to WeChat and Moments, with the title also used as the
     * description. Otherwise it falls back to the fixed recommend link, title and description in
     * Constants.
     */
    void shareRecommendLink() {
        String link;
        if (!TextUtils.isEmpty((NewMyAccountFragment.shareTitle))) {
            link = NewMyAccountFragment.shareWechatLink;
            if (media == SHARE_MEDIA.SINA) {
                link = NewMyAccountFragment.shareWeiboLink;
            }
            ShareUtils.shareWeblink(activity, media, link, NewMyAccountFragment.shareTitle, NewMyAccountFragment.shareTitle);
        } else {
            link = Constants.SHARE_RECOMMEND_LINK;
            ShareUtils.shareWeblink(activity, media, link, Constants.SHARE_RECOMMEND_TITLE, Constants.SHARE_RECOMMEND_DESC);
        }
        dismiss();
    }

    /**
     * Default for types without their own branch: logs, then shares the social link, title,
     * content and picture held in Constants.
     */
    private void shareSocialLink() {
        Log.i("", "=ShareDialog==share = DSOCIAL_LINK = " + Constants.DSOCIAL_LINK + ",DSOCIAL_CONTENT" + Constants.DSOCIAL_CONTENT + ",DSOCIAL_PIC" + Constants.DSOCIAL_PIC + ",DSOCIAL_TITLE" + Constants.DSOCIAL_TITLE);
        Log.e("sharedialog3","=ShareDialog==share = DSOCIAL_LINK = " + Constants.DSOCIAL_LINK + ",DSOCIAL_CONTENT" + Constants.DSOCIAL_CONTENT + ",DSOCIAL_PIC" + Constants.DSOCIAL_PIC
                + ",DSOCIAL_TITLE" + Constants.DSOCIAL_TITLE);
        ShareUtils.shareWeblink(activity, media, Constants.DSOCIAL_LINK, Constants.DSOCIAL_TITLE, Constants.DSOCIAL_CONTENT, Constants.DSOCIAL_PIC);
        dismiss();
    }

    /**
     * Shares NewWebViewActivity.picbitmap, which the web page must have stored before this runs.
     */
    private void shareWebPicture() {
        ShareUtils.shareImage(activity, media, NewWebViewActivity.picbitmap);//图片分享
        dismiss();
    }

    /**
     * Same as the web picture share, but with the bitmap from the call-out number settings screen.
     */
    private void shareCallOutPicture() {
        ShareUtils.shareImage(activity, media, CallOutShowNumSettingActivity.picbitmap);//图片分享
        dismiss();
    }

    /**
     * Uses the photo-translation image share with PictureTranslateActivity's bitmap.
     */
    private void sharePhotoTranslation() {
        ShareUtils.sharePhotoTransImage(activity, media, PictureTranslateActivity.picbitmap);//图片分享
        dismiss();
    }

    private void handleEmptyShare() {
    }

    /**
     * Picks the Weibo invite URL for Weibo and the WeChat URL for both WeChat and Moments; title
     * and description also come from NewWebViewActivity statics.
     */
    void shareInviteLink() {
        String shareUrl = "";
        if (media == SHARE_MEDIA.SINA) {
            shareUrl = NewWebViewActivity.ImsStringArrryFiveChildweiboUrl;//微博邀请链接

        }
        if ((media == SHARE_MEDIA.WEIXIN) || (media == SHARE_MEDIA.WEIXIN_CIRCLE)) {
            shareUrl = NewWebViewActivity.ImsStringArrryFourChildweChatUrl;//微信
        }
        ShareUtils.shareWeblink(activity, media, shareUrl, NewWebViewActivity.ImsStringArrryOneChildTitle, NewWebViewActivity.ImsStringArrryTwoChildDesc); //邀请内容
        dismiss();
    }

    /**
     * Sends the bitmap held by JegoTripRN through the photo-translation image share.
     */
    private void shareRnPicture() {
        ShareUtils.sharePhotoTransImage(activity, media, JegoTripRN.picbitmap);//图片分享
        dismiss();
    }

    /**
     * Weibo button. LINK, GROUP, WEIBO_WEIXIN, OTHER and unknown types have no branch of their
     * own, so they reach the final else and share the social link.
     */
    @OnClick(R.id.rl_weibo)
    void onWeiboClick() {
        UMTimesUtil.onEvent(getContext(), "PV-点击分享到微博");
        UMTimesUtil.onEventWithLabel(getContext(), "E_SHARE_TO_FRIEND", "UV-点击分享到微博");
        media = SHARE_MEDIA.SINA;
        if (clickCall != null) {
            clickCall.onClick(media);
            return;
        }
        if (SHARE_TYPE_RECOMMEND.equals(shareType)) {
            AliDatasTatisticsUtil.trackEvent("mine", AliDatasTatisticsUtil.EVENT_TYPE, "mine#recommend#weibo", AliDatasTatisticsUtil.EVENT_EXTRA);
            shareRecommendLink();
        } else if (SHARE_TYPE_INVITE.equals(shareType)) {
            AliDatasTatisticsUtil.trackEvent("mine", AliDatasTatisticsUtil.EVENT_TYPE, "mine#recommend#invitenow#weibo", AliDatasTatisticsUtil.EVENT_EXTRA);
            // The server report is sent before the share starts.
            reportShareIfLogin();
            shareInviteLink();
        } else if (SHARE_TYPE_PLAIN.equals(shareType)) {
            handleEmptyShare();
        }else if (SHARE_TYPE_PICTURE.equals(shareType)) {//图片分享
            shareWebPicture();
        } else if (SHARE_TYPE_CALLOUT_PICTURE.equals(shareType)) {//图片分享
            shareCallOutPicture();
        } else if (SHARE_TYPE_PHOTO_TRANSLATE.equals(shareType)) {//图片分享
            sharePhotoTranslation();
        } else if (SHARE_TYPE_TOAST.equals(shareType)) {
            ToastUtil.showToast(activity, "微博");
        }
        else if (SHARE_TYPE_RN_PICTURE.equals(shareType)) {//图片分享
            shareRnPicture();
        }
        // 默认分享社交链接
        else {
            shareSocialLink();
        }
    }

    /**
     * WeChat friends button; same dispatch as the Weibo handler, with media set to WEIXIN and
     * WeChat tracking ids.
     */
    @OnClick(R.id.rl_wechat)
    void onWeixinFriendClick() {
        UMTimesUtil.onEvent(getContext(), "PV-点击分享到微信好友");
        UMTimesUtil.onEventWithLabel(getContext(), "E_SHARE_TO_FRIEND", "UV-点击分享到微信好友");
        media = SHARE_MEDIA.WEIXIN;
        if (clickCall != null) {
            clickCall.onClick(media);
            return;
        }
        if (SHARE_TYPE_RECOMMEND.equals(shareType)) {
            AliDatasTatisticsUtil.trackEvent("mine", AliDatasTatisticsUtil.EVENT_TYPE, "mine#recommend#weixin", AliDatasTatisticsUtil.EVENT_EXTRA);
            shareRecommendLink();
        } else if (SHARE_TYPE_INVITE.equals(shareType)) {
            AliDatasTatisticsUtil.trackEvent("mine", AliDatasTatisticsUtil.EVENT_TYPE, "mine#recommend#invitenow#weixin", AliDatasTatisticsUtil.EVENT_EXTRA);
            reportShareIfLogin();
            shareInviteLink();
        } else if (SHARE_TYPE_PLAIN.equals(shareType)) {
            handleEmptyShare();
        } else if (SHARE_TYPE_PICTURE.equals(shareType)) {//图片分享
            shareWebPicture();
        } else if (SHARE_TYPE_CALLOUT_PICTURE.equals(shareType)) {//图片分享
            shareCallOutPicture();
        } else if (SHARE_TYPE_PHOTO_TRANSLATE.equals(shareType)) {//图片分享
            sharePhotoTranslation();
        } else if (SHARE_TYPE_TOAST.equals(shareType)) {
            ToastUtil.showToast(activity, "微信");
        }else if (SHARE_TYPE_RN_PICTURE.equals(shareType)) {//图片分享
            shareRnPicture();
        }
        // 默认分享社交链接
        else {
            shareSocialLink();
        }
    }

    /**
     * Moments button; the link helpers treat WEIXIN_CIRCLE like WeChat when choosing a URL.
     */
    @OnClick(R.id.rl_pengyou)
    void onMomentsClick() {
        UMTimesUtil.onEvent(getContext(), "PV-点击分享到朋友圈");
        UMTimesUtil.onEventWithLabel(getContext(), "E_SHARE_TO_FRIEND", "UV-点击分享到朋友圈");
        media = SHARE_MEDIA.WEIXIN_CIRCLE;
        if (clickCall != null) {
            clickCall.onClick(media);
            return;
        }
        if (SHARE_TYPE_RECOMMEND.equals(shareType)) {
            AliDatasTatisticsUtil.trackEvent("mine", AliDatasTatisticsUtil.EVENT_TYPE, "mine#recommend#friends", AliDatasTatisticsUtil.EVENT_EXTRA);
            shareRecommendLink();
        } else if (SHARE_TYPE_INVITE.equals(shareType)) {//邀请过来的
            AliDatasTatisticsUtil.trackEvent("mine", AliDatasTatisticsUtil.EVENT_TYPE, "mine#recommend#invitenow#friends", AliDatasTatisticsUtil.EVENT_EXTRA);
            reportShareIfLogin();
            shareInviteLink();
        } else if (SHARE_TYPE_PLAIN.equals(shareType)) {
            handleEmptyShare();
        }else if (SHARE_TYPE_PICTURE.equals(shareType)) {//图片分享
            shareWebPicture();
        } else if (SHARE_TYPE_CALLOUT_PICTURE.equals(shareType)) {//图片分享
            shareCallOutPicture();
        } else if (SHARE_TYPE_PHOTO_TRANSLATE.equals(shareType)) {//图片分享
            sharePhotoTranslation();
        } else if (SHARE_TYPE_TOAST.equals(shareType)) {
            ToastUtil.showToast(activity, "朋友圈");
        }else if (SHARE_TYPE_RN_PICTURE.equals(shareType)) {//图片分享
            shareRnPicture();
        }
        // 默认分享社交链接
        else {
            shareSocialLink();
        }
    }

    /**
     * Closes after analytics and does not consult clickCall.
     */
    @OnClick(R.id.cancel)
    void onCancelClick() {
        UMTimesUtil.onEvent(getContext(), "PV-点击取消");
        UMTimesUtil.onEventWithLabel(getContext(), "E_SHARE_TO_FRIEND", "UV-点击取消");
        dismiss();
    }

    public ShareDialog(Activity ac, String type) {
        this(ac, type, false);
    }

    /**
     * Base constructor the others call, using the dialog3 style with no red dot unless asked. For
     * the recommend type it runs MQUtil.uploadIfDue with JT0010 as soon as the dialog is built,
     * before it is shown.
     */
    public ShareDialog(Activity ac, String type, boolean isShowReddot) {
        super(ac, R.style.dialog3);

        activity = ac;
        shareType = type;
        showReddot = isShowReddot;
        if (SHARE_TYPE_RECOMMEND.equals(shareType)) {
            MQUtil.uploadIfDue("JT0010", ac);
        }

    }

    /**
     * Adds a message attachment on top of the base setup.
     */
    public ShareDialog(Activity ac, String type, MsgAttachment attachment) {
        this(ac, type, false);
        this.msgAttachment = attachment;
    }

    public ShareDialog(Activity ac, String type, UrlShareBean urlBean) {
        this(ac, type, false);
        this.urlShareBean = urlBean;
    }

    public ShareDialog(Activity ac, String shareType, String url) {
        this(ac, shareType, false);
        this.shareUrl = url;
    }

    public ItemClickCall getItemClickCall() {
        return clickCall;
    }

    public void setItemClickCall(ItemClickCall clickCall) {
        this.clickCall = clickCall;
    }

    /**
     * The layout is set before ButterKnife.bind because the binder requires cancel, rl_weibo,
     * rl_wechat and rl_pengyou. Each layout chosen here must contain all four, or binding throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SHARE_TYPE_RECOMMEND.equals(shareType)) {
            setContentView(R.layout.popup_share);
            shareReddot = ((ReddotView) findViewById(R.id.img_reddotshare));
            if (this.showReddot) {
                shareReddot.setVisibility(View.VISIBLE);
            }
            invitedLayout = (RelativeLayout) findViewById(R.id.rl_invited);
            invitedLayout.setVisibility(View.VISIBLE);

            addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
            addressLayout.setOnClickListener(new RecommendAddressListener(this));
            invitedLayout.setOnClickListener(new RecommendInvitedListener(this));
        } else if (SHARE_TYPE_INVITE.equals(shareType)) {
            setContentView(R.layout.popup_share_two);
            addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
            addressLayout.setOnClickListener(new InviteAddressListener(this));
        } else if (SHARE_TYPE_TOAST.equals(shareType)) {
            setContentView(R.layout.popup_share_three);
            ((RelativeLayout) findViewById(R.id.rl_link)).setOnClickListener(new HeadClickListener(this));
        } else if (SHARE_TYPE_LINK.equals(shareType)) {
            setContentView(R.layout.popup_share_four);
            ((RelativeLayout) findViewById(R.id.rl_link)).setOnClickListener(new HeadLongClickListener(this));
            ((RelativeLayout) findViewById(R.id.rl_copy_link)).setOnClickListener(new BaseClickListener(this));
            ((RelativeLayout) findViewById(R.id.rl_fresh)).setOnClickListener(new RefreshListener(this));
        }else if(SHARE_TYPE_GROUP.equals(shareType)) {

            // The group layout, with its in-app entry, is shown only when the team provider
            // returns at least one item or the chat room session cache is non-empty; otherwise the
            // Weibo/WeChat-only layout is used.
            List<AbsContactItem> vipData = TeamDataProvider.provide(null, 2);
            // 有群组或聊天室会话时才显示分享到群组
            if((vipData != null && vipData.size() != 0) || NIMInitManager.serverChatRoomSessionCache.size()!=0) {
                setContentView(R.layout.popup_share_group);
                findViewById(R.id.rl_jegotrip).setOnClickListener(new JegoTripClickListener(this));
            } else {
                setContentView(R.layout.popup_share_weibo_weixin);
            }

        }else if(SHARE_TYPE_WEIBO_WEIXIN.equals(shareType)) {
            setContentView(R.layout.popup_share_weibo_weixin);
        }else {
            setContentView(R.layout.popup_share_one);
        }
        ButterKnife.bind(this);
        adjustWindow();
    }


    /**
     * Sets the window to the full display width with bottom gravity, so the sheet sits on the
     * bottom edge.
     */
    public void adjustWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    /**
     * Reports the bean id for the share reward, then runs DelayedShareListener with this dialog
     * after 3000 ms. new Handler() uses the calling thread's looper, so this must run on a thread
     * that has one.
     */
    private void shareBean(UrlShareBean bean) {
        CmiLogic.shareCallbackReward(bean.getId());
        new Handler().postDelayed(new DelayedShareListener(this), 3000L);
    }

    /**
     * Builds a WeChat mini-program share from JSON keys url, thumb, title, description, path and
     * id, with id used as the user name. Missing keys yield empty strings through optString.
     * Malformed JSON is printed and no share starts.
     */
    public static void shareMiniProgram(Activity activity, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String url = obj.optString("url");
            UMMin umMin = new UMMin(url);
            String thumb = obj.optString("thumb");
            umMin.setThumb(new UMImage(activity, thumb));
            umMin.setTitle(obj.optString("title"));//标题
            umMin.setDescription(obj.optString("description"));//描述
            umMin.setPath(obj.optString("path"));
            umMin.setUserName(obj.optString("id"));
            new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(ShareUtils.defaultShareListener).share();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a body-less request to the shareCallback endpoint with the user's token and
     * lang=zh_cn. It dereferences the login user, so the caller must make sure someone is logged
     * in, as reportShareIfLogin does.
     */
    public static void reportShareCallback(Context context) {
        AccoutLogic.postWithoutBody(context, null, GlobalVariable.HTTP.baseUrl + "api/service/notify/v1/shareCallback?token=" + SysApplication.getInstance()
                .getLoginUser().getToken() + "&lang=zh_cn", new ShareCallbackListener());
    }

    /**
     * Receives the tapped platform in place of the built-in share.
     */
    public interface ItemClickCall {
        void onClick(SHARE_MEDIA media);
    }
}
