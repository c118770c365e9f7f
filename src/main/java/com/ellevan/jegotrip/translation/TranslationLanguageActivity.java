/*
 * Lets the user pick a translation language for one side and hands the choice back to the caller.
 * onCreate reads the "type" extra (resouce or dest) and the input-mode extra, then builds the
 * presenter. The presenter registers itself through setPresenter and answers loadingAllLanguage by
 * calling showAllLanguage with the list to show. Tapping a row checks the pick in voice mode,
 * stores it in the TranslateInstanceInfo singleton and LocalSharedPrefsUtil, and logs analytics.
 * The row is then returned in the result Intent under "TranslationInfos", with the result code
 * chosen in showAllLanguage.
 */
package com.ellevan.jegotrip.translation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.TranslateLanguageAdapter;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻译语言选择界面
 */
public class TranslationLanguageActivity extends BaseActionBarActivity implements TranslationLanguageContract.View, AdapterView.OnItemClickListener {
    @Bind(R.id.language_list)
    ListView mLanguageList;
    @Bind(R.id.trahslate_toolbar)
    Toolbar mTrahslateToolbar;
    @Bind(R.id.tv_lanuage_title)
    TextView tvLanuageTitle;
    private TranslateLanguageAdapter mTranslateLanguageAdapter;
    /**
     * Starts empty and is replaced by the list from showAllLanguage. onItemClick indexes it by row
     * position, so it must be the same list the adapter shows; setAdapter receives this same
     * reference.
     */
    private List<TranslationInfo> mTranslationInfos = new ArrayList<>();
    private Context mContext;
    private TranslationLanguageContract.Presenter mPresenter;
    private String mType;//左右不同  用于判断 是原文语言（resouce） 还是译文语言（dest）
    private LanguageDatabase mLanguageDatabase;
    /**
     * The launching Intent, reused as the result Intent, so the caller gets back its own extras
     * plus the chosen language.
     */
    private Intent mIntent;
    /**
     * Set to 10 for resouce and 20 for dest in showAllLanguage; it stays 0 when the type is
     * anything else.
     */
    private int resultCode;
    private int mInputType;//语音、文字或拍照

