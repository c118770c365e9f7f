/*
 * A loading dialog built on BaseDialog, showing a text label and a flipping icon. The timed
 * constructor hides the icon and closes the dialog by itself after the given number of
 * milliseconds, using a Timer. The other constructor starts or hides the looping icon animation on
 * request. dismiss cancels that timer, so it cannot fire after the dialog is closed. Both
 * constructors set mText and then call init, because init fills the label and looks up the views
 * that every other method uses.
 */
package com.ellevan.jegotrip2.base.util.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.BaseDialog;
import com.ellevan.jegotrip.view.FlippingImageView;

import java.util.Timer;
import java.util.TimerTask;

public class FlippingLoadingDialog extends BaseDialog {

    /**
     * Auto-close delay in milliseconds; only the timed constructor sets it.
     */
    private int mDuration;

    public FlippingLoadingDialog(Context context, String text, int duration) {
        super(context);
        mContext = context;
        mText = text;
        mDuration = duration;
        init();
        hideAnim();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 在 mDuration 毫秒后关闭对话框
                if (isShowing()) {
                    dismiss();
                }
                // Cancelling after the single run ends the Timer's thread even when the dialog was
                // never shown, a case in which dismiss would not cancel it.
                mTimer.cancel();
            }
        }, mDuration);
    }
    public static final int DEFAULT_DURATION = 3000;
    private TextView mHtvText;
    private FlippingImageView mFivIcon;
    private Context mContext;
    private String mText;
    private Timer mTimer;

    public FlippingLoadingDialog(Context context, String text, boolean show) {
        super(context);
        mContext = context;
        mText = text;
        init();
        if (show) {
            showAnim();
        } else {
            hideAnim();
        }
    }

    private void showAnim() {
        mFivIcon.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        mFivIcon.startAnimation(anim);
    }

    private void hideAnim() {
        mFivIcon.clearAnimation();
        mFivIcon.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        // Only a showing dialog is closed. Calling dismiss again, or on a hidden dialog, does
        // nothing, and that includes not cancelling the timer.
        if (isShowing()) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            super.dismiss();
        }
    }

    private void init() {
        setContentView(R.layout.common_flipping_loading_diloag);
        mFivIcon = (FlippingImageView) findViewById(R.id.loadingdialog_fiv_icon);
        mHtvText = (TextView) findViewById(R.id.loadingdialog_htv_text);
        // This reads mText, so the constructors must set it before calling init.
        mHtvText.setText(mText);
    }

    public void setImageResource(int resId) {
        mFivIcon.setImageResource(resId);
        // TODO: now set static animation resource item, if animation dynamical, can change at here
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        mFivIcon.startAnimation(anim);
    }

    public void setText(String text) {
        mText = text;
        mHtvText.setText(mText);
    }
}
