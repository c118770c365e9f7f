/*
 * Runs the text translation screen inside TranslationOnlineActivity1. As text is typed it is
 * matched against saved history, and an Enter keystroke sends the text to the presenter for
 * translation. showTranslateText then swaps the input layout for a source and result layout,
 * speaks the result when the target language supports voice, and saves the pair to the database.
 * Pre-draw listeners and a Handler shrink each text view's font in steps of 2 from 28 down to 16
 * until the text fits its share of the screen. EventBus events, received while registered from
 * onResume to onDestroy, change languages, replay a history item, switch tabs or close the
 * activity.
 */
package com.ellevan.jegotrip.translation.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.TranslateSearchHistoryAdapter;
import com.ellevan.jegotrip.myaccount.fragment.BaseFragment;
import com.ellevan.jegotrip.translation.BaiduTranslationInfo;
import com.ellevan.jegotrip.translation.FinishActivity;
import com.ellevan.jegotrip.translation.OperateDatabase;
import com.ellevan.jegotrip.translation.SwichFragmentInfo;
import com.ellevan.jegotrip.translation.TranslateAmplifyActivity;
import com.ellevan.jegotrip.translation.TranslationInfo;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;
import com.ellevan.jegotrip.translation.TranslationSrcToDec;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextTranslationFragment extends BaseFragment implements TextTranslationContract.View {
	public static final String TAG = TextTranslationFragment.class.getSimpleName();

	/**
	 * Assigned only in setPresenter, so the presenter built in onAttach has to call back into it
	 * before setTtsParam runs there.
	 */
	private TextTranslationContract.Presenter mPresenter;
	/**
	 * 初始化的时候是否显示软键盘
	 */
	private boolean isShow;
	@Bind(R.id.et_texttranslationinput)
	EditText etTexttranslationinput;
	//是否使用历史搜索
	private boolean searchHistoryFlag = true;
	@Bind(R.id.img_texttranslationinputclear)
	ImageView imgTexttranslationinputclear;
	@Bind(R.id.ll_texttranslationinput)
	LinearLayout llTexttranslationinput;
	@Bind(R.id.tv_texttranslating)
	TextView tvTexttranslating;
	@Bind(R.id.ll_texttranslatinginner)
	LinearLayout llTexttranslatinginner;
	@Bind(R.id.ll_texttranslating)
	LinearLayout llTexttranslating;
	@Bind(R.id.view_translatehistorylineup)
	View viewTranslatehistorylineup;
	@Bind(R.id.lv_translatehistory)
	ListView lvTranslatehistory;
	@Bind(R.id.view_translatehistorylinedown)
	View viewTranslatehistorylinedown;
	@Bind(R.id.tv_textshowsrc)
	TextView tvTextshowsrc;
	@Bind(R.id.tv_textshowdec)
	TextView tvTextshowdec;
	@Bind(R.id.translation_icon_voice)
	ImageView translationIconVoice;

	@Bind(R.id.translation_icon_copy)
	ImageView translationIconCopy;
	@Bind(R.id.translation_icon_amplification)
	ImageView translationIconAmplification;
	@Bind(R.id.rl_function)
	RelativeLayout rlFunction;
	@Bind(R.id.ll_fragmenttexttranslation)
	LinearLayout llFragmenttexttranslation;

	//是否使用翻译软键盘功能
	private boolean translationTextFlag = true;
	/**
	 * 设置输入类型
	 */
	private int inputType = 12;

	private NetUtil mNetUtil;
	// 语音合成对象
	private SpeechSynthesizer mTts;

	// 默认发音人
	private String voicer = "xiaoyan";

	public TextTranslationFragment() {
	}

	/**
	 * Source and target language settings, taken from the host activity and replaced on each
	 * TranslationSrcToDec event; mBaiduFrom and mBaiduDst hold their Baidu codes for every
	 * translate call.
	 */
	private TranslationInfo mLeftTranslationInfo;
	private TranslationInfo mRightTranslationInfo;

	private String mBaiduFrom;
	private String mBaiduDst;

	/**
	 * Fuzzy matches for the current input, replaced with a new list on each text change rather
	 * than mutated; an empty list makes the watcher hide the translating area and dividers.
	 */
	private List<BaiduTranslationInfo> historyList;
	private TranslateSearchHistoryAdapter hostoryAdapter;

	private TranslationOnlineActivity1 translationOnlineActivity1;

	/**
	 * Last history item that was tapped or received by event; message 20 shows its stored source
	 * and result.
	 */
	private BaiduTranslationInfo baiduTranslationInfo = null;

	private Context mContext;
	/**
	 * Time in ms of the last accepted full-screen tap. It starts at 0, so the first tap always
	 * passes the 2000 ms check.
	 */
	private long amplifyInterval;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		// The cast means this fragment can only be attached to TranslationOnlineActivity1. Either
		// language info may be null there, leaving its Baidu code null.
		translationOnlineActivity1 = (TranslationOnlineActivity1) getActivity();
		mLeftTranslationInfo = translationOnlineActivity1.mLeftTranslationInfo;
		mRightTranslationInfo = translationOnlineActivity1.mRightTranslationInfo;
		if (mLeftTranslationInfo != null)
			mBaiduFrom = mLeftTranslationInfo.getBaidu_language();
		if (mRightTranslationInfo != null)
			mBaiduDst = mRightTranslationInfo.getBaidu_language();
		mNetUtil = new NetUtil(mContext);
		// The presenter instance is not kept here. mPresenter is set only through setPresenter, so
		// this constructor must call it or the next line throws.
		new TextTranslationPresenter(this, mContext);
		// A new synthesizer is made on each attach and destroyed in onDestroy; a failed init is
		// reported through mTtsInitListener.
		mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
		mPresenter.setTtsParam(mTts, voicer);
	}

	@Override
	public void setPresenter(TextTranslationContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		historyList = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_texttranslation, container, false);
		ButterKnife.bind(this, view);
		// Re-read because the activity may have changed its language infos since onAttach.
		mLeftTranslationInfo = translationOnlineActivity1.mLeftTranslationInfo;
		mRightTranslationInfo = translationOnlineActivity1.mRightTranslationInfo;
        Log.e(TAG, "onCreateView");
		if (getArguments() != null) {
			// Defaults to false, so the keyboard is shown by setInitSrcView only when the caller
			// passes isShowKeyBoard as true.
			isShow = getArguments().getBoolean("isShowKeyBoard", false);
		}
		Log.e(TAG, isShow+"");
		// Runs after binding and after isShow is read, because it touches the bound views and
		// decides on the delayed keyboard from isShow.
		setInitSrcView();
		initHistoryListView();
		etTexttranslationinput.setFocusable(true);
		etTexttranslationinput.setFocusableInTouchMode(true);
		etTexttranslationinput.requestFocus();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering first stops events from reaching this fragment once its synthesizer is
		// destroyed on the next lines.
		EventBus.getDefault().unregister(this);
		mTts.stopSpeaking();
		mTts.destroy();
		// getActivity is only usable while the fragment is added, and both the keyboard call and
		// the request cancel by activity tag depend on it.
		if (isAdded()) {
			hideSoftKeyBoard();
			//取消文字翻译接口的请求
			OkHttpUtils.getInstance().cancelTag(getActivity());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		hideSoftKeyBoard();
	}

	/**
	 * Stores the new languages even when the views are unbound, so later translations use them.
	 * The view reset only runs while llTexttranslating is bound.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TranslationSrcToDec event) throws IOException {
		if (event != null) {
			mLeftTranslationInfo = event.getmLeftTranslationInfo();
			mRightTranslationInfo = event.getmRightTranslationInfo();
			// Unlike onAttach, this assumes both infos in the event are non-null.
			mBaiduFrom = mLeftTranslationInfo.getBaidu_language();
			mBaiduDst = mRightTranslationInfo.getBaidu_language();
			if (llTexttranslating == null) {
				return;
			}

			llTexttranslating.setVisibility(View.GONE);
			llTexttranslatinginner.setVisibility(View.GONE);
			//隐藏历史分割线
			viewTranslatehistorylineup.setVisibility(View.GONE);
			lvTranslatehistory.setVisibility(View.GONE);
			viewTranslatehistorylinedown.setVisibility(View.GONE);
			tvTextshowsrc.setVisibility(View.GONE);
			tvTextshowdec.setVisibility(View.GONE);
			rlFunction.setVisibility(View.GONE);
			etTexttranslationinput.setText("");
			llTexttranslationinput.setVisibility(View.VISIBLE);
			imgTexttranslationinputclear.setVisibility(View.GONE);
			// Puts the new source language's hint on the input. setInitSrcView then repeats this
			// reset and also sets the input font back to 28.
			setSrcHint();
			setInitSrcView();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen stops any speech and closes the keyboard.
		if (mTts.isSpeaking()) {
			mTts.stopSpeaking();
		}
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(etTexttranslationinput.getWindowToken(), 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Guarded because onResume runs many times and EventBus throws on a second register of the
		// same subscriber.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	private void initHistoryListView() {
		// Tapping a history row puts its source text in the input and translates it again in the
		// current languages.
		lvTranslatehistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UMTimesUtil.recordPv(mContext,
							getString(R.string.E_TRANSLATE_TEXT),
							getString(R.string.PV_Translate_FilterHistory_Click_zh),
						getString(R.string.PV_Translate_FilterHistory_Click),getString(R.string.Translation));

				UMTimesUtil.recordUv(mContext, getString(R.string.E_TRANSLATE_TEXT),
							getString(R.string.UV_Translate_FilterHistory_Click_zh),
							getString(R.string.Translation));

				// The adapter wraps the list from the latest text change, so position indexes into
				// the newest fuzzy-match result.
				baiduTranslationInfo = (BaiduTranslationInfo) hostoryAdapter.getItem(position);
				if (baiduTranslationInfo != null) {
					// setText re-enters the text watcher, which may show the history list again;
					// it is hidden once more a few lines below.
					etTexttranslationinput.setText(baiduTranslationInfo.getSrc());
					etTexttranslationinput.setSelection(baiduTranslationInfo.getSrc().length());
					hideSoftKeyBoard();
					llTexttranslating.setVisibility(View.VISIBLE);
					// Bounds have to be set by hand because setCompoundDrawables, unlike its
					// intrinsic-bounds variant, draws the drawable at whatever bounds it already
					// has.
					Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.translate_loading_2x);
					rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

					lvTranslatehistory.setVisibility(View.GONE);
					llTexttranslating.setVisibility(View.VISIBLE);
					llTexttranslatinginner.setVisibility(View.VISIBLE);
					tvTexttranslating.setCompoundDrawables(rightDrawable, null, null, null);//只放左边
					tvTexttranslating.setCompoundDrawablePadding(10);
					tvTexttranslating.setText(getString(R.string.translate_up));
					tvTexttranslating.setVisibility(View.VISIBLE);

					mPresenter.translateBaidu(baiduTranslationInfo.getSrc(), mBaiduFrom, mBaiduDst);
				}
			}
		});

		// Drives history lookup, the length cap and the Enter-triggered translation on every
		// change to the input.
		etTexttranslationinput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				Editable editable = etTexttranslationinput.getText();

				// Each change adds a new pre-draw listener that checks whether the input text
				// still fits in the box.
				autoInputReSizeTextshowsrcTextSize(true);

				Log.d(TAG, "s : " + s);
				Log.d(TAG, "start : " + start);
				Log.d(TAG, "before : " + before);
				Log.d(TAG, "count : " + count);

				int len = editable.length();
				// inputType is set to 12 and never changed in this class, so the 200-character cap
				// always applies here. The same value tags saved records and filters history
				// events.
				if (inputType == 12) {
					if (len > 200) {
						// Example: pasting 250 characters keeps the first 200 and puts the cursor
						// at the end. The setText re-enters this method with 200 characters, so
						// the cap does not fire twice.
						etTexttranslationinput.setText(editable.toString().substring(0, 200));
						etTexttranslationinput.setSelection(200);
					}
				}
				// temp is only the span just inserted. Typing Enter after "hello" gives start 5
				// and count 1, so temp is "\n", and that keystroke is treated as the translate
				// action.
				String temp = s.toString().substring(start, start + count);
				if (temp.endsWith("\n")) {
					Log.d(TAG, "end1 : " + etTexttranslationinput.getText());

					if (TextUtils.isEmpty(etTexttranslationinput.getText()))
						return;

					// Input made only of spaces or newlines is cleared and not translated.
					if (etTexttranslationinput.getText().toString().trim().isEmpty()) {
						etTexttranslationinput.setText("");
						return;
					}

					Log.d(TAG, "end2 : " + etTexttranslationinput.getText());
					// Every newline is removed, not only the last one: "good\nmorning\n" is sent
					// as "goodmorning".
					String replaceAll = etTexttranslationinput.getText().toString().replace("\n", "");
					Log.d(TAG, "end3 : " + TextUtils.isEmpty(replaceAll));
					if (TextUtils.isEmpty(replaceAll.trim())) {
						etTexttranslationinput.setText("");
						return;
					}

					showSoftKeyBoard();
					// The newline-free text re-enters this watcher and takes the history branch,
					// which can show matches; the list is hidden again below, after the network
					// check.
					etTexttranslationinput.setText(replaceAll);
					etTexttranslationinput.setSelection(replaceAll.length());
					llTexttranslating.setVisibility(View.VISIBLE);
					// When offline the typed text stays and a toast is shown; no request is sent.
					if (!mNetUtil.isNetworkAvailable()) {
						ToastUtil.show(mContext, getString(R.string.cannot_connect_network));
						return;
					}
					lvTranslatehistory.setVisibility(View.GONE);
					Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.translate_loading_2x);
					rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
					llTexttranslating.setVisibility(View.VISIBLE);
					llTexttranslatinginner.setVisibility(View.VISIBLE);
					tvTexttranslating.setCompoundDrawables(rightDrawable, null, null, null);//只放左边
					tvTexttranslating.setCompoundDrawablePadding(10);
					tvTexttranslating.setText(getString(R.string.translate_up));
					tvTexttranslating.setVisibility(View.VISIBLE);
					//隐藏历史分割线
					viewTranslatehistorylineup.setVisibility(View.GONE);
					viewTranslatehistorylinedown.setVisibility(View.GONE);

					//阿里数据统计
					AliDatasTatisticsUtil.trackEvent("translate", AliDatasTatisticsUtil.doType, "translate#text#click", AliDatasTatisticsUtil.defaultPara);

					// The reply comes back through showTranslateText on success or
					// showTransateTextFail on error.
					mPresenter.translateBaidu(replaceAll, mBaiduFrom, mBaiduDst);
					return;
				}

				if (translationTextFlag) {
					String text = etTexttranslationinput.getText().toString();
					if (!TextUtils.isEmpty(text)) {
						imgTexttranslationinputclear.setVisibility(View.VISIBLE);
						// A whitespace-only input is cleared and the clear button hidden, so no
						// history lookup runs on it.
						if (etTexttranslationinput.getText().toString().trim().isEmpty()) {
							etTexttranslationinput.setText("");
							imgTexttranslationinputclear.setVisibility(View.GONE);
							return;
						}
						if (searchHistoryFlag) {
							// Queries the database with the whole current text on every keystroke.
							// A new adapter is built each time and is given the text as well as
							// the list.
							historyList = OperateDatabase.findDataByVagueSrc(text);
							if (historyList.size() > 0) {
								viewTranslatehistorylineup.setVisibility(View.VISIBLE);
								viewTranslatehistorylinedown.setVisibility(View.VISIBLE);
								lvTranslatehistory.setVisibility(View.VISIBLE);
								llTexttranslating.setVisibility(View.GONE);
							} else {
								imgTexttranslationinputclear.setVisibility(View.VISIBLE);
								lvTranslatehistory.setVisibility(View.GONE);
								viewTranslatehistorylineup.setVisibility(View.GONE);
								viewTranslatehistorylinedown.setVisibility(View.GONE);
							}
							hostoryAdapter = new TranslateSearchHistoryAdapter(mContext, historyList, text);
							lvTranslatehistory.setAdapter(hostoryAdapter);
							hostoryAdapter.notifyDataSetChanged();
						}
					} else {
						// Empty input: any previous matches are swapped for an empty list, so the
						// adapter no longer holds stale rows.
						if (historyList != null && historyList.size() > 0) {
							historyList = new ArrayList<>();
							if (historyList.size() > 0) {
								viewTranslatehistorylineup.setVisibility(View.VISIBLE);
							} else {
								viewTranslatehistorylineup.setVisibility(View.GONE);
							}
							hostoryAdapter = new TranslateSearchHistoryAdapter(mContext, historyList, text);
							lvTranslatehistory.setAdapter(hostoryAdapter);
							hostoryAdapter.notifyDataSetChanged();
						}
						imgTexttranslationinputclear.setVisibility(View.GONE);
						lvTranslatehistory.setVisibility(View.GONE);
					}
				}
				// After any change that is not Enter, having no matches hides the translating area
				// and both dividers.
				if (historyList != null && historyList.size() < 1) {
					llTexttranslating.setVisibility(View.GONE);
					viewTranslatehistorylinedown.setVisibility(View.GONE);
					viewTranslatehistorylineup.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	//翻译结果获取成功
	@Override
	public void showTranslateText(String src, String dst) {
		// Results that arrive after the fragment is detached are dropped. An empty dst shows
		// nothing and saves nothing.
		if (isAdded()) {
			hideSoftKeyBoard();
			if (!TextUtils.isEmpty(dst)) {
				setInitDecView(src, dst);
				BaiduTranslationInfo baiduTranslationInfo = new BaiduTranslationInfo();
				baiduTranslationInfo.setSrc(src);
				baiduTranslationInfo.setDst(dst);
				// Field-by-field copies give the saved record its own TranslationInfo objects. A
				// null side is saved as an empty TranslationInfo.
				List<TranslationInfo> translationInfos = new ArrayList<>();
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
				// The record stores this fragment's inputType, which onEvent(BaiduTranslationInfo)
				// later compares before showing a history item.
				baiduTranslationInfo.setTouchLeft(true);
				baiduTranslationInfo.setInputType(inputType);
				baiduTranslationInfo.setTranslationInfos(translationInfos);
				OperateDatabase.savaData(baiduTranslationInfo);
			}
		}
	}

	//翻译结果获取失败
	@Override
	public void showTransateTextFail(String code, String msg) {
		if (isAdded()) {
			// Resets to the empty input state, discarding the typed text, before showing the
			// message from the failed request.
			setInitSrcView();
			ToastUtil.show(mContext, msg);
		}
	}

	/**
	 * 初始化监听。
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// 0 means the synthesizer started; any other code is shown in a toast.
			if (code != 0) {
				ToastUtil.show(mContext, "语音合成初始化失败,错误码：" + code);
			}
		}
	};

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		// Playback callbacks only log; nothing in the fragment waits for speech to finish.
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
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
			// 合成进度
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
		}

		@Override
		public void onCompleted(SpeechError error) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	private void setInitDecView(final String src, String dst) {
		// Switches to result mode: input, loading area and history are hidden and the source text,
		// result text and function bar are shown.
		llTexttranslationinput.setVisibility(View.GONE);
		//隐藏翻译中
		llTexttranslating.setVisibility(View.GONE);
		//隐藏历史分割线
		viewTranslatehistorylineup.setVisibility(View.GONE);
		lvTranslatehistory.setVisibility(View.GONE);
		viewTranslatehistorylinedown.setVisibility(View.GONE);
		tvTextshowsrc.setVisibility(View.VISIBLE);
		tvTextshowdec.setVisibility(View.VISIBLE);
		rlFunction.setVisibility(View.VISIBLE);
		if (mRightTranslationInfo != null) {
			// Speech starts on its own only when the target language supports voice; otherwise the
			// voice button is hidden.
			if (!mRightTranslationInfo.getSurportVoice()) {
				translationIconVoice.setVisibility(View.GONE);
			} else {
				translationIconVoice.setVisibility(View.VISIBLE);
				mTts.startSpeaking(dst, mTtsListener);
			}
		} else {
			translationIconVoice.setVisibility(View.GONE);
		}

		// Each text view is set back to size 28 before the new text goes in, then a pre-draw
		// listener shrinks it until it fits.
		initTextshowsrcTextSize();
		tvTextshowsrc.setText(src);
		autoReSizeTextshowsrcTextSize(true);

		initTextshowdecTextSize();
		tvTextshowdec.setText(dst);
		autoReSizeTextshowdecTextSize(true);
	}

	@OnClick({R.id.img_texttranslationinputclear, R.id.tv_textshowsrc, R.id.translation_icon_voice, R.id.translation_icon_copy, R.id.translation_icon_amplification})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.img_texttranslationinputclear:
				// Clearing goes back to the empty input state and stops any speech that is
				// playing.
				searchHistoryFlag = true;
				etTexttranslationinput.setText("");
				setInitSrcView();
				if (mTts.isSpeaking()) {
					mTts.stopSpeaking();
				}
				break;
			case R.id.tv_textshowsrc:
				searchHistoryFlag = true;
				showSoftKeyBoard();
				if (mTts.isSpeaking()) {
					mTts.stopSpeaking();
				}
				// setInitSrcView clears the input, so the source text is copied back after it,
				// with the cursor at the end, for editing.
				setInitSrcView();
				etTexttranslationinput.setText(tvTextshowsrc.getText());
				etTexttranslationinput.setSelection(tvTextshowsrc.getText().length());
				break;
			case R.id.translation_icon_voice:
				// Playback needs a network connection here; when offline only a toast is shown.
				if (!mNetUtil.isNetworkAvailable()) {
					ToastUtil.show(mContext, getString(R.string.cannot_connect_network));
					return;
				}

				FlowerCollector.onEvent(mContext, "tts_play");

				// 设置参数
				mPresenter.setTtsParam(mTts, voicer);

				if (TextUtils.isEmpty(tvTextshowdec.getText())) {
					return;
				}

				String content = tvTextshowdec.getText().toString();
				// Speech that is already playing is stopped and restarted from the beginning.
				if (mTts.isSpeaking()) {
					mTts.stopSpeaking();
					mTts.startSpeaking(content, mTtsListener);
				} else {
					mTts.startSpeaking(content, mTtsListener);
				}

				// inputType 11 selects the voice analytics events and any other value the text
				// ones; in this class it is always 12.
				if (inputType == 11) {
					UMTimesUtil.recordPv(mContext, getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.PV_Translate_Voice_Play_zh), getString(R.string.PV_Translate_Voice_Play), getString(R.string.Translation));
					UMTimesUtil.recordUv(mContext, getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.UV_Translate_Voice_Play_zh), getString(R.string.Translation));
				} else {
					UMTimesUtil.recordPv(mContext, getString(R.string.E_TRANSLATE_TEXT),
							getString(R.string.PV_Translate_Text_Play_zh), getString(R.string.PV_Translate_Text_Play), getString(R.string.Translation));
					UMTimesUtil.recordUv(mContext, getString(R.string.E_TRANSLATE_TEXT),
							getString(R.string.UV_Translate_Text_Play_zh), getString(R.string.Translation));
				}
				break;
			case R.id.translation_icon_copy:
				ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				// The result text goes into the system clipboard through the android.content
				// ClipboardManager.
				cmb.setText(tvTextshowdec.getText()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
				ToastUtil.show(mContext, getString(R.string.copy_succuse));

				if (inputType == 11) {
					UMTimesUtil.recordPv(mContext, getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.PV_Translate_Voice_Copy_zh), getString(R.string.PV_Translate_Voice_Copy), getString(R.string.Translation));
					UMTimesUtil.recordUv(mContext, getString(R.string.E_TRANSLATE_VOICE),
							getString(R.string.UV_Translate_Voice_Copy_zh), getString(R.string.Translation));
				} else {
					UMTimesUtil.recordPv(mContext, getString(R.string.E_TRANSLATE_TEXT),
							getString(R.string.PV_Translate_Text_Copy_zh), getString(R.string.PV_Translate_Text_Copy), getString(R.string.Translation));
					UMTimesUtil.recordUv(mContext, getString(R.string.E_TRANSLATE_TEXT),
							getString(R.string.UV_Translate_Text_Copy_zh), getString(R.string.Translation));
				}
				break;
			case R.id.translation_icon_amplification:
				// Example: a second tap 1500 ms after an accepted one gets a toast, while one at
				// 2500 ms opens the screen and resets the timer.
				if (System.currentTimeMillis() - amplifyInterval < 2000) {
					ToastUtil.show(mContext, "你点击太频繁了");
				} else {
					amplifyInterval = System.currentTimeMillis();
					if (mTts.isSpeaking()) {
						mTts.stopSpeaking();
					}
					if (inputType == 11) {
						UMTimesUtil.recordPv(mContext, getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.PV_Translate_Voice_FullScreen_zh), getString(R.string.PV_Translate_Voice_FullScreen), getString(R.string.Translation));
						UMTimesUtil.recordUv(mContext, getString(R.string.E_TRANSLATE_VOICE),
								getString(R.string.UV_Translate_Voice_FullScreen_zh), getString(R.string.Translation));
					} else {
						UMTimesUtil.recordPv(mContext, getString(R.string.E_TRANSLATE_TEXT),
								getString(R.string.PV_Translate_Text_FullScreen_zh), getString(R.string.PV_Translate_Text_FullScreen), getString(R.string.Translation));
						UMTimesUtil.recordUv(mContext, getString(R.string.E_TRANSLATE_TEXT),
								getString(R.string.UV_Translate_Text_FullScreen_zh), getString(R.string.Translation));
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The full-screen activity gets the result text under the "content" key.
					bundle.putString("content", tvTextshowdec.getText().toString());
					intent.putExtras(bundle);
					intent.setClass(mContext, TranslateAmplifyActivity.class);
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * 初始化输入源text
	 */
	private void initInputTextshowsrcTextSize() {
		// Resets the input box to size 28 and recomputes the one-line pixel height that the resize
		// check compares against.
		autoInputReSizeTextshowsrcTextSize(false);
		tvInputTextshowsrcSize = 28;
		etTexttranslationinput.setText("");
		int wDimensionSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int hDimensionSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measures the emptied view with no size limits in either direction before the text size
		// is set.
		etTexttranslationinput.measure(wDimensionSpec, hDimensionSpec);
		etTexttranslationinput.setTextSize(tvInputTextshowsrcSize);
		tvInputTextshowsrcOnLineHeight = sp2px(mContext, getFontHeight(tvInputTextshowsrcSize));
	}

	/**
	 * 初始化翻译结果text
	 */
	private void initTextshowdecTextSize() {
		// The listener added with false removes itself on its first pre-draw, so the size reset
		// below is not checked against old text.
		autoReSizeTextshowdecTextSize(false);
		tvTextshowdecSize = 28;
		tvTextshowdec.setText("");
		int wDimensionSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int hDimensionSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		tvTextshowdec.measure(wDimensionSpec, hDimensionSpec);
		tvTextshowdec.setTextSize(tvTextshowdecSize);
		tvTextshowdecOnLineHeight = sp2px(mContext, getFontHeight(tvTextshowdecSize));
	}

	/**
	 * 初始化翻译源text
	 */
	private void initTextshowsrcTextSize() {
		// The same reset as for the result view, applied to the source text view.
		autoReSizeTextshowsrcTextSize(false);
		tvTextshowsrcSize = 28;
		tvTextshowsrc.setText("");
		int wDimensionSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int hDimensionSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		tvTextshowsrc.measure(wDimensionSpec, hDimensionSpec);
		tvTextshowsrc.setTextSize(tvTextshowsrcSize);
		tvTextshowsrcOnLineHeight = sp2px(mContext, getFontHeight(tvTextshowsrcSize));
	}

	/**
	 * Space the input text may use, its current font size, and the pixel height of one line at
	 * that size.
	 */
	private int tvInputTextshowsrcHeight;
	private int tvInputTextshowsrcSize;
	private int tvInputTextshowsrcOnLineHeight;

	/**
	 * 初始化输入控件大小
	 */
	private void autoInputReSizeTextshowsrcTextSize(boolean auto) {
		// Adds a pre-draw listener that stays attached and shrinks the input font through message
		// 103 until the lines fit, or caps the line count once the size reaches 16.
		final boolean flag = auto;
		tvTextshowsrc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (flag) {
					llFragmenttexttranslation.postInvalidate();
					// The input text may fill 90% of the box's current height.
					tvInputTextshowsrcHeight = (int) (etTexttranslationinput.getHeight() * 0.9);//控制占比
					// 获取具体有多少行了
					int lineCount = etTexttranslationinput.getLineCount();
					//计算出当前具体多高
					int textHeight = lineCount * tvInputTextshowsrcOnLineHeight;
					// The font only ever holds 28 down to 16 in even steps here, so this check
					// always passes and the 14–16 branch is met at 16.
					if (tvInputTextshowsrcSize >= 14) {
						if (textHeight > tvInputTextshowsrcHeight) {
							//如果很小直接自动滚动，不需要缩放了
							if (tvInputTextshowsrcSize == 14 || tvInputTextshowsrcSize == 15 || tvInputTextshowsrcSize == 16) {
								//教最大行数
								int maxLines = tvInputTextshowsrcHeight / tvInputTextshowsrcOnLineHeight;
								etTexttranslationinput.setMaxLines(maxLines);
								etTexttranslationinput.getViewTreeObserver().removeOnPreDrawListener(this);//关键
								return true;
							}
							//否则就缩放
							handler.sendEmptyMessage(103);
						} else {
							etTexttranslationinput.getViewTreeObserver().removeOnPreDrawListener(this);//关键
						}
					}
				} else {
					etTexttranslationinput.getViewTreeObserver().removeOnPreDrawListener(this);//关键
				}
				// Returning true lets the frame draw. While shrinking, the listener stays
				// attached, so the next frame checks again with the smaller font.
				return true;
			}
		});
	}

	/**
	 * Height limit, font size and single-line height used to fit the source text view.
	 */
	private int tvTextshowsrcHeight;
	private int tvTextshowsrcSize;
	private int tvTextshowsrcOnLineHeight;

	/**
	 * 初始化输入文本text控件大小
	 */
	private void autoReSizeTextshowsrcTextSize(boolean auto) {
		final boolean flag = auto;
		tvTextshowsrc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (flag) {
					llFragmenttexttranslation.postInvalidate();
					// The source text gets 49% of the space left above the function bar. Example:
					// a 1200 px container and a 200 px bar give 490 px.
					tvTextshowsrcHeight = (int) ((llFragmenttexttranslation.getHeight() - rlFunction.getHeight()) * 0.49);//控制占比
					// 获取具体有多少行了
					int lineCount = tvTextshowsrc.getLineCount();
					//计算出当前具体多高
					int textHeight = lineCount * tvTextshowsrcOnLineHeight;
					// The same fit loop as for the input, shrinking the source view through
					// message 104.
					if (tvTextshowsrcSize >= 14) {
						if (textHeight > tvTextshowsrcHeight) {
							//如果很小直接自动滚动，不需要缩放了
							if (tvTextshowsrcSize == 14 || tvTextshowsrcSize == 15 || tvTextshowsrcSize == 16) {
								//教最大行数
								int maxLines = tvTextshowsrcHeight / tvTextshowsrcOnLineHeight;
								tvTextshowsrc.setMaxLines(maxLines);
								tvTextshowsrc.getViewTreeObserver().removeOnPreDrawListener(this);//关键
								return true;
							}
							//否则就缩放
							handler.sendEmptyMessage(104);
						} else {
							tvTextshowsrc.getViewTreeObserver().removeOnPreDrawListener(this);//关键
						}
					}
				} else {
					tvTextshowsrc.getViewTreeObserver().removeOnPreDrawListener(this);//关键
				}
				return true;
			}
		});
	}

	/**
	 * Height limit, font size and single-line height used to fit the result text view.
	 */
	private int tvTextshowdecHeight;
	private int tvTextshowdecSize;
	private int tvTextshowdecOnLineHeight;

	/**
	 * 初始化翻译结果text控件大小
	 */
	private void autoReSizeTextshowdecTextSize(boolean auto) {
		final boolean flag = auto;
		tvTextshowdec.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (flag) {
					llFragmenttexttranslation.postInvalidate();
					// The result gets 50% of that space, so the two text views together take 99%
					// of it.
					tvTextshowdecHeight = (int) ((llFragmenttexttranslation.getHeight() - rlFunction.getHeight()) * 0.50);//控制占比
					// 获取具体有多少行了
					int lineCount = tvTextshowdec.getLineCount();
					//计算出当前具体多高
					int textHeight = lineCount * tvTextshowdecOnLineHeight;
					// The same fit loop, shrinking the result view through message 105.
					if (tvTextshowdecSize >= 14) {
						if (textHeight > tvTextshowdecHeight) {
							//如果很小直接自动滚动，不需要缩放了
							if (tvTextshowdecSize == 14 || tvTextshowdecSize == 15 || tvTextshowdecSize == 16) {
								//教最大行数
								int maxLines = tvTextshowdecHeight / tvTextshowdecOnLineHeight;
								tvTextshowdec.setMaxLines(maxLines);
								tvTextshowdec.getViewTreeObserver().removeOnPreDrawListener(this);//关键
								return true;
							}
							//否则就缩放
							handler.sendEmptyMessage(105);
						} else {
							tvTextshowdec.getViewTreeObserver().removeOnPreDrawListener(this);//关键
						}
					}
				} else {
					tvTextshowdec.getViewTreeObserver().removeOnPreDrawListener(this);//关键
				}
				return true;
			}
		});
	}

	/**
	 * Created without a Looper, so it runs on the thread that builds the fragment. Each of 103,
	 * 104 and 105 lowers one view's font by 2 to a floor of 16 and recomputes that view's line
	 * height.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 103:
					//字体大小适当减小
					if (tvInputTextshowsrcSize > 16) {
						tvInputTextshowsrcSize -= 2;
					} else {
						tvInputTextshowsrcSize = 16;
					}
					// The new line height is stored before setTextSize, so the next pre-draw check
					// compares the new line count with the new height.
					llFragmenttexttranslation.postInvalidate();
					tvInputTextshowsrcOnLineHeight = sp2px(mContext, getFontHeight(tvInputTextshowsrcSize));
					etTexttranslationinput.setTextSize(tvInputTextshowsrcSize);
					break;
				case 104:
					//字体大小适当减小
					if (tvTextshowsrcSize > 16) {
						tvTextshowsrcSize -= 2;
					} else {
						tvTextshowsrcSize = 16;
					}
					llFragmenttexttranslation.postInvalidate();
					tvTextshowsrcOnLineHeight = sp2px(mContext, getFontHeight(tvTextshowsrcSize));
					tvTextshowsrc.setTextSize(tvTextshowsrcSize);
					break;
				case 105:
					//字体大小适当减小
					if (tvTextshowdecSize > 16) {
						tvTextshowdecSize -= 2;
					} else {
						tvTextshowdecSize = 16;
					}
					llFragmenttexttranslation.postInvalidate();
					tvTextshowdecOnLineHeight = sp2px(mContext, getFontHeight(tvTextshowdecSize));
					tvTextshowdec.setTextSize(tvTextshowdecSize);
					break;
				case 300:
					//弹起软键盘
					showSoftKeyBoard();
					break;
				//查询历史关键字，显示屏幕
				case 20:
					// Shows a history item's stored source and result without sending a new
					// request.
					if (baiduTranslationInfo != null) {
						setInitDecView(baiduTranslationInfo.getSrc(), baiduTranslationInfo.getDst());
					}
					break;
			}
		}
	};

	/**
	 * 初始化翻译源控件
	 */
	private void setInitSrcView() {
		// Also reached from events, failed requests and clicks, so it does nothing while detached
		// or before the views are bound.
		if (!isAdded()) {
			return;
		}

		if (llTexttranslatinginner == null) {
			return;
		}

		llTexttranslatinginner.setVisibility(View.GONE);
		//隐藏历史分割线
		viewTranslatehistorylineup.setVisibility(View.GONE);
		lvTranslatehistory.setVisibility(View.GONE);
		viewTranslatehistorylinedown.setVisibility(View.GONE);
		tvTextshowsrc.setVisibility(View.GONE);
		tvTextshowdec.setVisibility(View.GONE);
		rlFunction.setVisibility(View.GONE);
		etTexttranslationinput.setText("");
		llTexttranslationinput.setVisibility(View.VISIBLE);
		imgTexttranslationinputclear.setVisibility(View.GONE);
		// Sets the input font back to 28 so text shrunk for a long earlier entry starts at full
		// size.
		initInputTextshowsrcTextSize();
		setSrcHint();
		//隐藏翻译中
		llTexttranslating.setVisibility(View.GONE);
		// The keyboard comes up 200 ms later, and only when the fragment was created with
		// isShowKeyBoard set to true.
		if (isShow) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showSoftKeyBoard();
				}
			}, 200);
		}
	}

	/**
	 * 初始化翻译源控件提示文字
	 */
	private void setSrcHint() {
		if (!isAdded()) {
			return;
		}

		// The hint comes from the source language's info and is left unchanged when that info is
		// null.
		if (mLeftTranslationInfo != null) {
			etTexttranslationinput.setHint(mLeftTranslationInfo.getHitText());
		}
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, 10 dp is 15.5, which becomes 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 */
	public static int sp2px(Context context, float spValue) {
		// Example: at scaledDensity 2.0, 28 sp is 56.5, which becomes 56.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/*** 通过字体大小设置，得到对应行高*/
	public int getFontHeight(float fontSize) {
		// Uses fontSize as the Paint's pixel size and returns descent minus top, rounded up.
		// Callers then pass this result through sp2px, which scales it by scaledDensity.
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top);
	}

	public void hideSoftKeyBoard() {
		// Every step is null-checked so this can run from onDestroy and from events after the
		// views are unbound.
		if (mContext == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			if (etTexttranslationinput != null) {
				IBinder windowToken = etTexttranslationinput.getWindowToken();
				if (windowToken != null) {
					imm.hideSoftInputFromWindow(windowToken, 0); //隐藏键盘
				}
			}
		}
	}

	private void showSoftKeyBoard() {
		// Needs mContext from onAttach, and has no effect until the input view is bound.
		InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (m != null) {
			if (etTexttranslationinput != null)
				m.showSoftInput(etTexttranslationinput, 0);
		}
	}

	/**
	 * These two contract methods do nothing in this fragment.
	 */
	@Override
	public void showVoiceTranslateView() {

	}

	@Override
	public void loadingHistroyView() {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BaiduTranslationInfo info) {
		if (info != null) {
			// Only records saved with the same inputType are shown. Display goes through message
			// 20 on the handler rather than running straight from the event.
			if (inputType == info.getInputType()) {
				baiduTranslationInfo = info;
				handler.sendEmptyMessage(20);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SwichFragmentInfo info) {
		if (info != null) {
			// Position 1 resets this fragment to the empty input state; any other position only
			// hides the keyboard.
			if (info.getPosition() == 1) {
				setInitSrcView();
			} else {
				hideSoftKeyBoard();
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FinishActivity activity) throws IOException {
		// Hides the keyboard before closing the host activity.
		hideSoftKeyBoard();
		translationOnlineActivity1.finish();
	}
}
