/*
 * Runs a press-and-hold voice recording panel for translation: touching the microphone image
 * starts recognition through the presenter, releasing stops it, and sliding more than 300 pixels
 * upward before release cancels it instead. Progress and results come back as TranslateInfo events
 * over EventBus, and each event updates the label, loading icon, release hint, ripple and help
 * tips. A successful result closes the dialog. The dialog registers with EventBus in the
 * constructor and in onStart when needed, and unregisters in onStop. A failure counter kept for
 * the dialog's lifetime decides when help tips appear.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.myaccount.activity.TranslateInfo;
import com.ellevan.jegotrip.myaccount.activity.TranslateProblemActivity;
import com.ellevan.jegotrip.myaccount.fragment.RippleBackground;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.base.util.common.PermissionUtils;
import com.ellevan.jegotrip2.base.util.common.ToastManager;
import com.ellevan.jegotrip2.translate.onlinetranslation.OnlineTranslationContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 语音翻译录音对话框
 */
public class TranslateDialog extends Dialog {
    private Context mContext;
    private LinearLayout mAbleToIdentifyTips;
    private TextView mSeeHere;
    private ImageView mTanslateLoadingIcon;
    private TextView mLoosenComplete;
    private TextView mDialog_tv;
    private TextView mDialog_translate_back;
    private ImageView mDialog_translate_voice;
    /**
     * Y position of the last ACTION_DOWN on the microphone image, compared against later move
     * positions to detect an upward slide.
     */
    private float downY;
    /**
     * True means a release stops and submits recognition. It becomes false once a move goes more
     * than 300 px above downY, and is reset to true after each up or cancel that gets past the
     * timeout check.
     */
    private boolean isStopRecoder = true;
    /**
     * Number of "not heard" results (status 3 or 5). From the second one on, the help tips are
     * shown.
     */
    private int count;
    private RelativeLayout mTranslate_dialog_relative;
    private RippleBackground mRippleBackground;
    private AnimationSet animationSet;
    /**
     * Drives the recording: start, stop and cancel of voice recognition, plus the timeout check
     * used on release.
     */
    private OnlineTranslationContract.Presenter mPresenter;

    public TranslateDialog(Context context, OnlineTranslationContract.Presenter presenter) {
        super(context, R.style.myTransparent);
        // The layout must be set before initView, which looks up every view by id, and initData
        // attaches a touch listener that uses those views, so the order of these calls matters.
        setContentView(R.layout.dialog_translate);
        // It is unregistered whenever the dialog stops and registered again when it starts.
        EventBus.getDefault().register(this);
        mContext = context;
        mPresenter = presenter;
        this.getWindow().setWindowAnimations(R.style.BottomInDialogAnimation);
        initView();
        initData();
    }

    private void initView() {
        mRippleBackground = (RippleBackground) this.findViewById(R.id.content);
        mDialog_tv = (TextView) this.findViewById(R.id.dialog_tv);
        mDialog_translate_back = (TextView) findViewById(R.id.dialog_translate_back);
        mDialog_translate_voice = (ImageView) findViewById(R.id.dialog_translate_voice);
        mDialog_translate_back.setOnClickListener(mOnClickListener);
        mAbleToIdentifyTips = (LinearLayout) findViewById(R.id.able_to_identify_tips);
        mSeeHere = (TextView) findViewById(R.id.see_here);
        mTanslateLoadingIcon = (ImageView) findViewById(R.id.tanslate_loading_icon);
        mLoosenComplete = (TextView) findViewById(R.id.loosen_complete);
        mTranslate_dialog_relative = (RelativeLayout) findViewById(R.id.translate_dialog_relative);
        mTranslate_dialog_relative.setOnClickListener(mOnClickListener);
    }

