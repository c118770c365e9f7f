/*
 * Online translation screen that acts as the View half of a presenter contract. onCreate builds
 * the presenter, which hands itself back through setPresenter. The screen then wires its widgets
 * and fragments to that presenter. The user picks a target language from a full-screen popup and
 * types text under a weighted length limit, then taps translate. The presenter calls back into the
 * view methods to relabel languages, enable or lock controls, and swap the container between the
 * empty, history and translated-text fragments. The screen also records audio with MediaRecorder
 * to a path the presenter supplies and plays audio with a reused MediaPlayer. Stopping the screen,
 * pressing back or a phone call state change cuts playback or pending requests.
 */
package com.ellevan.jegotrip2.translate.onlinetranslation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.myaccount.activity.TranslateInfo;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.TranslateDialog;
import com.ellevan.jegotrip2.base.BaseActivity;
import com.ellevan.jegotrip2.translate.data.TranslateRepository;
import com.ellevan.jegotrip2.translate.data.local.TranslateLocalDataSource;
import com.ellevan.jegotrip2.translate.data.remote.TranslateRemoteDataSource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在线翻译界面
 */
public class OnlineTranslationActivity extends BaseActivity implements OnlineTranslationContract.View {

    /**
     * Field initializer bound to the activity itself; used for toasts, the network check, the
     * recording dialog and the repository singletons.
     */
    private Context context = this;
    /**
     * Assigned only by replaceFragment after its visibility guard; the initial add in initFragment
     * leaves it unset.
     */
    FRAGMENT_TYPE currentType;
    /**
     * language 布局
     */
    private RelativeLayout mTranslateLanguageSelect;
    /**
     * 英语popupmenu布局
     */
    private LinearLayout llEnglish;

    /**
     * 法语popupmenu布局
     */
    private LinearLayout llFrench;

    /**
     * 日语popupmenu布局
     */
    private LinearLayout llJapanese;

    /**
     * 泰语popupmenu布局
     */
    private LinearLayout llThai;

    /**
     * 韩语popupmenu布局
     */
    private LinearLayout llKorean;

    /**
     * 俄语popupmenu布局
     */
    private LinearLayout llRussian;

    /**
     * 选择语言--英国
     */
    private ImageView mSelectUk;

    /**
     * 选择语言--日本
     */
    private ImageView mSelectJapan;

    /**
     * 选择语言--韩国
     */
    private ImageView mSelectKoreanLanguage;

    /**
     * 选择语言--泰国
     */
    private ImageView mSelectThai;

    /**
     * 选择语言--法国
     */
    private ImageView mSelectFrench;