    /**
     * On the first call this creates the adapter, which is bound once to the current type and
     * input mode; later calls only swap the list, so a changed mType or mInputType would not reach
     * an existing adapter.
     */
    private void setAdapter(List<TranslationInfo> translationList) {
        if (mTranslateLanguageAdapter == null) {
            mTranslateLanguageAdapter = new TranslateLanguageAdapter(mContext, translationList, mType, mInputType);
            mLanguageList.setAdapter(mTranslateLanguageAdapter);
        } else {
            mTranslateLanguageAdapter.setList(translationList);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_language);
        // Must run after setContentView and before any bound view is touched below.
        ButterKnife.bind(this);
        mContext = this;
        // The constructor calls setPresenter on this view, which is how mPresenter gets its value
        // before loadingAllLanguage runs at the end of onCreate.
        new TranslationLanguagePresenter(mContext, this);
        mLanguageDatabase = new LanguageDatabase();
        setSupportActionBar(mTrahslateToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        mIntent = getIntent();
        mType = mIntent.getStringExtra("type");
        // 11 语音, 12 文字, 13 拍照
        mInputType = mIntent.getIntExtra("voice", 11);
        // Only photo mode replaces the title text; the other modes keep the layout's title.
        if (mInputType == 13) {
            tvLanuageTitle.setText("选择语言");
        }
        mLanguageList.setOnItemClickListener(this);
        // Runs last because it needs the listener, the views and mPresenter in place; the result
        // comes back through showAllLanguage.
        mPresenter.loadingAllLanguage(mLanguageDatabase, mType, mInputType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TranslationInfos", mTranslationInfos.get(position));
        Log.d("onItemClick", "translationInfo : " + mTranslationInfos.get(position));
        TranslationInfo info = mTranslationInfos.get(position);
        if ("resouce".equals(mType)) {
            if (11 == mInputType) {
                // Refuses the pick only when the tapped language lacks voice support and the
                // stored right-side language also lacks it. If no right language is stored, any
                // language passes. For example, a language without voice support is accepted while
                // the right side supports voice. The early return leaves the screen open without
                // setting a result.
                if ((!info.getSurportVoice()) &&
                        LocalSharedPrefsUtil.getRightLanguage(TranslationLanguageActivity.this) != null && !LocalSharedPrefsUtil.getRightLanguage(TranslationLanguageActivity.this).getSurportVoice()) {
                    ToastUtil.showToast(mContext, getString(R.string.support_translate_language));
                    return;
                }
                info.setCheck(true);
                TranslateInstanceInfo.getInstance().setResouceTranslationInfo(info);
                LocalSharedPrefsUtil.setLeftLanguage(mContext, info);

                UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.PV_Translate_Left_SelectLanguage_zh) + info.getName(), mContext.getString(R.string.PV_Translate_Left_SelectLanguage) + info.getBaidu_language(), mContext.getString(R.string.Translation));
                UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.UV_Translate_Left_SelectLanguage_zh) + info.getName(), mContext.getString(R.string.Translation));
            } else {
                TranslateInstanceInfo.getInstance().setResouceTranslationInfo(info);
                LocalSharedPrefsUtil.setLeftLanguage(mContext, info);

                UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_TEXT), mContext.getString(R.string.PV_Translate_Text_Left_SelectLanguage_zh) + info.getName(), mContext.getString(R.string.PV_Translate_Text_Left_SelectLanguage) + info.getBaidu_language(), mContext.getString(R.string.Translation));
                UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_TEXT), mContext.getString(R.string.UV_Translate_Text_Left_SelectLanguage_zh) + info.getName(), mContext.getString(R.string.Translation));
            }

        } else if ("dest".equals(mType)) {
            if (11 == mInputType) {
                // Mirrors the source-side check, this time against the stored left language.
                if ((!info.getSurportVoice()) &&
                        LocalSharedPrefsUtil.getLeftLanguage(TranslationLanguageActivity.this) != null && !LocalSharedPrefsUtil.getLeftLanguage(TranslationLanguageActivity.this).getSurportVoice()) {
                    ToastUtil.showToast(mContext, getString(R.string.support_translate_language));
                    return;
                }
                info.setCheck(true);
                TranslateInstanceInfo.getInstance().setDestTranslationInfo(info);
                LocalSharedPrefsUtil.setRightLanguage(mContext, info);

                UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.PV_Translate_Right_SelectLanguage_zh) + info.getName(), mContext.getString(R.string.PV_Translate_Right_SelectLanguage) + info.getBaidu_language(), mContext.getString(R.string.Translation));
                UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_VOICE), mContext.getString(R.string.UV_Translate_Right_SelectLanguage_zh) + info.getName(), mContext.getString(R.string.Translation));
            } else if (12 == mInputType) {
                TranslateInstanceInfo.getInstance().setDestTranslationInfo(info);
                LocalSharedPrefsUtil.setRightLanguage(mContext, info);

                UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_TEXT), mContext.getString(R.string.PV_Translate_Text_Right_SelectLanguage_zh) + info.getName(), mContext.getString(R.string.PV_Translate_Text_Right_SelectLanguage) + info.getBaidu_language(), mContext.getString(R.string.Translation));
                UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TRANSLATE_TEXT), mContext.getString(R.string.UV_Translate_Text_Right_SelectLanguage_zh) + info.getName(), mContext.getString(R.string.Translation));
            } else if (13 == mInputType) {
                UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TRANSLATE_PHOTO), mContext.getString(R.string.PV_Translate_Ocr_Right_SelectLanguage_zh) + info.getName(), mContext.getString(R.string.PV_Translate_Ocr_Right_SelectLanguage) + info.getBaidu_language(), mContext.getString(R.string.Translation));
                info.setCheck(true);
                TranslateInstanceInfo.getInstance().setPhotoRightTranslateInfo(info);
                LocalSharedPrefsUtil.setRightPhoneLanguage(mContext, info);
            }
        }
        // Reached for every accepted pick, including a dest pick whose input mode is not 11, 12 or
        // 13; that pick stores nothing but still returns the row.
        mIntent.putExtras(bundle);
        setResult(resultCode, mIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ends the page timing under the same key that onResume starts, so the two calls must stay
        // paired.
        UMPagesUtil.onPageEndWithPause(mContext, "E_TRAN_SEL_LAN", getString(R.string.E_TRAN_SEL_LAN));
    }

    @Override
    protected void onResume() {
        super.onResume();

        UMPagesUtil.onPageStartWithResume(mContext, "E_TRAN_SEL_LAN", getString(R.string.E_TRAN_SEL_LAN));
    }

    @Override
    public void showAllLanguage(List<TranslationInfo> list) {
        // Sets the result code here because the list is only tappable once this method has filled
        // the adapter.
        if ("resouce".equals(mType)) {
            resultCode = 10;
        } else if ("dest".equals(mType)) {
            resultCode = 20;
        }
        mTranslationInfos = list;
        setAdapter(mTranslationInfos);
    }

    @Override
    public void setPresenter(TranslationLanguageContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
