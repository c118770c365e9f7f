/*
 * Bottom dialog offering two WeChat share targets, WeChat moments and a WeChat chat, plus a cancel
 * button. onCreate inflates the layout, binds the click handlers and stretches the window across
 * the bottom of the screen. Each share handler first notifies the server when a user is logged in
 * and luckmoneyShare carries an activity id. Only when shareType is "1" does it then pass
 * luckmoneyShare's url, title, description and icon to ShareUtils and close the dialog.
 */
package com.ellevan.jegotrip.luckmoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class ShareDialogWechat extends Dialog {

    private Activity activity;
    private String shareType;
    /**
     * Replaced with a WeChat target inside each share branch before ShareUtils reads it.
     */
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.SINA;
    private RedLuckmoneyShare luckmoneyShare;
    /**
     * The context supplies the dialog theme, while activity is what ShareUtils shares from;
     * shareType and luckmoneyShare are dereferenced on every share click, so neither may be null.
     */
    public ShareDialogWechat(Context context, Activity activity, String shareType,RedLuckmoneyShare luckmoneyShare ) {
        super(context, R.style.dialog3);
        this.activity = activity;
        this.shareType = shareType;
        this.luckmoneyShare=luckmoneyShare;
    }

    @OnClick(R.id.cancel)
    void toCancel(){

        dismiss();
    }
    @OnClick(R.id.rl_pengyou)
    void toPengyou(){
        // The notification goes out whenever this check passes, even when shareType is not "1" and
        // no share follows.
        if (SysApplication.getInstance().isLogin() && !TextUtils.isEmpty(luckmoneyShare.getShareActivityInfoId())) {
            notifyWechatShare(GlobalVariable.HTTP.baseUrl + "api/service/notify/v1/wechatShare?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=" + "zh_cn");
        }
        // Share and dismiss sit inside this branch, so for any other shareType the dialog stays
        // open.
        if (shareType.equals("1")) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        ShareUtils.shareWeblink(activity, shareMedia, luckmoneyShare.getShareUrl(),
                luckmoneyShare.getShareTitle(), luckmoneyShare.getShareDesc(), luckmoneyShare.getShareIcon());
        dismiss();
    }

    }
    @OnClick(R.id.rl_wechat)
    void toWechat(){

        if (SysApplication.getInstance().isLogin() && !TextUtils.isEmpty(luckmoneyShare.getShareActivityInfoId())) {
            notifyWechatShare(GlobalVariable.HTTP.baseUrl + "api/service/notify/v1/wechatShare?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=" + "zh_cn");
        }

        if (shareType.equals("1")) {
            shareMedia = SHARE_MEDIA.WEIXIN;
            ShareUtils.shareWeblink(activity, shareMedia, luckmoneyShare.getShareUrl(),
                    luckmoneyShare.getShareTitle(), luckmoneyShare.getShareDesc(), luckmoneyShare.getShareIcon());
            dismiss();
        }
    }
    /**
     * Sets the window width to the display's pixel width and pins it to the bottom edge; onCreate
     * calls it after the content view is set.
     */
    public void layoutFullWidthBottom() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_share_wechat);
        ButterKnife.bind(this);
        layoutFullWidthBottom();
    }
    /**
     * The login token rides in the URL, the activity id is passed separately, and the callback is
     * given this dialog.
     */
    private void notifyWechatShare(String url) {
        CmiLogic.sendWechatRedPacketNotice(url, luckmoneyShare.getShareActivityInfoId(), new ShareResponseCallback(this));
    }

}
