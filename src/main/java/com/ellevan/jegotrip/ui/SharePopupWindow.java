/*
 * Shows a share panel with three platform rows; each row records a tracking event and then shares
 * the same web link, title and text from Constants. The cancel button records its own event and
 * closes the panel. onCreate must run first, since it sets the context and NetUtil that onClick
 * passes to the event recorder, and it makes this activity the listener for all four views. Every
 * activity result is forwarded to ShareUtils without filtering.
 */
package com.ellevan.jegotrip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享
 */
public class SharePopupWindow extends Activity implements View.OnClickListener {
    private Context mContext;
    private NetUtil mNetUtil;
    private Button mCancel;
    private RelativeLayout rlWechat;
    private RelativeLayout rlPengyou;
    private RelativeLayout rlWeibo;
    /**
     * Holds the platform of the last share started; it starts as SINA and each share branch of
     * onClick reassigns it before calling ShareUtils.
     */
    private SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ShareUtils.onActivityResult(this, requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        // Each branch records its event before acting, so a tap is logged even if the share does
        // not start. The three share branches differ only in the event name and the platform.
        switch (v.getId()) {
            case R.id.cancel:
                RecordEventForMob.recordEvent("btn_share_cancel", mNetUtil, mContext);
                finish();
                break;
            case R.id.rl_pengyou:
                RecordEventForMob.recordEvent("btn_share_moment", mNetUtil, mContext);
                mPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
                ShareUtils.shareWeblink(this, mPlatform, Constants.shareUrl, Constants.shareTitle, Constants.shareContent);
                break;
            case R.id.rl_weibo:
                RecordEventForMob.recordEvent("btn_share_weibo", mNetUtil, mContext);
                mPlatform = SHARE_MEDIA.SINA;
                ShareUtils.shareWeblink(this, mPlatform, Constants.shareUrl, Constants.shareTitle, Constants.shareContent);
                break;
            case R.id.rl_wechat:
                RecordEventForMob.recordEvent("btn_share_wechat", mNetUtil, mContext);
                mPlatform = SHARE_MEDIA.WEIXIN;
                ShareUtils.shareWeblink(this, mPlatform, Constants.shareUrl, Constants.shareTitle, Constants.shareContent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.popup_share);
        mContext = this;
        mNetUtil = new NetUtil(mContext);
        rlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rlPengyou = (RelativeLayout) findViewById(R.id.rl_pengyou);
        rlWeibo = (RelativeLayout) findViewById(R.id.rl_weibo);
        mCancel = (Button) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        rlWeibo.setOnClickListener(this);
        rlPengyou.setOnClickListener(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
