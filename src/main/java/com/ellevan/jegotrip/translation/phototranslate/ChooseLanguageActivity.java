/*
 * Lets the user pick the photo-translation language from a list. onCreate sets up the toolbar,
 * binds the list and loads the entries, preferring a list saved in shared preferences and falling
 * back to LanguageDatabase. A tap leaves only the tapped entry checked, saves that entry and the
 * whole list to preferences, and logs an analytics event. It then finishes with result code 30 and
 * the chosen TranslationInfo.
 */
package com.ellevan.jegotrip.translation.phototranslate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.LanguageDatabase;
import com.ellevan.jegotrip.translation.TranslationInfo;
import com.ellevan.jegotrip.translation.phototranslate.adapter.SelectedLanguageAdapter;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class ChooseLanguageActivity extends BaseActionBarActivity {

    public static String TRANSLATE_IMAGE_TYPE = "translate_language_type";
    public static String IMAGE_LANGUAGE_TYPE = "image_language_type";

    @Bind(R.id.lv_langugue)
    ListView lvLangugue;

    private SelectedLanguageAdapter selectedLanguageAdapter;
    /**
     * The adapter is built on this list, which is cleared and refilled in place and never
     * replaced, so notifyDataSetChanged is enough to refresh the view.
     */
    private List<TranslationInfo> listTranslationInfo = new ArrayList<>();

    private LanguageDatabase mLanguageDatabase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_language);
        // 绑定注解的控件
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_main_toolbar);
        setSupportActionBar(toolbar);
        // Shows only the up arrow; taps on it are handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        mLanguageDatabase = new LanguageDatabase();
        selectedLanguageAdapter = new SelectedLanguageAdapter(listTranslationInfo, this);
        lvLangugue.setAdapter(selectedLanguageAdapter);
        // getData ends with notifyDataSetChanged, so the adapter must already be set on the list.
        getData();
        settListener();
    }

    private void getData() {
        // A saved non-empty list wins and keeps the check mark stored by the last pick. A null or
        // empty one falls back to the database list.
        if (LocalSharedPrefsUtil.getImageTranslateToList(this) != null && LocalSharedPrefsUtil.getImageTranslateToList(this).size() > 0) {
            listTranslationInfo.clear();
            listTranslationInfo.addAll(LocalSharedPrefsUtil.getImageTranslateToList(this));
        } else {
            listTranslationInfo.clear();
            //初始化数据库数据
            listTranslationInfo.addAll(mLanguageDatabase.findImgTranslate(this));
        }

        selectedLanguageAdapter.notifyDataSetChanged();
    }

    private void settListener() {
        lvLangugue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every check is cleared first, so only the tapped entry is checked afterwards.
                for (TranslationInfo translationInfo : listTranslationInfo) {
                    if (translationInfo.isCheck()) {
                        translationInfo.setCheck(false);
                    }
                }
                // The entry is taken from the adapter at the tapped position and written back to
                // the list at the same index before the list is saved.
                TranslationInfo translationInfo = (TranslationInfo) parent.getAdapter().getItem(position);
                translationInfo.setCheck(true);
                listTranslationInfo.set(position, translationInfo);
                LocalSharedPrefsUtil.setLeftPhoneLanguage(ChooseLanguageActivity.this, translationInfo);
                // Saving the whole list stores the new check state, so getData restores it the
                // next time the screen opens.
                LocalSharedPrefsUtil.setImageTranslateToList(ChooseLanguageActivity.this, listTranslationInfo);
                selectedLanguageAdapter.notifyDataSetChanged();
                UMTimesUtil.sendKeyedEvent(ChooseLanguageActivity.this, getString(R.string.E_TRANSLATE_PHOTO), getString(R.string.PV_Translate_Ocr_Left_SelectLanguage_zh) + translationInfo.getName(), getString(R.string.PV_Translate_Ocr_Left_SelectLanguage) + translationInfo.getBaidu_language(), getString(R.string.Translation));
                Bundle bundle = new Bundle();
                bundle.putSerializable("TranslationInfos",translationInfo);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The calling screen must look for result code 30 and the key TranslationInfos.
                // Back and the up arrow finish without setting a result.
                setResult(30,intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing is paired under the same key: it starts in onResume and ends here in
        // onPause.
        UMPagesUtil.onPageEndWithPause(this, "E_TRAN_SEL_LAN", getString(R.string.E_TRAN_SEL_LAN));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(this, "E_TRAN_SEL_LAN", getString(R.string.E_TRAN_SEL_LAN));
    }
}
