/*
 * Runs a press-and-hold, two-way voice translation screen. Holding the left or right button starts
 * the speech recognizer in that side's language. Recognized chunks are joined in showVoiceToText,
 * and after the finger lifts the joined text goes to the presenter's translateBaidu call with that
 * side as source and the other side as target. The presenter answers through showTranslateText or
 * showTransateTextFail: success switches to the result panel, may speak the translation and saves
 * a history record, while failure returns to the input panel. Flags shared by the touch handlers
 * and the recognizer callbacks decide when to restart listening, discard, or translate. EventBus
 * events swap the language pair, replay a history entry, reset on a tab switch or close the host;
 * onAttach must run first because it builds the presenter and both speech engines.
 */
package com.ellevan.jegotrip.translation.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.fragment.BaseFragment;
import com.ellevan.jegotrip.translation.BaiduTranslationInfo;
import com.ellevan.jegotrip.translation.FinishActivity;
import com.ellevan.jegotrip.translation.OperateDatabase;
import com.ellevan.jegotrip.translation.SwichFragmentInfo;
import com.ellevan.jegotrip.translation.TranslateAmplifyActivity;
import com.ellevan.jegotrip.translation.TranslationInfo;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;
import com.ellevan.jegotrip.translation.TranslationSrcToDec;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.DiffuseView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the View side of VoiceTranslationContract and as the EasyPermissions callback target for
 * the record-audio request made with code 10005. mPresenter is only assigned in setPresenter, so
 * the presenter built in onAttach has to hand itself back before onAttach calls setTtsParam on it.
 */
public class VoiceTranslationFragment extends BaseFragment implements VoiceTranslationContract.View,EasyPermissions.PermissionCallbacks {
    public static final String TAG = "VoiceTranslationFragment";
    @Bind(R.id.fl_fragmentvoicetranslation)
    FrameLayout flFragmentvoicetranslation;
    /**
     * Context captured in onAttach; most string lookups, toasts and analytics calls go through it
     * rather than through getActivity().
     */
    private Context mContext;
    @Bind(R.id.right_input)
    TextView rightInput;
    @Bind(R.id.left_input)
    TextView leftInput;
    @Bind(R.id.ll_translateinputsrc)
    LinearLayout llTranslateinputsrc;

    @Bind(R.id.tv_voiceinputsrc)
    TextView tvVoiceinputsrc;
    @Bind(R.id.rl_function)
    RelativeLayout rlFunction;
    @Bind(R.id.ll_showtranslateresult)
    LinearLayout llShowtranslateresult;
    @Bind(R.id.tv_voiceshowsrc)
    TextView tvVoiceshowsrc;
    @Bind(R.id.tv_voiceshowdec)
    TextView tvVoiceshowdec;
    @Bind(R.id.translation_icon_voice)
    ImageView translationIconVoice;
    @Bind(R.id.translation_icon_copy)
    ImageView translationIconCopy;
    @Bind(R.id.translation_icon_amplification)
    ImageView translationIconAmplification;
    /**
     * Set only through setPresenter; every recognition parse, translation request and engine
     * parameter change goes through it.
     */
    private VoiceTranslationContract.Presenter mPresenter;
    /**
     * Recognizer created in onAttach and destroyed in onDestroy. One instance serves both buttons,
     * with its language and accent reset by setIatParam on every press.
     */
    private SpeechRecognizer mIat;
    /**
     * Voice name handed to the synthesizer. The initial value is used for the first configuration
     * in onAttach; each accepted press replaces it with the opposite side's getXunfei_voice so
     * playback uses the target side's voice.
     */
    private String voicer = "xiaoyan";
    /**
     * Recognized chunks keyed by the key showVoiceToText receives. LinkedHashMap keeps
     * first-insertion order, so joining the values rebuilds the sentence in order, and a chunk
     * arriving again under an existing key replaces that text in place instead of being appended.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private DiffuseView diffuseLeft;
    /**
     * Synthesizer created in onAttach and destroyed in onDestroy. It is stopped on each new press,
     * on pause, on every EventBus event handled here, and before opening the enlarged view.
     */
    private SpeechSynthesizer mTts;
    /**
     * Joined text of the current press. Each ACTION_DOWN resets it to empty, and onError relies on
     * that: an empty value there means nothing was recognized, so the hint is restored instead of
     * translating.
     */
    private String mVoiceText;
    /**
     * True only while a button is held. onEndOfSpeech restarts listening while it is true and the
     * finger is still down, so a pause in speech does not end the recording.
     */
    private boolean continueYuyin = false;
    /**
     * Set by ACTION_MOVE when the finger has moved more than 200 px from the down point on either
     * axis, and cleared when it comes back. It is read once the finger has lifted, so only the
     * position at lift decides whether the result is thrown away.
     */
    private boolean cancelYuyin = false;
    /**
     * Set on ACTION_UP or ACTION_CANCEL. Until it is set, no result is sent for translation.
     */
    private boolean touchUpYuyin = false;
    /**
     * Ripple for the right button; like diffuseLeft it is built on each start and removed and
     * nulled on each stop.
     */
    private DiffuseView diffuseRight;
    /**
     * Side that started the last accepted press. It selects source and target languages, which
     * side's voice support decides playback in setInitDecView, the analytics ids, and the flag
     * saved with each history record.
     */
    private boolean touchLeft = true;
    private Animation mAnimationLeft;
    private Animation mAnimationRight;
    /**
     * Written by the recognizer callbacks. showVoiceToText declares a parameter with the same
     * name, and inside that method the parameter is what gets read.
     */
    boolean isTranslate = false;
    /**
     * True from the moment text is sent for translation until showTranslateText or
     * showTransateTextFail runs; while it is set, ACTION_DOWN on either button returns without
     * starting anything.
     */
    boolean isTranslating = false;
    /**
     * Network check used before recording and before replaying the translation aloud.
     */
    private NetUtil mNetUtil;
    /**
     * Latest input level from onVolumeChanged. The recognizer callback only stores it; the Handler
     * reads it on its own thread when messages 10 and 11 redraw a ripple.
     */
    private int volume = 0;
    /**
     * Loop condition for the volume polling thread. Both start methods set it and both stop
     * methods clear it, so this one flag governs whichever side is recording.
     */
    private boolean rightFlag = true;
    /**
     * Held flags per button. Each side refuses ACTION_DOWN while the other side's flag is true,
     * which keeps at most one recording running; only that side's ACTION_UP or ACTION_CANCEL
     * clears it.
     */
    private boolean leftInputBtnFlag = false;
    private boolean rightInputBtnFlag = false;
    /**
     * Time of the last accepted press per side in milliseconds. A new press within 2000 ms is
     * refused with a toast and does not move this time forward.
     */
    private long leftInterval = 0;
    private long rightInterval = 0;
    /**
     * Tags history records and picks analytics ids: 11 selects the voice event ids, any other
     * value the text ones. A history event is replayed here only when its getInputType equals this
     * value.
     */
    private int inputType = 11;
    /**
     * Idle hint built by setTranlationHint. When a one-sided pair matches none of its names, the
     * previous hint is kept.
     */
    private String voiceTranslationHint = "";
    /**
     * Host activity, cast in onAttach. Attaching to any other activity type fails there with a
     * ClassCastException. The language pair, the sibling text fragment and finish() are reached
     * through it.
     */
    private TranslationOnlineActivity1 translationOnlineActivity1;
    /**
     * Current language pair. It is copied from the host in onAttach and onCreateView and replaced
     * by each TranslationSrcToDec event; the presses, hints, button labels and saved records all
     * read these two fields.
     */
    private TranslationInfo mLeftTranslationInfo;
    private TranslationInfo mRightTranslationInfo;
    /**
     * Set just before the enlarged view is opened and cleared in onResume. While it is set, a
     * language change event updates the pair but leaves the screen as it is.
     */
    private boolean isHistoryFlag = false;

    @Bind(R.id.translation_state)
    TextView translationState;
    /**
     * Touch-down coordinates relative to the pressed button, which is the origin for the 200 px
     * cancel test in ACTION_MOVE.
     */
    private float mDownY;
    private float mDownX;
    @Bind(R.id.rl_voice_input)
    RelativeLayout rlVoiceInput;
    @Bind(R.id.rl_fragmentvoicetranslation)
    RelativeLayout rlFragmentvoicetranslation;

