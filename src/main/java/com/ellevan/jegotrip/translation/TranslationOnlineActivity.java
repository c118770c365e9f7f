/*
 * Runs the online translation screen in two modes, voice and text, which share one current pair of
 * source and target languages. In voice mode, holding the left or right round button starts a
 * SpeechRecognizer session. Recognized pieces are joined in showVoiceToText, and once the finger
 * lifts without sliding away, the text goes to mPresenter.translateBaidu. In text mode, typing
 * searches saved records and pressing enter translates. Presenter replies arrive in
 * showTranslateText, which lays out the result, may speak it with SpeechSynthesizer and saves it
 * through OperateDatabase; the language pair and mode are written back to TranslateInstanceInfo
 * and LocalSharedPrefsUtil, and a main-thread Handler carries timer ticks and step-by-step font
 * shrinking.
 */
package com.ellevan.jegotrip.translation;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.TranslateSearchHistoryAdapter;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.DiffuseView;
import com.ellevan.jegotrip2.base.util.common.PermissionUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class TranslationOnlineActivity extends BaseActionBarActivity
		implements TranslationOnlineContract.View {
	private final String TAG = TranslationOnlineActivity.class.getSimpleName();
	/**
	 * Set by the recognizer callbacks: false when speech begins or after a cancelled release, true
	 * when speech ends after a normal release. showVoiceToText tests its own parameter of the same
	 * name, which shadows this field.
	 */
	boolean isTranslate = false;
	/**
	 * Mode codes held in inputType, persisted through LocalSharedPrefsUtil and stored in each
	 * history record. loadingHistroyView treats every value but VOICE as text, while
	 * showContentWithBaiduTranlationInfo treats every value but TEXT as voice.
	 */
	private static final int VOICE = 11;// 语音翻译
	private static final int TEXT = 12;// 文本翻译
	private static final int PHOTO = 13;// 照片翻译
	/**
	 * Assigned only in setPresenter. onCreate uses it right after constructing the presenter, so
	 * the presenter must be registered through that callback by then.
	 */
	private TranslationOnlineContract.Presenter mPresenter;

	/**
	 * Result codes that onActivityResult switches on. 25 is also the request code used to open
	 * TranslateHistoryActivity. 22 makes that branch update the stored record first and then fall
	 * into the 25 branch.
	 */
	private static final int TRANSLATIONONLINE_CONTENT = 22;
	private static final int TRANSLATION_HISTORYLIST = 25;

	@Bind(R.id.trahslate_toolbar)
	Toolbar mTrahslateToolbar;
	/**
	 * Text-mode input field. Its TextWatcher drives the history search, the 200-character limit
	 * and translate-on-enter.
	 */
	@Bind(R.id.online_translation_etinput1)
	EditText onlineTranslationEtinput1;
	/**
	 * Text-mode translation output. It is reset to 28 sp per result and shrunk by handler message
	 * 105.
	 */
	@Bind(R.id.online_translation_output1)
	TextView onlineTranslationOutput1;
	@Bind(R.id.view_translatehistory1)
	View viewTranslatehistory1;
	@Bind(R.id.rl_function1)
	RelativeLayout rlFunction1;
	@Bind(R.id.iv_back)
	ImageButton mIvBack;
	@Bind(R.id.img_historyinputclear1)
	ImageView imgHistoryinputclear1;
	@Bind(R.id.lv_translatehistory1)
	ListView lvTranslatehistory1;
	@Bind(R.id.translation_icon_amplification)
	ImageView mTranslationIconAmplification;
	@Bind(R.id.translation_icon_copy)
	ImageView mTranslationIconCopy;
	@Bind(R.id.translation_icon_voice)
	ImageView mTranslationIconVoice;
	@Bind(R.id.left_input)
	TextView mLeftInput;
	@Bind(R.id.right_input)
	TextView mRightInput;
	// 识别对象
	private SpeechRecognizer mIat;
	/**
	 * Ripple views built on each press and removed on release. Null means no ripple is showing,
	 * and the handler checks for that before each redraw.
	 */
	private DiffuseView diffuseLeft;
	private DiffuseView diffuseRight;
	@Bind(R.id.avtivity_translationonline)
	LinearLayout avtivityTranslationonline;
	@Bind(R.id.view_listviewline)
	View viewListviewline;
	@Bind(R.id.tv_textshowresult)
	TextView tvTextshowresult;
	/**
	 * Voice-mode source and result views. showTranslateText and history restore fill them only
	 * after initVoiceInputTextSize and initVoiceOutputTextSize reset their sizes.
	 */
	@Bind(R.id.online_translation_etinput)
	TextView mOnlineTranslationEtinput;
	@Bind(R.id.online_translation_output)
	TextView mOnlineTranslationOutput;
	/**
	 * Status line that cycles through translate_press while holding, translate_up with a spinner
	 * while a request runs, and translate_nomal when idle.
	 */
	@Bind(R.id.translation_state)
	TextView mTranslationState;
	@Bind(R.id.tv_translateinputsrc)
	TextView tvTranslateinputsrc;
	@Bind(R.id.ll_showtranslateresult)
	LinearLayout llShowtranslateresult;
	@Bind(R.id.ll_translateinputsrc)
	LinearLayout llTranslateinputsrc;
	@Bind(R.id.ll_translatevoice)
	RelativeLayout llTranslatevoice;
	@Bind(R.id.ll_textshowtranslationresult)
	LinearLayout llTextshowtranslationresult;
	@Bind(R.id.ll_texttranslating)
	LinearLayout llTexttranslating;
	@Bind(R.id.tv_texttranslating)
	TextView tvTexttranslating;
	@Bind(R.id.ll_texttranslatinginner)
	LinearLayout llTexttranslatinginner;
	@Bind(R.id.ll_tranlatetext)
	LinearLayout llTranlatetext;
	/**
	 * Touch-down point of the current press, in the button's own pixel coordinates; it is the
	 * origin for the 200-pixel slide-to-cancel test.
	 */
	private float mDownX;
	private float mDownY;
	@Bind(R.id.iv_histroy)
	LinearLayout mIvHistroy;
	@Bind(R.id.ll_online_translation_tvToLanguage)
	LinearLayout mLlOnlineTranslationTvToLanguage;
	@Bind(R.id.ll_online_translation_tvFromLanguage)
	LinearLayout mLlOnlineTranslationTvFromLanguage;
	@Bind(R.id.ic_country)
	ImageView mIcCountry;
	@Bind(R.id.rl_function)
	RelativeLayout mRlFunction;
	@Bind(R.id.rl_voice_input)
	RelativeLayout mRlVoiceInput;
	@Bind(R.id.online_translation_ibtnSwitch)
	ImageView mOnlineTranslationIbtnSwitch;
	/**
	 * Current left (source) and right (target) languages. The swap button, the language pickers
	 * and history restore replace them, and setDataChange then pushes them to the presenter, the
	 * labels and storage. In a right-button recording the roles flip: the right language is spoken
	 * and the left is the target.
	 */
	private TranslationInfo mLeftTranslationInfo;
	private TranslationInfo mRightTranslationInfo;
	// 引擎类型
	private String mEngineType = "cloud";
	private SpeechSynthesizer mTts;
	/**
	 * Joined recognition text of the current recording. It is reset to empty on each press, so an
	 * empty value in onError means nothing was heard yet.
	 */
	private String mVoiceText;
	// 默认发音人
	private String voicer = "xiaoyan";
	/**
	 * Language codes used for text-mode requests, refreshed by setDataChange. Voice presses push
	 * codes to the presenter directly instead.
	 */
	private String mBaiduFrom;
	private String mBaiduDst;
	private String mName;
	private NetUtil mNetUtil;
	private PlayVoice mPlayVoice;
	private LanguageDatabase mLanguageDatabase;
	private int inputType; // 当前翻译的类型，标识是照相、语音、文本其中一种状态
	/**
	 * Loop condition shared by both ripple tick threads. Either start method sets it true and
	 * either stop method sets it false, so one stop ends whichever ticker is running.
	 */
	private boolean rightFlag = true;
	private Context mContext;

	/**
	 * Latest microphone level from onVolumeChanged; handler messages 10 and 11 pass it to the
	 * ripple view.
	 */
	private int volume = 0;

	/**
	 * Buffer and playback percentages from the synthesizer callbacks; they are only recorded.
	 */
	private int mPercentForBuffering = 0;
	private int mPercentForPlaying = 0;
	/**
	 * Private preference file holding the "first" flag that decides whether the guide screen
	 * opens.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	/**
	 * Last result shown, handed to TranslateAmplifyActivity under the "content" key. It starts
	 * empty, so the full-screen view opens blank until a result has arrived or been restored.
	 */
	private String amplyContent = "";

	/**
	 * Recording state. continueYuyin is true while a button is held, and touchUpYuyin becomes true
	 * once the button is released. cancelYuyin is true while the finger is more than 200 px from
	 * its down point, and touchLeft records which button started the session. The recognizer
	 * callbacks and showVoiceToText read these to choose between restarting, cancelling and
	 * translating.
	 */
	private boolean continueYuyin = false;
	private boolean cancelYuyin = false;
	private boolean touchUpYuyin = false;
	private boolean touchLeft = true;
	@Bind(R.id.rl_text_translation)
	RelativeLayout mRlTextTranslation;
	@Bind(R.id.rl_voice_translation)
	RelativeLayout mRlVoiceTranslation;
	@Bind(R.id.translation_icon_voice1)
	ImageView translationIconVoice1;
	@Bind(R.id.translation_icon_copy1)
	ImageView translationIconCopy1;
	@Bind(R.id.translation_icon_amplification1)
	ImageView translationIconAmplification1;
	@Bind(R.id.online_translation_tvToLanguage)
	TextView mOnlineTranslationTvToLanguage;
	@Bind(R.id.online_translation_tvFromLanguage)
	TextView mOnlineTranslationTvFromLanguage;
	@Bind(R.id.voice_translation)
	TextView mVoiceTranslation;
	@Bind(R.id.text_translation)
	TextView mTextTranslation;
	@Bind(R.id.iv_choise1)
	View mIvChoise1;
	@Bind(R.id.iv_choise2)
	View mIvChoise2;
	@Bind(R.id.online_translation_ibtnExpandArrow)
	ImageButton mOnlineTranslationIbtnExpandArrow;
	/**
	 * Rebuilt on each history search. onActivityResult also notifies it after a record update.
	 */
	private TranslateSearchHistoryAdapter hostoryAdapter;
	/**
	 * Starts as an empty list in onCreate and is replaced by each search. The end of onTextChanged
	 * reads its size.
	 */
	private List<BaiduTranslationInfo> historyList;
	/**
	 * Record last picked from the history list or returned by TranslateHistoryActivity. Result 22
	 * in onActivityResult writes it back and then clears it.
	 */
	private BaiduTranslationInfo baiduTranslationInfo;
	/**
	 * True from a button's down event until its up or cancel event. While one flag is true, a down
	 * event on the other button returns at once, so the other button cannot start a second
	 * recording.
	 */
	private boolean leftInputBtnFlag = false;
	private boolean rightInputBtnFlag = false;
	/**
	 * Pixel height of one line at each view's current size. The auto-size listeners multiply it by
	 * the line count and compare the product with the height available.
	 */
	private int mTextInputTextOneLineHeight;
	private int mTextOutputTextOneLineHeight;
	private int tvTranslateinputsrcOneLineHeight;
	private int mVoiceInputTextOneLineHeight;
	private int mVoiceOutputTextOneLineHeight;
	private int tvTextshowresultOneLineHeight;

	/**
	 * Current font sizes in sp for the result views. Each init method resets its size to 28, and
	 * the handler shrinks five of them in steps of 2, down to 14 for source views and 16 for
	 * output views.
	 */
	private int mVoiceInputTextSize = 28;
	private int mVoiceOutTextSize = 28;
	private int mTextInputTextSize = 28;
	private int mTextOutTextSize = 28;
	private int tvTranslateinputsrcSize = 28;
	private int tvTextshowresultSize = 28;
	/**
	 * Heights converted from dp in onCreate, in pixels for the current density.
	 */
	private int tvTextshowresultHeight;
	private int mInputTextBigHeight;
	private int mOutputTextBigHeight;
	/**
	 * Available heights in pixels, recomputed on every global layout by
	 * getSizeWithViewTreeObserver. They stay 0 until the first layout pass.
	 */
	private int textInputHeigt;
	private int voiceInputHeigt;
	private int voiceTranslationSrcHeight;
	private int voiceTranslationDesHeight;
	private int textTranslationSrcHeight;
	private int textTranslationDesHeight;
	/**
	 * Hint chosen by setTranlationHint and shown in the live recognition view while it holds no
	 * text.
	 */
	private String voiceTranslationHint = "";

	/**
	 * Recognized pieces keyed by the key passed to showVoiceToText. The LinkedHashMap keeps
	 * insertion order, so the joined text follows arrival order, and a repeated key replaces its
	 * earlier piece instead of adding a new one.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String >();
	private int tvTranslateinputsrcHeight;
	private boolean leftInputButtonFlag = true;
	private boolean rightInputButtonFlag = true;
	/**
	 * When false, typing does not search history. showTranslateText and history restore set it
	 * false after filling the field; clearing the field or tapping the shown source sets it back
	 * to true.
	 */
	private boolean searchHistoryFlag = true;
	/**
	 * Gates the whole history-search block in onTextChanged. It is only ever set to true in this
	 * class.
	 */
	private boolean translationTextFlag = true;
	/**
	 * Time of the last press per button that got past the 2000 ms throttle.
	 */
	private long leftInterval = 0;
	private long rightInterval = 0;

	/**
	 * Paired with onPause so ScreenActivityManager receives each resume and pause of this page.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ScreenActivityManager.getInstance().onPageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ScreenActivityManager.getInstance().onPagePause();
	}

	/**
	 * Builds the screen in a fixed order. It binds the views, creates the presenter, restores the
	 * languages and mode, and creates both speech engines. It then lays out the remembered mode
	 * and installs the touch, history and layout listeners. The languages must be loaded before
	 * loadingHistroyView, which calls methods on them.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translation_online);
		ButterKnife.bind(this);
		mContext = this;
		mNetUtil = new NetUtil(this);
		// Fixed heights converted from dp. At density 3.0, 100 dp becomes 300 px.
		mInputTextBigHeight = dip2px(mContext, 100);
		mOutputTextBigHeight = dip2px(mContext, 200);
		tvTranslateinputsrcHeight = dip2px(mContext, 280);
		tvTextshowresultHeight = dip2px(mContext, 200);
		// The returned object is not kept. mPresenter is set only through setPresenter and is
		// needed two lines below, so the presenter must register itself through that callback
		// during construction.
		new TranslationOnlinePresenter(this, this);
		mLanguageDatabase = new LanguageDatabase();
		// Restores the last pair and mode. If either language comes back null, loadingHistroyView
		// substitutes defaults from LanguageDatabase.
		mLeftTranslationInfo = LocalSharedPrefsUtil.getLeftLanguage(mContext);
		mRightTranslationInfo = LocalSharedPrefsUtil.getRightLanguage(mContext);
		inputType = LocalSharedPrefsUtil.getHistoryLanguageType(mContext);
		// Both engines report readiness asynchronously through their InitListeners, which only
		// show a toast for a failure code.
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
		// Uses mPresenter, so it must follow the presenter construction.
		mPresenter.setTtsParam(mTts, voicer);
		loadingHistroyView();
		// Initial recognizer setup with the left language. Each press re-applies setIatParam with
		// the language of the side being pressed.
		mPresenter.setParam(mIat, mLeftTranslationInfo.getXunfei_language(),
				mLeftTranslationInfo.getXunfei_accent());
		// Non-null from here on, because the TextWatcher reads its size on every edit.
		historyList = new ArrayList<BaiduTranslationInfo>();// 初始化历史列表
		tvTextshowresult = (TextView) findViewById(R.id.tv_textshowresult);
		// Registers the press-and-hold recording listeners on both language buttons.
		initOntouchListener();
		initHistoryListView();
		// 获取屏幕高度
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = windowManager.getDefaultDisplay();
		// Screen height in pixels from Display.getHeight. getSizeWithViewTreeObserver subtracts
		// bars from it, so it must be set before the first layout pass, which is why it comes
		// before that registration.
		screenHeight = defaultDisplay.getHeight();
		getSizeWithViewTreeObserver();
		// 第一次进来使用翻译时弹出引导页
		sharedPreferences = getSharedPreferences("translationonlineactivity",
				Activity.MODE_PRIVATE);
		// The flag is written and committed before the guide activity opens, so the guide appears
		// only on the first visit, even if the user leaves it at once.
		if (sharedPreferences.getBoolean("first", true)) {
			editor = sharedPreferences.edit();
			editor.putBoolean("first", false);
			editor.commit();
			Intent intent = new Intent();
			intent.setClass(this, PopwindowActivity.class);
			startActivity(intent);
		}

		// 文本输入时延迟100毫秒弹出软键盘
		if (inputType == TEXT) {
			// Waits 100 ms on a background thread, then asks the handler with message 20 to show
			// the keyboard. The request therefore runs on the main thread after onCreate has
			// returned. The thread is not tied to the activity's lifetime.
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(100);
						handler.sendEmptyMessage(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};
			}).start();

		}
	}

	/**
	 * Falls back to defaults when a stored language is missing. Entries 0 and 2 of the loaded list
	 * become left and right, but only when the list has more than three entries; a shorter list
	 * leaves the fields as they were. It then shows the remembered mode.
	 */
	@Override
	public void loadingHistroyView() {
		if (mLeftTranslationInfo == null || mRightTranslationInfo == null) {
			mPresenter.loadingAllLanguage(mLanguageDatabase);
			List<TranslationInfo> list = mLanguageDatabase.getList();
			if (list != null && list.size() > 3) {
				mLeftTranslationInfo = list.get(0);
				mRightTranslationInfo = list.get(2);
			}
		}
		if (inputType == VOICE) {
			showVoiceTranslateView();
		} else {
			showTextTranslateView();
		}

	}

	/**
	 * Switches the tabs and panels to voice mode. setDataChange then clears old results,
	 * re-applies the recognizer parameters and shows the hint for the current pair.
	 */
	@Override
	public void showVoiceTranslateView() {
		inputType = VOICE;
		mRlVoiceInput.setVisibility(View.VISIBLE);
		mRlFunction.setVisibility(View.GONE);
		mVoiceTranslation.setTextColor(ContextCompat.getColor(mContext,R.color.choise_translation));
		mTextTranslation.setTextColor(ContextCompat.getColor(mContext,R.color.color_flow_details));
		mIvChoise1.setVisibility(View.VISIBLE);
		mIvChoise2.setVisibility(View.GONE);
		llTranlatetext.setVisibility(View.GONE);
		setDataChange();
	}

	/**
	 * Resets text mode to an empty, focused input with the keyboard requested and history search
	 * re-enabled. Callers that show a result call this first and then override parts of its state.
	 */
	@Override
	public void showTextTranslateView() {
		inputType = TEXT;
		llTranslatevoice.setVisibility(View.GONE);
		mRlVoiceInput.setVisibility(View.GONE);
		rlFunction1.setVisibility(View.GONE);
		llTranlatetext.setVisibility(View.VISIBLE);
		onlineTranslationOutput1.setVisibility(View.GONE);
		tvTextshowresult.setVisibility(View.GONE);
		lvTranslatehistory1.setVisibility(View.GONE);
		viewTranslatehistory1.setVisibility(View.GONE);
		tvTextshowresult.setVisibility(View.GONE);
		llTexttranslating.setVisibility(View.VISIBLE);
		llTexttranslatinginner.setVisibility(View.GONE);
		viewTranslatehistory1.setVisibility(View.GONE);
		llTextshowtranslationresult.setVisibility(View.VISIBLE);
		// Emptying the field runs the TextWatcher's empty branch, which hides the history list and
		// the clear icon.
		onlineTranslationEtinput1.setText("");
		onlineTranslationEtinput1.setHint(mLeftTranslationInfo.getHitText());
		onlineTranslationEtinput1.setVisibility(View.VISIBLE);
		onlineTranslationEtinput1.setFocusable(true);
		onlineTranslationEtinput1.setFocusableInTouchMode(true);
		onlineTranslationEtinput1.requestFocus();//获取焦点
		// 弹出软件键盘
		InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
		inputMgr.showSoftInput(onlineTranslationEtinput1, 0);
		mVoiceTranslation.setTextColor(ContextCompat.getColor(mContext,R.color.color_flow_details));
		mTextTranslation.setTextColor(ContextCompat.getColor(mContext,R.color.choise_translation));
		mIvChoise2.setVisibility(View.VISIBLE);
		mIvChoise1.setVisibility(View.GONE);
		searchHistoryFlag = true;
		setDataChange();
	}

	/**
	 * Applies the current language pair. It clears the shown text, writes the labels and button
	 * captions, and passes the getBaidu_language codes and the voicer to the presenter. It then
	 * runs mode-specific setup and persists both languages to TranslateInstanceInfo and
	 * LocalSharedPrefsUtil. Both languages must be non-null, because getName and getBaidu_language
	 * are called on them directly.
	 */
	private void setDataChange() {
		tvTranslateinputsrc.setText("");
		mOnlineTranslationEtinput.setText(null);
		mOnlineTranslationOutput.setText(null);
		mOnlineTranslationOutput
				.setMovementMethod(ScrollingMovementMethod.getInstance());

		setTextViewText(mLeftTranslationInfo, mOnlineTranslationTvFromLanguage);
		setTextViewText(mRightTranslationInfo, mOnlineTranslationTvToLanguage);
		mBaiduFrom = mLeftTranslationInfo.getBaidu_language();
		mPresenter.setBaiduFromLanguage(mBaiduFrom);
		voicer = mRightTranslationInfo.getXunfei_voice();
		mBaiduDst = mRightTranslationInfo.getBaidu_language();
		mPresenter.setBaiduToLanguage(mBaiduDst);
		// 设置左右按钮的文字
		setButtonText(mLeftTranslationInfo, mLeftInput);
		setButtonText(mRightTranslationInfo, mRightInput);
		// Voice mode re-applies the recognizer language, shows the live recognition area with its
		// hint, and hides the keyboard. Text mode only restores the input panel and resets the
		// input size.
		if (VOICE == inputType) {
			mPresenter.setIatParam(mIat,
					mLeftTranslationInfo.getXunfei_language(),
					mLeftTranslationInfo.getXunfei_accent());
			llTranslatevoice.setVisibility(View.VISIBLE);
			llShowtranslateresult.setVisibility(View.GONE);
			tvTranslateinputsrc.setVisibility(View.VISIBLE);
			llTranslateinputsrc.setVisibility(View.VISIBLE);
			inittvTranslateinputsrcTextSize();
			setTranlationHint(mLeftTranslationInfo, mRightTranslationInfo);
			hideSoftKeyBoard();
		} else {
			llTextshowtranslationresult.setVisibility(View.VISIBLE);
			onlineTranslationEtinput1.setVisibility(View.VISIBLE);
			imgHistoryinputclear1.setVisibility(View.GONE);
			initTextInputTextSize();
		}
		// The voice-mode speaker icon follows whether the target language supports synthesis.
		if (mRightTranslationInfo != null) {
			boolean surportVoice = mRightTranslationInfo.getSurportVoice();
			if (!mRightTranslationInfo.getSurportVoice()) {
				mTranslationIconVoice.setVisibility(View.GONE);
			} else {
				mTranslationIconVoice.setVisibility(View.VISIBLE);
			}
		} else {
			mTranslationIconVoice.setVisibility(View.VISIBLE);
		}

		// Published here as well as in onDestroy, so the current pair and mode are saved after
		// every change, not just on exit.
		TranslateInstanceInfo.getInstance().setResouceTranslationInfo(
				mLeftTranslationInfo);
		TranslateInstanceInfo.getInstance().setDestTranslationInfo(
				mRightTranslationInfo);
		TranslateInstanceInfo.getInstance().setTransType(inputType);
		LocalSharedPrefsUtil.setLeftLanguage(mContext, mLeftTranslationInfo);
		LocalSharedPrefsUtil.setRightLanguage(mContext, mRightTranslationInfo);
	}

	/**
	 * Names of up to four characters are shown whole. Longer names keep three characters plus
	 * "...", so a five-character name "ABCDE" becomes "ABC...".
	 */
	private void setTextViewText(TranslationInfo info, TextView textView) {
		if (info.getName().length() <= 4) {
			textView.setText(info.getName());
		} else {
			textView.setText(info.getName().substring(0, 3) + "...");
		}
	}

	/**
	 * 设置语音按钮的文字
	 *
	 * @param transalationInfo
	 *            翻译的Info
	 * @param button
	 *            按钮控件
	 */
	private void setButtonText(TranslationInfo transalationInfo,
			TextView button) {
		Log.d(TAG, "setButtonText : " + transalationInfo.getName().length());
		Log.d(TAG, "setButtonText: " + transalationInfo);
		// Despite its name, this holds screen density. Dividing getDimension's pixel value by it
		// turns the dimension back into dp, which both AbsoluteSizeSpan with dip=true and
		// COMPLEX_UNIT_DIP expect. Example: 60 px at density 3.0 gives 20.
		float fontScale = mContext.getResources().getDisplayMetrics().density;
		// For a language without voice, the button is disabled and shows the name inside the
		// xunfei_yuyin_dis_text format. Names of up to 4 characters get margin_20 and names of up
		// to 6 get margin_15 for the name part, with margin_12 for the rest. The spans cover
		// indexes 0 to the name length, so they assume the format string starts with the name.
		// Longer names are cut to three characters plus "..." and the whole caption uses
		// margin_12.
		if (!transalationInfo.getSurportVoice()) {
			SpannableString ss = new SpannableString(String.format(
					Locale.US,
					mContext.getString(R.string.xunfei_yuyin_dis_text),
					transalationInfo.getName()));
			if (transalationInfo.getName().length() <= 4) {
				ss.setSpan(
						new AbsoluteSizeSpan(
								(int) (mContext.getResources().getDimension(
										R.dimen.margin_20) / fontScale),
								true),
						0, transalationInfo.getName().length(),

						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(
						new AbsoluteSizeSpan(
								(int) (mContext.getResources().getDimension(
										R.dimen.margin_12) / fontScale),
								true), transalationInfo.getName().length(), ss
								.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (transalationInfo.getName().length() <= 6) {
				ss.setSpan(
						new AbsoluteSizeSpan(
								(int) (mContext.getResources().getDimension(
										R.dimen.margin_15) / fontScale),
								true),
						0, transalationInfo.getName().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(
						new AbsoluteSizeSpan(
								(int) (mContext.getResources().getDimension(
										R.dimen.margin_12) / fontScale),
								true), transalationInfo.getName().length(), ss
								.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				String substring = transalationInfo.getName()
						.substring(0, 3)
						+ "...";
				ss = new SpannableString(String.format(Locale.US,
						mContext.getString(R.string.xunfei_yuyin_dis_text),
						substring));
				ss.setSpan(
						new AbsoluteSizeSpan(
								(int) (mContext.getResources().getDimension(
										R.dimen.margin_12) / fontScale), true),
						0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			button.setEnabled(false);
			button.setText(ss);
		} else {
			button.setEnabled(true);
			if (transalationInfo.getName().length() <= 3) {
				button.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						mContext.getResources().getDimension(
								R.dimen.margin_20)
								/ fontScale);
				button.setText(transalationInfo.getName());
			} else if (transalationInfo.getName().length() <= 6) {
				button.setText(transalationInfo.getName());
				button.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						mContext.getResources().getDimension(
								R.dimen.margin_12)
								/ fontScale);
			} else {
				String name = transalationInfo.getName();
				String substring = name.substring(0, 3)
						+ "...";
				button.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						mContext.getResources().getDimension(
								R.dimen.margin_12)
								/ fontScale);
				button.setText(substring);
			}
			// A name equal to english_zh overrides all of the above with english_en at the
			// margin_20 size, whatever its length.
			if (transalationInfo.getName().equals(
					getString(R.string.english_zh))) {
				button.setText(getString(R.string.english_en));
				button.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						mContext.getResources().getDimension(
								R.dimen.margin_20)
								/ fontScale);
			}
		}
	}

	/**
	 * Receives each recognized piece, stores it by key, rebuilds the full text from all pieces and
	 * shows it. Nothing else happens until the button has been released. After the release, a
	 * cancelled slide discards the text and restores the hint and status line. Otherwise, a true
	 * isTranslate sends mVoiceText for translation with the codes passed in.
	 */
	@Override
	public void showVoiceToText(String key, String result, boolean isTranslate,
			String mBaiduFrom, String mBaiduDst) {
		mIatResults.put(key, result);//结果累加
		Log.d(TAG,"mIatResults ："+ mIatResults.size());
		// Example: pieces {"1": "How ", "2": "are you"} join as "How are you". A later piece under
		// "2" replaces "are you" rather than adding to it.
		StringBuffer results = new StringBuffer();
		Iterator iterator =  mIatResults.keySet().iterator();
		while (iterator.hasNext()){
			String next = (String) iterator.next();
			String content=mIatResults.get(next);
			results.append(content);
		}
		mVoiceText = results.toString();
		tvTranslateinputsrc.setText(mVoiceText);
		tvTranslateinputsrc.setVisibility(View.VISIBLE);
		Log.d(TAG, "isTranslate" + isTranslate);
		if (touchUpYuyin) {
			if (cancelYuyin) {
				ToastUtil.show(mContext, getString(R.string.cancle_voice));
				if (touchLeft) {
					UMTimesUtil.trackPageView(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.PV_Translate_Left_Cancel_zh),
							getString(R.string.PV_Translate_Left_Cancel),
							getString(R.string.Translation));
					UMTimesUtil.trackUniqueVisitor(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.UV_Translate_Left_Cancel_zh),
							getString(R.string.Translation));
				} else {
					UMTimesUtil.trackPageView(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.PV_Translate_Right_Cancel_zh),
							getString(R.string.PV_Translate_Right_Cancel),
							getString(R.string.Translation));
					UMTimesUtil.trackUniqueVisitor(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.UV_Translate_Right_Cancel_zh),
							getString(R.string.Translation));
				}
				setTranlationHint(mLeftTranslationInfo, mRightTranslationInfo);
				mTranslationState.setCompoundDrawables(null, null, null, null);
				mTranslationState.setText(getString(R.string.translate_nomal));
				tvTranslateinputsrc.setText("");
				return;
			}
			// A translate request shows a spinner and translate_up on the status line, and the
			// pair is then marked as recently used.
			if (isTranslate) {
				if (touchLeft) { // 表示为左边按钮
					UMTimesUtil.trackPageView(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.PV_Translate_Left_End_zh),
							getString(R.string.PV_Translate_Left_End),
							getString(R.string.Translation));
					UMTimesUtil.trackUniqueVisitor(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.UV_Translate_Left_End_zh),
							getString(R.string.Translation));
				} else {
					UMTimesUtil.trackPageView(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.PV_Translate_Right_End_zh),
							getString(R.string.PV_Translate_Right_End),
							getString(R.string.Translation));
					UMTimesUtil.trackUniqueVisitor(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.UV_Translate_Right_End_zh),
							getString(R.string.Translation));
				}
				// The drawable needs explicit bounds because setCompoundDrawables uses them as
				// given; without setBounds it would have empty bounds.
				Drawable d = mContext.getResources().getDrawable(
						R.drawable.translate_loading_2x);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				mTranslationState.setCompoundDrawables(d, null, null, null);
				mTranslationState.setCompoundDrawablePadding(10);
				mTranslationState.setText(getString(R.string.translate_up));
				mPresenter.translateBaidu(mVoiceText, mBaiduFrom, mBaiduDst);
				sortLanguage();
			}
		}
	}

	/**
	 * Updates LanguageDatabase's recently-used ordering for the pair, with separate lists for
	 * voice and text. In text mode, the pair is then re-read from LocalSharedPrefsUtil, so the
	 * fields hold whatever that store now returns rather than the objects just passed in.
	 */
	private void sortLanguage() {
		// 对选择的语言进行排序存储
		if (VOICE == inputType) {
			mLanguageDatabase.updateVoiceLanguageData(mContext,
					mLeftTranslationInfo);
			mLanguageDatabase.updateVoiceDestLanguageData(mContext,
					mRightTranslationInfo);
		} else {
			mLanguageDatabase.updateTextLanguageData(mContext,
					mLeftTranslationInfo);
			mLanguageDatabase.updateOutputLanguageData(mContext,
					mRightTranslationInfo);
			mLeftTranslationInfo = LocalSharedPrefsUtil.getLeftLanguage(mContext);
			mRightTranslationInfo = LocalSharedPrefsUtil.getRightLanguage(mContext);
		}
	}

	/**
	 * Installs the history list click handler and the text field watcher. Together they are the
	 * whole text-mode input flow: search on typing, translate on enter, and re-translate on
	 * picking a record.
	 */
	private void initHistoryListView() {
		// 点击历史记录重新翻译
		lvTranslatehistory1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.PV_Translate_FilterHistory_Click_zh),
						getString(R.string.PV_Translate_FilterHistory_Click),
						getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.UV_Translate_FilterHistory_Click_zh),
						getString(R.string.Translation));
				Bundle bundle = new Bundle();
				baiduTranslationInfo = (BaiduTranslationInfo) hostoryAdapter
						.getItem(position);
				// The picked record's source text is restored into the field, the list and
				// keyboard are hidden, and the loading row is shown before translating again with
				// the current codes. showTextTranslateView empties the field, so the record's text
				// must be set after it.
				if (baiduTranslationInfo != null) {
					showTextTranslateView();
					llTranslatevoice.setVisibility(View.GONE);
					viewListviewline.setVisibility(View.GONE);
					initTextInputTextSize();
					onlineTranslationEtinput1.setText(baiduTranslationInfo
							.getSrc());
					onlineTranslationEtinput1
							.setSelection(baiduTranslationInfo.getSrc()
									.length());
					lvTranslatehistory1.setVisibility(View.GONE);
					// Registers a pre-draw check, so the shrink runs once the restored text has
					// been laid out.
					autoTextInputComFirmTextSize();
					hideSoftKeyBoard();
					llTexttranslating.setVisibility(View.VISIBLE);
					Drawable d = mContext.getResources().getDrawable(
							R.drawable.translate_loading_2x);
					d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
					llTexttranslatinginner.setVisibility(View.VISIBLE);
					tvTexttranslating.setCompoundDrawables(d, null, null, null);
					tvTexttranslating.setCompoundDrawablePadding(10);
					tvTexttranslating.setText(getString(R.string.translate_up));
					tvTexttranslating.setVisibility(View.VISIBLE);
					mPresenter.translateBaidu(baiduTranslationInfo.getSrc(),
							mBaiduFrom, mBaiduDst);
					sortLanguage();
				}
			}
		});
		// 输入框文字变化时搜索历史记录，回车时翻译
		onlineTranslationEtinput1
				.addTextChangedListener(new TextWatcher() {
					// Runs on every edit, including the setText calls made inside it. Those calls
					// re-enter this method with the new text before the outer call continues.
					@Override
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
						Editable text = onlineTranslationEtinput1
								.getText();
						Log.d(TAG, "s : " + s);
						Log.d(TAG, "start : " + start);
						Log.d(TAG, "before : " + before);
						Log.d(TAG, "count : " + count);
						// Text mode caps input at 200 characters. Longer text is cut to the first
						// 200, the caret goes to the end, and the setText call re-enters this
						// watcher with the shortened text.
						int length = text.length();
						if (TEXT == inputType && length > 200) {
							onlineTranslationEtinput1.setText(text.toString()
									.substring(0, 200));
							onlineTranslationEtinput1.setSelection(200);
						}
						Log.d(TAG, "end : " + s.toString().substring(start, start + count).endsWith("\n"));
						// Enter detection: the inserted segment is s from start to start+count.
						// Typing or pasting text that ends in a newline triggers translation.
						// Example: pressing Enter after "hi" gives start=2 and count=1, so the
						// segment is "\n".
						if(s.toString().substring(start, start + count).endsWith("\n")){
							Log.d(TAG, "end1 : " + onlineTranslationEtinput1
									.getText());
							if(TextUtils.isEmpty(onlineTranslationEtinput1.getText())){
								return;
							}
							Log.d(TAG, "end2 : " + onlineTranslationEtinput1
									.getText());
							// All newlines are removed and the result is trimmed. If nothing
							// remains, the field is emptied and no request is made. Example: "
							// hi\n" becomes "hi". Replacing the text re-enters the watcher with a
							// segment that has no newline, so the search branch runs first. The
							// loading row is shown after that.
							String string = onlineTranslationEtinput1.getText().toString();
							String str=string.replace("\n","");
							str = str.trim();
							Log.d(TAG, "end3 : " + TextUtils
									.isEmpty(str));
							if(TextUtils.isEmpty(str)){
								onlineTranslationEtinput1.setText("");
								return;
							}
							showSoftKeyBoard();
							onlineTranslationEtinput1.setText(str);
							onlineTranslationEtinput1.setSelection(str.length());
							llTexttranslating.setVisibility(View.VISIBLE);
							Drawable d = mContext.getResources().getDrawable(
									R.drawable.translate_loading_2x);
							d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
							llTexttranslatinginner.setVisibility(View.VISIBLE);
							tvTexttranslating.setCompoundDrawables(d, null, null, null);
							tvTexttranslating.setCompoundDrawablePadding(10);
							tvTexttranslating.setText(getString(R.string.translate_up));
							tvTexttranslating.setVisibility(View.VISIBLE);
							// Translates with the codes set by setDataChange and marks the pair as
							// recently used.
							mPresenter.translateBaidu(str, mBaiduFrom, mBaiduDst);
							sortLanguage();
							return;
						}
						if (translationTextFlag) {
							String searchTranlationText = onlineTranslationEtinput1
									.getText().toString();
							// Empty field: any earlier results are dropped for an empty adapter,
							// and the clear icon and the list are hidden.
							if (searchTranlationText == null
									|| "".equals(searchTranlationText)) {
								if (historyList != null
										&& historyList.size() > 0) {
									historyList = new ArrayList<BaiduTranslationInfo>();
									if (historyList.size() > 0) {
										viewTranslatehistory1
												.setVisibility(View.VISIBLE);
									} else {
										viewTranslatehistory1
												.setVisibility(View.GONE);
									}
									hostoryAdapter = new TranslateSearchHistoryAdapter(
											mContext,
											historyList,
											searchTranlationText);
									lvTranslatehistory1
											.setAdapter(hostoryAdapter);
									hostoryAdapter.notifyDataSetChanged();
								}
								imgHistoryinputclear1
										.setVisibility(View.GONE);
								lvTranslatehistory1.setVisibility(View.GONE);
							} else {
								imgHistoryinputclear1
										.setVisibility(View.VISIBLE);
								// Non-empty field: saved records are fuzzy-matched on their source
								// text. Matches show the list and divider and hide the loading
								// row. No matches show the loading row with its spinner part
								// hidden.
								if(searchHistoryFlag){
									List<BaiduTranslationInfo> all =
											OperateDatabase.findDataByVagueSrc(searchTranlationText);
									historyList = all;
									lvTranslatehistory1
											.setVisibility(View.VISIBLE);
									if (historyList.size() > 0) {
										viewTranslatehistory1
												.setVisibility(View.VISIBLE);
										viewListviewline.setVisibility(View.VISIBLE);
										llTexttranslating.setVisibility(View.GONE);
									} else {
										viewTranslatehistory1
												.setVisibility(View.GONE);
										viewListviewline.setVisibility(View.GONE);
										llTexttranslating.setVisibility(View.VISIBLE);
										llTexttranslatinginner.setVisibility(View.GONE);
									}
									hostoryAdapter = new TranslateSearchHistoryAdapter(
											mContext,
											historyList,
											searchTranlationText);
									lvTranslatehistory1
											.setAdapter(hostoryAdapter);
									hostoryAdapter.notifyDataSetChanged();
								}
							}
						}
						// Hides the divider whenever the current list is empty, whichever branch
						// ran.
						if (historyList.size()<1){
							viewListviewline.setVisibility(View.GONE);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
	}

	/**
	 * Presenter callback with the source text (baidu) and the translation (replace). An empty
	 * translation changes only the status line. Otherwise, text mode rebuilds the text layout and
	 * voice mode fills the voice result pair. The result then becomes amplyContent and a saved
	 * history record, and message 30 redraws the root.
	 */
	@Override
	public void showTranslateText(String baidu, String replace) {
		mTranslationState.setCompoundDrawables(null, null, null, null);
		mTranslationState.setText(getString(R.string.translate_nomal));

		FlowerCollector.onEvent(this, "tts_play");
		// Applies the current voicer before any automatic playback below.
		mPresenter.setTtsParamVoicer(mTts, voicer);

		if (!TextUtils.isEmpty(replace)) {
			if (TEXT == inputType) {
				// showTextTranslateView resets the text layout and sets searchHistoryFlag to true.
				// The lines after it switch to showing the result and turn history search off, so
				// the field's later changes do not reopen the list.
				showTextTranslateView();
				llTexttranslating.setVisibility(View.GONE);
				translationTextFlag = true;
				searchHistoryFlag=false;
				llTranslatevoice.setVisibility(View.GONE);
				llTranlatetext.setVisibility(View.VISIBLE);
				rlFunction1.setVisibility(View.VISIBLE);
				// The result is spoken at once only when the target language supports voice;
				// otherwise the speaker icon is hidden.
				if (mRightTranslationInfo != null) {
					boolean surportVoice = mRightTranslationInfo
							.getSurportVoice();
					if (!mRightTranslationInfo.getSurportVoice()) {
						translationIconVoice1.setVisibility(View.GONE);
					} else {
						translationIconVoice1.setVisibility(View.VISIBLE);
						mTts.startSpeaking(replace, mTtsListener);
					}
				}
				translationIconCopy1.setVisibility(View.VISIBLE);
				translationIconAmplification1.setVisibility(View.VISIBLE);

				llTextshowtranslationresult.setVisibility(View.GONE);
				lvTranslatehistory1.setVisibility(View.GONE);
				// Each result view is reset to 28 sp before its text is set. An auto-size listener
				// then shrinks it over the following draws until its lines fit its share of the
				// screen.
				inittvTextShowResultTextSize();
				// 显示的text
				tvTextshowresult.setText(baidu);
				tvTextshowresult.setVisibility(View.VISIBLE);
				autoTextShowResultComFirmTextSize();
				initTextOutputTextSize();
				// 翻译结果
				onlineTranslationOutput1.setText(replace);
				onlineTranslationOutput1.setVisibility(View.VISIBLE);

				autoTextOutputComFirmTextSize();
				hideSoftKeyBoard();
			} else {
				tvTranslateinputsrc.setText("");
				llTranslateinputsrc.setVisibility(View.GONE);
				llShowtranslateresult.setVisibility(View.VISIBLE);

				// Both voice result views stay INVISIBLE while their text and size are set. They
				// become visible together after both auto-size listeners are attached.
				initVoiceInputTextSize();
				// 原始text
				mOnlineTranslationEtinput.setVisibility(View.INVISIBLE);
				mOnlineTranslationEtinput.setText(baidu);

				autoVoiceInputComFirmTextSize();
				initVoiceOutputTextSize();
				// 翻译结果
				mOnlineTranslationOutput.setVisibility(View.INVISIBLE);
				mOnlineTranslationOutput.setText(replace);

				autoVoiceOutputComFirmTextSize();
				mOnlineTranslationEtinput.setVisibility(View.VISIBLE);
				mOnlineTranslationOutput.setVisibility(View.VISIBLE);
				mRlFunction.setVisibility(View.VISIBLE);
				// 隐藏软键盘
				hideSoftKeyBoard();
				Log.d(TAG,"mLeftTranslationInfo: "+mLeftTranslationInfo);
				Log.d(TAG,"mRightTranslationInfo: "+mRightTranslationInfo);
				Log.d(TAG,"touchLeft: "+touchLeft);

				// The speaking language depends on which button recorded. A left press translates
				// into the right language, so the right language's voice support decides; a right
				// press uses the left language's.
				if (touchLeft) {
					if(mRightTranslationInfo != null){
						if(!mRightTranslationInfo.getSurportVoice()){
							mTranslationIconVoice.setVisibility(View.GONE);
						}else{
							mTranslationIconVoice.setVisibility(View.VISIBLE);
							mTts.startSpeaking(replace, mTtsListener);
						}
					}else{
						mTranslationIconVoice.setVisibility(View.GONE);
					}
				} else {
					if(mLeftTranslationInfo != null){
						if(!mLeftTranslationInfo.getSurportVoice()){
							mTranslationIconVoice.setVisibility(View.GONE);
						}else{
							mTranslationIconVoice.setVisibility(View.VISIBLE);
							mTts.startSpeaking(replace, mTtsListener);
						}
					}else {
						mTranslationIconVoice.setVisibility(View.GONE);
					}
				}
			}
			// 保存翻译记录
			if (replace != null && !"".equals(replace)) {
				// The stored record pairs the source text with its translation.
				BaiduTranslationInfo baiduTranslationInfo = new BaiduTranslationInfo();
				baiduTranslationInfo.setSrc(baidu);
				baiduTranslationInfo.setDst(replace);
				amplyContent = replace;
				// The pair is copied field by field into new TranslationInfo objects, so the
				// record does not hold the activity's own instances. A null side is stored as an
				// empty TranslationInfo. Index 0 is the left language and index 1 the right, which
				// showContentWithBaiduTranlationInfo relies on when restoring.
				ArrayList<TranslationInfo> arrayList = new ArrayList<TranslationInfo>();
				TranslationInfo resouceTranslationInfo = new TranslationInfo();
				if (mLeftTranslationInfo != null) {
					resouceTranslationInfo.setPicPath(mLeftTranslationInfo
							.getPicPath());
					resouceTranslationInfo.setName(mLeftTranslationInfo
							.getName());
					resouceTranslationInfo
							.setXunfei_language(mLeftTranslationInfo
									.getXunfei_language());
					resouceTranslationInfo
							.setXunfei_accent(mLeftTranslationInfo
									.getXunfei_accent());
					resouceTranslationInfo.setXunfei_voice(mLeftTranslationInfo
							.getXunfei_voice());
					resouceTranslationInfo
							.setBaidu_language(mLeftTranslationInfo
									.getBaidu_language());
					resouceTranslationInfo.setCheck(mLeftTranslationInfo
							.isCheck());
					resouceTranslationInfo
							.setHitText(mLeftTranslationInfo.getHitText());
					resouceTranslationInfo
							.setResouceNearly(mLeftTranslationInfo
									.getResouceNearly());
					resouceTranslationInfo.setDestNearly(mLeftTranslationInfo
							.getDestNearly());
					resouceTranslationInfo
							.setSurportVoice(mLeftTranslationInfo
									.isSurportVoice());
				}
				TranslationInfo destTranslationInfo = new TranslationInfo();
				if (mRightTranslationInfo != null) {
					destTranslationInfo.setPicPath(mRightTranslationInfo
							.getPicPath());
					destTranslationInfo.setName(mRightTranslationInfo.getName());
					destTranslationInfo
							.setXunfei_language(mRightTranslationInfo
									.getXunfei_language());
					destTranslationInfo
							.setXunfei_accent(mRightTranslationInfo
									.getXunfei_accent());
					destTranslationInfo.setXunfei_voice(mRightTranslationInfo
							.getXunfei_voice());
					destTranslationInfo
							.setBaidu_language(mRightTranslationInfo
									.getBaidu_language());
					destTranslationInfo.setCheck(mRightTranslationInfo
							.isCheck());
					destTranslationInfo.setHitText(mRightTranslationInfo
							.getHitText());
					destTranslationInfo
							.setResouceNearly(mRightTranslationInfo
									.getResouceNearly());
					destTranslationInfo.setDestNearly(mRightTranslationInfo
							.getDestNearly());
					destTranslationInfo
							.setSurportVoice(mRightTranslationInfo
									.isSurportVoice());

				}
				arrayList.add(resouceTranslationInfo);
				arrayList.add(destTranslationInfo);
				// touchLeft and inputType let a later restore rebuild the right layout and choose
				// which language speaks.
				baiduTranslationInfo.setTouchLeft(touchLeft);
				baiduTranslationInfo.setInputType(inputType);
				baiduTranslationInfo.setTranslationInfos(arrayList);
				OperateDatabase.savaData(baiduTranslationInfo);
			}

			// Message 30 invalidates the root layout on the main thread after the visibility
			// changes above.
			handler.sendEmptyMessage(30);
		}
	}

	@Override
	public void setPresenter(TranslationOnlineContract.Presenter presenter) {
		mPresenter = presenter;
	}

	/**
	 * Handles the toolbar, mode tabs and voice-mode icons. Most branches first stop any playing
	 * speech, then log a page view and a unique visitor through UMTimesUtil, with voice or text
	 * event names chosen by inputType.
	 */
	@OnClick({ R.id.online_translation_ibtnSwitch, R.id.iv_back,
			R.id.ll_online_translation_tvFromLanguage, R.id.ll_online_translation_tvToLanguage,
			R.id.iv_histroy, R.id.rl_voice_translation, R.id.rl_text_translation,
			R.id.translation_icon_voice, R.id.translation_icon_copy,
			R.id.translation_icon_amplification })
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Back stops playback and hides the keyboard before finishing.
		case R.id.iv_back:
			if(mTts.isSpeaking()){
				mTts.stopSpeaking();
			}
			hideSoftKeyBoard();
			finish();
			break;
		// Opens TranslateHistoryActivity with request code 25. A chosen record comes back through
		// onActivityResult.
		case R.id.iv_histroy:
			if(mTts.isSpeaking()){
				mTts.stopSpeaking();
			}
			if (VOICE == inputType) {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.PV_Translate_Voice_History_zh),
						getString(R.string.PV_Translate_Voice_History),
						getString(R.string.Translation));
				UMTimesUtil
						.trackUniqueVisitor(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.UV_Translate_Voice_History_zh),
								getString(R.string.Translation));
			} else {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.PV_Translate_Text_History_zh),
						getString(R.string.PV_Translate_Text_History),
						getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.UV_Translate_Text_History_zh),
						getString(R.string.Translation));
			}
			Intent historyIntent = new Intent();
			historyIntent.setClass(this, TranslateHistoryActivity.class);
			startActivityForResult(historyIntent, TRANSLATION_HISTORYLIST);
			break;
		// Opens TranslationLanguageActivity for the left side with type "resouce", and passes
		// inputType under "voice". onActivityResult branches on the result code, so the picker's
		// result code of 10 or 20 decides which side changes.
		case R.id.ll_online_translation_tvFromLanguage:
			if(mTts.isSpeaking()){
				mTts.stopSpeaking();
			}
			if (VOICE == inputType) {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.PV_Translate_Left_Click_zh),
						getString(R.string.PV_Translate_Left_Click),
						getString(R.string.Translation));

				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.UV_Translate_Left_Click_zh),
						getString(R.string.Translation));
			} else {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.PV_Translate_Text_Left_Click_zh),
						getString(R.string.PV_Translate_Text_Left_Click),
						getString(R.string.Translation));

				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.UV_Translate_Text_Left_Click_zh),
						getString(R.string.Translation));
			}
			// Request code 10 here and 20 for the target picker.
			intent = new Intent(this, TranslationLanguageActivity.class);
			intent.putExtra("type", "resouce");
			intent.putExtra("voice", inputType);
			startActivityForResult(intent, 10);
			break;
		case R.id.ll_online_translation_tvToLanguage:
			if(mTts.isSpeaking()){
				mTts.stopSpeaking();
			}
			if (VOICE == inputType) {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.PV_Translate_Right_Click_zh),
						getString(R.string.PV_Translate_Right_Click),
						getString(R.string.Translation));

				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.UV_Translate_Right_Click_zh),
						getString(R.string.Translation));
			} else {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.PV_Translate_Text_Right_Click_zh),
						getString(R.string.PV_Translate_Text_Right_Click),
						getString(R.string.Translation));

				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.UV_Translate_Text_Right_Click_zh),
						getString(R.string.Translation));
			}
			intent = new Intent(this, TranslationLanguageActivity.class);
			intent.putExtra("type", "dest");
			intent.putExtra("voice", inputType);
			startActivityForResult(intent, 20);
			break;
		// Swaps the two languages, registers them with TranslateInstanceInfo and plays the
		// rotation animation. Redrawing the current mode then clears old results, because
		// setDataChange empties them.
		case R.id.online_translation_ibtnSwitch:
			if(mTts.isSpeaking()){
				mTts.stopSpeaking();
			}
			if (VOICE == inputType) {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.PV_Translate_Voice_Exchange_zh),
						getString(R.string.PV_Translate_Voice_Exchange),
						getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.UV_Translate_Voice_Exchange_zh),
						getString(R.string.Translation));
			} else {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.PV_Translate_Text_Exchange_zh),
						getString(R.string.PV_Translate_Text_Exchange),
						getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.UV_Translate_Text_Exchange_zh),
						getString(R.string.Translation));
			}
			TranslationInfo tempran = mLeftTranslationInfo;
			mLeftTranslationInfo = mRightTranslationInfo;
			mRightTranslationInfo = tempran;
			TranslateInstanceInfo.getInstance().setResouceTranslationInfo(
					mLeftTranslationInfo);
			TranslateInstanceInfo.getInstance().setDestTranslationInfo(
					mRightTranslationInfo);
			// setFillAfter keeps the rotated end state after the animation finishes.
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.rotate_trun);
			animation.setInterpolator(new LinearInterpolator());
			animation.setFillAfter(true);
			mOnlineTranslationIbtnSwitch.setAnimation(animation);
			if (VOICE == inputType) {
				showVoiceTranslateView();
			} else {
				showTextTranslateView();
			}
			break;
		case R.id.rl_voice_translation:
			if(mTts.isSpeaking()){
				mTts.stopSpeaking();
			}
			// If neither language supports voice, voice mode is offered through a dialog. OK
			// replaces the left language with the voice-list entry named chinese_text, where a
			// later match overwrites an earlier one, and then enters voice mode. The other button
			// only dismisses the dialog.
			if(!mLeftTranslationInfo.getSurportVoice()&& !mRightTranslationInfo.getSurportVoice()){
				AlertDialog ad = new AlertDialog(this,getString(R.string.voice_language_surport));
				ad.setBtnOkText(getString(R.string.voice_language_ok));
				ad.setBtnNgText(getString(R.string.voice_language_ng));
				ad.setBtnOkLinstener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface v, int which) {
						UMTimesUtil.trackPageView(mContext,
								getString(R.string.E_TRANSLATE_NEW),
								getString(R.string.PV_Translate_Voice_zh),
								getString(R.string.PV_Translate_Voice),
								getString(R.string.Translation));
						UMTimesUtil.trackUniqueVisitor(mContext,
								getString(R.string.E_TRANSLATE_NEW),
								getString(R.string.UV_Translate_Voice_zh),
								getString(R.string.Translation));
						// Reads the voice-capable language list; if no entry matches, the left
						// language stays as it was.
						List<TranslationInfo> list = LocalSharedPrefsUtil.getVoiceLanguageList(mContext);
						for (int i = 0; i < list.size(); i++) {
							if(list.get(i).getName().equals(getString(R.string.chinese_text))){
								mLeftTranslationInfo=list.get(i);
							}
						}
						TranslateInstanceInfo.getInstance().setResouceTranslationInfo(
								mLeftTranslationInfo);
						showVoiceTranslateView();
					}
				});
				ad.setBtnNgLinstener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog!=null) {
							dialog.dismiss();
						}
					}
				});
				ad.show();
			}else{
				// 隐藏软键盘
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard only when an input method is active, before switching to
				// voice mode.
				if (im.isActive()) {
					im.hideSoftInputFromWindow(mOnlineTranslationTvFromLanguage
									.getWindowToken(),
							0);
				}
				showVoiceTranslateView();
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_NEW),
						getString(R.string.PV_Translate_Voice_zh),
						getString(R.string.PV_Translate_Voice),
						getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_NEW),
						getString(R.string.UV_Translate_Voice_zh),
						getString(R.string.Translation));
			}
			break;
		case R.id.rl_text_translation:
			if(mTts.isSpeaking()){
				mTts.stopSpeaking();
			}
			showTextTranslateView();
			UMTimesUtil.trackPageView(mContext,
					getString(R.string.E_TRANSLATE_NEW),
					getString(R.string.PV_Translate_Text_zh),
					getString(R.string.PV_Translate_Text),
					getString(R.string.Translation));
			UMTimesUtil.trackUniqueVisitor(mContext,
					getString(R.string.E_TRANSLATE_NEW),
					getString(R.string.UV_Translate_Text_zh),
					getString(R.string.Translation));
			break;
		// Plays the voice-mode result after a network check. A playing utterance is stopped and
		// the new one started. Nothing plays when the result view is empty.
		case R.id.translation_icon_voice:
			boolean isConnected = mNetUtil.isConnected();
			if(!isConnected){
				ToastUtil.show(mContext,getString(R.string.cannot_connect_network));
			}else {
				FlowerCollector.onEvent(this, "tts_play");
				mPresenter.setTtsParamVoicer(mTts, voicer);
				// Applies the current voicer first, so playback uses the speaker set by the last
				// press or setDataChange.
				if (!TextUtils.isEmpty(mOnlineTranslationOutput.getText())) {
					String str = mOnlineTranslationOutput.getText().toString();
					if (mTts.isSpeaking()) {
						mTts.stopSpeaking();
						mTts.startSpeaking(str, mTtsListener);
					} else {
						mTts.startSpeaking(str, mTtsListener);
					}
					if (inputType == VOICE) {
						UMTimesUtil.trackPageView(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.PV_Translate_Voice_Play_zh),
								getString(R.string.PV_Translate_Voice_Play),getString(R.string.Translation));
						UMTimesUtil.trackUniqueVisitor(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.UV_Translate_Voice_Play_zh),
								getString(R.string.Translation));
					} else {
						UMTimesUtil.trackPageView(mContext,
								getString(R.string.E_TRANSLATE_TEXT),
								getString(R.string.PV_Translate_Text_Play_zh),
								getString(R.string.PV_Translate_Text_Play),getString(R.string.Translation));
						UMTimesUtil.trackUniqueVisitor(mContext,
								getString(R.string.E_TRANSLATE_TEXT),
								getString(R.string.UV_Translate_Text_Play_zh),
								getString(R.string.Translation));
					}
				}

			}
			break;
		// Puts the current voice-mode result on the clipboard, even when it is empty, and always
		// shows the success toast.
		case R.id.translation_icon_copy:
			ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			copy.setText(mOnlineTranslationOutput.getText());
			ToastUtil.show(mContext, getString(R.string.copy_succuse));
			if (inputType == VOICE) {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.PV_Translate_Voice_Copy_zh),
						getString(R.string.PV_Translate_Voice_Copy),getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.UV_Translate_Voice_Copy_zh),
						getString(R.string.Translation));
			} else {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.PV_Translate_Text_Copy_zh),
						getString(R.string.PV_Translate_Text_Copy),getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.UV_Translate_Text_Copy_zh),
						getString(R.string.Translation));
			}
			break;
		// Stops playback and opens the full-screen view with amplyContent under "content".
		case R.id.translation_icon_amplification:
			if(mTts.isSpeaking()){
				mTts.stopSpeaking();
			}
			if (inputType == VOICE) {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.PV_Translate_Voice_FullScreen_zh),
						getString(R.string.PV_Translate_Voice_FullScreen),
						getString(R.string.Translation));
				UMTimesUtil
						.trackUniqueVisitor(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.UV_Translate_Voice_FullScreen_zh),
								getString(R.string.Translation));
			} else {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.PV_Translate_Text_FullScreen_zh),
						getString(R.string.PV_Translate_Text_FullScreen),
						getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.UV_Translate_Text_FullScreen_zh),
						getString(R.string.Translation));
			}
			intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("content", amplyContent);
			intent.putExtras(bundle);
			intent.setClass(this, TranslateAmplifyActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Branches on the result code the child activity set, not on the request code. Null data skips
	 * every branch, including the history ones.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "resultCode : " + resultCode);
		if (data != null) {
			TranslationInfo translationInfo = (TranslationInfo) data
					.getSerializableExtra("TranslationInfos");
			Log.d(TAG, "translationInfo : " + translationInfo);
			switch (resultCode) {
			// A non-null language replaces the left side, and the current mode is redrawn with it.
			case 10:
				if (translationInfo != null) {
					mLeftTranslationInfo = translationInfo;
					TranslateInstanceInfo.getInstance()
							.setResouceTranslationInfo(mLeftTranslationInfo);
					if (VOICE == inputType) {
						showVoiceTranslateView();
					} else {
						showTextTranslateView();
					}

				}

				break;
			case 20:
				if (translationInfo != null) {

					mRightTranslationInfo = translationInfo;
					TranslateInstanceInfo.getInstance().setDestTranslationInfo(
							mRightTranslationInfo);
					if (VOICE == inputType) {
						showVoiceTranslateView();
					} else {
						showTextTranslateView();
					}
				}
				break;
			// Result 22 writes the kept record back through OperateDatabase.updateDataByOperation,
			// clears it, and reloads historyList with every saved record. With no break, it then
			// continues into the 25 branch and shows the record carried in the result.
			case TRANSLATIONONLINE_CONTENT:
				if (baiduTranslationInfo != null) {
					OperateDatabase.updateDataByOperation(baiduTranslationInfo);
					baiduTranslationInfo = null;
					historyList.clear();
					List<BaiduTranslationInfo> all = OperateDatabase.findAll();
					historyList.addAll(all);
					hostoryAdapter.notifyDataSetChanged();
				}
				// 继续显示返回的记录
			case TRANSLATION_HISTORYLIST:
				// Shows the record from the "baiduTranslationInfo" extra and keeps it in the
				// field, where a later result 22 uses it.
				if (data != null) {
					baiduTranslationInfo = (BaiduTranslationInfo) data
							.getSerializableExtra("baiduTranslationInfo");
					if (baiduTranslationInfo != null) {
						Log.i("", "===========显示历史记录" + baiduTranslationInfo.toString());
						Log.i("", "===========显示历史记录" + baiduTranslationInfo.toString());

						showContentWithBaiduTranlationInfo(baiduTranslationInfo);

					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Press-and-hold recording for both language buttons. A down event starts recording after
	 * passing its guards. A move event switches cancellation on or off by distance. An up or
	 * cancel event stops listening and re-enables the other button. The outcome is then decided in
	 * showVoiceToText and the RecognizerListener.
	 */
	private void initOntouchListener() {
		// 设置左右两个按钮事件
		mLeftInput.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// stopListening lets the recognizer deliver its final pieces. touchUpYuyin, set
				// here, is what showVoiceToText and onEndOfSpeech wait for before translating or
				// cancelling.
				if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
					stopDiffuseViewLeft();
					leftInputBtnFlag = false;
					continueYuyin = false;
					touchUpYuyin = true;
					mIat.stopListening();
					mLeftInput.setSelected(false);
					// The right button becomes usable again only if its language supports voice;
					// otherwise it stays disabled.
					if(mRightTranslationInfo.getSurportVoice()){
						mRightInput.setEnabled(true);
						mRightInput.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_bgcircle_pop_selector));
					}else{
						mRightInput.setEnabled(false);
					}
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// Guards in order: the other button is already recording, a press within 2000
					// ms of the last accepted one, no network, no microphone permission. Each
					// returns without recording. Example: presses at 0 ms and 1500 ms show the
					// too-frequent toast for the second; a press at 2100 ms is accepted.
					// leftInputBtnFlag is set before the throttle check, so a throttled press
					// still blocks the right button until release.
					if(rightInputBtnFlag){
						return true;
					}
					leftInputBtnFlag = true;
					long currentTimeMillis = System.currentTimeMillis();
					if(currentTimeMillis-leftInterval<2000){
						ToastUtil.show(TranslationOnlineActivity.this, "你点击太频繁了");
						return true;
					}
					// Stored for every press past the throttle, even one that then fails the
					// network or permission check.
					leftInterval = System.currentTimeMillis();
					boolean isConnected = mNetUtil.isConnected();
					if(!isConnected){
						ToastUtil.show(mContext,getString(R.string.cannot_connect_network));
						return true;
					}
					if (!PermissionUtils.selfPermissionGranted(mContext, android.Manifest.permission.RECORD_AUDIO)) {
						ToastUtil.show(mContext,getString(R.string.permission_record_audio_denied));
						return true;
					}
					mLeftInput.setSelected(true);
					if(mRightTranslationInfo.getSurportVoice()){
						mRightInput.setEnabled(false);
						mRightInput.setBackground(ContextCompat.getDrawable(mContext, R.drawable.translation_btn1_normal));
					}else{
						mRightInput.setEnabled(false);
					}
					// Any playback is stopped before recording starts.
					if(mTts.isSpeaking()){
						mTts.stopSpeaking();
					}
					UMTimesUtil.trackPageView(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.PV_Translate_Left_Record_zh),
							getString(R.string.PV_Translate_Left_Record),
							getString(R.string.Translation));
					UMTimesUtil.trackUniqueVisitor(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.UV_Translate_Left_Record_zh),
							getString(R.string.Translation));
					startDiffuseViewLeft();
					// Fresh recording state: left side, empty text, holding, not cancelled, not
					// released.
					touchLeft = true;
					mVoiceText = "";
					continueYuyin = true;
					cancelYuyin = false;
					touchUpYuyin = false;
					mDownY = motionEvent.getY();
					mDownX = motionEvent.getX();
					FlowerCollector.onEvent(TranslationOnlineActivity.this,
							"iat_recognize");
					tvTranslateinputsrc.setText("");
					tvTranslateinputsrc.setVisibility(View.VISIBLE);
					llTranslateinputsrc.setVisibility(View.VISIBLE);
					llShowtranslateresult.setVisibility(View.GONE);
					mOnlineTranslationEtinput.setVisibility(View.GONE);
					mOnlineTranslationOutput.setText(null);

					// Cleared so pieces from the previous recording are not joined in. Parameters
					// are set before startListening so they apply to this session.
					mIatResults.clear();
					// Left press: recognize in the left language, translate from left to right,
					// and speak with the right language's voice.
					mPresenter.setIatParam(mIat,
							mLeftTranslationInfo.getXunfei_language(),
							mLeftTranslationInfo.getXunfei_accent());
					mIat.startListening(mRecognizerListener);
					voicer = mRightTranslationInfo.getXunfei_voice();
					mPresenter.setBaiduFromLanguage(mLeftTranslationInfo
							.getBaidu_language());
					mPresenter.setBaiduToLanguage(mRightTranslationInfo
							.getBaidu_language());
					mTranslationState.setText(getString(R.string.translate_press));
					// The live-text hint is xunfei_yuyin_en when the speaking language is named
					// translation_english, and xunfei_yuyin_zh otherwise.
					if(getString(R.string.translation_english).equals(mLeftTranslationInfo.getName())){
						tvTranslateinputsrc.setHint(getString(R.string.xunfei_yuyin_en));
					}else{
						tvTranslateinputsrc.setHint(getString(R.string.xunfei_yuyin_zh));
					}
				}
				// Slide-to-cancel: moving more than 200 px from the down point on either axis sets
				// cancelYuyin, and moving back within range clears it, so only the position at
				// release counts. Example: down at x=100, a move to x=320 is 220 away and cancels;
				// a return to x=250 is 150 away and restores it.
				if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
					// 手指移出按钮范围则取消识别
					float downTouchX = motionEvent.getX();
					float downTouchY = motionEvent.getY();
					if (downTouchX - mDownX > 200 || mDownX - downTouchX > 200
							|| downTouchY - mDownY > 200
							|| mDownY - downTouchY > 200) {
						cancelYuyin = true;
					} else {
						cancelYuyin = false;
					}
				}
				// Always consumes the event, so the view's own click handling never runs and the
				// rest of the gesture keeps arriving here.
				return true;
			}
		});
		// Mirror of the left listener with the roles reversed. Recognition uses the right
		// language, translation goes from right to left, and the left language's voice speaks the
		// result.
		mRightInput.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
					stopDiffuseViewRight();
					rightInputBtnFlag = false;
					continueYuyin = false;
					touchUpYuyin = true;
					mIat.stopListening();
					mRightInput.setSelected(false);
					if(mLeftTranslationInfo.getSurportVoice()){
						mLeftInput.setEnabled(true);
						mLeftInput.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_bgcircle_pink_selector));
					}else{
						mLeftInput.setEnabled(false);
					}
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// Blocks this press while the left button is recording; the remaining guards
					// match the left listener.
					if(leftInputBtnFlag){
						return true;
					}
					rightInputBtnFlag = true;
					long currentTimeMillis = System.currentTimeMillis();
					if(currentTimeMillis-rightInterval<2000){
						ToastUtil.show(TranslationOnlineActivity.this, "你点击太频繁了");
						return true;
					}
					rightInterval = System.currentTimeMillis();
					boolean isConnected = mNetUtil.isConnected();
					if(!isConnected){
						ToastUtil.show(mContext,getString(R.string.cannot_connect_network));
						return true;
					}
					if (!PermissionUtils.selfPermissionGranted(mContext, android.Manifest.permission.RECORD_AUDIO)) {
						ToastUtil.show(mContext,getString(R.string.permission_record_audio_denied));
						return true;
					}
					mRightInput.setSelected(true);
					if(mLeftTranslationInfo.getSurportVoice()){
						mLeftInput.setEnabled(false);
						mLeftInput.setBackground(ContextCompat.getDrawable(mContext, R.drawable.translation_btn2_normal));
					}else{
						mLeftInput.setEnabled(false);
					}
					if(mTts.isSpeaking()){
						mTts.stopSpeaking();
					}
					mVoiceText = "";
					UMTimesUtil.trackPageView(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.PV_Translate_Right_Record_zh),
							getString(R.string.PV_Translate_Right_Record),
							getString(R.string.Translation));
					UMTimesUtil.trackUniqueVisitor(mContext,
							getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.UV_Translate_Right_Record_zh),
							getString(R.string.Translation));
					touchLeft = false;
					startDiffuseViewRight();
					continueYuyin = true;
					cancelYuyin = false;
					touchUpYuyin = false;
					mDownY = motionEvent.getY();
					mDownX = motionEvent.getX();
					mTranslationState
							.setText(getString(R.string.translate_press));
					llTranslateinputsrc.setVisibility(View.VISIBLE);
					FlowerCollector.onEvent(TranslationOnlineActivity.this,
							"iat_recognize");
					tvTranslateinputsrc.setText("");
					if(getString(R.string.translation_english).equals(mRightTranslationInfo.getName())){
						tvTranslateinputsrc.setHint(getString(R.string.xunfei_yuyin_en));
					}else{
						tvTranslateinputsrc.setHint(getString(R.string.xunfei_yuyin_zh));
					}
					mOnlineTranslationOutput.setText(null);
					tvTranslateinputsrc.setVisibility(View.VISIBLE);
					llShowtranslateresult.setVisibility(View.GONE);

					// 录音之前先设置听写参数
					mIatResults.clear();
					// The right language drives recognition for this session, so it must be
					// applied before startListening.
					mPresenter
							.setIatParam(mIat,
									mRightTranslationInfo
											.getXunfei_language(),
									mRightTranslationInfo.getXunfei_accent());
					mIat.startListening(mRecognizerListener);

					// Target and source are swapped relative to a left press.
					voicer = mLeftTranslationInfo.getXunfei_voice();
					mPresenter.setBaiduToLanguage(mLeftTranslationInfo
							.getBaidu_language());
					mPresenter
							.setBaiduFromLanguage(mRightTranslationInfo
									.getBaidu_language());
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
					// 手指移出按钮范围则取消识别
					float downTouchX = motionEvent.getX();
					float downTouchY = motionEvent.getY();
					if (downTouchX - mDownX > 200 || mDownX - downTouchX > 200
							|| downTouchY - mDownY > 200
							|| mDownY - downTouchY > 200) {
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
	 * Creates the ripple once per press inside mRlVoiceInput, centred on the button and sized to
	 * half its width plus 5 px. Example: a button spanning x 100 to 300 and y 50 to 250 gives
	 * centre (200, 150) and radius 105.
	 */
	private void startDiffuseViewLeft() {
		if (diffuseLeft == null) {
			int lleft = mLeftInput.getLeft();
			int lright = mLeftInput.getRight();
			int ltop = mLeftInput.getTop();
			int lbottom = mLeftInput.getBottom();
			float lradius = (lright - lleft) / 2;
			diffuseLeft = new DiffuseView(TranslationOnlineActivity.this,
					(lleft + lright) / 2, (ltop + lbottom) / 2, lradius + 5);
			mRlVoiceInput.addView(diffuseLeft);
		}
		diffuseLeft.start();
		rightFlag = true;
		// Background ticker that sends message 10 every 300 ms, so the handler redraws the ripple
		// with the latest volume until rightFlag becomes false.
		new Thread(new Runnable() {
			public void run() {
				while (rightFlag) {
					try {
						Thread.sleep(300);
						handler.sendEmptyMessage(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}).start();
	}

	/**
	 * Clears the shared flag so the ticker exits after its current sleep, then stops and detaches
	 * the ripple. Setting the field to null makes the next press build a new ripple, and any late
	 * message 10 finds nothing to redraw.
	 */
	private void stopDiffuseViewLeft() {
		rightFlag = false;
		if (diffuseLeft != null) {
			diffuseLeft.stop();
			diffuseLeft.setVisibility(View.GONE);
			diffuseLeft.setColor(1);
			mRlVoiceInput.removeView(diffuseLeft);
			diffuseLeft = null;
		}
	}

	/**
	 * Same as the left version, but uses colour 2 and ticks with message 11.
	 */
	private void startDiffuseViewRight() {
		if (diffuseRight == null) {
			int rleft = mRightInput.getLeft();
			int rright = mRightInput.getRight();
			int rtop = mRightInput.getTop();
			int rbottom = mRightInput.getBottom();
			float rradius = (rright - rleft) / 2;
			diffuseRight = new DiffuseView(TranslationOnlineActivity.this,
					(rleft + rright) / 2, (rtop + rbottom) / 2, rradius + 5);
			diffuseRight.setColor(2);
			mRlVoiceInput.addView(diffuseRight);
		}
		diffuseRight.start();
		rightFlag = true;
		new Thread(new Runnable() {
			public void run() {
				while (rightFlag) {
					try {
						Thread.sleep(300);
						handler.sendEmptyMessage(11);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}).start();
	}

	private void stopDiffuseViewRight() {
		rightFlag = false;
		if (diffuseRight != null) {
			diffuseRight.stop();
			diffuseRight.setVisibility(View.GONE);
			mRlVoiceInput.removeView(diffuseRight);
			diffuseRight = null;
		}
	}

	/**
	 * Persists the pair and mode for the next visit, then releases both speech engines.
	 * stopSpeaking halts playback before destroy, and cancel discards any recognition still in
	 * progress.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TranslateInstanceInfo.getInstance().setResouceTranslationInfo(
				mLeftTranslationInfo);
		TranslateInstanceInfo.getInstance().setDestTranslationInfo(
				mRightTranslationInfo);
		TranslateInstanceInfo.getInstance().setTransType(inputType);
		LocalSharedPrefsUtil.setLeftLanguage(mContext, mLeftTranslationInfo);
		LocalSharedPrefsUtil.setRightLanguage(mContext, mRightTranslationInfo);
		LocalSharedPrefsUtil.setHistoryLanguageType(mContext, inputType);
		if (mTts != null) {
			// 退出时停止播放
			mTts.stopSpeaking();
			mTts.destroy();
		}
		if (mIat != null) {
			mIat.cancel();
			mIat.destroy();
		}

	}

	/**
	 * Resets the view to 28 sp and recomputes its one-line height before new text is set, so each
	 * result starts from full size. The UNSPECIFIED measure call measures the view without limits,
	 * and its result is not read here. Example: if getFontHeight(28) returned 33, at scaledDensity
	 * 3.0 the line height would be 99 px.
	 */
	private void initVoiceOutputTextSize() {
		mVoiceOutTextSize = 28;
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mOnlineTranslationOutput.measure(widthMeasureSpec, heightMeasureSpec);
		mOnlineTranslationOutput.setTextSize(mVoiceOutTextSize);
		mVoiceOutputTextOneLineHeight = sp2px(this, getFontHeight(mVoiceOutTextSize));
	}

	/**
	 * Also empties the view first, so it starts from zero lines.
	 */
	private void initVoiceInputTextSize() {
		mVoiceInputTextSize = 28;
		mOnlineTranslationEtinput.setText("");
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mOnlineTranslationEtinput.measure(widthMeasureSpec, heightMeasureSpec);
		mOnlineTranslationEtinput.setTextSize(mVoiceInputTextSize);
		mVoiceInputTextOneLineHeight = sp2px(this, getFontHeight(mVoiceInputTextSize));
	}

	private void initTextOutputTextSize() {
		mTextOutTextSize = 28;
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		onlineTranslationOutput1.measure(widthMeasureSpec, heightMeasureSpec);
		onlineTranslationOutput1.setTextSize(mTextOutTextSize);
		mTextOutputTextOneLineHeight = sp2px(this, getFontHeight(mTextOutTextSize));
	}

	private void initTextInputTextSize() {
		mTextInputTextSize = 28;
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		onlineTranslationEtinput1.measure(widthMeasureSpec, heightMeasureSpec);
		onlineTranslationEtinput1.setTextSize(mTextInputTextSize);
		mTextInputTextOneLineHeight = sp2px(this, getFontHeight(mTextInputTextSize));
	}

	private void inittvTranslateinputsrcTextSize() {
		tvTranslateinputsrcSize = 28;
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		tvTranslateinputsrc.measure(widthMeasureSpec, heightMeasureSpec);
		tvTranslateinputsrc.setTextSize(tvTranslateinputsrcSize);
		tvTranslateinputsrcOneLineHeight = sp2px(this, getFontHeight(tvTranslateinputsrcSize));
	}

	private void inittvTextShowResultTextSize() {
		tvTextshowresultSize = 28;
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		tvTextshowresult.measure(widthMeasureSpec, heightMeasureSpec);
		tvTextshowresult.setTextSize(tvTranslateinputsrcSize);
		tvTextshowresultOneLineHeight = sp2px(this, getFontHeight(tvTextshowresultSize));
	}

	/**
	 * Shrink-to-fit loop driven by pre-draw callbacks. Each draw compares line count times
	 * one-line height with textInputHeigt. If the text is too tall at 16 sp or more, message 104
	 * lowers the size by 2 and a later draw checks again. If it is too tall at 14 or 15, maxLines
	 * is capped and the listener removed. If it fits, the listener is removed. Example: a height
	 * of 300, a line height of 40 and 9 lines give 360, so 28 becomes 26.
	 */
	private void autoTextInputComFirmTextSize() {
		final ViewTreeObserver observer = onlineTranslationEtinput1.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				onlineTranslationEtinput1.postInvalidate();
				int lineCount1 = onlineTranslationEtinput1.getLineCount();
				int realOneLineHeight1 = lineCount1 * mTextInputTextOneLineHeight;
				if (mTextInputTextSize >= 14) {
					if (realOneLineHeight1 > textInputHeigt) {
						if (mTextInputTextSize == 14 || mTextInputTextSize == 15) {
							// Lines that fit at the floor size. Example: 300 / 40 gives 7 lines.
							int maxLines = textInputHeigt / mTextInputTextOneLineHeight;
							onlineTranslationEtinput1.setMaxLines(maxLines);
							onlineTranslationEtinput1.getViewTreeObserver().removeOnPreDrawListener(this);
						} else {
							handler.sendEmptyMessage(104);
						}
					} else {
						onlineTranslationEtinput1.getViewTreeObserver().removeOnPreDrawListener(this);
					}

				}
				return true;
			}
		});
	}

	/**
	 * Same loop for the shown source text in text mode. It checks against
	 * textTranslationSrcHeight, the 40% share of the text area, and shrinks with message 107.
	 */
	private void autoTextShowResultComFirmTextSize() {
		final ViewTreeObserver observer = tvTextshowresult.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				tvTextshowresult.postInvalidate();
				int lineCount1 = tvTextshowresult.getLineCount();
				int realOneLineHeight1 = lineCount1 * tvTextshowresultOneLineHeight;
				if (tvTextshowresultSize >= 14) {
					if (realOneLineHeight1 > textTranslationSrcHeight) {
						if (tvTextshowresultSize == 14 || tvTextshowresultSize == 15) {
							int maxLines = textTranslationSrcHeight / tvTextshowresultOneLineHeight;
							tvTextshowresult.setMaxLines(maxLines);
							tvTextshowresult.getViewTreeObserver().removeOnPreDrawListener(this);
						} else {
							handler.sendEmptyMessage(107);
						}
					} else {
						tvTextshowresult.getViewTreeObserver().removeOnPreDrawListener(this);
					}
				}
				return true;
			}
		});
	}

	/**
	 * Same loop for the voice-mode result, with a 16 or 17 sp floor, voiceTranslationDesHeight as
	 * the limit, and message 103.
	 */
	private void autoVoiceOutputComFirmTextSize() {
		final ViewTreeObserver observer = mOnlineTranslationOutput.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				mOnlineTranslationOutput.postInvalidate();
				int lineCount1 = mOnlineTranslationOutput.getLineCount();
				int realOneLineHeight1 = lineCount1 * mVoiceOutputTextOneLineHeight;
				if (mVoiceOutTextSize >= 16) {
					if (realOneLineHeight1 > voiceTranslationDesHeight) {
						if (mVoiceOutTextSize == 16 || mVoiceOutTextSize == 17) {
							int maxLines = voiceTranslationDesHeight / mVoiceOutputTextOneLineHeight;
							mOnlineTranslationOutput.setMaxLines(maxLines);
							mOnlineTranslationOutput.getViewTreeObserver().removeOnPreDrawListener(this);
						} else {
							handler.sendEmptyMessage(103);
						}
					} else {
						mOnlineTranslationOutput.getViewTreeObserver().removeOnPreDrawListener(this);
					}
				}
				return true;
			}
		});
	}

	/**
	 * Same loop for the voice-mode source text, checked against voiceTranslationSrcHeight and
	 * shrunk with message 102. It stops only at exactly 14 sp. Starting from 28 in steps of 2
	 * reaches 14, where the lines are capped and the last one ends in an ellipsis.
	 */
	private void autoVoiceInputComFirmTextSize() {
		final ViewTreeObserver observer = mOnlineTranslationEtinput.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				mOnlineTranslationEtinput.postInvalidate();
				int lineCount1 = mOnlineTranslationEtinput.getLineCount();
				int realOneLineHeight1 = lineCount1 * mVoiceInputTextOneLineHeight;
				if (mVoiceInputTextSize >= 14) {
					if (realOneLineHeight1 > voiceTranslationSrcHeight) {
						if (mVoiceInputTextSize == 14) {
							int maxLines = voiceTranslationSrcHeight / mVoiceInputTextOneLineHeight;
							mOnlineTranslationEtinput.setMaxLines(maxLines);
							// valueOf("END") yields TruncateAt.END.
							mOnlineTranslationEtinput.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
							mOnlineTranslationEtinput.getViewTreeObserver().removeOnPreDrawListener(this);
						} else {
							handler.sendEmptyMessage(102);
						}
					} else {
						mOnlineTranslationEtinput.getViewTreeObserver().removeOnPreDrawListener(this);
					}
				}
				return true;
			}
		});
	}

	/**
	 * Same pattern for the live recognition text, checked against voiceInputHeigt. At 14 sp it
	 * caps the lines with an end ellipsis.
	 */
	private void autotvTranslateinputsrcComFirmTextSize() {
		final ViewTreeObserver observer = tvTranslateinputsrc.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				tvTranslateinputsrc.postInvalidate();
				int lineCount1 = tvTranslateinputsrc.getLineCount();
				int realOneLineHeight1 = lineCount1 * tvTranslateinputsrcOneLineHeight;
				if (tvTranslateinputsrcSize >= 14) {
					if (realOneLineHeight1 > voiceInputHeigt) {
						if (tvTranslateinputsrcSize == 14) {
							int maxLines = voiceInputHeigt / tvTranslateinputsrcOneLineHeight;
							tvTranslateinputsrc.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
							tvTranslateinputsrc.setMaxLines(maxLines);
						} else {
							handler.sendEmptyMessage(106);
						}
					}
				}
				return true;
			}
		});
	}

	/**
	 * Same loop for the text-mode result, checked against textTranslationDesHeight, the 60% share,
	 * with a 16 or 17 sp floor and message 105.
	 */
	private void autoTextOutputComFirmTextSize() {
		final ViewTreeObserver observer = onlineTranslationOutput1.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				onlineTranslationOutput1.postInvalidate();
				int lineCount1 = onlineTranslationOutput1.getLineCount();
				int realOneLineHeight1 = lineCount1 * mTextOutputTextOneLineHeight;
				if (mTextOutTextSize >= 16) {
					if (realOneLineHeight1 > textTranslationDesHeight) {
						if (mTextOutTextSize == 16 || mTextOutTextSize == 17) {
							int maxLines = textTranslationDesHeight / mTextOutputTextOneLineHeight;
							onlineTranslationOutput1.setMaxLines(maxLines);
							onlineTranslationOutput1.getViewTreeObserver().removeOnPreDrawListener(this);
						} else {
							handler.sendEmptyMessage(105);
						}
					} else {
						onlineTranslationOutput1.getViewTreeObserver().removeOnPreDrawListener(this);
					}
				}
				return true;
			}
		});
	}

	/**
	 * Restores a saved record. Its stored pair, index 0 left and index 1 right, becomes the
	 * current pair. The layout for the record's own input type is then rebuilt with its source and
	 * result text, and the result may be spoken. amplyContent takes the stored result for the
	 * full-screen view. Message 30 redraws the root even when the record is null.
	 */
	private void showContentWithBaiduTranlationInfo(
			BaiduTranslationInfo baiduTranslationInfo) {
		if (baiduTranslationInfo != null) {
			amplyContent = baiduTranslationInfo.getDst();
			List<TranslationInfo> translationInfos = baiduTranslationInfo
					.getTranslationInfos();
			if (translationInfos != null) {
				// Null entries are skipped, so that side keeps its current language.
				for (int i = 0; i < translationInfos.size(); i++) {
					if (i == 0) { // 左边为源语言
						if (translationInfos.get(0) != null) {
							mLeftTranslationInfo = translationInfos.get(0);
							TranslateInstanceInfo.getInstance()
									.setResouceTranslationInfo(
											mLeftTranslationInfo);
						}
					} else if (i == 1) { // 右边为目标语言
						if (translationInfos.get(i) != null) {
							mRightTranslationInfo = translationInfos.get(1);
							TranslateInstanceInfo.getInstance()
									.setDestTranslationInfo(
											mRightTranslationInfo);
						}
					}
				}
			}
			// showTextTranslateView runs first and resets the field. The lines after it switch to
			// showing the result and turn history search off.
			if (TEXT == baiduTranslationInfo.getInputType()) {
				showTextTranslateView();
				translationTextFlag=true;
				searchHistoryFlag=false;
				llTranslatevoice.setVisibility(View.GONE);
				llTranlatetext.setVisibility(View.VISIBLE);
				rlFunction1.setVisibility(View.VISIBLE);
				// The restored result is spoken at once when the target language supports voice.
				if (mRightTranslationInfo.getSurportVoice()) {
					translationIconVoice1.setVisibility(View.VISIBLE);
					mTts.startSpeaking(baiduTranslationInfo.getDst(), mTtsListener);
				} else {
					translationIconVoice1.setVisibility(View.GONE);
				}
				translationIconCopy1.setVisibility(View.VISIBLE);
				translationIconAmplification1.setVisibility(View.VISIBLE);
				inputType = baiduTranslationInfo.getInputType(); // 当前翻译的类型，标识是照相、语音、文本其中一种状态

				llTextshowtranslationresult.setVisibility(View.GONE);
				lvTranslatehistory1.setVisibility(View.GONE);
				llTexttranslating.setVisibility(View.GONE);
				tvTextshowresult.setVisibility(View.VISIBLE);
				inittvTextShowResultTextSize();
				tvTextshowresult.setText(baiduTranslationInfo.getSrc());
				autoTextShowResultComFirmTextSize();
				initTextOutputTextSize();
				onlineTranslationOutput1.setText(baiduTranslationInfo.getDst());
				onlineTranslationOutput1.setVisibility(View.VISIBLE);
				autoTextOutputComFirmTextSize();
			} else {
				showVoiceTranslateView();

				llTranlatetext.setVisibility(View.GONE);
				llTranslatevoice.setVisibility(View.VISIBLE);
				mRlFunction.setVisibility(View.VISIBLE);
				// 拷贝
				mTranslationIconCopy.setVisibility(View.VISIBLE);
				mTranslationIconAmplification.setVisibility(View.VISIBLE);
				Log.d(TAG,"***" + baiduTranslationInfo);
				// Records made by a left press are spoken automatically when the right language
				// supports voice. Records from a right press only show the speaker icon and wait
				// for a tap.
				if (baiduTranslationInfo.isTouchLeft()) {
					if(mRightTranslationInfo.getSurportVoice()){
						mTranslationIconVoice.setVisibility(View.VISIBLE);
						mTts.startSpeaking(baiduTranslationInfo.getDst(), mTtsListener);
					}else{
						mTranslationIconVoice.setVisibility(View.GONE);
					}
				} else {
					if(mLeftTranslationInfo.getSurportVoice()){
						mTranslationIconVoice.setVisibility(View.VISIBLE);
					}else {
						mTranslationIconVoice.setVisibility(View.GONE);
					}
				}

				tvTranslateinputsrc.setVisibility(View.GONE);
				llTranslateinputsrc.setVisibility(View.GONE);
				llShowtranslateresult.setVisibility(View.VISIBLE);

				inputType = baiduTranslationInfo.getInputType(); // 当前翻译的类型，标识是照相、语音、文本其中一种状态
				// As in showTranslateText, both views stay INVISIBLE while their text is set and
				// their auto-size listeners are attached.
				initVoiceInputTextSize();
				mOnlineTranslationEtinput.setVisibility(View.INVISIBLE);
				mOnlineTranslationEtinput.setText(baiduTranslationInfo.getSrc());
				autoVoiceInputComFirmTextSize();
				initVoiceOutputTextSize();
				mOnlineTranslationOutput.setText(baiduTranslationInfo.getDst());
				mOnlineTranslationOutput.setVisibility(View.INVISIBLE);
				autoVoiceOutputComFirmTextSize();
				mOnlineTranslationEtinput.setVisibility(View.VISIBLE);
				mOnlineTranslationOutput.setVisibility(View.VISIBLE);
			}

		}
		// Redraws the root on the main thread after the layout changes.
		handler.sendEmptyMessage(30);
	}

	/**
	 * Chooses the hint under the recording area by which languages in the pair support voice. When
	 * both do, fixed strings cover the translation_chinese, translation_english and
	 * translation_yue pairs in either order, and any other pair gets a built sentence. When one
	 * does, the hint is keyed by that side's name and formatted with the other's. When neither
	 * does, the hint is not_surport_voice. A null language leaves everything unchanged.
	 */
	private void setTranlationHint(TranslationInfo mLeftTranslationInfo2,
			TranslationInfo mRightTranslationInfo2) {
		if (mLeftTranslationInfo2 != null && mRightTranslationInfo2 != null) {
			if (mLeftTranslationInfo2.isSurportVoice()
					&& mRightTranslationInfo2.isSurportVoice()) {
				// && binds tighter than ||, so each test reads as (left A and right B) or (left B
				// and right A), matching the pair in either order. Example: left
				// translation_english and right translation_chinese match the first test.
				if (getString(R.string.translation_chinese).equals(
						mLeftTranslationInfo2.getName())
						&& getString(R.string.translation_english).equals(
								mRightTranslationInfo2.getName())
						|| getString(R.string.translation_english).equals(
								mLeftTranslationInfo2.getName())
						&& getString(R.string.translation_chinese).equals(
								mRightTranslationInfo2.getName())) {
					// 英汉
					voiceTranslationHint = getString(R.string.chinese_and_english);
				} else if (getString(R.string.translation_yue).equals(
						mLeftTranslationInfo2.getName())
						&& getString(R.string.translation_english).equals(
								mRightTranslationInfo2.getName())
						|| getString(R.string.translation_english).equals(
								mLeftTranslationInfo2.getName())
						&& getString(R.string.translation_yue).equals(
								mRightTranslationInfo2.getName())) {
					voiceTranslationHint = getString(R.string.yue_and_english);
					// 英粤
				} else if (getString(R.string.translation_yue).equals(
						mLeftTranslationInfo2.getName())
						&& getString(R.string.translation_chinese).equals(
								mRightTranslationInfo2.getName())
						|| getString(R.string.translation_chinese).equals(
								mLeftTranslationInfo2.getName())
						&& getString(R.string.translation_yue).equals(
								mRightTranslationInfo2.getName())) {
					voiceTranslationHint = getString(R.string.chinese_and_yue);
					// 汉粤
				} else {
					// Example: a left language named X and a right named Y give "说X,翻译成Y".
					voiceTranslationHint = "说"
							+ mLeftTranslationInfo2.getName()
							+ ",翻译成"
							+ mRightTranslationInfo2.getName();
					// 说日语,翻译成阿拉伯文
				}
			} else if (mLeftTranslationInfo2.isSurportVoice()
					&& !(mRightTranslationInfo2.isSurportVoice())) {
				// If the voice-capable side matches none of the three names, voiceTranslationHint
				// keeps its previous value.
				if (getString(R.string.translation_yue).equals(
						mLeftTranslationInfo2.getName())) {
					voiceTranslationHint = String
							.format(Locale.US,
									getString(R.string.yue_and_other),
									mRightTranslationInfo2.getName());
					// 粤语和日文
				} else if (getString(R.string.translation_chinese).equals(
						mLeftTranslationInfo2.getName())) {
					voiceTranslationHint = String
							.format(Locale.US,
									getString(R.string.chinese_and_other),
									mRightTranslationInfo2.getName());
					// 中文和阿拉伯文
				} else if (getString(R.string.translation_english).equals(
						mLeftTranslationInfo2.getName())) {
					voiceTranslationHint = getString(R.string.english_and_other);
					// 英文和日文
				}
			} else if (!(mLeftTranslationInfo2.isSurportVoice())
					&& mRightTranslationInfo2.isSurportVoice()) {
				if (getString(R.string.translation_yue).equals(
						mRightTranslationInfo2.getName())) {
					voiceTranslationHint = String
							.format(Locale.US,
									getString(R.string.yue_and_other),
									mLeftTranslationInfo2.getName());
					// 粤语和日文
				} else if (getString(R.string.translation_chinese).equals(
						mRightTranslationInfo2.getName())) {
					voiceTranslationHint = String
							.format(Locale.US,
									getString(R.string.chinese_and_other),
									mLeftTranslationInfo2.getName());
					// 中文和阿拉伯文
				} else if (getString(R.string.translation_english).equals(
						mRightTranslationInfo2.getName())) {
					voiceTranslationHint = getString(R.string.english_and_other);
					// 英文和日文
				}
			} else {
				voiceTranslationHint = getString(R.string.not_surport_voice);
			}
			// The hint shows only while the live-text view is empty, which setDataChange ensures.
			llTranslatevoice.setVisibility(View.VISIBLE);
			tvTranslateinputsrc.setVisibility(View.VISIBLE);
			llTranslateinputsrc.setVisibility(View.VISIBLE);
			tvTranslateinputsrc.setHint(voiceTranslationHint);
		}
	}

	/**
	 * 测量字体高度
	 * 
	 * @param fontSize
	 *            字体大小
	 * @return 字体高度
	 */
	public int getFontHeight(float fontSize) {
		// fontSize is applied as pixels to a plain Paint with the default typeface, not the views'
		// own. Descent minus top spans from the tallest ascent to the lowest descent and is
		// rounded up. Callers pass an sp size and scale the result with sp2px.
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 * 
	 * @param context
	 *            上下文
	 * @param dpValue
	 *            dp值
	 * @return px值
	 */
	public static int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating. Example: 100 dp at density
		// 2.625 is 262.5, and adding 0.5 gives 263.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 * 
	 * @param context
	 *            上下文
	 * @param pxValue
	 *            像素值
	 * @return dp值
	 */
	public static int px2dip(Context context, float pxValue) {
		// Inverse of dip2px with the same rounding. Example: 263 px at density 2.625 is about
		// 100.19, giving 100.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 * 
	 * @param context
	 *            上下文
	 * @param spValue
	 *            sp值
	 * @return px值
	 */
	public static int sp2px(Context context, float spValue) {
		// Uses scaledDensity, which includes the user's font scale. Example: 33 at scaledDensity
		// 3.3 is 108.9, giving 109.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * Set once in onCreate and read by the layout listener.
	 */
	private int screenHeight;


	/**
	 * 初始化Handler
	 */
	private Handler handler = new Handler() {
		// Created without a Looper, so it binds to the thread that constructs the activity, and
		// every message runs there. Codes: 10 and 11 are ripple ticks, 20 shows the keyboard, 30
		// redraws the root, and 102 to 107 are one shrink step for a result view.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Ripple redraws are skipped once the ripple has been removed, so late ticks after
			// release do nothing.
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
			// Shows the keyboard for the text field after the delayed start in onCreate.
			case 20:
				// 文字输入时弹出软键盘
				InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(onlineTranslationEtinput1, 0);
				break;
			case 30:
				// 重绘
				avtivityTranslationonline.invalidate();
				break;
			// Each shrink step lowers the size by 2 sp, but not below the floor. It recomputes the
			// one-line height so the next pre-draw check uses the new size, and sets the size,
			// which causes a new layout and draw. Example: 18 becomes 16, 16 becomes 14, and 14
			// stays 14.
			case  102:{
				if(mVoiceInputTextSize > 14){
					mVoiceInputTextSize=mVoiceInputTextSize - 2;
				}else{
					mVoiceInputTextSize = 14;
				}
				mVoiceInputTextOneLineHeight = sp2px(mContext, getFontHeight(mVoiceInputTextSize));
				mOnlineTranslationEtinput.setTextSize(mVoiceInputTextSize);
				mOnlineTranslationEtinput.postInvalidate();
			}
			break;
				// Output views floor at 16 sp instead of 14.
				case  103:{
				if(mVoiceOutTextSize > 16){
					mVoiceOutTextSize=mVoiceOutTextSize - 2;
				}else{
					mVoiceOutTextSize = 16;
				}
				mOnlineTranslationOutput.postInvalidate();
				mVoiceOutputTextOneLineHeight = sp2px(mContext, getFontHeight(mVoiceOutTextSize));
				mOnlineTranslationOutput.setTextSize(mVoiceOutTextSize);
			}
			break;
				case  104:{
				if(mTextInputTextSize > 14){
					mTextInputTextSize=mTextInputTextSize - 2;
				}else{
					mTextInputTextSize = 14;
				}
				onlineTranslationEtinput1.postInvalidate();
				mTextInputTextOneLineHeight = sp2px(mContext, getFontHeight(mTextInputTextSize));
				onlineTranslationEtinput1.setTextSize(mTextInputTextSize);
			}
			break;
				case  105:{
				if(mTextOutTextSize > 16){
					mTextOutTextSize=mTextOutTextSize - 2;
				}else{
					mTextOutTextSize = 16;
				}
				onlineTranslationOutput1.postInvalidate();
				mTextOutputTextOneLineHeight = sp2px(mContext, getFontHeight(mTextOutTextSize));
				onlineTranslationOutput1.setTextSize(mTextOutTextSize);
			}
			break;
				case  107:{
				if(tvTextshowresultSize > 14){
					tvTextshowresultSize=tvTextshowresultSize - 2;
				}else{
					tvTextshowresultSize = 14;
				}
				tvTextshowresult.postInvalidate();
				tvTextshowresultOneLineHeight = sp2px(mContext, getFontHeight(tvTextshowresultSize));
				tvTextshowresult.setTextSize(tvTextshowresultSize);
			}
			break;
			}
		}
	};

	// 听写初始化监听器。
	private InitListener mInitListener = new InitListener() {

		// Reports a recognizer start-up failure with its error code; success is only logged.
		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				ToastUtil.show(
						mContext,
						"听写初始化失败,错误码："
								+ code);
			}
		}
	};

	// 合成初始化监听器。
	private InitListener mTtsInitListener = new InitListener() {

		// Same check for the synthesizer.
		@Override
		public void onInit(int code) {
			Log.d(TAG, "InitListener init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				ToastUtil.show(
						mContext,
						"语音合成初始化失败,错误码："
								+ code);
			}
		}
	};

	// 听写监听器。
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		// Callbacks for the current recognition session. Volume feeds the ripple ticks, and text
		// pieces go to mPresenter.printResult.
		@Override
		public void onVolumeChanged(int currentVolume, byte[] data) {
			volume = currentVolume;
		}

		@Override
		public void onBeginOfSpeech() {
			isTranslate = false;
		}

		// Called when the recognizer detects the end of speech. If the button is still held,
		// listening restarts at once so a long utterance keeps going, and mIatResults is not
		// cleared, so later pieces keep joining. After a release, the flag records whether the
		// text should be translated.
		@Override
		public void onEndOfSpeech() {
			if (touchUpYuyin) {
				if (cancelYuyin) {
					isTranslate = false;
				} else {
					isTranslate = true;
				}
			} else if (continueYuyin) {
				// 按钮未松开，继续听写
				mIat.startListening(mRecognizerListener);
				isTranslate = false;
			} else {
				isTranslate = true;
			}
		}

		// Every result, partial or last, goes to the presenter; isLast only adds a log line.
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, results.getResultString());
			mPresenter.printResult(results, isLast);
			if (isLast) {
				Log.d(TAG, "b = " + isLast);
			}
		}

		// Only error code 10118, described by the inline note as no speech detected, is handled.
		// With no text yet, it shows the error description, restores the hint and logs a no-speak
		// event. With text already heard, it treats the error as the end of speech: after a normal
		// release it translates mVoiceText, and after a cancelled release it discards it. The
		// status line is then set to translate_nomal.
		@Override
		public void onError(SpeechError error) {
			Log.d(TAG, "speechError = " + error);
			// 10118：未检测到说话
			if (error.getErrorCode() == 10118) {
				if (TextUtils.isEmpty(mVoiceText)) {
					ToastUtil.show(mContext, error.getErrorDescription());
					setTranlationHint(mLeftTranslationInfo, mRightTranslationInfo);
					if (touchLeft) {
						UMTimesUtil.trackPageView(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.PV_Translate_Left_NoSpeak_zh),
								getString(R.string.PV_Translate_Left_NoSpeak),
								getString(R.string.Translation));
						UMTimesUtil.trackUniqueVisitor(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.UV_Translate_Left_NoSpeak_zh),
								getString(R.string.Translation));
					} else {
						UMTimesUtil.trackPageView(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.PV_Translate_Right_NoSpeak_zh),
								getString(R.string.PV_Translate_Right_NoSpeak),
								getString(R.string.Translation));
						UMTimesUtil.trackUniqueVisitor(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.UV_Translate_Right_NoSpeak_zh),
								getString(R.string.Translation));
					}
				} else {
					tvTranslateinputsrc.setText(mVoiceText);
					if (touchUpYuyin) {
						if (cancelYuyin) {
							ToastUtil.show(mContext, getString(R.string.cancle_voice));
							if (touchLeft) {
								UMTimesUtil.trackPageView(mContext,
										getString(R.string.E_TRANSLATE_VOICE),
										getString(R.string.PV_Translate_Left_Cancel_zh),
										getString(R.string.PV_Translate_Left_Cancel),
										getString(R.string.Translation));
								UMTimesUtil.trackUniqueVisitor(mContext,
										getString(R.string.E_TRANSLATE_VOICE),
										getString(R.string.UV_Translate_Left_Cancel_zh),
										getString(R.string.Translation));
							} else {
								UMTimesUtil.trackPageView(mContext,
										getString(R.string.E_TRANSLATE_VOICE),
										getString(R.string.PV_Translate_Right_Cancel_zh),
										getString(R.string.PV_Translate_Right_Cancel),
										getString(R.string.Translation));
								UMTimesUtil.trackUniqueVisitor(mContext,
										getString(R.string.E_TRANSLATE_VOICE),
										getString(R.string.UV_Translate_Right_Cancel_zh),
										getString(R.string.Translation));
							}
							tvTranslateinputsrc.setText("");
							mTranslationState.setCompoundDrawables(null, null, null, null);
							mTranslationState.setText(getString(R.string.translate_nomal));
						} else {
							mTranslationState.setText(getString(R.string.translate_up));
							// The direction follows the pressed button: a left press translates
							// left to right, and a right press translates right to left.
							mPresenter.translateBaidu(mVoiceText,
									(touchLeft ? mLeftTranslationInfo : mRightTranslationInfo).getBaidu_language(),
									(touchLeft ? mRightTranslationInfo : mLeftTranslationInfo).getBaidu_language());
							sortLanguage();
						}
					}
				}
			}
			mTranslationState.setText(getString(R.string.translate_nomal));
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	// 合成回调监听。
	private SynthesizerListener mTtsListener = new SynthesizerListener() {

		// Playback callbacks only log events or record progress; nothing in the UI reacts to them.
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
			mPercentForBuffering = percent;
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			mPercentForPlaying = percent;
		}

		// A null error means playback finished; otherwise the error's description is logged.
		@Override
		public void onCompleted(SpeechError error) {
			if (error == null) {
				Log.d(TAG, "播放完成");
			} else if (error != null) {
				Log.e(TAG, error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	/**
	 * Handles the text-mode clear, play, copy and full-screen icons. These mirror the voice-mode
	 * branches of onClick but read onlineTranslationOutput1.
	 */
	@OnClick({ R.id.img_historyinputclear1, R.id.translation_icon_voice1,
			R.id.translation_icon_copy1, R.id.translation_icon_amplification1 })
	public void onViewClicked(View view) {
		Intent intent = null;
		Bundle bundle = null;
		switch (view.getId()) {
		// Clearing re-enables history search and empties the field, which runs the watcher's empty
		// branch. It resets the input size and returns to the bare input state with the keyboard
		// requested and playback stopped.
		case R.id.img_historyinputclear1:
			searchHistoryFlag = true;
			onlineTranslationEtinput1.setText("");
			onlineTranslationEtinput1.setFocusable(true);
			onlineTranslationEtinput1.setFocusableInTouchMode(true);
			showSoftKeyBoard();
			initTextInputTextSize();
			rlFunction1.setVisibility(View.GONE);
			lvTranslatehistory1.setVisibility(View.GONE);
			onlineTranslationOutput1.setVisibility(View.GONE);
			viewTranslatehistory1.setVisibility(View.GONE);
			viewListviewline.setVisibility(View.GONE);
			llTexttranslating.setVisibility(View.VISIBLE);
			llTexttranslatinginner.setVisibility(View.GONE);
			// 停止合成。
			if(mTts.isSpeaking()){
				mTts.stopSpeaking();
			}
			break;
		// Same network check and restart-if-speaking playback as the voice-mode icon, but for the
		// text-mode result.
		case R.id.translation_icon_voice1:
			boolean isConnected = mNetUtil.isConnected();
			if(!isConnected){
				ToastUtil.show(mContext,getString(R.string.cannot_connect_network));
			}else {
				FlowerCollector.onEvent(this, "tts_play");
				mPresenter.setTtsParamVoicer(mTts, voicer);
				if (!TextUtils.isEmpty(onlineTranslationOutput1.getText())) {
					String str = onlineTranslationOutput1.getText().toString();
					if (mTts.isSpeaking()) {
						mTts.stopSpeaking();
						mTts.startSpeaking(str, mTtsListener);
					} else {
						mTts.startSpeaking(str, mTtsListener);
					}
					if (inputType == VOICE) {
						UMTimesUtil.trackPageView(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.PV_Translate_Voice_Play_zh),
								getString(R.string.PV_Translate_Voice_Play),getString(R.string.Translation));
						UMTimesUtil.trackUniqueVisitor(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.UV_Translate_Voice_Play_zh),
								getString(R.string.Translation));
					} else {
						UMTimesUtil.trackPageView(mContext,
								getString(R.string.E_TRANSLATE_TEXT),
								getString(R.string.PV_Translate_Text_Play_zh),
								getString(R.string.PV_Translate_Text_Play),getString(R.string.Translation));
						UMTimesUtil.trackUniqueVisitor(mContext,
								getString(R.string.E_TRANSLATE_TEXT),
								getString(R.string.UV_Translate_Text_Play_zh),
								getString(R.string.Translation));
					}
				}
			}
			break;
		case R.id.translation_icon_copy1:
			ClipboardManager copy = (ClipboardManager) this
					.getSystemService(this.CLIPBOARD_SERVICE);
			copy.setText(onlineTranslationOutput1.getText());
			ToastUtil.show(mContext, getString(R.string.copy_succuse));
			if (inputType == VOICE) {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.PV_Translate_Voice_Copy_zh),
						getString(R.string.PV_Translate_Voice_Copy),getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.UV_Translate_Voice_Copy_zh),
						getString(R.string.Translation));
			} else {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.PV_Translate_Text_Copy_zh),
						getString(R.string.PV_Translate_Text_Copy),getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.UV_Translate_Text_Copy_zh),
						getString(R.string.Translation));
			}
			break;
		// Opens the full-screen view with amplyContent under "content", after logging the event
		// for the current mode.
		case R.id.translation_icon_amplification1:
			intent = new Intent();
			bundle = new Bundle();
			if (inputType == VOICE) {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_VOICE),
						getString(R.string.PV_Translate_Voice_FullScreen_zh),
						getString(R.string.PV_Translate_Voice_FullScreen),
						getString(R.string.Translation));
				UMTimesUtil
						.trackUniqueVisitor(mContext,
								getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.UV_Translate_Voice_FullScreen_zh),
								getString(R.string.Translation));
			} else {
				UMTimesUtil.trackPageView(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.PV_Translate_Text_FullScreen_zh),
						getString(R.string.PV_Translate_Text_FullScreen),
						getString(R.string.Translation));
				UMTimesUtil.trackUniqueVisitor(mContext,
						getString(R.string.E_TRANSLATE_TEXT),
						getString(R.string.UV_Translate_Text_FullScreen_zh),
						getString(R.string.Translation));
			}
			bundle.putString("content", amplyContent);
			intent.putExtras(bundle);
			intent.setClass(this, TranslateAmplifyActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Tapping the shown source text switches back to editing. The text is copied into the field
	 * with the caret at the end. Because searchHistoryFlag is now true, the resulting watcher call
	 * searches history for it.
	 */
	@OnClick(R.id.tv_textshowresult)
	public void onViewClicked() {
		searchHistoryFlag=true;
		tvTextshowresult.getText();
		tvTextshowresult.setVisibility(View.GONE);
		llTextshowtranslationresult.setVisibility(View.VISIBLE);
		onlineTranslationEtinput1.setText(tvTextshowresult.getText());
		onlineTranslationEtinput1
				.setSelection(tvTextshowresult.getText().length());
		onlineTranslationEtinput1.setVisibility(View.VISIBLE);
		rlFunction1.setVisibility(View.GONE);
		onlineTranslationOutput1.setVisibility(View.GONE);
	}

	/**
	 * 弹出软键盘
	 */
	private void showSoftKeyBoard() {
		// Requests the keyboard for the text-mode field with flags 0, an explicit request.
		InputMethodManager inputMgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		inputMgr.showSoftInput(onlineTranslationEtinput1, 0);
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideSoftKeyBoard() {
		// Uses the text field's window token, so the keyboard is hidden for the activity's window
		// whichever view holds focus.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(onlineTranslationEtinput1.getWindowToken(), 0);
	}

	/**
	 * Recomputes the available heights on every global layout, because views report zero height
	 * until laid out. Voice area: the screen minus the toolbar, a 40 dp strip and the voice input
	 * bar; after a further 50 dp, the source gets 40% and the result 60%. Example: screen 1920,
	 * toolbar 168, 120 for 40 dp and a 600 bar leave 1032; minus 150 is 882, split into 352 and
	 * 529. Text area: the screen minus the toolbar and rlFunction1, split 40/60.
	 */
	private void getSizeWithViewTreeObserver() {
		ViewTreeObserver vto = avtivityTranslationonline
				.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				int mTrahslateToolbarHeight = mTrahslateToolbar.getHeight();
				int mRlRecordingHeight = mRlVoiceInput.getHeight();
				voiceInputHeigt = screenHeight - mTrahslateToolbar.getHeight() - dip2px(mContext, 40) - mRlVoiceInput.getHeight();
				voiceTranslationSrcHeight = (int) ((voiceInputHeigt - dip2px(mContext,50)) * 0.4);
				voiceTranslationDesHeight = (int) ((voiceInputHeigt - dip2px(mContext,50)) * 0.6);
				// The text input shrink loop uses the field's own current height as its limit.
				textInputHeigt = onlineTranslationEtinput1.getHeight();
				textTranslationSrcHeight = (int) ((screenHeight - mTrahslateToolbar.getHeight() - rlFunction1.getHeight()) * 0.4);
				textTranslationDesHeight = (int) ((screenHeight - mTrahslateToolbar.getHeight() - rlFunction1.getHeight()) * 0.6);
			}
		});
	}

}