    /**
     * Re-registers after an earlier onStop so a dialog shown again still receives results. The
     * isRegistered check keeps the constructor's registration from being repeated on the first
     * show.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 监听翻译结果
    @Subscribe
    public void onEventMainThread(TranslateInfo info) {
        Log.d("ztf", "type=>" + info.status);
        // A non-empty progress message switches to the recognising state: tips hidden, loader
        // shown, pink label with the recognition string.
        if (!TextUtils.isEmpty(info.progressMessage)) {
            mAbleToIdentifyTips.setVisibility(View.GONE);
            mTanslateLoadingIcon.setVisibility(View.VISIBLE);
            mDialog_tv.setTextColor(Color.parseColor("#da437a"));
            mDialog_tv.setText(getContext().getString(R.string.recognition));
        }

        // Shows the time left, e.g. remainingSeconds 3 gives "正在录音 3秒 ...". Values below 1 leave the
        // label unchanged.
        if (info.remainingSeconds >= 1) {
            mLoosenComplete.setVisibility(View.VISIBLE);
            mAbleToIdentifyTips.setVisibility(View.GONE);
            mDialog_tv.setTextColor(Color.parseColor("#da437a"));
            mDialog_tv.setText("正在录音 " + info.remainingSeconds + "秒 ...");
        }

        // These three checks are independent, and the status branch runs last. Its label text and
        // colour therefore override what the two blocks above set for the same event. Status 4 is
        // only tracked and dismissed while the dialog is showing, so a result arriving after it
        // closed does nothing.
        if (info.status == 4) {
            if (isShowing()) {
                UMTimesUtil.onEvent(mContext, "录音成功翻译并返回");
                HWXUtil.reportHwxEvent(mContext, "Translation", "E_TRANSLATE",
                        "PV-Translate-TranSucceed");
                dismiss();
            }

        } else if (info.status == 2) {
            // Same recognising look as a progress message, but the help tips keep their current
            // visibility.
            mTanslateLoadingIcon.setVisibility(View.VISIBLE);
            mDialog_tv.setTextColor(Color.parseColor("#da437a"));
            mDialog_tv.setText(getContext().getString(R.string.recognition));

        } else if (info.status == 3 || info.status == 5) {
            // count is set to 0 only in initData, so failures add up across recordings. For
            // example, the first failure gives count 1 and no tips, and the second gives 2 and
            // shows them.
            count++;
            mDialog_tv.setText("抱歉,没有听清您的话\n请再说一遍");
            mDialog_tv.setTextColor(Color.parseColor("#b1b1b1"));
            mTanslateLoadingIcon.setVisibility(View.GONE);
            mLoosenComplete.setVisibility(View.GONE);
            // The ripple is stopped only when running, since the failure can arrive after the
            // finger is already lifted.
            if (mRippleBackground.isAnimating()) {
                mRippleBackground.stopRippleAnimation();
            }
            if (count >= 2) {
                mAbleToIdentifyTips.setVisibility(View.VISIBLE);
                // A new listener is attached on every failure from the second on, replacing the
                // previous one, and opens the help screen.
                mSeeHere.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMTimesUtil.onEvent(mContext, "点击查看帮助");
                        HWXUtil.reportHwxEvent(mContext, "Translation", "E_TRANSLATE",
                                "PV-Translate-Help");
                        getContext().startActivity(new Intent(mContext, TranslateProblemActivity.class));
                    }
                });
            }
        }
    }

    /**
     * Resets the failure counter and prepares a centred scale from 1 to 20 combined with a fade
     * from opaque to clear, each 2500 ms long and repeated 5 times, keeping the end state. It then
     * wires the hold-to-talk gesture.
     */
    private void initData() {
        count = 0;
        animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 20, 1, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2500);
        scaleAnimation.setRepeatCount(5);
        scaleAnimation.setRepeatMode(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2500);
        alphaAnimation.setRepeatCount(5);
        alphaAnimation.setRepeatMode(Animation.INFINITE);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        mDialog_translate_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without RECORD_AUDIO permission the whole gesture is consumed after a toast, so
                // no recording starts and no other branch runs.
                if (!PermissionUtils.selfPermissionGranted(mContext, android.Manifest.permission.RECORD_AUDIO)) {
                    ToastManager.showToastShort(R.string.permission_record_audio_denied);
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        mRippleBackground.startRippleAnimation();

                        mPresenter.startVoiceRecognition();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        // Example: downY 800 and moveY 450 give 350, which is over 300, so release
                        // will cancel. Sliding back down in the same gesture does not set it back
                        // to true.
                        if ((downY - moveY) > 300) {
                            isStopRecoder = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isStopRecoder) {
                            // On timeout the listener returns early: stopVoiceRecognition is not
                            // called, and the flag reset and ripple stop below are skipped for
                            // this gesture.
                            if (mPresenter.isRecordTimeOut()) {
                                return false;
                            }
                            mPresenter.stopVoiceRecognition();
                        } else {
                            // The cancel path puts back the idle prompt and hides the release hint
                            // so the panel is ready for another press.
                            mPresenter.cancelVoiceRecognition();
                            mDialog_tv.setText("按住并说话");
                            mLoosenComplete.setVisibility(View.GONE);
                            Toast.makeText(mContext, "录音取消", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // Resetting here makes the next gesture default to submitting unless it
                        // slides up again.
                        isStopRecoder = true;
                        mRippleBackground.stopRippleAnimation();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the background and the back button are treated the same: tracked and
                // dismissed, which unsubscribes it from EventBus.
                case R.id.translate_dialog_relative:
                case R.id.dialog_translate_back:
                    UMTimesUtil.onEvent(mContext, "点击录音返回按钮");
                    HWXUtil.reportHwxEvent(mContext, "Translation", "E_TRANSLATE",
                            "PV-Translate-RecBack");
                    dismiss();
                    break;
            }
        }
    };

}
