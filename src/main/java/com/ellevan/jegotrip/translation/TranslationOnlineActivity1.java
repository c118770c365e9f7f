/*
 * Hosts the online translation screen. One container switches between voice, text and photo
 * translation fragments. The chosen source and target languages are kept in step across
 * preferences, the shared TranslateInstanceInfo holder, the usage order in LanguageDatabase and
 * EventBus posts. Voice and text share one language pair while photo keeps its own; inputType says
 * which pair is live, and index says which fragment switchPage builds. Language choices come back
 * through onActivityResult keyed by result code. setTranslationSrcAndDecLanguage then reloads the
 * live pair from preferences and redraws both labels. Photo mode opens only once the camera and
 * storage permissions are held.
 */
package com.ellevan.jegotrip.translation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.translation.fragment.TextTranslationFragment;
import com.ellevan.jegotrip.translation.fragment.VoiceTranslationFragment;
import com.ellevan.jegotrip.translation.phototranslate.ChooseLanguageActivity;
import com.ellevan.jegotrip.translation.phototranslate.adapter.AllTranslateAdapter;
import com.ellevan.jegotrip.translation.phototranslate.fragment.PhotoFragment;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.iflytek.cloud.SpeechRecognizer;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Overrides onPermissionsGranted and onPermissionsDenied from its base activity; EasyPermissions
 * calls these from onRequestPermissionsResult.
 */
public class TranslationOnlineActivity1 extends BaseActionBarActivity  {

