/*
 * Provides a modal loading dialog with a text label and an optional icon animated with
 * R.anim.loading. The boolean constructor chooses whether the icon animates or is hidden. The
 * duration constructor hides the icon and starts a Timer that dismisses the dialog on its own.
 * dismiss acts only while the dialog is showing and cancels that timer.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 翻转Loading
 */
public class FlippingLoadingDialog extends BaseDialog
{
    private FlippingImageView mFivIcon;

    private TextView mHtvText;

    private Context mContext;

    /**
     * Set only by the duration constructor; otherwise null, hence the null check in dismiss.
     */
    private Timer mTimer;

    private String mText;

    /** 自动关闭前的显示时长(ms) */
    private int mDuration;

    public final static int DEFAULT_DURATION = 3000;

    /**
     *
     * flipping loading diloag
     * 
     * @param context context
     * 
     * @param text text
     * 
     * @param showAnim whether show animation
     */
    public FlippingLoadingDialog(Context context, String text, boolean showAnim)
    {
        super(context);
        mContext = context;
        mText = text;
        // init must come first: showAnim and hideAnim use mFivIcon, which init assigns.
        init();
        if (showAnim)
        {
            showAnim();
        }
        else
        {
            hideAnim();
        }
    }

    /**
     * hide animation
     */
    private void hideAnim()
    {
        mFivIcon.clearAnimation();
        // GONE removes the icon from layout, leaving just the text.
        mFivIcon.setVisibility(View.GONE);
    }

    /**
     * loadingdialog初始化
     */
    private void init()
    {
        setContentView(R.layout.common_flipping_loading_diloag);
        mFivIcon = (FlippingImageView) findViewById(R.id.loadingdialog_fiv_icon);
        mHtvText = (TextView) findViewById(R.id.loadingdialog_htv_text);
        mHtvText.setText(mText);
    }

    /**
     * show animation
     */
    private void showAnim()
    {
        mFivIcon.setVisibility(View.VISIBLE);
        mFivIcon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading));
    }

    /**
     * dismiss only while showing
     */
    @Override
    public void dismiss()
    {
        // Repeated dismiss calls, or calls before show, are no-ops.
        if (isShowing())
        {
            if (mTimer != null)
            {
                mTimer.cancel();
            }
            super.dismiss();
        }
    }

    public void setImageResource(int resId)
    {
        mFivIcon.setImageResource(resId);
        // Visibility is not changed here, so an icon hidden by hideAnim stays hidden.
        mFivIcon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading));
    }

    public void setText(String text)
    {
        mText = text;
        mHtvText.setText(mText);
    }

    /**
     *
     * flipping loading diloag
     * 
     * @param context context
     * 
     * @param text text
     * 
     * @param duration duration(ms)
     */
    public FlippingLoadingDialog(Context context, String text, int duration)
    {
        super(context);
        mContext = context;
        mText = text;
        this.mDuration = duration;
        init();
        hideAnim();
        mTimer = new Timer();
        // The delay starts at construction, not at show(): with 3000 the task runs 3 s after the
        // dialog is created, on the Timer's own thread.
        mTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (isShowing())
                {
                    dismiss();
                }
                // Ends the Timer even when the dialog was not showing, such as when it was never
                // shown or was already dismissed.
                mTimer.cancel();
            }
        }, mDuration);
    }

}