    /**
     * 听写初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        // Any non-zero init code is treated as a failure and shown to the user with the code. Zero
        // only produces the log line.
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                ToastUtil.showToast(mContext, "听写初始化失败,错误码：" + code);
            }
        }
    };
    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        // Same pattern as the recognizer listener above: any non-zero code is shown as a
        // synthesizer init failure.
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);
            if (code != 0) {
                ToastUtil.showToast(mContext, "语音合成初始化失败,错误码：" + code);
            }
        }
    };
    /**
     * 听写监听器
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        // Cleared at the start of each utterance, so a session restarted by onEndOfSpeech does not
        // inherit the previous end state.
        public void onBeginOfSpeech() {
            isTranslate = false;
        }

        // 获取得分贝值
        public void onVolumeChanged(int volume, byte[] data) {
            // Only stores the level. The polling thread and the Handler turn it into a redraw
            // about every 300 ms, which keeps the ripple updates off the recognizer's callback.
            VoiceTranslationFragment.this.volume = volume;
        }

        // Each chunk, partial or last (b true), is handed to the presenter to parse. This listener
        // keeps no text of its own.
        public void onResult(RecognizerResult results, boolean b) {
            Log.d(TAG, results.getResultString());
            mPresenter.printResult(results, b);
            if (b) {
                Log.d(TAG, "b = " + b);
            }

        }

        // Three cases. If the finger has lifted, translation is allowed unless the gesture was
        // cancelled. If it is still down, listening restarts so the recording runs past the
        // recognizer's own end of speech, and chunks from the new session go into the same
        // mIatResults. Otherwise translation is allowed.
        public void onEndOfSpeech() {
            if (touchUpYuyin) {
                if (cancelYuyin) {
                    isTranslate = false;
                } else {
                    isTranslate = true;
                }
            } else if (continueYuyin) {
                mIat.startListening(mRecognizerListener);
                isTranslate = false;
            } else {
                isTranslate = true;
            }
        }

        // Returns at once when detached, since everything below touches views, resources or the
        // presenter.
        public void onError(SpeechError speechError) {
            if (!isAdded()) return;
            Log.d(TAG, "speechError = " + speechError);
            // Only error code 10118 gets branches of its own; every other error falls through to
            // the status reset at the end.
            if (speechError.getErrorCode() == 10118) {
                // Nothing has been recognized in this press: shows the SDK's error description,
                // restores the idle hint and logs the NoSpeak events for the side that was
                // pressed.
                if (TextUtils.isEmpty(mVoiceText)) {
                    ToastUtil.showToast(mContext, speechError.getErrorDescription());
                    setTranlationHint(mLeftTranslationInfo, mRightTranslationInfo);
                    if (touchLeft) {
                        UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.PV_Translate_Left_NoSpeak_zh),mContext.getString(R.string.PV_Translate_Left_NoSpeak), mContext.getString(R.string.Translation));
                        UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.UV_Translate_Left_NoSpeak_zh), mContext.getString(R.string.Translation));
                    } else {
                        UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.PV_Translate_Right_NoSpeak_zh),mContext.getString(R.string.PV_Translate_Right_NoSpeak), mContext.getString(R.string.Translation));
                        UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.UV_Translate_Right_NoSpeak_zh), mContext.getString(R.string.Translation));
                    }
                } else if (touchUpYuyin) {
                    if (cancelYuyin) {
                        if (touchLeft) {
                            UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.PV_Translate_Left_Cancel_zh),mContext.getString(R.string.PV_Translate_Left_Cancel), mContext.getString(R.string.Translation));
                            UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.UV_Translate_Left_Cancel_zh), mContext.getString(R.string.Translation));
                        } else {
                            UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.PV_Translate_Right_Cancel_zh),mContext.getString(R.string.PV_Translate_Right_Cancel), mContext.getString(R.string.Translation));
                            UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.UV_Translate_Right_Cancel_zh), mContext.getString(R.string.Translation));
                        }
                        tvVoiceinputsrc.setText("");
                        translationState.setCompoundDrawables(null, null, null, null);
                        translationState.setText(mContext.getString(R.string.translate_nomal));
                    } else {
                        translationState.setText(mContext.getString(R.string.translate_up));
                        isTranslating = true;
                        // The source is the pressed side's getBaidu_language and the target the
                        // other side's, the same direction ACTION_DOWN gave setBaiduFromLanguage
                        // and setBaiduToLanguage.
                        mPresenter.translateBaidu(mVoiceText,
                                (touchLeft ? mLeftTranslationInfo : mRightTranslationInfo).getBaidu_language(),
                                (touchLeft ? mRightTranslationInfo : mLeftTranslationInfo).getBaidu_language());
                        // Returns so the translating status set above stays visible instead of
                        // being overwritten by the reset below.
                        return;
                    }
                }
            }

            // Reached for every other error code, for 10118 with no text, for 10118 before the
            // finger lifts, and after a cancel.
            translationState.setText(mContext.getString(R.string.translate_nomal));
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        // Playback callbacks only log or do nothing; no code here waits on playback progress or
        // completion.
        @Override
        public void onSpeakBegin() {
            Log.d(TAG, "开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Log.d(TAG, "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.d(TAG, "继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * Time the enlarged view was last opened, for the 2000 ms guard in onViewClicked.
     */
    private long amplifyInterval = 0;
    /**
     * Source and translated text from the latest history event. They are held here until message
     * 20 passes them to setInitDecView.
     */
    private String baiduTranlationText;
    private String baiduvoiceText;
    /**
     * Height in px available to the input text. It is recomputed on each pre-draw pass of its
     * resize listener.
     */
    private int tvVoiceinputsrcHeight;//文字框的大小
    /**
     * Current input text size passed to setTextSize. It starts at 28 and shrinks by 2 on each
     * message 103.
     */
    private int tvVoiceinputsrcSize;
    private int tvVoiceshowdecHeight;
    /**
     * Pixel height of one translated line at the current size, from getFontHeight scaled by sp2px.
     * The resize listener multiplies it by getLineCount to estimate how tall the text is.
     */
    private int tvVoiceshowdecOnLineHeight;
    private int tvVoiceshowsrcHeight;
    private int tvVoiceshowsrcOnLineHeight;
    /**
     * Result panel text sizes, reset to 28 before each result is shown and shrunk by messages 105
     * and 104.
     */
    private int tvVoiceshowdecSize;
    private int tvVoiceshowsrcSize;

    /**
     * Pixel height of one input line; the input resize listener divides its available height by it
     * to get the line cap.
     */
    private int tvVoiceinputsrcOnLineHeight;