    private final String TAG = TranslationOnlineActivity1.class.getSimpleName();
    private Context mContext;
    /**
     * Filled by ButterKnife.bind in onCreate and null before that, so no method below may run
     * before binding.
     */
    @Bind(R.id.ImgBtn_back)
    ImageView ImgBtnBack;
    @Bind(R.id.online_translation_tvFromLanguage)
    TextView onlineTranslationTvFromLanguage;
    @Bind(R.id.ic_country)
    ImageView icCountry;
    @Bind(R.id.ll_online_translation_tvFromLanguage)
    LinearLayout llOnlineTranslationTvFromLanguage;
    @Bind(R.id.online_translation_ibtnSwitch)
    ImageView onlineTranslationIbtnSwitch;
    @Bind(R.id.online_translation_tvToLanguage)
    TextView onlineTranslationTvToLanguage;
    @Bind(R.id.online_translation_ibtnExpandArrow)
    ImageButton onlineTranslationIbtnExpandArrow;
    @Bind(R.id.ll_online_translation_tvToLanguage)
    LinearLayout llOnlineTranslationTvToLanguage;
    @Bind(R.id.iv_histroy)
    ImageView ivHistroy;
    @Bind(R.id.trahslate_toolbar)
    Toolbar trahslateToolbar;
    @Bind(R.id.voice_translation)
    TextView voiceTranslation;
    @Bind(R.id.iv_choise1)
    View ivChoise1;
    @Bind(R.id.rl_voice_translation)
    RelativeLayout rlVoiceTranslation;
    @Bind(R.id.text_translation)
    TextView textTranslation;
    @Bind(R.id.iv_choise2)
    View ivChoise2;
    @Bind(R.id.rl_text_translation)
    RelativeLayout rlTextTranslation;
    @Bind(R.id.avtivity_translationonline)
    LinearLayout avtivityTranslationonline;
    @Bind(R.id.ll_histroy)
    LinearLayout llHistroy;
    @Bind(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @Bind(R.id.voice_photo)
    TextView voicePhoto;
    @Bind(R.id.iv_choise3)
    View ivChoise3;
    /**
     * Source and target for voice and text modes. They are read from preferences in onCreate and
     * may be null until loadingHistroyView supplies defaults.
     */
    public TranslationInfo mLeftTranslationInfo;
    public TranslationInfo mRightTranslationInfo;
    /**
     * Separate source and target for photo mode, kept under their own preference keys so photo
     * choices and voice/text choices do not overwrite each other.
     */
    public TranslationInfo mPhotoLeftTranslationInfo;
    public TranslationInfo mPhotoRightTranslationInfo;
    private LanguageDatabase mLanguageDatabase;
    private BaiduTranslationInfo baiduTranslationInfo;

    /**
     * Values of inputType. They are also passed as the "voice" extra to the language chooser.
     */
    private static final int VOICE = 0x000B;                   // 语音输入
    private static final int TEXT = 0x000C;                   // 文字输入
    private static final int PHOTO = 0x000D;                   // 拍照输入

    /**
     * Values of index; only switchPage reads them, to decide which fragment to build.
     */
    private static final int ONE = 0x0000;                    // 切换到语音翻译
    private static final int TWO = 0x0001;                    // 切换到文本翻译
    private static final int THREE = 0x0002;                    // 切换到拍照翻译
    /**
     * Starts at ONE; every caller sets it before calling switchPage.
     */
    private int index = 0;                                    // 切换标志

    /**
     * Live mode, first restored from the stored history type. It picks which chooser a label
     * opens, how the swap button behaves, and which pair setTranslationSrcAndDecLanguage and
     * sortLanguage use.
     */
    private int inputType;                                     // 输入类型
    /**
     * Begun in onCreate and committed once by initFragment. switchPage starts its own transaction,
     * because a committed transaction cannot be reused.
     */
    FragmentTransaction transaction;

    public VoiceTranslationFragment voiceTranslationFragment;   //语音翻译
    public static AllTranslateAdapter adapter;
    public TextTranslationFragment textTranslationFragment;     //文本翻译

    public PhotoFragment photoFragment;                       //拍照翻译
    private List<Fragment> list = new ArrayList<Fragment>();
    private String mEngineType = "cloud";
    private SpeechRecognizer mIat;

    private int width;
    /**
     * Set to "CAMERA" after the camera request is denied, so a later return from the app settings
     * screen knows to retry photo mode.
     */
    private String permissionCode = "";

    /**
     * Branches on resultCode, not requestCode. 30 is the photo source from ChooseLanguageActivity,
     * 10 and 20 are the source and target from TranslationLanguageActivity, and
     * HISTORYDETAIL_CONTENT is a record picked in history. A null data intent skips every branch
     * but still reaches the settings check at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Read once for codes 10, 20 and 30. Each of those returns early when the extra is
            // missing, which also skips the settings check below.
            final TranslationInfo translationInfo = (TranslationInfo) data.getSerializableExtra("TranslationInfos");

            switch (resultCode) {

                case 30:
                    if (translationInfo == null) {
                        return;
                    }
                    // The new photo source goes into the field and the holder, then setlefttData
                    // shows it and saves it.
                    mPhotoLeftTranslationInfo = translationInfo;
                    TranslateInstanceInfo.getInstance().setPhotoLeftTranslateInfo(mPhotoLeftTranslationInfo);
                    setlefttData();
                    break;
                case 10:
                    if (translationInfo == null) {
                        return;
                    }
                    // The new source is shared first. setTranslationSrcAndDecLanguage then reloads
                    // both fields from preferences, so the pair shown and posted is the one stored
                    // there.
                    mLeftTranslationInfo = translationInfo;
                    TranslateInstanceInfo.getInstance().setResouceTranslationInfo(mLeftTranslationInfo);
                    setTranslationSrcAndDecLanguage();
                    EventBus.getDefault().post(new TranslationSrcToDec(mLeftTranslationInfo, mRightTranslationInfo));
                    //将原语言放到使用记录的最前面
                    sortLanguage();
                    break;
                case 20:
                    if (translationInfo == null) {
                        return;
                    }

                    // Every mode sends its target back with the same code 20, so inputType decides
                    // where it goes; the voice and text branches do identical work.
                    switch (inputType) {
                        case VOICE:
                            mRightTranslationInfo = translationInfo;
                            TranslateInstanceInfo.getInstance().setDestTranslationInfo(mRightTranslationInfo);
                            setTranslationSrcAndDecLanguage();
                            //将目标语言放到使用记录的最前面
                            sortLanguage();
                            EventBus.getDefault().post(new TranslationSrcToDec(mLeftTranslationInfo, mRightTranslationInfo));
                            break;
                        case TEXT:
                            mRightTranslationInfo = translationInfo;
                            TranslateInstanceInfo.getInstance().setDestTranslationInfo(mRightTranslationInfo);
                            setTranslationSrcAndDecLanguage();
                            //将目标语言放到使用记录的最前面
                            sortLanguage();
                            EventBus.getDefault().post(new TranslationSrcToDec(mLeftTranslationInfo, mRightTranslationInfo));
                            break;
                        case PHOTO:
                            // The photo target is written to mRightTranslationInfo and to the
                            // holder's photo slot. The refresh then reloads the photo pair from
                            // preferences, and sortLanguage reorders by
                            // mPhotoRightTranslationInfo.
                            mRightTranslationInfo = translationInfo;
                            //将目标语言放到使用记录的最前面
                            TranslateInstanceInfo.getInstance().setPhotoRightTranslateInfo(mRightTranslationInfo);
                            setTranslationSrcAndDecLanguage();
                            sortLanguage();
                            break;
                    }
                    break;
                case TranslateHistoryActivity.HISTORYDETAIL_CONTENT:  //历史记录跳转
                    if (data != null) {
                        baiduTranslationInfo = (BaiduTranslationInfo) data.getSerializableExtra("baiduTranslationInfo");
                        if (baiduTranslationInfo == null) {
                            break;
                        }
                        // Entry 0 of the record becomes the source and entry 1 the target. Null
                        // entries and any later entries are skipped, leaving that field unchanged.
                        // Example: a list of [English, null] changes only the source.
                        List<TranslationInfo> list = baiduTranslationInfo.getTranslationInfos();
                        if (null != list) {
                            for (int i = 0; i < list.size(); i++) {

                                if (i == 0 && list.get(0) != null) {
                                    mLeftTranslationInfo = list.get(0);
                                    TranslateInstanceInfo.getInstance().setResouceTranslationInfo(mLeftTranslationInfo);
                                } else if (i == 1 && list.get(i) != null) {
                                    mRightTranslationInfo = list.get(1);
                                    TranslateInstanceInfo.getInstance().setDestTranslationInfo(mRightTranslationInfo);
                                }

                            }
                            // Saved before the refresh, which reads the pair back from
                            // preferences. getToHistory set inputType to VOICE, so the refresh
                            // reads the voice/text pair.
                            LocalSharedPrefsUtil.setLeftLanguage(TranslationOnlineActivity1.this, mLeftTranslationInfo);
                            LocalSharedPrefsUtil.setRightLanguage(TranslationOnlineActivity1.this, mRightTranslationInfo);

                            setTranslationSrcAndDecLanguage();
                        }

                        // Only a record whose input type is VOICE opens the voice page; any other
                        // type opens the text page. inputType itself is left unchanged.
                        if (VOICE == baiduTranslationInfo.getInputType()) {
                            setTextColor();
                            voiceTranslation.setTextColor(getResources().getColor(R.color.btn_color_one));
                            setVocieSelected();
                            index = ONE;

                            switchPage(VoiceTranslationFragment.TAG, false);

                        } else {
                            setTextColor();
                            textTranslation.setTextColor(getResources().getColor(R.color.btn_color_one));
                            setTextSelected();
                            index = TWO;
                            switchPage(TextTranslationFragment.TAG, false);

                        }
                        EventBus.getDefault().post(new TranslationSrcToDec(mLeftTranslationInfo, mRightTranslationInfo));
                        // The record is posted 300 ms later, not at once. A plain EventBus post
                        // reaches only subscribers registered at that moment, and the page was
                        // committed just before.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(baiduTranslationInfo);
                            }
                        }, 300);
                    }

                    break;
                default:
                    break;

            }
        }
        // Return from the settings screen opened by showRationaleAfterDenied. Photo mode opens
        // only if the permissions are now held and the last denial came from the camera request.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (hasCameraPermission() && "CAMERA".equals(permissionCode)) {
                skipPhotoFragment();
            }
        }
    }

    /**
     * 选择源语言
     */
    private void setVoiceLanuage() {
        //将原语言放到使用记录的最前面
        sortLanguage();
        // The usage order is updated first. Then the source chooser opens with request 10, and the
        // choice returns with result code 10.
        Intent dialogIntent = new Intent(TranslationOnlineActivity1.this, TranslationLanguageActivity.class);
        dialogIntent.putExtra("type", "resouce");
        dialogIntent.putExtra("voice", inputType);
        startActivityForResult(dialogIntent, 10);
    }

    /**
     * Shows the photo source on the left label, falling back to the stored photo source when the
     * field is null, then writes it back to preferences.
     */
    private void setlefttData() {

        if (mPhotoLeftTranslationInfo == null) {
            mPhotoLeftTranslationInfo = LocalSharedPrefsUtil.getLeftPhoneLanguage(this);
        }
        setTextViewText(mPhotoLeftTranslationInfo, onlineTranslationTvFromLanguage);
        LocalSharedPrefsUtil.setLeftPhoneLanguage(this, mPhotoLeftTranslationInfo);
    }

    /**
     * 输出
     */
    private void setTextLauauge() {
        //将目标语言放到使用记录的最前面
        sortLanguage();
        // Opens the target chooser with request 20; onActivityResult routes the returned choice by
        // inputType.
        Intent dialogIntent = new Intent(TranslationOnlineActivity1.this, TranslationLanguageActivity.class);
        dialogIntent.putExtra("type", "dest");
        dialogIntent.putExtra("voice", inputType);
        startActivityForResult(dialogIntent, 20);
    }

    /**
     * Reloads the live pair from preferences, redraws both labels and writes the same values back.
     * Because of this reload, a caller must store a new choice in preferences first or it is
     * replaced. Both members must be non-null, since setTextViewText reads their names.
     */
    private void setTranslationSrcAndDecLanguage() {
        if (inputType != PHOTO) {
            mLeftTranslationInfo = LocalSharedPrefsUtil.getLeftLanguage(mContext);
            mRightTranslationInfo = LocalSharedPrefsUtil.getRightLanguage(mContext);
            setTextViewText(mLeftTranslationInfo, onlineTranslationTvFromLanguage);
            setTextViewText(mRightTranslationInfo, onlineTranslationTvToLanguage);
            LocalSharedPrefsUtil.setLeftLanguage(mContext, mLeftTranslationInfo);
            LocalSharedPrefsUtil.setRightLanguage(mContext, mRightTranslationInfo);
        } else {
            mPhotoLeftTranslationInfo = LocalSharedPrefsUtil.getLeftPhoneLanguage(mContext);
            mPhotoRightTranslationInfo = LocalSharedPrefsUtil.getRightPhoneLanguage(mContext);
            setTextViewText(mPhotoLeftTranslationInfo, onlineTranslationTvFromLanguage);
            setTextViewText(mPhotoRightTranslationInfo, onlineTranslationTvToLanguage);
            LocalSharedPrefsUtil.setLeftPhoneLanguage(mContext, mPhotoLeftTranslationInfo);
            LocalSharedPrefsUtil.setRightPhoneLanguage(mContext, mPhotoRightTranslationInfo);
        }
    }

    /**
     * 排序作用语
     */
    private void sortLanguage() {
        // Moves the live pair to the front of its usage lists. Voice and text each reorder a
        // source list and a target list; photo reorders only the target.
        if (VOICE == inputType) {
            mLanguageDatabase.updateVoiceLanguageData(mContext, mLeftTranslationInfo);
            mLanguageDatabase.updateVoiceDestLanguageData(mContext, mRightTranslationInfo);
        } else if (TEXT == inputType) {
            mLanguageDatabase.updateTextLanguageData(mContext, mLeftTranslationInfo);
            mLanguageDatabase.updateOutputLanguageData(mContext, mRightTranslationInfo);
        } else if (PHOTO == inputType) {
            mLanguageDatabase.updatePhotoOutputLanguageData(mContext, mPhotoRightTranslationInfo);
        }
    }

    /**
     * Supplies defaults only when one side of the voice/text pair is missing. The photo source and
     * the voice/text source both take the first image-translation entry. When the full language
     * list has more than three entries, the source becomes entry 0 and the target entry 2.
     * Example: with five languages the pair is the first and third; with three, the target stays
     * as loaded, possibly null. findImgTranslate must return a non-empty list.
     */
    public void loadingHistroyView() {

        if (mLeftTranslationInfo == null || mRightTranslationInfo == null) {
            List<TranslationInfo> list;
            List<TranslationInfo> list0;
            mLanguageDatabase.findAllLanguage(mContext);
            list = mLanguageDatabase.findImgTranslate(TranslationOnlineActivity1.this);
            mPhotoLeftTranslationInfo = list.get(0);
            mLeftTranslationInfo = list.get(0);
            LocalSharedPrefsUtil.setLeftPhoneLanguage(TranslationOnlineActivity1.this, mPhotoLeftTranslationInfo);
            TranslateInstanceInfo.getInstance().setPhotoLeftTranslateInfo(mPhotoLeftTranslationInfo);
            list0 = mLanguageDatabase.getList();
            if (list0 != null) {
                if (list0.size() > 3) {
                    mLeftTranslationInfo = list0.get(0);
                    mRightTranslationInfo = list0.get(2);
                }
            }
            LocalSharedPrefsUtil.setLeftLanguage(TranslationOnlineActivity1.this, mLeftTranslationInfo);
            LocalSharedPrefsUtil.setRightLanguage(TranslationOnlineActivity1.this, mRightTranslationInfo);
        }
    }

    /**
     * Names of up to four characters are shown whole. Longer names keep their first three
     * characters plus "...": "English" (7 characters) becomes "Eng...". translationInfo and its
     * name must be non-null.
     */
    private void setTextViewText(TranslationInfo translationInfo, TextView textView) {
        if (translationInfo.getName().length() <= 4) {
            textView.setText(translationInfo.getName());
        } else {
            textView.setText(translationInfo.getName().substring(0, 3) + "...");
        }
    }

    /**
     * Order matters here. Views are bound before rlPhoto is touched, and initFragment commits the
     * voice page before any switchPage. loadingHistroyView stores defaults before
     * setTranslationSrcAndDecLanguage reads them back and setChineseByNotSupportVoice reads their
     * names.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translationonline1);
        ButterKnife.bind(this);
        // The photo tab is shown only when the config flag equals exactly "1"; any other value
        // hides it without keeping its space.
        if (GlobalVariable.CONFIGURL.phototranslateSwitch.equals("1")) {
            rlPhoto.setVisibility(View.VISIBLE);
        } else {
            rlPhoto.setVisibility(View.GONE);
        }

        SysApplication.getInstance().addActivity(this);
        mContext = this;
        MQUtil.uploadIfDue("JT0005", mContext);
        transaction = getSupportFragmentManager().beginTransaction();
        initFragment();
        mLanguageDatabase = new LanguageDatabase();
        mLeftTranslationInfo = LocalSharedPrefsUtil.getLeftLanguage(mContext);
        mRightTranslationInfo = LocalSharedPrefsUtil.getRightLanguage(mContext);
        // Restores the last mode. If it is still PHOTO when onResume runs, the photo page is
        // opened after the permission check.
        inputType = LocalSharedPrefsUtil.getHistoryLanguageType(mContext);
        loadingHistroyView();
        setTranslationSrcAndDecLanguage();
        setTextColor();
        voiceTranslation.setTextColor(getResources().getColor(R.color.btn_color_one));
        setVocieSelected();
        index = ONE;
        // May swap in the text page or change the source through a dialog, so it runs after the
        // pair and the voice tab are set.
        setChineseByNotSupportVoice();

        EventBus.getDefault().post(new TranslationSrcToDec(mLeftTranslationInfo, mRightTranslationInfo));
    }

    /**
     * Voice mode needs at least one side that supports speech. When neither does, a dialog offers
     * to switch the source to Chinese (OK) or to fall back to text mode (NG); otherwise voice mode
     * opens directly. The final refresh runs as soon as show() returns, before the user answers,
     * and the OK branch refreshes again afterwards.
     */
    private void setChineseByNotSupportVoice() {
        if (!mLeftTranslationInfo.getSurportVoice() && !mRightTranslationInfo.getSurportVoice()) {

            final AlertDialog dialog = new AlertDialog(this, getString(R.string.voice_language_surport));
            dialog.setBtnOkText(getString(R.string.voice_language_ok));
            dialog.setBtnNgText(getString(R.string.voice_language_ng));

            dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //替换选中切换中语翻译
                    UMTimesUtil.countPv(mContext, getString(R.string.E_TRANSLATE_NEW), getString(R.string.PV_Translate_Voice_zh), getString(R.string.PV_Translate_Voice), getString(R.string.Translation));
                    UMTimesUtil.countUv(mContext, getString(R.string.E_TRANSLATE_NEW), getString(R.string.UV_Translate_Voice_zh), getString(R.string.Translation));
                    // Scans the stored voice list for entries named chinese_text. If several
                    // match, the last one wins; if none does, the source keeps its previous value.
                    List<TranslationInfo> list = LocalSharedPrefsUtil.getVoiceLanguageList(mContext);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getName().equals(getString(R.string.chinese_text))) {
                            mLeftTranslationInfo = list.get(i);
                        }
                    }
                    setTextColor();
                    voiceTranslation.setTextColor(getResources().getColor(R.color.btn_color_one));
                    setVocieSelected();
                    index = ONE;
                    inputType = VOICE;
                    switchPage(VoiceTranslationFragment.TAG, false);
                    // A null source falls back to a fixed Chinese label instead of failing.
                    if (mLeftTranslationInfo != null) {
                        onlineTranslationTvFromLanguage.setText(mLeftTranslationInfo.getName());
                    } else {
                        onlineTranslationTvFromLanguage.setText("中文");
                    }
                    TranslateInstanceInfo.getInstance().setResouceTranslationInfo(mLeftTranslationInfo);
                    // Saved before the refresh below, which reloads the pair from prefs.
                    LocalSharedPrefsUtil.setLeftLanguage(mContext, mLeftTranslationInfo);
                    setTranslationSrcAndDecLanguage();
                    EventBus.getDefault().post(new TranslationSrcToDec(mLeftTranslationInfo, mRightTranslationInfo));
                    sortLanguage();
                }
            });

            dialog.setBtnNgLinstener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Sets inputType first so later refreshes read the voice/text pair. The text
                    // page then opens with the keyboard requested.
                    inputType = TEXT;
                    setTextColor();
                    index = TWO;
                    textTranslation.setTextColor(getResources().getColor(R.color.btn_color_one));
                    setTextSelected();
                    switchPage(TextTranslationFragment.TAG, true);
                }
            });

            dialog.show();

        } else {
            setTextColor();
            voiceTranslation.setTextColor(getResources().getColor(R.color.btn_color_one));
            setVocieSelected();
            index = ONE;
            switchPage(VoiceTranslationFragment.TAG, false);
            inputType = VOICE;
        }
        setTranslationSrcAndDecLanguage();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Stores the upper-cased version name each time the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        String version = UIHelper.getVersionName(mContext).toUpperCase();
        LocalSharedPrefsUtil.setTranslateVersionName(mContext, version);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is consumed and turned into a FinishActivity(1) event; the activity does not call
     * finish() itself here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new FinishActivity(1));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Flash is turned off whenever the screen leaves the foreground, as long as a PhotoFragment
     * instance exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEnd(mContext, "E_TRANSLATE", getString(R.string.E_TRANSLATE));
        if (photoFragment != null) {
            photoFragment.closeFlash();
        }
    }

    /**
     * Photo mode is rebuilt on every resume through the permission check, so a permission revoked
     * meanwhile leads back to the request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStart(mContext, "E_TRANSLATE", getString(R.string.E_TRANSLATE));
        if (inputType == PHOTO) {
            initPhotoFragment();
        }
    }

    /**
     * True only when every permission in CAMERA_STORAGE_PERMISSIONS is held.
     */
    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);

    }


    /**
     * Receives only the permissions just granted, which may be part of the group, so the whole
     * group is checked again before photo mode opens.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (hasCameraPermission()) {
            //已同意权限
            skipPhotoFragment();
        } else {
            //拒绝授予相机权限
            showRationaleAfterDenied(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //拒绝授予相机权限
        showRationaleAfterDenied(requestCode, perms);
    }

    /**
     * 拒绝权限后弹出提示框
     *
     * @param requestCode
     * @param deniedPers
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> deniedPers) {
        // Only request 10002, the camera request, is handled. The settings dialog appears only
        // when some permission was permanently denied; an ordinary denial shows nothing and leaves
        // the mode unchanged. That dialog returns to onActivityResult with
        // DEFAULT_SETTINGS_REQ_CODE.
        switch (requestCode) {
            case 10002:
                permissionCode = "CAMERA";
                String notHaveCameraPhoto = getString(R.string.not_have_camera_photo);
                if (EasyPermissions.somePermissionPermanentlyDenied(TranslationOnlineActivity1.this, deniedPers)) {
                    new AppSettingsDialog.Builder(TranslationOnlineActivity1.this)
                            .setRationale(notHaveCameraPhoto)
                            .build().show();
                }
                break;
        }
    }

    /**
     * 权限回调
     *
     * @param requestCode  The request code passed in
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Replaces the container with a new fragment chosen by index; tag is not read, so callers must
     * set index first. isShowKeyBoard goes only to the text page, as an argument. Each call builds
     * a fresh instance, so the fragment fields point at the page created last. Any exception, such
     * as a commit after state was saved, is printed and the old page stays.
     */
    private void switchPage(String tag, boolean isShowKeyBoard) {

        // Flash is switched off before leaving, whichever page comes next.
        if (photoFragment != null) {
            photoFragment.closeFlash();
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (index == ONE) {
                voiceTranslationFragment = new VoiceTranslationFragment();
                transaction.replace(R.id.container, voiceTranslationFragment);
                transaction.commit();
            } else if (index == TWO) {
                textTranslationFragment = new TextTranslationFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowKeyBoard", isShowKeyBoard);
                textTranslationFragment.setArguments(bundle);
                transaction.replace(R.id.container, textTranslationFragment);
                transaction.commit();
            } else if (index == THREE) {
                photoFragment = new PhotoFragment();
                transaction.replace(R.id.container, photoFragment);
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all three tab labels to the idle color; every caller then highlights one.
     */
    private void setTextColor() {
        voiceTranslation.setTextColor(getResources().getColor(R.color.hot_area));
        textTranslation.setTextColor(getResources().getColor(R.color.hot_area));
        voicePhoto.setTextColor(getResources().getColor(R.color.hot_area));
    }

    /**
     * Each of these three methods leaves exactly one indicator visible.
     */
    private void setPhotoSelected() {
        ivChoise1.setVisibility(View.GONE);
        ivChoise2.setVisibility(View.GONE);
        ivChoise3.setVisibility(View.VISIBLE);
    }

    private void setVocieSelected() {
        ivChoise1.setVisibility(View.VISIBLE);
        ivChoise2.setVisibility(View.GONE);
        ivChoise3.setVisibility(View.GONE);
    }

    private void setTextSelected() {
        ivChoise1.setVisibility(View.GONE);
        ivChoise2.setVisibility(View.VISIBLE);
        ivChoise3.setVisibility(View.GONE);
    }

    /**
     * History always opens with inputType set to VOICE; its result comes back with
     * HISTORYDETAIL_CONTENT.
     */
    private void getToHistory() {
        inputType = VOICE;
        Intent intent = new Intent();
        intent.setClass(this, TranslateHistoryActivity.class);
        startActivityForResult(intent, 25);
    }

    /**
     * Creates all three fragments but adds only the voice page, using and committing the
     * transaction begun in onCreate.
     */
    private void initFragment() {
        voiceTranslationFragment = new VoiceTranslationFragment();
        textTranslationFragment = new TextTranslationFragment();
        photoFragment = new PhotoFragment();
        transaction.replace(R.id.container, voiceTranslationFragment);
        transaction.commit();
    }


    /**
     * Branches on the view id. ic_country, the expand arrow and both indicator views are listed
     * but have no case, so their clicks reach default and do nothing.
     */
    @OnClick({R.id.ImgBtn_back, R.id.ic_country, R.id.ll_online_translation_tvFromLanguage, R.id.online_translation_ibtnSwitch, R.id.online_translation_ibtnExpandArrow, R.id.ll_online_translation_tvToLanguage, R.id.voice_translation, R.id.iv_choise1, R.id.iv_choise2, R.id.rl_voice_translation, R.id.rl_text_translation, R.id.rl_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ImgBtn_back:
                EventBus.getDefault().post(new FinishActivity(1));
                break;
            // 左边
            case R.id.ll_online_translation_tvFromLanguage:

                // In voice and text modes the left label opens the same source chooser. In photo
                // mode it opens ChooseLanguageActivity with code 30, answered by result code 30.
                if (VOICE == inputType) {
                    UMTimesUtil.countPv(mContext, getString(R.string.E_TRANSLATE_VOICE), getString(R.string.PV_Translate_Left_Click_zh), getString(R.string.PV_Translate_Left_Click), getString(R.string.Translation));
                    UMTimesUtil.countUv(mContext, getString(R.string.E_TRANSLATE_VOICE), getString(R.string.UV_Translate_Left_Click_zh), getString(R.string.Translation));
                    setVoiceLanuage();
                } else if (TEXT == inputType) {
                    UMTimesUtil.countPv(mContext, getString(R.string.E_TRANSLATE_TEXT), getString(R.string.PV_Translate_Text_Left_Click_zh), getString(R.string.PV_Translate_Text_Left_Click), getString(R.string.Translation));
                    UMTimesUtil.countUv(mContext, getString(R.string.E_TRANSLATE_TEXT), getString(R.string.UV_Translate_Text_Left_Click_zh), getString(R.string.Translation));
                    setVoiceLanuage();

                } else if (PHOTO == inputType) {
                    //拍照翻译 左侧区域
                    Intent intent = new Intent(this, ChooseLanguageActivity.class);
                    startActivityForResult(intent, 30);
                }
                break;
            // 右边
            case R.id.ll_online_translation_tvToLanguage:
                if (VOICE == inputType) {
                    UMTimesUtil.countPv(mContext, getString(R.string.E_TRANSLATE_VOICE), getString(R.string.PV_Translate_Right_Click_zh), getString(R.string.PV_Translate_Right_Click), getString(R.string.Translation));
                    UMTimesUtil.countUv(mContext, getString(R.string.E_TRANSLATE_VOICE), getString(R.string.UV_Translate_Right_Click_zh), getString(R.string.Translation));
                    setTextLauauge();
                } else if (TEXT == inputType) {
                    UMTimesUtil.countPv(mContext, getString(R.string.E_TRANSLATE_TEXT), getString(R.string.PV_Translate_Text_Right_Click_zh), getString(R.string.PV_Translate_Text_Right_Click), getString(R.string.Translation));
                    UMTimesUtil.countUv(mContext, getString(R.string.E_TRANSLATE_TEXT), getString(R.string.UV_Translate_Text_Right_Click_zh), getString(R.string.Translation));
                    setTextLauauge();

                } else if (PHOTO == inputType) {
                    //拍照翻译的

                    Intent dialogIntent = new Intent(this, TranslationLanguageActivity.class);
                    // The photo target uses the same chooser and code 20; onActivityResult then
                    // routes it through its PHOTO branch.
                    dialogIntent.putExtra("type", "dest");
                    dialogIntent.putExtra("voice", inputType);
                    startActivityForResult(dialogIntent, 20);
                }
                break;
            case R.id.online_translation_ibtnSwitch:
                if (inputType == VOICE) {
                    UMTimesUtil.countPv(mContext, getString(R.string.E_TRANSLATE_VOICE), getString(R.string.PV_Translate_Voice_Exchange_zh), getString(R.string.PV_Translate_Voice_Exchange), getString(R.string.Translation));
                    UMTimesUtil.countUv(mContext, getString(R.string.E_TRANSLATE_VOICE), getString(R.string.UV_Translate_Voice_Exchange_zh), getString(R.string.Translation));
                    switchLanguage();
                } else if (inputType == TEXT) {
                    UMTimesUtil.countPv(mContext, getString(R.string.E_TRANSLATE_TEXT), getString(R.string.PV_Translate_Text_Exchange_zh), getString(R.string.PV_Translate_Text_Exchange), getString(R.string.Translation));
                    UMTimesUtil.countUv(mContext, getString(R.string.E_TRANSLATE_TEXT), getString(R.string.UV_Translate_Text_Exchange_zh), getString(R.string.Translation));
                    switchLanguage();
                } else if (inputType == PHOTO) {

                    // The photo swap is allowed only when the target label equals one of ten
                    // language names. The comparison uses the label text as setTextViewText drew
                    // it; otherwise a toast shows that text.
                    String destName = onlineTranslationTvToLanguage.getText().toString();
                    if (destName.equals(getString(R.string.string_china)) || destName.equals(getString(R.string.string_english)) ||
                            destName.equals(getString(R.string.string_japan)) || destName.equals(getString(R.string.string_koera)) ||
                            destName.equals(getString(R.string.string_germany))|| destName.equals(getString(R.string.string_french)) ||
                            destName.equals(getString(R.string.string_spain)) || destName.equals(getString(R.string.string_russian)) ||
                            destName.equals(getString(R.string.string_portugal)) || destName.equals(getString(R.string.string_italy))) {

                        // Swaps the photo pair and saves it before the refresh, which reloads it
                        // from preferences.
                        TranslationInfo panTranslationInfo = null;
                        panTranslationInfo = mPhotoLeftTranslationInfo;
                        mPhotoLeftTranslationInfo = mPhotoRightTranslationInfo;
                        mPhotoRightTranslationInfo = panTranslationInfo;

                        LocalSharedPrefsUtil.setLeftPhoneLanguage(TranslationOnlineActivity1.this, mPhotoLeftTranslationInfo);
                        LocalSharedPrefsUtil.setRightPhoneLanguage(TranslationOnlineActivity1.this, mPhotoRightTranslationInfo);
                        setTranslationSrcAndDecLanguage();

                        List<TranslationInfo> list = null;
                        list = LocalSharedPrefsUtil.getImageTranslateFromList(this);
                        List<TranslationInfo> newList = new ArrayList<TranslationInfo>();
                        if (list != null && list.size() > 0) {
                            // Re-marks the image source list so that only entries named like the
                            // new source are checked. A null or empty list is saved as an empty
                            // list.
                            for (TranslationInfo info : list) {
                                info.setCheck(false);
                                if (info.getName().equals(mPhotoLeftTranslationInfo.getName())) {
                                    info.setCheck(true);
                                }
                                newList.add(info);
                            }
                        }
                        LocalSharedPrefsUtil.setImageTranslateFromList(TranslationOnlineActivity1.this, newList);

                        mLanguageDatabase.updatePhotoOutputLanguageData(TranslationOnlineActivity1.this, mPhotoRightTranslationInfo);

                        // Rotates the swap icon and keeps its final angle because fillAfter is
                        // set.
                        Animation myAnimation_Rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_trun);
                        myAnimation_Rotate.setInterpolator(new LinearInterpolator());
                        myAnimation_Rotate.setFillAfter(true);
                        onlineTranslationIbtnSwitch.startAnimation(myAnimation_Rotate);

                    } else {
                        ToastUtil.show(this, getString(R.string.photo_sb) + destName);
                    }

                }
                break;

            case R.id.rl_voice_translation:
            case R.id.voice_translation:
                AliDatasTatisticsUtil.clickEvent("translate", AliDatasTatisticsUtil.EVENT_CLICK, "translate#voice", AliDatasTatisticsUtil.EVENT_PARAMS);
                // The voice tab reloads the shared pair from preferences before the speech-support
                // check decides between the voice page and the dialog.
                mLeftTranslationInfo = LocalSharedPrefsUtil.getLeftLanguage(mContext);
                mRightTranslationInfo = LocalSharedPrefsUtil.getRightLanguage(mContext);
                setChineseByNotSupportVoice();
                break;
            case R.id.rl_text_translation:
                AliDatasTatisticsUtil.clickEvent("translate", AliDatasTatisticsUtil.EVENT_CLICK, "translate#text", AliDatasTatisticsUtil.EVENT_PARAMS);
                // Set before the refresh so the voice/text pair is read, not the photo pair.
                inputType = TEXT;
                mLeftTranslationInfo = LocalSharedPrefsUtil.getLeftLanguage(mContext);
                mRightTranslationInfo = LocalSharedPrefsUtil.getRightLanguage(mContext);
                setTranslationSrcAndDecLanguage();
                setTextColor();
                textTranslation.setTextColor(getResources().getColor(R.color.btn_color_one));
                setTextSelected();
                index = TWO;
                switchPage(TextTranslationFragment.TAG, true);
                break;

            case R.id.rl_photo:
                AliDatasTatisticsUtil.clickEvent("translate", AliDatasTatisticsUtil.EVENT_CLICK, "translate#picture", AliDatasTatisticsUtil.EVENT_PARAMS);
                // Goes through the permission check instead of switching pages directly.
                initPhotoFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Probes the camera by opening it and writing back its own parameters. Any failure gives
     * false, including Camera.open() returning null when there is no back-facing camera. The
     * camera is released afterwards; an error while releasing is printed and the result so far is
     * returned.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * 初始化拍照翻译
     */
    private void initPhotoFragment() {
        // Opens photo mode at once when the permissions are held. Otherwise it requests them with
        // code 10002 and waits for the callbacks.
        if (hasCameraPermission()) {
            skipPhotoFragment();
        } else {
            requestCameraPermissions();
        }
    }

    private void requestCameraPermissions() {
        EasyPermissions.requestPermissions(this,
                10002,
                PermissionGroupUtil.CAMERA_STORAGE_PERMISSIONS);
    }

    /**
     * Enters photo mode: loads the photo pair, fills in defaults, redraws labels and tab, then
     * sets index to THREE before switchPage. Any exception is caught and ignored; because
     * inputType is set first, it stays PHOTO even if a later step fails.
     */
    private void skipPhotoFragment() {
        try {
            inputType = PHOTO;
            mPhotoLeftTranslationInfo = LocalSharedPrefsUtil.getLeftPhoneLanguage(mContext);
            mPhotoRightTranslationInfo = LocalSharedPrefsUtil.getRightPhoneLanguage(mContext);
            loadingPhotoHistroyView();
            setTranslationSrcAndDecLanguage();
            setTextColor();
            voicePhoto.setTextColor(this.getResources().getColor(R.color.btn_color_one));
            setPhotoSelected();
            index = THREE;
            switchPage(PhotoFragment.TAG, false);
        } catch (Exception e) {

        }
    }

    /**
     * Supplies photo defaults when either side is missing. The target is the first
     * image-translation entry, and the source is entry 2 of the full language list when that list
     * holds more than three entries. Example: with five languages the source is the third; with
     * three it stays as loaded. Both are saved because the refresh reads them from preferences.
     */
    private void loadingPhotoHistroyView() {

        if (mPhotoLeftTranslationInfo == null || mPhotoRightTranslationInfo == null) {
            List<TranslationInfo> list0;
            //第一次加载数据库
            mLanguageDatabase.findAllLanguage(mContext);
            mPhotoRightTranslationInfo = mLanguageDatabase.findImgTranslate(TranslationOnlineActivity1.this).get(0);
            list0 = mLanguageDatabase.getList();
            if (list0 != null) {
                if (list0.size() > 3) {
                    mPhotoLeftTranslationInfo = list0.get(2);
                }
            }
            LocalSharedPrefsUtil.setLeftPhoneLanguage(TranslationOnlineActivity1.this, mPhotoLeftTranslationInfo);
            LocalSharedPrefsUtil.setRightPhoneLanguage(TranslationOnlineActivity1.this, mPhotoRightTranslationInfo);

        }
    }

    /**
     * Swaps the voice/text pair and saves it to preferences and the holder before the refresh, so
     * the reload returns the swapped pair. Subscribers then get the new pair, the usage order is
     * updated and the swap icon rotates.
     */
    public void switchLanguage() {
        //交换源语言和目标语言
        TranslationInfo pan = mLeftTranslationInfo;
        mLeftTranslationInfo = mRightTranslationInfo;
        mRightTranslationInfo = pan;
        LocalSharedPrefsUtil.setLeftLanguage(this, mLeftTranslationInfo);
        LocalSharedPrefsUtil.setRightLanguage(this, mRightTranslationInfo);
        TranslateInstanceInfo.getInstance().setResouceTranslationInfo(mLeftTranslationInfo);
        TranslateInstanceInfo.getInstance().setDestTranslationInfo(mRightTranslationInfo);
        EventBus.getDefault().post(new TranslationSrcToDec(mLeftTranslationInfo, mRightTranslationInfo));
        setTranslationSrcAndDecLanguage();
        sortLanguage();
        Animation myAnimation_Rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_trun);
        myAnimation_Rotate.setInterpolator(new LinearInterpolator());
        myAnimation_Rotate.setFillAfter(true);
        onlineTranslationIbtnSwitch.setAnimation(myAnimation_Rotate);
    }

    /**
     * The history row's handler; it is separate because its listener calls it without a view.
     */
    @OnClick(R.id.ll_histroy)
    public void onViewClicked() {

        UMTimesUtil.countPv(mContext, getString(R.string.E_TRANSLATE_TEXT), getString(R.string.PV_Translate_Text_History_zh), getString(R.string.PV_Translate_Text_History), getString(R.string.Translation));
        UMTimesUtil.countUv(mContext, getString(R.string.E_TRANSLATE_TEXT), getString(R.string.UV_Translate_Text_History_zh), getString(R.string.Translation));
        getToHistory();
    }


}