    /**
     * 选择语言--俄罗斯
     */
    private ImageView mSelectRussian;
    /**
     * Built once in initPopupWindow; every branch of languageLister dismisses it, and its dismiss
     * listener flips the arrow back.
     */
    private PopupWindow popupWindow;
    private OnlineTranslationContract.Presenter presenter;
    private ImageView ibtnSwitch;// 界面上方语言互换按钮
    private RelativeLayout rlLanguage;// 语言选择布局，中英文选择
    private TextView tvOriginalLanguage;// 左边语言，原文语言
    private TextView tvTranslatedLanguage;// 右边语言，译文语言
    private ImageButton ibtnExpandArrow;// 下拉小箭头
    private Button btnTranslation;// 底部翻译按钮
    private LinearLayout llProgressControl;// 发送声音出现进度条处理圆圈/文本
    private EditText etInput;// 输入文字框
    private ProgressBar pbarTranslate;// 语音识别进度条
    private TextView tvProgressTitle;// 进度条标题
    private ImageButton ibtnClose;// 输入文字框旁边关闭按钮
    private ImageButton ibtnVoice;
    private FrameLayout fragmentContainer;
    private EmptyRecordFragment mEmptyRecordFragment;
    private HistoryRecordFragment mHistoryRecordFragment;
    private TranslatedTextFragment mTranslatedTextFragment;
    /**
     * Both switch drawables are created lazily in setBtnSwitch and reused afterwards, so the
     * switch click handler can compare by reference.
     */
    private Drawable btnSwitchPress;// 语言选择开关
    private Drawable btnSwitchNormal;
    private ImageView mIcCountry;
    private ImageView mIcCountryToTranslate;
    /**
     * Created on demand in startMediaRecorder and nulled after release in stopMediaRecorder, so
     * each recording after a stop starts from a fresh instance.
     */
    private MediaRecorder mMediaRecorder = null;
    /**
     * Reused for every playback and only released in onDestroy; stopVoicePlay merely resets it.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * True from onResume until onStop or back press; replaceFragment does nothing while it is
     * false, so no fragment transaction is committed while the activity is leaving or stopped.
     */
    private boolean isViewVisible;
    /**
     * One listener serves the six language rows and the popup's background layout. Each language
     * row sets the source to index 0 of presenter.getTranslationLanguages() and the target to that
     * row's index (English 1, Japanese 2, Korean 3, Thai 4, Russian 5, French 6). It then sets the
     * source flag to the China icon, shows that row's tick and dismisses the popup.
     */
    private View.OnClickListener languageLister = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popMenu_switch_language_llEnglish:
                    presenter.setOriginalTextLanguage(presenter.getTranslationLanguages()[0]);
                    presenter.setTranslatedTextLanguage(presenter.getTranslationLanguages()[1]);
                    mIcCountry.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_china));
                    mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_uk));
                    setSelectIcon(mSelectUk);
                    popupWindow.dismiss();
                    break;
                case R.id.popMenu_switch_language_llKorean:
                    presenter.setOriginalTextLanguage(presenter.getTranslationLanguages()[0]);
                    presenter.setTranslatedTextLanguage(presenter.getTranslationLanguages()[3]);
                    mIcCountry.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_china));
                    mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_kr));
                    setSelectIcon(mSelectKoreanLanguage);
                    popupWindow.dismiss();
                    break;

                case R.id.popMenu_switch_language_llRussian:
                    presenter.setOriginalTextLanguage(presenter.getTranslationLanguages()[0]);
                    presenter.setTranslatedTextLanguage(presenter.getTranslationLanguages()[5]);
                    mIcCountry.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_china));
                    mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_russia));
                    setSelectIcon(mSelectRussian);

                    popupWindow.dismiss();
                    break;

                case R.id.popMenu_switch_language_llThai:
                    presenter.setOriginalTextLanguage(presenter.getTranslationLanguages()[0]);
                    presenter.setTranslatedTextLanguage(presenter.getTranslationLanguages()[4]);
                    mIcCountry.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_china));
                    mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_thai));
                    setSelectIcon(mSelectThai);

                    popupWindow.dismiss();
                    break;
                case R.id.popMenu_switch_language_llJapanese:
                    presenter.setOriginalTextLanguage(presenter.getTranslationLanguages()[0]);
                    presenter.setTranslatedTextLanguage(presenter.getTranslationLanguages()[2]);
                    mIcCountry.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_china));
                    mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_jp));
                    setSelectIcon(mSelectJapan);

                    popupWindow.dismiss();
                    break;
                case R.id.popMenu_switch_language_llFrench:
                    presenter.setOriginalTextLanguage(presenter.getTranslationLanguages()[0]);
                    presenter.setTranslatedTextLanguage(presenter.getTranslationLanguages()[6]);
                    mIcCountry.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_china));
                    mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(OnlineTranslationActivity.this, R.drawable.ic_france));
                    Log.d("dev", " 设置图片====> ");
                    setSelectIcon(mSelectFrench);

                    popupWindow.dismiss();
                    break;

                // A tap on the popup's backdrop only dismisses, but it still runs the shared
                // refresh steps after the switch.
                case R.id.translate_language_select:
                    popupWindow.dismiss();
                    break;
                default:
                    popupWindow.dismiss();
                    break;
            }

            // Runs after every branch: the hints follow the presenter's languages, any in-flight
            // request is cancelled so a reply for the old pair is dropped, and the input controls
            // are reset.
            setOriginalHintText(presenter.getOriginalTextLanguage());
            setTranslatedHintText(presenter.getTranslatedTextLanguage());
            presenter.cancelHttpRequest();
            initViewState();

        }
    };
    private String mToastVoiceInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the presenter must exist before initView calls it, initFragment needs
        // fragmentContainer from initView, and the popup's tick views must exist before the
        // language layout is first tapped.
        super.onCreate(savedInstanceState);

        // Create the presenter
        new OnlineTranslationPresenter(
                TranslateRepository.getInstance(TranslateRemoteDataSource.getInstance(context),
                        TranslateLocalDataSource.getInstance(context)), this);

        mTranslateInfo = new TranslateInfo();
        initToolbar();
        initView();
        initFragment();
        initPopupWindow();

        presenter.checkSharePreference();

        // Paired with unregisterPhoneState in onDestroy; the listener lives for the whole
        // activity, not just while visible.
        registerPhoneState();

    }

    @Override
    protected void onResume() {
        // The flag is raised before super.onResume so presenter callbacks during resume can
        // already swap fragments.
        isViewVisible = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Cleared first so that late presenter callbacks arriving during the teardown below no
        // longer touch fragments.
        isViewVisible = false;
        super.onStop();
        // 离开后停止任何语音播放，关闭网络请求，重置语音录制状态
        stopVoicePlay();
        presenter.cancelHttpRequest();
        // Restores the voice button, the close and translate buttons and the enabled switch icon,
        // so a translation cut off by leaving does not leave the controls locked.
        initViewState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released here only; stopVoicePlay elsewhere merely resets it for reuse.
        unregisterPhoneState();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared before cancelling so any reply already being delivered cannot
        // replace a fragment while the activity finishes.
        isViewVisible = false;
        presenter.cancelHttpRequest();
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_translation_new;
    }

    private TranslateInfo mTranslateInfo;

    private void initToolbar() {
        // The home-as-up arrow configured here is handled in onOptionsItemSelected, which calls
        // finish.
        Toolbar toolbar = (Toolbar) findViewById(R.id.trahslate_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);

        // getToolbarTitle comes from BaseActivity and may return null, hence the check.
        TextView title = getToolbarTitle();
        if (title != null) {
            title.setText(getResources().getString(R.string.online_translation));
        }
    }

    private void initView() {
        mIcCountry = (ImageView) findViewById(R.id.ic_country);
        mIcCountryToTranslate = (ImageView) findViewById(R.id.ic_country_to_translate);
        ibtnSwitch = (ImageView) findViewById(R.id.online_translation_ibtnSwitch);
        ibtnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTimesUtil.onEvent(OnlineTranslationActivity.this, "点击切换语言方向");
                HWXUtil.reportHwxEvent(OnlineTranslationActivity.this, "Translation", "E_TRANSLATE", "PV-Translate-Switch");
                // While setBtnSwitch(false) has put the cached grey drawable on the switch, clicks
                // are ignored; the check is by reference, so the one-way icon, a fresh drawable,
                // does not block the click.
                if (null != btnSwitchNormal) {
                    if (ibtnSwitch.getDrawable() == btnSwitchNormal) {
                        return;
                    }
                }
                presenter.switchLanguage();
            }
        });

        rlLanguage = (RelativeLayout) findViewById(R.id.relayout_country);
        tvOriginalLanguage = (TextView) findViewById(R.id.online_translation_tvFromLanguage);
        tvTranslatedLanguage = (TextView) findViewById(R.id.online_translation_tvToLanguage);
        // Runs once both language labels and flags are bound; ibtnVoice is still null here, which
        // the null checks in updateOriginalTextLanguage tolerate.
        presenter.setOriginalTextLanguage(presenter.getOriginalTextLanguage());
        presenter.setTranslatedTextLanguage(presenter.getTranslatedTextLanguage());
        ibtnExpandArrow = (ImageButton) findViewById(R.id.online_translation_ibtnExpandArrow);
        // The arrow only shows state; uiChangeExpandArrowSelected flips it once when the popup
        // opens and again on dismiss, so a full open-close cycle returns it to unselected.
        ibtnExpandArrow.setClickable(false);
        rlLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTimesUtil.onEvent(OnlineTranslationActivity.this, "点击选择语言");
                HWXUtil.reportHwxEvent(OnlineTranslationActivity.this, "Translation", "E_TRANSLATE", "PV-Translate-Language");
                uiChangeExpandArrowSelected();
                hideKeyboardForPhone(etInput);

                if (popupWindow != null) {
                    int[] arrayOfInt = new int[2];
                    v.getLocationOnScreen(arrayOfInt);
                    popupWindow.showAsDropDown(rlLanguage);
                    // Chooses one tick by checking indices 1 to 5 against either label, in that
                    // order, with French as the fallback. For example, labels showing index 0 and
                    // index 3 make the Korean tick visible.
                    if (presenter.getTranslationLanguages()[1].equals(tvOriginalLanguage.getText().toString()) ||
                            presenter.getTranslationLanguages()[1].equals(tvTranslatedLanguage.getText().toString())) {
                        mSelectUk.setVisibility(View.VISIBLE);
                    } else if (presenter.getTranslationLanguages()[2].equals(tvOriginalLanguage.getText().toString()) ||
                            presenter.getTranslationLanguages()[2].equals(tvTranslatedLanguage.getText().toString())) {
                        mSelectJapan.setVisibility(View.VISIBLE);
                    } else if (presenter.getTranslationLanguages()[3].equals(tvOriginalLanguage.getText().toString()) ||
                            presenter.getTranslationLanguages()[3].equals(tvTranslatedLanguage.getText().toString())) {
                        mSelectKoreanLanguage.setVisibility(View.VISIBLE);
                    } else if (presenter.getTranslationLanguages()[4].equals(tvOriginalLanguage.getText().toString()) ||
                            presenter.getTranslationLanguages()[4].equals(tvTranslatedLanguage.getText().toString())) {
                        mSelectThai.setVisibility(View.VISIBLE);
                    } else if (presenter.getTranslationLanguages()[5].equals(tvOriginalLanguage.getText().toString()) ||
                            presenter.getTranslationLanguages()[5].equals(tvTranslatedLanguage.getText().toString())) {
                        mSelectRussian.setVisibility(View.VISIBLE);
                    } else {
                        mSelectFrench.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        btnTranslation = (Button) findViewById(R.id.online_translation_btnTranslation);
        // Starts disabled; only setCleanButtonVisibility(VISIBLE) or showTranslationFinish enable
        // it.
        btnTranslation.setEnabled(false);
        btnTranslation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTimesUtil.onEvent(OnlineTranslationActivity.this, "点击翻译按钮");
                HWXUtil.reportHwxEvent(OnlineTranslationActivity.this, "Translation", "E_TRANSLATE", "PV-Translate-Translate");
                // Without a network the request is never handed to the presenter; a toast is shown
                // and the click ends.
                if (!new NetUtil(context).isNetworkAvailable()) {
                    Toast.makeText(context, getString(R.string.cannot_connect_network),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.translate();
            }
        });

        etInput = (EditText) findViewById(R.id.online_translation_etInput);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including programmatic setText calls, makes the presenter
                // re-evaluate the text, which drives the close and translate buttons through
                // setCleanButtonVisibility.
                presenter.checkOriginalTextLogic();
            }
        });
        // Caps the input at 170 weighted units, where each common Chinese character counts as two.
        etInput.setFilters(new InputFilter[]{new ChineseLengthFilter(170, R.string.input_maxlength_170)});
        setOriginalHintText(presenter.getOriginalTextLanguage());

        llProgressControl = (LinearLayout) findViewById(R.id.online_translation_llProgressControl);
        llProgressControl.setVisibility(View.GONE);
        pbarTranslate = (ProgressBar) findViewById(R.id.online_translation_pbarTranslate);
        tvProgressTitle = (TextView) findViewById(R.id.online_translation_tvProgressTitle);

        ibtnClose = (ImageButton) findViewById(R.id.online_translation_ibtnClose);
        // Hidden until the presenter reports text through setCleanButtonVisibility.
        ibtnClose.setVisibility(View.GONE);
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field and re-checking hides the close button and disables translate
                // through the presenter's logic.
                etInput.setText("");
                presenter.checkOriginalTextLogic();
            }
        });

        ibtnVoice = (ImageButton) findViewById(R.id.online_translation_ibtnVoice);
        ibtnVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTimesUtil.onEvent(OnlineTranslationActivity.this, "点击录音按钮");
                HWXUtil.reportHwxEvent(OnlineTranslationActivity.this, "Translation", "E_TRANSLATE", "PV-Translate-Record");
                // Any playing audio is stopped before the recording dialog opens; the dialog
                // receives the presenter directly.
                if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                TranslateDialog dialog = new TranslateDialog(context, presenter);
                dialog.show();
            }
        });

        fragmentContainer = (FrameLayout) findViewById(R.id.online_translation_flFragmentContainer);
        // The voice button stays visible only when the source label equals the English or Chinese
        // string; INVISIBLE keeps its layout space reserved.
        if (!TextUtils.isEmpty(tvOriginalLanguage.getText().toString()))
            if (tvOriginalLanguage.getText().toString().equals(getString(R.string.english_text)) ||
                    tvOriginalLanguage.getText().toString().equals(getString(R.string.chinese_text))) {
                if (null != ibtnVoice)
                    ibtnVoice.setVisibility(View.VISIBLE);
            } else {
                if (null != ibtnVoice)
                    ibtnVoice.setVisibility(View.INVISIBLE);
            }

    }

    /**
     * Puts the input controls back to their idle look: voice button shown, button states
     * recomputed from the current text, switch drawn as enabled. showVoiceToast has an empty body
     * here, so the length check has no visible effect.
     */
    @Override
    public void initViewState() {
        showBtnVoiceTranslation();
        if (etInput.length() > 0) {
            showVoiceToast(0);
        }
        presenter.checkOriginalTextLogic();
        setBtnSwitch(true);
    }

    private void initPopupWindow() {
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.popmenu_switch_language, null);
        // A full-screen, focusable popup inflated without a parent; the backdrop layout inside it
        // catches taps around the menu.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        llEnglish = (LinearLayout) popupWindowView.findViewById(R.id.popMenu_switch_language_llEnglish);
        llFrench = (LinearLayout) popupWindowView.findViewById(R.id.popMenu_switch_language_llFrench);
        llJapanese = (LinearLayout) popupWindowView.findViewById(R.id.popMenu_switch_language_llJapanese);
        llThai = (LinearLayout) popupWindowView.findViewById(R.id.popMenu_switch_language_llThai);
        llKorean = (LinearLayout) popupWindowView.findViewById(R.id.popMenu_switch_language_llKorean);
        llRussian = (LinearLayout) popupWindowView.findViewById(R.id.popMenu_switch_language_llRussian);
        mTranslateLanguageSelect = (RelativeLayout) popupWindowView.findViewById(R.id.translate_language_select);
        mSelectUk = (ImageView) popupWindowView.findViewById(R.id.select_uk);
        mSelectJapan = (ImageView) popupWindowView.findViewById(R.id.select_japan);
        mSelectKoreanLanguage = (ImageView) popupWindowView.findViewById(R.id.select_korean_language);
        mSelectThai = (ImageView) popupWindowView.findViewById(R.id.select_thai);
        mSelectRussian = (ImageView) popupWindowView.findViewById(R.id.select_russian);
        mSelectFrench = (ImageView) popupWindowView.findViewById(R.id.select_french);

        llEnglish.setOnClickListener(languageLister);
        llJapanese.setOnClickListener(languageLister);
        llKorean.setOnClickListener(languageLister);
        llThai.setOnClickListener(languageLister);
        llRussian.setOnClickListener(languageLister);
        llFrench.setOnClickListener(languageLister);
        mTranslateLanguageSelect.setOnClickListener(languageLister);

        popupWindow.setOutsideTouchable(true);
        // A transparent background combined with outside-touchable lets touches outside the
        // content dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                uiChangeExpandArrowSelected();
            }
        });
    }

    /**
     * Hides all six ticks and then shows the given one, so exactly one tick remains visible; the
     * argument must be one of those six non-null views.
     */
    private void setSelectIcon(ImageView view) {
        mSelectUk.setVisibility(View.GONE);
        mSelectJapan.setVisibility(View.GONE);
        mSelectKoreanLanguage.setVisibility(View.GONE);
        mSelectThai.setVisibility(View.GONE);
        mSelectRussian.setVisibility(View.GONE);
        mSelectFrench.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * All three fragments are created up front so the later replaceFragment calls can reuse them.
     * The first one shown depends only on the stored record count: zero gives the empty fragment,
     * any other count the history fragment.
     */
    private void initFragment() {
        if (fragmentContainer != null) {
            // 创建fragment，根据用户翻译历史记录显示不同界面
            initEmptyRecordFragment();
            initHistoryRecordFragment();
            initTranslatedTextFragment();

            if (presenter.getTranslationRecordCount() == 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.online_translation_flFragmentContainer, mEmptyRecordFragment);
                transaction.commit();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.online_translation_flFragmentContainer, mHistoryRecordFragment);
                transaction.commit();
            }
        }
    }

    private void initEmptyRecordFragment() {
        mEmptyRecordFragment = new EmptyRecordFragment();
    }

    private void initHistoryRecordFragment() {
        mHistoryRecordFragment = new HistoryRecordFragment();
        // The history and translated fragments talk to the presenter directly; the empty fragment
        // gets none.
        mHistoryRecordFragment.setPresenter(presenter);
    }

    private void initTranslatedTextFragment() {
        mTranslatedTextFragment = new TranslatedTextFragment();
        mTranslatedTextFragment.setPresenter(presenter);
    }

    @Override
    public void setPresenter(OnlineTranslationContract.Presenter presenter) {
        // The only place the presenter field is assigned; onCreate uses the field right after
        // constructing the presenter, so this must run during that construction.
        this.presenter = presenter;
    }

    @Override
    public void updateOriginalTextLanguage(String language) {
        tvOriginalLanguage.setText(language);
        switch (language) {
            case "中文":
                mIcCountry.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_china));
                break;
            case "英文":
                mIcCountry.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_uk));
                break;
            case "日文":
                mIcCountry.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_jp));
                break;
            case "韩文":
                mIcCountry.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_kr));
                break;
            case "泰文":
                mIcCountry.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thai));
                break;
            case "俄文":
                mIcCountry.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_russia));
                break;
            case "法文":
                mIcCountry.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_france));
                break;
            default:
                break;
        }
        // Unlike initView, an unsupported source keeps the voice button where it is but greys it
        // out and disables it; English or Chinese restores the active selector and enables it.
        if (!TextUtils.isEmpty(language))
            if (language.equals(getString(R.string.english_text)) ||
                    language.equals(getString(R.string.chinese_text))) {
                if (null != ibtnVoice) {
                    ibtnVoice.setVisibility(View.VISIBLE);
                    ibtnVoice.setImageResource(R.drawable.selector_ibtn_voice_new);
                    ibtnVoice.setEnabled(true);
                }
            } else {
                if (null != ibtnVoice) {
                    ibtnVoice.setImageResource(R.drawable.icon_translate_speech_not);
                    ibtnVoice.setEnabled(false);
                }
            }
    }

    @Override
    public String getOriginalTextLanguage() {
        // Returns whatever label was last shown, so the text on screen is what the presenter reads
        // back as the source language.
        return tvOriginalLanguage.getText().toString();
    }

    @Override
    public void updateTranslatedTextLanguage(String language) {
        tvTranslatedLanguage.setText(language);
        String mOriginalChines = getResources().getString(R.string.translation_chinese);
        switch (language) {
            case "中文":
                mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_china));
                break;
            case "英文":
                mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_uk));
                break;
            case "日文":
                mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_jp));
                break;
            case "韩文":
                mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_kr));
                break;
            case "泰文":
                mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thai));
                break;
            case "俄文":
                mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_russia));
                break;
            case "法文":
                mIcCountryToTranslate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_france));
                break;
            default:
                break;
        }
    }

    /**
     * Show switchLanguageError language if Language were not available
     */
    @Override
    public void showSwitchLanguageNotAvailable() {
        Toast.makeText(context, this.getResources().getString(R.string.translation_nonsupport), Toast.LENGTH_SHORT).show();
    }

    /**
     * Show if encoding failed
     */
    @Override
    public void showEncodeFailed() {
        Toast.makeText(context, this.getResources().getString(R.string.translation_encode_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Show TansType not available toast
     */
    @Override
    public void showTransTypeNotAvailable() {
        Toast.makeText(context, this.getResources().getString(R.string.translation_type_nonsupport), Toast.LENGTH_SHORT).show();
    }

    /**
     * Show TansType Not Language
     */
    @Override
    public void showTransTypeNotLanguage() {
        Toast.makeText(context, this.getResources().getString(R.string.translation_language_nonsupport), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showVoiceRecognitionFailed() {
    }

    @Override
    public void setVoiceRecognitionProgressVisibility(int visibility) {
    }

    @Override
    public void startVoiceAnimationDrawable() {
    }

    @Override
    public void stopVoiceAnimationDrawable() {
    }

    @Override
    public void startMediaRecorder() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.reset();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setOutputFile(presenter.getAudioPath());

            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopMediaRecorder() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            } catch (Exception e) {

                e.printStackTrace();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    /**
     * Get the original text
     *
     * @return the original text
     */
    @Override
    public String getOriginalText() {

        // The text is trimmed first and then stripped of surrogate characters, so "  hi😀 " comes
        // back as "hi".
        return filterEmoji(etInput.getText().toString().trim(), "");
    }

    /**
     * 去除文本中的emoji表情
     *
     * @param sourceStr
     * @param replaceStr
     * @return sourceStr 去除emoji的文本
     */
    public static String filterEmoji(String sourceStr, String replaceStr) {
        // The class spans the whole surrogate range D800 to DFFF, so every UTF-16 surrogate unit
        // is replaced one by one. This removes every character outside the Basic Multilingual
        // Plane, not only emoji. With "" the text "a😀b" becomes "ab"; with "*" it becomes "a**b".
        // Input that StringUtils.isEmpty reports empty is returned unchanged.
        String filterString = sourceStr;

        if (!StringUtils.isEmpty(filterString)) {

            filterString = filterString.replaceAll("[\\uD800\\uDC00-\\uDBFF\\uDFFF\\uD800-\\uDFFF]", replaceStr);
        }
        return filterString;
    }

    @Override
    public String getTranslatedText() {

        // Reads from the current translated fragment instance, which is replaced each time the
        // TRANS type is shown.
        return mTranslatedTextFragment.getTranslatedText();
    }

    /**
     * Show original text empty
     */
    @Override
    public void showOriginalTextEmpty() {
        Toast.makeText(context, this.getResources().getString(R.string.translation_original_text_empty), Toast.LENGTH_SHORT).show();
    }

    /**
     * Is current fragment
     *
     * @return true false
     */
    @Override
    public boolean isCurrentFragmentType(int type) {
        // Callers pass an ordinal, so EMPTY is 0, HISTORY 1 and TRANS 2.
        return currentType.ordinal() == type;
    }

    /**
     * Replace fragment by type
     *
     * @param type type
     */
    @Override
    public void replaceFragment(FRAGMENT_TYPE type) {
        // When ignored, currentType keeps its old value because the assignment comes after this
        // guard.
        if (!isViewVisible) {
            return;
        }
        currentType = type;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case EMPTY:
                transaction.replace(R.id.online_translation_flFragmentContainer, mEmptyRecordFragment);
                break;
            case HISTORY:
                transaction.replace(R.id.online_translation_flFragmentContainer, mHistoryRecordFragment);
                break;
            case TRANS:
                // recreate the translated text fragment before showing it
                initTranslatedTextFragment();
                transaction.replace(R.id.online_translation_flFragmentContainer, mTranslatedTextFragment);
                break;
            default:
                break;
        }

        transaction.commit();
    }

    @Override
    public void setVoiceButtonVisibility(int visibility) {
        // These calls reach the fragment field whether or not that instance is attached yet.
        if (mTranslatedTextFragment != null) {
            mTranslatedTextFragment.setVoiceButtonVisibility(visibility);
        }
    }

    @Override
    public void setTranslateProgressVisibility(int visibility) {
        if (mTranslatedTextFragment != null) {
            mTranslatedTextFragment.setTranslateProgressVisibility(visibility);
        }
    }

    /**
     * Show translation failed
     */
    @Override
    public void showTranslateFailed() {
        // Unlocks the input, close button, voice button and switch; the translate button keeps the
        // disabled state set by showTranslationDoing.
        Toast.makeText(context, getResources().getString(R.string.translation_system_error), Toast.LENGTH_SHORT).show();
        uiTranslationDoingCtrl(true);
    }

    /**
     * Set translated text and set button translate visibility
     *
     * @param translateTxt translate text
     */
    @Override
    public void setTranslatedText(String translateTxt) {

        // Fills the translated fragment and makes its display button visible in one step.
        if (mTranslatedTextFragment != null) {

            mTranslatedTextFragment.setTranslatedText(translateTxt);
            mTranslatedTextFragment.setBtnDisplayVisiable(View.VISIBLE);
        }
    }

    @Override
    public void cleanTranslatedText() {
        if (mTranslatedTextFragment != null) {
            mTranslatedTextFragment.setTranslatedText("");
        }
    }

    @Override
    public void cleanOriginalText() {
        if (null != etInput) {
            etInput.setText("");
        }
    }

    @Override
    public void setOriginalText(String originalText) {
        if (null != etInput) {
            etInput.setText(originalText);
        }
    }

    @Override
    public void voiceRecognitionCompleted() {
    }

    @Override
    public void setCleanButtonVisibility(int visibility) {
        // Ties the translate button to the close button: VISIBLE enables it, and GONE or INVISIBLE
        // disables it, so translating needs the same non-empty state that shows the close button.
        if (null != ibtnClose) {
            ibtnClose.setVisibility(visibility);
        }
        if (visibility == View.VISIBLE) {
            if (null != btnTranslation) {
                btnTranslation.setEnabled(true);
            }
        } else {
            if (null != btnTranslation) {
                btnTranslation.setEnabled(false);
            }
        }
    }

    @Override
    public void setOriginalHintText(String language) {
        if (null != etInput) {
            String hint = getResources().getString(R.string.input);
            // Replaces the literal token "Language" in the template; a template "Input Language"
            // with "英文" gives the hint "Input 英文".
            hint = hint.replace("Language", language);
            etInput.setHint(hint);
        }
    }


    @Override
    public void setTranslatedHintText(String language) {
    }

    @Override
    public void playVoice(String audiopath) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(audiopath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mMediaPlayer.stop();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();

                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopVoicePlay() {
        // reset returns the player to idle without freeing it, so the same instance serves the
        // next playVoice.
        if (null != mMediaPlayer) {
            mMediaPlayer.reset();
        }
    }

    /**
     * Input filter that measures text by weight: every character counts one, and each character in
     * U+4E00 to U+9FA5 counts one more. Text past the cap is cut or rejected, with a toast.
     */
    private class ChineseLengthFilter implements InputFilter {

        int MAX_EN = 170;// 最大英文字符

        String regEx = "[\\u4e00-\\u9fa5]";// 正则，汉字按2个字符计算

        /**
         * The previous toast is cancelled before a new one shows, so repeated rejected input does
         * not queue a stack of toasts.
         */
        Toast mToast;
        int resIdString = 0;

        /**
         * @param MAX_EN      最大英文字符
         * @param resIdString 提示toast文字ID
         */
        public ChineseLengthFilter(int MAX_EN, int resIdString) {
            // A resIdString of 0 turns off the toast while the truncation still happens.
            this.MAX_EN = MAX_EN;
            this.resIdString = resIdString;
        }

        /**
         * 显示吐司
         *
         * @param resIdString
         */
        private void showToast(int resIdString) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(getApplicationContext(), resIdString, Toast.LENGTH_SHORT);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }

        /**
         * Weighs the whole existing text and the whole incoming source; under or at the cap the
         * source is accepted as is. Example: with cap 170, a dest weight of 100 and source "你好"
         * (weight 4), 104 stays under the cap and "你好" is accepted.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String str = "";

            int destCount = dest.toString().length() + getChineseCount(dest.toString());
            int sourceCount = source.toString().length() + getChineseCount(source.toString());

            if (destCount + sourceCount > MAX_EN) {
                if (resIdString != 0) {
                    showToast(resIdString);
                }

                // If the existing text alone is at or over the cap, len is zero or negative, the
                // loop never runs, and "" is returned, blocking the input.
                int len = MAX_EN - destCount;
                // The source weighs more than len here, so the loop always reaches len <= 0 before
                // running past the end of source. With dest weight 167 and source "ab中c", len is
                // 3: "a" leaves 2, "b" leaves 1, and "中" does not fit, drops len to -1 and ends
                // the loop, giving "ab".
                for (int i = 0; len > 0; ) {
                    String f = source.charAt(i) + "";
                    if (isChinest(f)) {

                        if (len >= 2) {
                            str += f;
                        }
                        len -= 2;
                    } else {
                        str += f;
                        len -= 1;
                    }
                    i++;
                }
                return str;
            } else {
                return source;
            }
        }

        /**
         * The pattern has no groups, so groupCount is 0 and the inner loop adds exactly one per
         * match; "你好ab" gives 2 and a total weight of 4 + 2 = 6.
         */
        private int getChineseCount(String str) {
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            int count = 0;
            while (m.find()) {
                for (int i = 0; i <= m.groupCount(); i++) {
                    count++;
                }
            }
            return count;
        }

        /**
         * 返回是不是汉字正则
         *
         * @param str
         * @return
         */
        private boolean isChinest(String str) {
            // matches needs the whole string to match, so a single character is tested.
            return Pattern.matches(regEx, str);
        }

    }

    @Override
    public void showVoiceToast(int status) {
    }

    /**
     * Sets the progress title from a string resource; the String overload below has an empty body.
     */
    @Override
    public void showOriginaProgress(int resMsg) {
        if (null != tvProgressTitle) {
            tvProgressTitle.setText(resMsg);
        }
    }

    @Override
    public void showOriginaProgress(String resMsg) {
    }

    @Override
    public void hideBtnVoiceTranslation() {
        if (null != ibtnVoice) {
            ibtnVoice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showBtnVoiceTranslation() {
        if (null != ibtnVoice) {
            ibtnVoice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTranslationDoing() {
        cleanTranslatedText();
        if (null != btnTranslation) {
            btnTranslation.setEnabled(false);
        }
        uiTranslationDoingCtrl(false);
    }

    @Override
    public void showTranslationFinish() {
        if (null != btnTranslation) {
            btnTranslation.setEnabled(true);
        }
        uiTranslationDoingCtrl(true);
    }

    /**
     * One switch for the input controls: false disables the text field and close button, hides the
     * voice button and draws the switch grey, which the switch click handler then ignores.
     */
    private void uiTranslationDoingCtrl(boolean isEnable) {
        if (null != etInput) {
            etInput.setEnabled(isEnable);
        }
        if (null != ibtnClose) {
            ibtnClose.setEnabled(isEnable);
        }
        if (null != ibtnVoice) {
            ibtnVoice.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
        }
        setBtnSwitch(isEnable);

    }

    @Override
    public void setBtnSwitch(boolean isEnable) {
        Log.d("dev", " isEnable====> " + isEnable);
        if (null == btnSwitchNormal) {
            btnSwitchNormal = ContextCompat.getDrawable(this, R.drawable.icon_translate_trans_grey);
        }
        if (null == btnSwitchPress) {
            btnSwitchPress = ContextCompat.getDrawable(this, R.drawable.icon_translate_trans);
        }
        if (presenter.getTranslationLanguages()[6].equals(tvTranslatedLanguage.getText().toString()) ||
                presenter.getTranslationLanguages()[5].equals(tvTranslatedLanguage.getText().toString())) {
            ibtnSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_translate_oneway));
        } else {
            ibtnSwitch.setImageDrawable(isEnable ? btnSwitchPress : btnSwitchNormal);
        }
    }


    PhoneStateListener mPhoneStateListener;
    TelephonyManager mTelephonyMgr;

    /**
     * @Description: 注册电话状态监听
     */
    private void registerPhoneState() {
        // Any change of call state, including a return to idle, resets the player and cuts
        // playback.
        mPhoneStateListener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                stopVoicePlay();
            }


        };
        mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mTelephonyMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * @Description: 注销电话状态监听
     */
    private void unregisterPhoneState() {
        // Clearing both fields makes a second call harmless.
        if (mPhoneStateListener != null && mTelephonyMgr != null) {
            mTelephonyMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
            mTelephonyMgr = null;
        }
    }

    /**
     * @Description: 隐藏输入键盘
     */
    private void hideKeyboardForPhone(View view) {
        // With a view, its window token is used; with null, the currently focused view's token is
        // used if there is one.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * @Description: 输入框底部小三角向上向下箭头显示状态
     */
    private void uiChangeExpandArrowSelected() {
        if (ibtnExpandArrow != null) {
            ibtnExpandArrow.setSelected(!ibtnExpandArrow.isSelected());
        }
    }

    /**
     * @Description: 恢复录音状态
     */
    private void recordRecover() {
        stopVoiceAnimationDrawable();
        setVoiceRecognitionProgressVisibility(View.GONE);

    }


    /**
     * 标题栏返回按钮
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish leads to onStop, which cancels the request and stops playback; the back key path
        // clears the visibility flag earlier.
        boolean result = true;
        switch (item.getItemId()) {
            // 点击返回按钮
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Ordinals are what isCurrentFragmentType compares, so reordering these constants changes the
     * numbers callers pass.
     */
    public enum FRAGMENT_TYPE {EMPTY, HISTORY, TRANS}

}