    /**
     * Converts dp to px, rounding half up: at density 3, 180 dp gives 540 + 0.5 = 540.5, which
     * truncates to 540.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * polling and history threads only send message codes here, so all view work happens on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 10 and 11 redraw the left or right ripple at the latest volume; 103, 104 and
            // 105 shrink the input, source or translated text by 2 and recompute its one-line
            // height; 20 shows the stored history entry.
            switch (msg.what) {
                case 10:
                    if (diffuseLeft != null) {
                        diffuseLeft.invalidate(volume);
                    }
                    break;
                case 11:
                    if (diffuseRight != null) {
                        diffuseRight.invalidate(volume);
                    }
                    break;

                case 103:
                    // Example: from 28 the steps run 26, 24, 22, 20, 18, 16. The resize listener
                    // stops asking at 16, so the floor of 14 only applies to sizes reaching here
                    // below 16.
                    if (tvVoiceinputsrcSize > 14) {
                        tvVoiceinputsrcSize = tvVoiceinputsrcSize - 2;
                    } else {
                        tvVoiceinputsrcSize = 14;
                    }
                    tvVoiceinputsrcOnLineHeight = sp2px(mContext, getFontHeight(tvVoiceinputsrcSize));
                    tvVoiceinputsrc.setTextSize(tvVoiceinputsrcSize);
                    // The redraw request makes the still-registered pre-draw listener run again,
                    // so it can re-measure at the new size and decide whether to shrink further.
                    rlFragmentvoicetranslation.postInvalidate();
                    break;
                case 20:
                    setInitDecView(baiduvoiceText, baiduTranlationText);
                    break;

                case 104:
                    if (tvVoiceshowsrcSize > 14) {
                        tvVoiceshowsrcSize = tvVoiceshowsrcSize - 2;
                    } else {
                        tvVoiceshowsrcSize = 14;
                    }

                    tvVoiceshowsrcOnLineHeight = sp2px(mContext, getFontHeight(tvVoiceshowsrcSize));
                    tvVoiceshowsrc.setTextSize(tvVoiceshowsrcSize);
                    rlFragmentvoicetranslation.postInvalidate();
                    break;
                case 105:


                    if (tvVoiceshowdecSize > 14) {
                        tvVoiceshowdecSize = tvVoiceshowdecSize - 2;
                    } else {
                        tvVoiceshowdecSize = 14;
                    }
                    tvVoiceshowdecOnLineHeight = sp2px(mContext, getFontHeight(tvVoiceshowdecSize));
                    tvVoiceshowdec.setTextSize( tvVoiceshowdecSize);
                    rlFragmentvoicetranslation.postInvalidate();
                    break;

            }
        }
    };

    /**
     * Registers a pre-draw listener that checks, before each frame, whether line count times
     * one-line height exceeds the space left in llTranslateinputsrc after 180 dp. Too tall above
     * 16: it asks the Handler for one 2-step shrink and stays registered. Too tall at 14 to 16: it
     * caps the line count and unregisters. Fits: it unregisters. With flag false the listener
     * removes itself on its first call, and each call registers a new listener.
     */
    private void autoReSizeVoiceinputsrcTextSize(final boolean flag) {
        ViewTreeObserver vto = tvVoiceinputsrc.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (flag) {
                    rlFragmentvoicetranslation.postInvalidate();
                    // Example: a 700 px panel at density 3 leaves 700 − 540 = 160 px for the text.
                    tvVoiceinputsrcHeight = llTranslateinputsrc.getHeight() - dip2px(mContext, 180);
                    int height1 = tvVoiceinputsrc.getLineCount() * tvVoiceinputsrcOnLineHeight;


                    if (tvVoiceinputsrcSize >= 14) {
                        if (height1 > tvVoiceinputsrcHeight) {
                            if (tvVoiceinputsrcSize != 14 && tvVoiceinputsrcSize != 15 && tvVoiceinputsrcSize != 16) {
                                handler.sendEmptyMessage(103);
                            } else {
                                // Example: 160 px with 60 px lines gives 2 lines, since integer
                                // division drops the remainder.
                                int maxText = tvVoiceinputsrcHeight / tvVoiceinputsrcOnLineHeight;
                                tvVoiceinputsrc.setMaxLines(maxText);
                                tvVoiceinputsrc.getViewTreeObserver().removeOnPreDrawListener(this);

                            }
                        } else {
                            tvVoiceinputsrc.getViewTreeObserver().removeOnPreDrawListener(this);
                        }

                    }

                } else {
                    tvVoiceinputsrc.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning true lets the frame draw whether or not a shrink was requested.
                return true;
            }
        });
    }

    /**
     * Same shrink-to-fit loop as the input text, through message 105. The translated text gets 60%
     * of the result panel after 3 × 60 dp + 40 dp are reserved.
     */
    private void autoReSizeVoiceshowdecTextSize(final boolean flag) {
        ViewTreeObserver vto = tvVoiceshowdec.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (flag) {
                    rlFragmentvoicetranslation.postInvalidate();
                    // Example at density 3: a 1200 px panel gives 1200 − 540 − 120 = 540 px, and ×
                    // 0.6 gives 324 px.
                    tvVoiceshowdecHeight = (int) ((llShowtranslateresult.getHeight() - dip2px(mContext, 60) * 3 - dip2px(mContext, 40))*0.6);
                    int height1 = tvVoiceshowdec.getLineCount() * tvVoiceshowdecOnLineHeight;

                    if (tvVoiceshowdecSize >= 14) {
                        if (height1 > tvVoiceshowdecHeight) {
                            if (tvVoiceshowdecSize != 14 && tvVoiceshowdecSize != 15 && tvVoiceshowdecSize != 16) {
                                handler.sendEmptyMessage(105);
                            } else {
                                int maxText = tvVoiceshowdecHeight / tvVoiceshowdecOnLineHeight;
                                tvVoiceshowdec.setMaxLines(maxText);
                                tvVoiceshowdec.getViewTreeObserver().removeOnPreDrawListener(this);
                            }
                        } else {
                            tvVoiceshowdec.getViewTreeObserver().removeOnPreDrawListener(this);
                        }

                    }

                } else {
                    tvVoiceshowdec.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    /**
     * Mirror of the translated-text loop through message 104. The source text gets the other 40%:
     * 540 px × 0.4 = 216 px in the same example.
     */
    private void autoReSizeVoiceshowsrcTextSize(final boolean flag) {
        ViewTreeObserver vto = tvVoiceshowsrc.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (flag) {
                    rlFragmentvoicetranslation.postInvalidate();
                    tvVoiceshowsrcHeight = (int) ((llShowtranslateresult.getHeight() - dip2px(mContext, 60) * 3 - dip2px(mContext, 40))*0.4);
                    int height1 = tvVoiceshowsrc.getLineCount() * tvVoiceshowsrcOnLineHeight;


                    if (tvVoiceshowsrcSize >= 14) {
                        if (height1 > tvVoiceshowsrcHeight) {
                            if (tvVoiceshowsrcSize != 14 && tvVoiceshowsrcSize != 15 && tvVoiceshowsrcSize != 16) {
                                handler.sendEmptyMessage(104);
                            } else {
                                int maxText = tvVoiceshowsrcHeight / tvVoiceshowsrcOnLineHeight;
                                tvVoiceshowsrc.setMaxLines(maxText);
                                tvVoiceshowsrc.getViewTreeObserver().removeOnPreDrawListener(this);
                            }
                        } else {
                            tvVoiceshowsrc.getViewTreeObserver().removeOnPreDrawListener(this);
                        }

                    }

                } else {
                    tvVoiceshowsrc.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    /**
     * Resets the input text to 28 before new text arrives. The false call registers a listener
     * that removes itself; the text is cleared and measured unconstrained; then the size and
     * one-line height are set so the next resize loop starts from the largest size.
     */
    private void initVoiceinputsrcTextSize() {
        autoReSizeVoiceinputsrcTextSize(false);
        tvVoiceinputsrcSize = 28;
        tvVoiceinputsrc.setText("");
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvVoiceinputsrc.measure(w, h);
        tvVoiceinputsrc.setTextSize(tvVoiceinputsrcSize);
        tvVoiceinputsrcOnLineHeight = sp2px(mContext, getFontHeight(tvVoiceinputsrcSize));
    }

    /**
     * Same reset for the translated text, done by setInitDecView before it sets the new
     * translation.
     */
    private void initVoiceshowdecTextSize() {
        autoReSizeVoiceshowdecTextSize(false);
        tvVoiceshowdecSize = 28;
        tvVoiceshowdec.setText("");
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvVoiceshowdec.measure(w, h);
        tvVoiceshowdec.setTextSize(tvVoiceshowdecSize);
        tvVoiceshowdecOnLineHeight = sp2px(mContext, getFontHeight(tvVoiceshowdecSize));
    }

    /**
     * Same reset for the source text in the result panel.
     */
    private void initVoiceshowsrcTextSize() {
        autoReSizeVoiceshowsrcTextSize(false);
        tvVoiceshowsrcSize = 28;
        tvVoiceshowsrc.setText("");
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvVoiceshowsrc.measure(w, h);
        tvVoiceshowsrc.setTextSize(tvVoiceshowsrcSize);
        tvVoiceshowsrcOnLineHeight = sp2px(mContext, getFontHeight(tvVoiceshowsrcSize));

    }

    /**
     * Like dip2px but uses scaledDensity, so the user's font scale is included: 20 at
     * scaledDensity 3.3 gives 66.5, which truncates to 66.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Measures at the raw size with a throwaway Paint and returns descent minus top, rounded up:
     * the full line box from the highest glyph to the lowest. Callers scale the result by sp2px;
     * font metrics grow linearly with size, so this approximates measuring at the scaled size.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top);
    }

    /**
     * Inverse of dip2px with the same rounding: 540 px at density 3 gives 180.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Builds everything the touch handlers need: the context, the host's language pair, the
     * network helper, the presenter, both speech engines and their parameters. onCreateView reads
     * translationOnlineActivity1, so it depends on this having run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        translationOnlineActivity1 = (TranslationOnlineActivity1) getActivity();
        mLeftTranslationInfo = translationOnlineActivity1.mLeftTranslationInfo;
        mRightTranslationInfo = translationOnlineActivity1.mRightTranslationInfo;
        mNetUtil = new NetUtil(mContext);

        new VoiceTranslationPresenter(this, mContext);
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        mPresenter.setTtsParam(mTts, voicer);
        // The recognizer is configured here only when a left language exists; each press
        // configures it again through setIatParam.
        if (mLeftTranslationInfo != null) {
            mPresenter.setParam(mIat, mLeftTranslationInfo.getXunfei_language(), mLeftTranslationInfo.getXunfei_accent());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while no view
        // exists. setInitSrcView checks isAdded and a null bound view to cover that.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_voicetranslation,
                container, false);
        ButterKnife.bind(this, root);
        initOntouchListener();
        // Re-read so the new view starts from the host's current pair, not the one seen in
        // onAttach.
        mLeftTranslationInfo = translationOnlineActivity1.mLeftTranslationInfo;
        mRightTranslationInfo = translationOnlineActivity1.mRightTranslationInfo;
        // Shows the idle input state and labels both buttons before the view is returned.
        setInitSrcView();
        return root;
    }

    /**
     * Both buttons follow one press-and-hold protocol with the roles mirrored. ACTION_DOWN checks
     * permission, busy state, the repeat guard and the network, then locks the other button and
     * starts recognition with this side as source. ACTION_MOVE updates the cancel flag. ACTION_UP
     * or ACTION_CANCEL stops the ripple and the recognizer and unlocks the other button. Every
     * event is consumed by returning true.
     */
    private void initOntouchListener() {
        leftInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.e("ontouch", "left");
                // Runs for every lift, including presses that ACTION_DOWN refused, so
                // stopListening and the unlock happen even when no recording started.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopDiffuseViewLeft();
                    leftInputBtnFlag = false;
                    continueYuyin = false;
                    // Set before stopListening, so any end, result or error callback that follows
                    // already sees the finger as lifted.
                    touchUpYuyin = true;
                    mIat.stopListening();
                    leftInput.setSelected(false);
                    // The other button is re-enabled, with its background restored, only when its
                    // language supports voice.
                    if (mRightTranslationInfo.getSurportVoice()) {
                        rightInput.setEnabled(true);
                        rightInput.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_bgcircle_pop_selector));

                    } else {
                        rightInput.setEnabled(false);
                    }

                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // With no audio permission the press only triggers the request, and none of
                    // the state below is touched.
                    if (!hasAudioPermission()) {
                        requestAudioPermissions();
                        return true;
                    }
                    AliDatasTatisticsUtil.sendClickEvent("translate", AliDatasTatisticsUtil.doType,
                            "translate#voice#left", AliDatasTatisticsUtil.defaultPara);
                    // While a translation is pending or the other button is held, the press is
                    // ignored; leftInputBtnFlag is not set, so the other side's lift is not
                    // affected.
                    if (isTranslating || rightInputBtnFlag) {
                        return true;
                    }
                    leftInputBtnFlag = true;
                    // A press within 2000 ms of the last accepted one is refused. leftInputBtnFlag
                    // is already set at this point and only ACTION_UP or ACTION_CANCEL clears it,
                    // so the right button stays blocked for the rest of this touch.
                    if (System.currentTimeMillis() - leftInterval < 2000L) {
                        ToastUtil.showToast(mContext, "你点击太频繁了");
                        return true;
                    } else {
                        leftInterval = System.currentTimeMillis();
                    }
                    // With no network the press stops here; leftInterval has already moved
                    // forward, so a retry within 2000 ms is refused as well.
                    if (!mNetUtil.isNetworkAvailable()) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.cannot_connect_network));
                        return true;
                    }
                    // Clears the previous result and restores the idle input panel before
                    // recording.
                    setInitSrcView();
                    if (!hasAudioPermission()) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.permission_record_audio_denied));
                        stopDiffuseViewLeft();
                        return true;
                    }
                    leftInput.setSelected(true);
                    // In both branches the right button is disabled while recording; only its
                    // background changes when it supports voice.
                    if (mRightTranslationInfo.getSurportVoice()) {
                        rightInput.setEnabled(false);
                        rightInput.setBackground(ContextCompat.getDrawable(mContext, R.drawable.translation_btn1_normal));
                    } else {
                        rightInput.setEnabled(false);
                    }
                    // Any ongoing playback is stopped before recording starts.
                    if (mTts.isSpeaking()) {
                        mTts.stopSpeaking();
                    }
                    UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.PV_Translate_Left_Record_zh),mContext.getString(R.string.PV_Translate_Left_Record), mContext.getString(R.string.Translation));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.UV_Translate_Left_Record_zh), mContext.getString(R.string.Translation));

                    startDiffuseViewLeft();
                    // Fresh state for this press: the left side is the source, the text is empty,
                    // listening continues past pauses, nothing is cancelled and the finger is
                    // down.
                    touchLeft = true;
                    mVoiceText = "";
                    continueYuyin = true;
                    cancelYuyin = false;
                    touchUpYuyin = false;
                    mDownY = event.getY();
                    mDownX = event.getX();
                    FlowerCollector.onEvent(mContext, "iat_recognize");
                    llTranslateinputsrc.setVisibility(View.VISIBLE);
                    llShowtranslateresult.setVisibility(View.GONE);

                    // Cleared before startListening so chunks from the previous press are not
                    // joined into this one.
                    mIatResults.clear();
                    // The recognizer listens in the left language and accent, while the voice and
                    // translation direction point at the right side, so the result is spoken in
                    // the right side's voice.
                    mPresenter.setIatParam(mIat, mLeftTranslationInfo.getXunfei_language(), mLeftTranslationInfo.getXunfei_accent());
                    mIat.startListening(mRecognizerListener);
                    voicer = mRightTranslationInfo.getXunfei_voice();
                    mPresenter.setBaiduFromLanguage(mLeftTranslationInfo.getBaidu_language());
                    mPresenter.setBaiduToLanguage(mRightTranslationInfo.getBaidu_language());
                    translationState.setText(mContext.getString(R.string.translate_press));

                    // The input hint is the English prompt only when the left language's name
                    // equals translation_english, otherwise the Chinese prompt.
                    if (mContext.getString(R.string.translation_english).equals(mLeftTranslationInfo.getName())) {
                        tvVoiceinputsrc.setHint(mContext.getString(R.string.xunfei_yuyin_en));
                    } else {
                        tvVoiceinputsrc.setHint(mContext.getString(R.string.xunfei_yuyin_zh));
                    }

                }

                // Example: down at (100, 100) and a move to (350, 120) gives 250 > 200 on x, so
                // the press is marked cancelled; moving back within 200 px on both axes clears the
                // mark again.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float x1 = event.getX();
                    float y1 = event.getY();
                    if (x1 - mDownX > 200 || mDownX - x1 > 200 || y1 - mDownY > 200 || mDownY - y1 > 200) {
                        cancelYuyin = true;
                    } else {
                        cancelYuyin = false;
                    }
                }

                return true;
            }
        });
        // Mirror of the left handler with the roles swapped: the right language is recognized and
        // translated into the left one, playback uses the left side's voice, and the left button
        // is locked while recording.
        rightInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopDiffuseViewRight();
                    rightInputBtnFlag = false;
                    continueYuyin = false;
                    touchUpYuyin = true;
                    mIat.stopListening();
                    rightInput.setSelected(false);
                    if (mLeftTranslationInfo.getSurportVoice()) {
                        leftInput.setEnabled(true);
                        leftInput.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_bgcircle_pink_selector));
                    } else {
                        leftInput.setEnabled(false);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!hasAudioPermission()) {
                        requestAudioPermissions();
                        return true;
                    }
                    AliDatasTatisticsUtil.sendClickEvent("translate", AliDatasTatisticsUtil.doType,
                            "translate#voice#right", AliDatasTatisticsUtil.defaultPara);
                    if (isTranslating || leftInputBtnFlag) {
                        return true;
                    }
                    // Set before the repeat guard, so a refused press still blocks the left button
                    // until this touch lifts.
                    rightInputBtnFlag = true;
                    // Same 2000 ms repeat guard as the left side, timed separately through
                    // rightInterval.
                    if (System.currentTimeMillis() - rightInterval < 2000L) {
                        ToastUtil.showToast(mContext, "你点击太频繁了");
                        return true;
                    } else {
                        rightInterval = System.currentTimeMillis();
                    }
                    if (!mNetUtil.isNetworkAvailable()) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.cannot_connect_network));
                        return true;
                    }


                    setInitSrcView();
                    if (!hasAudioPermission()) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.permission_record_audio_denied));
                        stopDiffuseViewRight();
                        return true;
                    }
                    rightInput.setSelected(true);
                    // The left button is disabled either way; only its background changes when it
                    // supports voice.
                    if (mLeftTranslationInfo.getSurportVoice()) {
                        leftInput.setEnabled(false);
                        leftInput.setBackground(ContextCompat.getDrawable(mContext, R.drawable.translation_btn2_normal));
                    } else {
                        leftInput.setEnabled(false);
                    }
                    if (mTts.isSpeaking()) {
                        mTts.stopSpeaking();
                    }
                    mVoiceText = "";
                    UMTimesUtil.sendKeyedEvent(mContext,mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.PV_Translate_Right_Record_zh),mContext.getString(R.string.PV_Translate_Right_Record), mContext.getString(R.string.Translation));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.UV_Translate_Right_Record_zh), mContext.getString(R.string.Translation));

                    touchLeft = false;
                    startDiffuseViewRight();
                    continueYuyin = true;
                    cancelYuyin = false;
                    touchUpYuyin = false;
                    mDownY = event.getY();
                    mDownX = event.getX();
                    translationState.setText(mContext.getString(R.string.translate_press));
                    llTranslateinputsrc.setVisibility(View.VISIBLE);
                    FlowerCollector.onEvent(mContext, "iat_recognize");

                    tvVoiceinputsrc.setText("");
                    if (mContext.getString(R.string.translation_english).equals(mRightTranslationInfo.getName())) {
                        tvVoiceinputsrc.setHint(mContext.getString(R.string.xunfei_yuyin_en));
                    } else {
                        tvVoiceinputsrc.setHint(mContext.getString(R.string.xunfei_yuyin_zh));
                    }
                    llShowtranslateresult.setVisibility(View.GONE);

                    mIatResults.clear();
                    // The recognizer takes the right side's language and accent; the direction set
                    // below runs from right to left.
                    mPresenter.setIatParam(mIat, mRightTranslationInfo.getXunfei_language(), mRightTranslationInfo.getXunfei_accent());
                    mIat.startListening(mRecognizerListener);
                    voicer = mLeftTranslationInfo.getXunfei_voice();
                    mPresenter.setBaiduToLanguage(mLeftTranslationInfo.getBaidu_language());
                    mPresenter.setBaiduFromLanguage(mRightTranslationInfo.getBaidu_language());

                }
                // Same 200 px cancel test as the left button, measured from this button's down
                // point.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float x1 = event.getX();
                    float y1 = event.getY();
                    if (x1 - mDownX > 200 || mDownX - x1 > 200 || y1 - mDownY > 200 || mDownY - y1 > 200) {
                        cancelYuyin = true;
                    } else {
                        cancelYuyin = false;
                    }
                }

                return true;
            }
        });

    }

    /**
     * True only when every permission in the audio group is held.
     */
    private boolean hasAudioPermission() {
        return EasyPermissions.hasPermissions(mContext, PermissionGroupUtil.AUDIO_PERMISSIONS);
    }

    /**
     * Request code 10005 is the one showRationaleAfterDenied reacts to.
     */
    private void requestAudioPermissions() {
        EasyPermissions.requestPermissions(this, 10005, PermissionGroupUtil.AUDIO_PERMISSIONS);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.translation_icon_voice, R.id.translation_icon_copy, R.id.translation_icon_amplification})
    public void onViewClicked(View view) {
        // Replays the translation, copies it, or opens it enlarged; inputType picks voice or text
        // analytics ids for each action.
        switch (view.getId()) {
            case R.id.translation_icon_voice:
                if (!mNetUtil.isNetworkAvailable()) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.cannot_connect_network));
                    return;
                }
                FlowerCollector.onEvent(mContext, "tts_play");
                // Synthesizer parameters are reapplied with the current voicer, since voicer
                // changes on every press.
                mPresenter.setTtsParam(mTts, voicer);
                // With no translation shown the click does nothing beyond the parameter update
                // above.
                if (TextUtils.isEmpty(tvVoiceshowdec.getText())) {
                    return;
                }
                String s = tvVoiceshowdec.getText().toString();
                // Both branches start the same text; stopping first makes a repeated tap restart
                // playback from the beginning.
                if (mTts.isSpeaking()) {
                    mTts.stopSpeaking();
                    mTts.startSpeaking(s, mTtsListener);
                } else {
                    mTts.startSpeaking(s, mTtsListener);
                }
                if (inputType == 11) {
                    UMTimesUtil.sendKeyedEvent(mContext,mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.PV_Translate_Voice_Play_zh),mContext.getString(R.string.PV_Translate_Voice_Play), mContext.getString(R.string.Translation));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.UV_Translate_Voice_Play_zh), mContext.getString(R.string.Translation));
                } else {
                    UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_TEXT),mContext.getString(R.string.PV_Translate_Text_Play_zh),mContext.getString(R.string.PV_Translate_Text_Play), mContext.getString(R.string.Translation));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_TEXT),mContext.getString(R.string.UV_Translate_Text_Play_zh), mContext.getString(R.string.Translation));
                }
                break;
            case R.id.translation_icon_copy:
                // Copies whatever the translated view shows, including empty text, and always
                // shows the success toast.
                ClipboardManager systemService = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                systemService.setText(tvVoiceshowdec.getText());
                ToastUtil.showToast(mContext, mContext.getString(R.string.copy_succuse));
                if (inputType == 11) {
                    UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.PV_Translate_Voice_Copy_zh),mContext.getString(R.string.PV_Translate_Voice_Copy), mContext.getString(R.string.Translation));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.UV_Translate_Voice_Copy_zh), mContext.getString(R.string.Translation));
                } else {
                    UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_TEXT),mContext.getString(R.string.PV_Translate_Text_Copy_zh),mContext.getString(R.string.PV_Translate_Text_Copy), mContext.getString(R.string.Translation));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_TEXT),mContext.getString(R.string.UV_Translate_Text_Copy_zh), mContext.getString(R.string.Translation));
                }
                break;
            case R.id.translation_icon_amplification:
                // Same 2000 ms guard as the buttons, using amplifyInterval.
                if (System.currentTimeMillis() - amplifyInterval < 2000L) {
                    ToastUtil.showToast(mContext, "你点击太频繁了");
                    return;
                } else {
                    amplifyInterval = System.currentTimeMillis();
                }
                if (mTts.isSpeaking()) {
                    mTts.stopSpeaking();
                }
                if (inputType == 11) {
                    UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.PV_Translate_Voice_FullScreen_zh),mContext.getString(R.string.PV_Translate_Voice_FullScreen), mContext.getString(R.string.Translation));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE),mContext.getString(R.string.UV_Translate_Voice_FullScreen_zh), mContext.getString(R.string.Translation));
                } else {
                    UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_TEXT),mContext.getString(R.string.PV_Translate_Text_FullScreen_zh),mContext.getString(R.string.PV_Translate_Text_FullScreen), mContext.getString(R.string.Translation));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_TEXT),mContext.getString(R.string.UV_Translate_Text_FullScreen_zh), mContext.getString(R.string.Translation));
                }
                // Set before starting the enlarged view, so language events received while it is
                // open do not reset this screen; onResume clears it.
                isHistoryFlag = true;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The enlarged view receives the translated text under the key content.
                bundle.putString("content", tvVoiceshowdec.getText().toString());
                intent.putExtras(bundle);
                intent.setClass(mContext, TranslateAmplifyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the idle hint from the pair's voice support. If both sides support voice, the three
     * pairs among the chinese, english and yue names get fixed strings in either order, and other
     * pairs get a sentence with both names. If one side does, a format keyed on that side's name
     * takes the other side's name, or english gives a fixed string, and any other name keeps the
     * old hint. If neither does, a not-supported string is used. Then the input panel is shown
     * empty with the hint.
     */
    private void setTranlationHint(TranslationInfo mLeftTranslationInfo, TranslationInfo mRightTranslationInfo) {
        if (!isAdded()) return;
        if (mLeftTranslationInfo == null || mRightTranslationInfo == null) {
            return;
        }
        if (mLeftTranslationInfo.isSurportVoice() && mRightTranslationInfo.isSurportVoice()) {
            if (getString(R.string.translation_chinese).equals(mLeftTranslationInfo.getName()) && mContext.getString(R.string.translation_english).equals(mRightTranslationInfo.getName())) {
                voiceTranslationHint = mContext.getString(R.string.chinese_and_english);
            } else if (mContext.getString(R.string.translation_english).equals(mLeftTranslationInfo.getName()) && mContext.getString(R.string.translation_chinese).equals(mRightTranslationInfo.getName())) {
                voiceTranslationHint = mContext.getString(R.string.chinese_and_english);
            } else if (mContext.getString(R.string.translation_yue).equals(mLeftTranslationInfo.getName()) && mContext.getString(R.string.translation_english).equals(mRightTranslationInfo.getName())) {
                voiceTranslationHint = mContext.getString(R.string.yue_and_english);
            } else if (mContext.getString(R.string.translation_english).equals(mLeftTranslationInfo.getName()) && mContext.getString(R.string.translation_yue).equals(mRightTranslationInfo.getName())) {
                voiceTranslationHint = mContext.getString(R.string.yue_and_english);
            } else if (getString(R.string.translation_yue).equals(mLeftTranslationInfo.getName()) && mContext.getString(R.string.translation_chinese).equals(mRightTranslationInfo.getName())) {
                voiceTranslationHint = mContext.getString(R.string.chinese_and_yue);
            } else if (mContext.getString(R.string.translation_chinese).equals(mLeftTranslationInfo.getName()) && mContext.getString(R.string.translation_yue).equals(mRightTranslationInfo.getName())) {
                voiceTranslationHint = mContext.getString(R.string.chinese_and_yue);
            } else {
                // Example: names A and B give 说A,翻译成B.
                voiceTranslationHint = "说" + mLeftTranslationInfo.getName() + ",翻译成" + mRightTranslationInfo.getName();
            }


        } else if (mLeftTranslationInfo.isSurportVoice() && !mRightTranslationInfo.isSurportVoice()) {
            if (getString(R.string.translation_yue).equals(mLeftTranslationInfo.getName())) {
                // Locale.US fixes the formatting locale for the name inserted into the format
                // string.
                voiceTranslationHint = String.format(Locale.US, mContext.getString(R.string.yue_and_other), mRightTranslationInfo.getName());
            } else if (mContext.getString(R.string.translation_chinese).equals(mLeftTranslationInfo.getName())) {
                voiceTranslationHint = String.format(Locale.US, mContext.getString(R.string.chinese_and_other), mRightTranslationInfo.getName());
            } else if (mContext.getString(R.string.translation_english).equals(mLeftTranslationInfo.getName())) {
                voiceTranslationHint = mContext.getString(R.string.english_and_other);
            }

        } else if (!mLeftTranslationInfo.isSurportVoice() && mRightTranslationInfo.isSurportVoice()) {
            if (mContext.getString(R.string.translation_yue).equals(mRightTranslationInfo.getName())) {
                voiceTranslationHint = String.format(Locale.US, mContext.getString(R.string.yue_and_other), mLeftTranslationInfo.getName());
            } else if (mContext.getString(R.string.translation_chinese).equals(mRightTranslationInfo.getName())) {
                voiceTranslationHint = String.format(Locale.US, mContext.getString(R.string.chinese_and_other), mLeftTranslationInfo.getName());
            } else if (mContext.getString(R.string.translation_english).equals(mRightTranslationInfo.getName())) {
                voiceTranslationHint = mContext.getString(R.string.english_and_other);
            }

        } else {
            voiceTranslationHint = mContext.getString(R.string.not_surport_voice);
        }
        // Whatever branch ran, the result panel is hidden and the input panel shows the empty text
        // with the hint.
        llShowtranslateresult.setVisibility(View.GONE);
        llTranslateinputsrc.setVisibility(View.VISIBLE);
        tvVoiceinputsrc.setText("");
        tvVoiceinputsrc.setVisibility(View.VISIBLE);
        tvVoiceinputsrc.setHint(voiceTranslationHint);

    }

    /**
     * 播放卷动动画
     */
    private void startDiffuseViewLeft() {
        // Builds the ripple when none exists. x is the button's horizontal centre; y adds
        // rlVoiceInput's top to the button's vertical centre; the radius is half the width plus 5
        // px. Example: left 100, right 300, top 20, bottom 220 and rlVoiceInput top 1000 give x
        // 200, y 1120, radius 105.
        if (diffuseLeft == null) {
            int left = leftInput.getLeft();
            int right = leftInput.getRight();
            int top = leftInput.getTop();
            int bottom = leftInput.getBottom();
            int x = left + (right - left) / 2;
            int top1 = rlVoiceInput.getTop();
            int y = top1 + top + (bottom - top) / 2;
            float circleRadius = (right - left) / 2f;
            diffuseLeft = new DiffuseView(mContext, x, y, circleRadius + 5);
            flFragmentvoicetranslation.addView(diffuseLeft);
        }
        // The animation is loaded once and kept until stopDiffuseViewLeft cancels and nulls it.
        if (mAnimationLeft == null) {
            mAnimationLeft = AnimationUtils.loadAnimation(mContext,
                    R.anim.view_animation_scaleleft);
        }
        diffuseLeft.start();
        diffuseLeft.startAnimation(mAnimationLeft);
        diffuseLeft.start();
        rightFlag = true;
        // Background loop that sends message 10 every 300 ms until rightFlag is cleared; it never
        // touches views itself.
        new Thread(() -> {
            while (rightFlag) {
                try {
                    Thread.sleep(300);
                    handler.sendEmptyMessage(10);
                } catch (InterruptedException e) {
                    // The loop ends only when rightFlag is false; the interrupt flag is restored
                    // and the error logged.
                    Thread.currentThread().interrupt();
                    UIHelper.info(e.toString());
                }
            }

        }).start();
    }

    /**
     * 播放卷动动画
     */
    private void startDiffuseViewRight() {
        // Same geometry as the left ripple around the right button, with setColor(2) applied
        // before it is added.
        if (diffuseRight == null) {
            int left = rightInput.getLeft();
            int right = rightInput.getRight();
            int top = rightInput.getTop();
            int bottom = rightInput.getBottom();
            int top1 = rlVoiceInput.getTop();
            int x = left + (right - left) / 2;
            int y = top1 + top + (bottom - top) / 2;
            float circleRadius = (right - left) / 2f;
            diffuseRight = new DiffuseView(mContext, x, y, circleRadius + 5);
            diffuseRight.setColor(2);
            flFragmentvoicetranslation.addView(diffuseRight);
        }
        diffuseRight.start();
        if (mAnimationRight == null) {
            mAnimationRight = AnimationUtils.loadAnimation(mContext, R.anim.view_animation_scaleright);
        }
        diffuseRight.start();
        diffuseRight.startAnimation(mAnimationRight);
        rightFlag = true;

        // Sends message 11 every 300 ms so the Handler redraws the right ripple at the current
        // volume.
        new Thread(() -> {
            while (rightFlag) {
                try {
                    Thread.sleep(300);
                    handler.sendEmptyMessage(11);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    UIHelper.info(e.toString());
                }
            }

        }).start();
    }

    private void stopDiffuseViewLeft() {
        // stops the volume polling thread started in startDiffuseViewLeft
        rightFlag = false;
        // The ripple is stopped, hidden, detached and nulled, so the next start builds a new one
        // at the button's current position.
        if (diffuseLeft != null) {
            diffuseLeft.stop();
            diffuseLeft.clearAnimation();
            diffuseLeft.setVisibility(View.GONE);
            diffuseLeft.setColor(1);
            flFragmentvoicetranslation.removeView(diffuseLeft);
            diffuseLeft = null;
        }
        // Cancelled and nulled so the next start loads the animation again.
        if (mAnimationLeft != null) {
            mAnimationLeft.cancel();
            mAnimationLeft = null;
        }

    }

    private void stopDiffuseViewRight() {
        // Clears the shared polling flag, ending whichever polling thread is running.
        rightFlag = false;
        if (diffuseRight != null) {
            diffuseRight.stop();
            diffuseRight.clearAnimation();
            diffuseRight.setVisibility(View.GONE);
            flFragmentvoicetranslation.removeView(diffuseRight);
            diffuseRight = null;
        }
        if (mAnimationRight != null) {
            mAnimationRight.cancel();
            mAnimationRight = null;
        }

    }

    @Override
    public void showVoiceTranslateView() {


    }

    /**
     * Translation failure from the presenter. The busy state is cleared only while attached, but
     * the reset and the toast with errormsg run either way; setInitSrcView checks attachment
     * itself.
     */
    @Override
    public void showTransateTextFail(String errorcode, String errormsg) {
        if (isAdded()) {
            translationState.setCompoundDrawables(null, null, null, null);
            translationState.setText(mContext.getString(R.string.translate_nomal));
            isTranslating = false;
        }
        setInitSrcView();
        ToastUtil.showToast(mContext, errormsg);
    }

    /**
     * Translation success. It clears the busy state, sets the synthesizer voice and shows the
     * result panel, which may start playback. When the translation is non-empty it saves a history
     * record with both texts, the side pressed, inputType and field-by-field copies of both
     * languages.
     */
    @Override
    public void showTranslateText(String voiceText, String transationText) {

        if (isAdded()) {
            translationState.setCompoundDrawables(null, null, null, null);
            translationState.setText(mContext.getString(R.string.translate_nomal));
            isTranslating = false;
            FlowerCollector.onEvent(mContext, "tts_play");
            mPresenter.setTtsParamVoicer(mTts, voicer);
            setInitDecView(voiceText, transationText);
            // An empty translation is still shown, but no history record is saved.
            if (TextUtils.isEmpty(transationText)) {
                return;
            }
            BaiduTranslationInfo baiduTranslationInfo = new BaiduTranslationInfo();
            baiduTranslationInfo.setSrc(voiceText);
            baiduTranslationInfo.setDst(transationText);
            List<TranslationInfo> translationInfos = new ArrayList<>();
            // Built field by field so the saved record holds its own TranslationInfo objects
            // rather than the live pair; a missing side is saved as an empty TranslationInfo.
            TranslationInfo leftCopy = new TranslationInfo();
            if (mLeftTranslationInfo != null) {
                leftCopy.setPicPath(mLeftTranslationInfo.getPicPath());
                leftCopy.setName(mLeftTranslationInfo.getName());
                leftCopy.setXunfei_language(mLeftTranslationInfo.getXunfei_language());
                leftCopy.setXunfei_accent(mLeftTranslationInfo.getXunfei_accent());
                leftCopy.setXunfei_voice(mLeftTranslationInfo.getXunfei_voice());
                leftCopy.setBaidu_language(mLeftTranslationInfo.getBaidu_language());
                leftCopy.setCheck(mLeftTranslationInfo.isCheck());
                leftCopy.setHitText(mLeftTranslationInfo.getHitText());
                leftCopy.setResouceNearly(mLeftTranslationInfo.getResouceNearly());
                leftCopy.setDestNearly(mLeftTranslationInfo.getDestNearly());
                leftCopy.setSurportVoice(mLeftTranslationInfo.isSurportVoice());
            }
            TranslationInfo rightCopy = new TranslationInfo();
            if (mRightTranslationInfo != null) {
                rightCopy.setPicPath(mRightTranslationInfo.getPicPath());
                rightCopy.setName(mRightTranslationInfo.getName());
                rightCopy.setXunfei_language(mRightTranslationInfo.getXunfei_language());
                rightCopy.setXunfei_accent(mRightTranslationInfo.getXunfei_accent());
                rightCopy.setXunfei_voice(mRightTranslationInfo.getXunfei_voice());
                rightCopy.setBaidu_language(mRightTranslationInfo.getBaidu_language());
                rightCopy.setCheck(mRightTranslationInfo.isCheck());
                rightCopy.setHitText(mRightTranslationInfo.getHitText());
                rightCopy.setResouceNearly(mRightTranslationInfo.getResouceNearly());
                rightCopy.setDestNearly(mRightTranslationInfo.getDestNearly());
                rightCopy.setSurportVoice(mRightTranslationInfo.isSurportVoice());
            }
            translationInfos.add(leftCopy);
            translationInfos.add(rightCopy);
            // touchLeft and inputType are stored so a replayed entry can be matched against this
            // fragment by onEvent.
            baiduTranslationInfo.setTouchLeft(touchLeft);
            baiduTranslationInfo.setInputType(inputType);
            baiduTranslationInfo.setTranslationInfos(translationInfos);
            OperateDatabase.savaData(baiduTranslationInfo);

        }
    }


    /**
     * 动态滚动分行显示输入的文字
     *
     * @param key
     * @param voiceText
     */
    @Override
    public void showVoiceToText(String key, String voiceText, boolean isTranslate, String mBaiduFrom, String mBaiduDst) {
        // Stores the chunk under its key and rebuilds mVoiceText from all stored values in
        // insertion order. Example: 1 → Hello and 2 → " world" give Hello world; a later chunk
        // keyed 2 replaces " world". The text is displayed and resized on every call, even before
        // the attachment check.
        mIatResults.put(key, voiceText);
        StringBuffer sb = new StringBuffer();
        for (String s : mIatResults.keySet()) {
            sb.append(mIatResults.get(s));
        }
        mVoiceText = sb.toString();
        tvVoiceinputsrc.setVisibility(View.VISIBLE);
        tvVoiceinputsrc.setText(mVoiceText);
        autoReSizeVoiceinputsrcTextSize(true);
        Log.d(TAG, "isTranslate" + isTranslate);
        if (!isAdded()) return;
        // While the finger is down the text is only displayed; translation or discard happens only
        // after touchUpYuyin is set.
        if (touchUpYuyin) {
            // Cancel gesture: logs the cancel events for the pressed side and restores the idle
            // hint with an empty input.
            if (cancelYuyin) {
                if (touchLeft) {
                    UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.PV_Translate_Left_Cancel_zh), mContext.getString(R.string.PV_Translate_Left_Cancel), mContext.getString(R.string.Translation));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.UV_Translate_Left_Cancel_zh), mContext.getString(R.string.Translation));
                } else {
                    UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.PV_Translate_Right_Cancel_zh), mContext.getString(R.string.PV_Translate_Right_Cancel), mContext.getString(R.string.Translation));
                    UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.UV_Translate_Right_Cancel_zh), mContext.getString(R.string.Translation));
                }

                setTranlationHint(mLeftTranslationInfo, mRightTranslationInfo);
                translationState.setCompoundDrawables(null, null, null, null);
                translationState.setText(getString(R.string.translate_nomal));
                tvVoiceinputsrc.setText("");

            } else {
                // Reads the isTranslate argument. When it is false the text stays displayed and no
                // request is sent.
                if (isTranslate) {
                    if (touchLeft) {
                        UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.PV_Translate_Left_End_zh), mContext.getString(R.string.PV_Translate_Left_End), mContext.getString(R.string.Translation));
                        UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.UV_Translate_Left_End_zh), mContext.getString(R.string.Translation));
                    } else {
                        UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.PV_Translate_Right_End_zh), mContext.getString(R.string.PV_Translate_Right_End), mContext.getString(R.string.Translation));
                        UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.UV_Translate_Right_End_zh), mContext.getString(R.string.Translation));
                    }
                    // An empty joined text sends nothing, so the status and busy state are left as
                    // they are.
                    if (!TextUtils.isEmpty(mVoiceText)) {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.translate_loading_2x);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        translationState.setCompoundDrawables(drawable, null, null, null);
                        translationState.setCompoundDrawablePadding(10);
                        translationState.setText(mContext.getString(R.string.translate_up));
                        isTranslating = true;
                        // isTranslating is set before the call, so both buttons stay locked until
                        // the presenter reports back.
                        mPresenter.translateBaidu(mVoiceText, mBaiduFrom, mBaiduDst);
                    }

                }
            }


        }

    }

    @Override
    public void loadingHistroyView() {


    }

    /**
     * Returns the screen to the idle input state: hides the result panel and the play icon, resets
     * the input text to size 28, restores the hint and relabels both buttons. It returns early
     * when detached or when views are not bound yet, as happens for events arriving before
     * onCreateView.
     */
    private void setInitSrcView() {
        if (!isAdded()) return;
        if (llShowtranslateresult == null) {
            return;
        }
        llShowtranslateresult.setVisibility(View.GONE);
        llTranslateinputsrc.setVisibility(View.VISIBLE);
        tvVoiceinputsrc.setVisibility(View.VISIBLE);
        translationState.setCompoundDrawables(null, null, null, null);
        initVoiceinputsrcTextSize();
        tvVoiceinputsrc.setText("");
        translationIconVoice.setVisibility(View.GONE);
        setTranlationHint(mLeftTranslationInfo, mRightTranslationInfo);
        setButtonText(mLeftTranslationInfo, leftInput);
        setButtonText(mRightTranslationInfo, rightInput);

    }

    /**
     * Switches to the result panel. The play icon shows and playback starts only when the target
     * side supports voice: the right side after a left press, the left side otherwise. For a
     * history entry shown through message 20 this uses the current touchLeft. Each text is reset
     * to 28 before it is set, then its shrink-to-fit listener is started.
     */
    private void setInitDecView(String srcString, String dscString) {
        if (!isAdded()) return;
        tvVoiceinputsrc.setText("");
        llTranslateinputsrc.setVisibility(View.GONE);
        llShowtranslateresult.setVisibility(View.VISIBLE);
        if (touchLeft) {
            if (mRightTranslationInfo != null) {
                if (!mRightTranslationInfo.getSurportVoice()) {
                    translationIconVoice.setVisibility(View.GONE);
                } else {
                    translationIconVoice.setVisibility(View.VISIBLE);
                    mTts.startSpeaking(dscString, mTtsListener);
                }
            } else {
                translationIconVoice.setVisibility(View.GONE);
            }

        } else {
            if (mLeftTranslationInfo != null) {
                if (!mLeftTranslationInfo.getSurportVoice()) {
                    translationIconVoice.setVisibility(View.GONE);
                } else {
                    translationIconVoice.setVisibility(View.VISIBLE);
                    mTts.startSpeaking(dscString, mTtsListener);
                }
            } else {
                translationIconVoice.setVisibility(View.GONE);
            }

        }

        // The reset runs before setText because it clears the text; the reverse order would blank
        // the source just set.
        initVoiceshowsrcTextSize();
        tvVoiceshowsrc.setText(srcString);
        autoReSizeVoiceshowsrcTextSize(true);

        initVoiceshowdecTextSize();
        tvVoiceshowdec.setText(dscString);
        autoReSizeVoiceshowdecTextSize(true);


    }

    @Override
    public void setPresenter(VoiceTranslationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Labels one button from its language; the parameters shadow the fields of the same names and
     * may be either side. Without voice support the button is disabled and shows the
     * xunfei_yuyin_dis_text format, with the name sized by its length. With voice support the
     * button is enabled and the name is sized by its length, and a name equal to english_zh shows
     * english_en at margin_20.
     */
    private void setButtonText(TranslationInfo mLeftTranslationInfo, TextView leftInput) {
        if (!isAdded()) return;
        // getName() must not be null here, since length() is called on it in the log line and in
        // every branch.
        Log.d(TAG, "setButtonText : " + mLeftTranslationInfo.getName().length());
        Log.d(TAG, "setButtonText: " + mLeftTranslationInfo);
        // Dimensions come back in px; dividing by density gives dp, so margin_20 at 60 px and
        // density 3 yields a 20 dp size.
        float density = mContext.getResources().getDisplayMetrics().density;
        if (!mLeftTranslationInfo.getSurportVoice()) {
            SpannableString sp = new SpannableString(String.format(Locale.US, mContext.getString(R.string.xunfei_yuyin_dis_text), mLeftTranslationInfo.getName()));
            // The spans assume the formatted text starts with the name: characters 0 to the name's
            // length get the larger size and the rest get margin_12. Names of up to 4 characters
            // use margin_20, up to 6 use margin_15.
            if (mLeftTranslationInfo.getName().length() <= 4) {
                sp.setSpan(new AbsoluteSizeSpan((int) (mContext.getResources().getDimension(R.dimen.margin_20) / density), true), 0, mLeftTranslationInfo.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan((int) (mContext.getResources().getDimension(R.dimen.margin_12) / density), true), mLeftTranslationInfo.getName().length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (mLeftTranslationInfo.getName().length() <= 6) {
                sp.setSpan(new AbsoluteSizeSpan((int) (mContext.getResources().getDimension(R.dimen.margin_15) / density), true), 0, mLeftTranslationInfo.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan((int) (mContext.getResources().getDimension(R.dimen.margin_12) / density), true), mLeftTranslationInfo.getName().length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                // Names longer than 6 characters are cut to their first 3 plus ..., and the whole
                // label is then set in margin_12.
                sp = new SpannableString(String.format(Locale.US, mContext.getString(R.string.xunfei_yuyin_dis_text), mLeftTranslationInfo.getName().substring(0, 3) + "..."));
                sp.setSpan(new AbsoluteSizeSpan((int) (mContext.getResources().getDimension(R.dimen.margin_12) / density), true), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            leftInput.setEnabled(false);
            leftInput.setText(sp);
        } else {
            leftInput.setEnabled(true);
            // Voice-capable names: up to 3 characters at margin_20, up to 6 at margin_12, longer
            // ones cut to 3 plus ... at margin_12.
            if (mLeftTranslationInfo.getName().length() <= 3) {
                leftInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.margin_20) / density);
                leftInput.setText(mLeftTranslationInfo.getName());
            } else if (mLeftTranslationInfo.getName().length() <= 6) {
                leftInput.setText(mLeftTranslationInfo.getName());
                leftInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.margin_12) / density);
            } else {
                String s = mLeftTranslationInfo.getName().substring(0, 3) + "...";
                leftInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.margin_12) / density);
                leftInput.setText(s);
            }
            if (mLeftTranslationInfo.getName().equals(mContext.getString(R.string.english_zh))) {
                leftInput.setText(mContext.getString(R.string.english_en));
                leftInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.margin_20) / density);

            }

        }

    }

    /**
     * Unregisters from EventBus, cancels OkHttp requests tagged with the host activity, and
     * destroys both engines created in onAttach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(getActivity());
        mTts.destroy();
        mIat.destroy();
    }


    /**
     * Language pair change: stops playback and takes the new pair, then redraws the idle screen
     * unless the enlarged view is open. onResume clears isHistoryFlag without redrawing, so the
     * new pair shows on the screen at the next reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TranslationSrcToDec dec) {

        if (dec != null) {
            if (mTts.isSpeaking()) {
                mTts.stopSpeaking();
            }
            mLeftTranslationInfo = dec.getmLeftTranslationInfo();
            mRightTranslationInfo = dec.getmRightTranslationInfo();
            if (!isHistoryFlag) {
                setInitSrcView();
            }
        }

    }

    /**
     * Playback stops whenever the fragment pauses, which includes the enlarged view opening on
     * top.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTts.isSpeaking()) {
            mTts.stopSpeaking();
        }

    }

    /**
     * Passing the results to EasyPermissions is what triggers onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) { //显示权限提醒弹框
        // The granted callback can cover only part of the audio group, so the settings prompt path
        // still runs if the whole group is not held yet.
        if (!hasAudioPermission()) {
            showRationaleAfterDenied(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showRationaleAfterDenied(requestCode, perms);
    }


    /**
     * Reacts only to request code 10005, and only when some permission has been permanently
     * denied: it then shows the settings dialog with the record permission rationale. A plain
     * denial shows nothing here.
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 10005) {
            String rationale = getString(R.string.not_have_record_permission);
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setRationale(rationale).build().show();
            }
        }
    }


    @Override
    public void onResume() {
        // Clears the enlarged-view flag and hides the sibling text fragment's soft keyboard when
        // that fragment exists.
        super.onResume();
        isHistoryFlag = false;
        if (translationOnlineActivity1 != null) {
            if (translationOnlineActivity1.textTranslationFragment != null) {
                translationOnlineActivity1.textTranslationFragment.hideSoftKeyBoard();
            }
        }

    }


    /**
     * A history entry is replayed only when its inputType matches this fragment's. The texts are
     * stored in fields, and a thread waits 300 ms before sending message 20, so setInitDecView
     * runs later on the Handler's thread. If that sleep is interrupted, the message is never sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaiduTranslationInfo baiduTranslationInfo) {
        if (baiduTranslationInfo != null) {
            if (mTts.isSpeaking()) {
                mTts.stopSpeaking();
            }
            if (inputType == baiduTranslationInfo.getInputType()) {
                baiduvoiceText = baiduTranslationInfo.getSrc();
                baiduTranlationText = baiduTranslationInfo.getDst();
                new Thread(() -> {
                    try {
                        Thread.sleep(300);
                        handler.sendEmptyMessage(20);
                    } catch (InterruptedException e) {
                        UIHelper.info(e.toString());
                        Thread.currentThread().interrupt();
                    }
                }).start();

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwichFragmentInfo switchFragment) {
        // Any tab switch stops playback; position 0 also resets this screen to its idle state.
        if (switchFragment != null) {
            if (mTts.isSpeaking()) {
                mTts.stopSpeaking();
            }
            if (switchFragment.getPosition() == 0) {
                setInitSrcView();
            }
        }

    }

    /**
     * Closes the host activity; the events unregister later in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivity finishActivity) throws IOException {
        translationOnlineActivity1.finish();

    }
}
