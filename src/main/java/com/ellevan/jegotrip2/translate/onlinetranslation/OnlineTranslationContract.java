package com.ellevan.jegotrip2.translate.onlinetranslation;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip2.translate.data.model.HistoryRecordListItemBean;
import com.ellevan.jegotrip2.translate.data.model.TranslationDatabaseBean;

import java.util.ArrayList;

/**
 * Declares the two sides of the online translation screen. View covers fragment switching,
 * language labels, original and translated text, progress and animation, recording, playback and
 * failure notices. Presenter covers language switching, voice recognition, translation, history
 * and last-record queries, and audio playback. The fragments and adapter in this package keep a
 * Presenter and call into it: for example, HistoryRecordListAdapter calls removeHistoryRecord and
 * playVoiceLogic, and TranslatedTextFragment calls isDoingTranslation, getLastRecordFromDatabase,
 * getTransType and getOriginalText.
 */
public interface OnlineTranslationContract {
    interface View extends BaseView<Presenter> {
        void replaceFragment(OnlineTranslationActivity.FRAGMENT_TYPE fragmentType);

        /**
         * Takes a plain int, while replaceFragment takes the FRAGMENT_TYPE enum.
         */
        boolean isCurrentFragmentType(int intFragmentType);

        void initViewState();

        void updateOriginalTextLanguage(String language);

        void updateTranslatedTextLanguage(String language);

        String getOriginalTextLanguage();

        void startVoiceAnimationDrawable();

        void showOriginaProgress(int timeleft);

        /**
         * An overload of the int version that takes a String volume level instead of a time left.
         */
        void showOriginaProgress(String volumeLevel);

        void setVoiceRecognitionProgressVisibility(int visibility);

        void setTranslateProgressVisibility(int visibility);

        void stopVoiceAnimationDrawable();

        void showTranslationFinish();

        void setTranslatedText(String translatedText);

        void setOriginalText(String originalText);

        void setCleanButtonVisibility(int visibility);

        void startMediaRecorder();

        void stopMediaRecorder();

        void showVoiceRecognitionFailed();

        void showOriginalTextEmpty();

        void showTransTypeNotAvailable();

        void showEncodeFailed();

        void showSwitchLanguageNotAvailable();

        void showTranslateFailed();

        void showTransTypeNotLanguage();

        void setVoiceButtonVisibility(int visibility);

        void setBtnSwitch(boolean enabled);

        void showVoiceToast(int visibility);

        void setOriginalHintText(String originalHint);

        void setTranslatedHintText(String translatedHint);

        void voiceRecognitionCompleted();

        void showTranslationDoing();

        String getOriginalText();

        String getTranslatedText();

        void playVoice(String audioPath);

        void showBtnVoiceTranslation();

        void hideBtnVoiceTranslation();

        void cleanOriginalText();

        void cleanTranslatedText();

    }

    interface Presenter extends BasePresenter {
        void switchLanguage();

        void startVoiceRecognition();

        void stopVoiceRecognition();

        void translate();

        int getTranslationRecordCount();

        /**
         * Callers in this package treat a null result as having no record to show or play.
         */
        TranslationDatabaseBean getLastRecordFromDatabase();

        /**
         * The returned list goes straight to HistoryRecordListAdapter, which sets isSelected on
         * its items and shows at most 50 of them.
         */
        ArrayList<HistoryRecordListItemBean> getHistoryRecords();

        HistoryRecordListItemBean getLastRecord();

        boolean isRecordTimeOut();

        /**
         * Takes a record id (bean.id), not a list position. The adapter calls notifyDataSetChanged
         * right after it.
         */
        void removeHistoryRecord(long id);

        /**
         * When true, the full-screen button shows the current original text with an empty
         * translation instead of the last stored record.
         */
        boolean isDoingTranslation();

        void setOriginalTextLanguage(String originalTextLanguage);

        void setTranslatedTextLanguage(String translatedTextLanguage);

        String[] getTranslationLanguages();

        void checkSharePreference();

        String getOriginalTextLanguage();

        String getTranslatedTextLanguage();

        /**
         * Compared with a stored record's transType to decide whether that record's texts are
         * shown in stored or swapped order.
         */
        int getTransType();

        String getOriginalText();

        void checkOriginalTextLogic();

        void cancelVoiceRecognition();

        void cancelHttpRequest();

        String getAudioPath();

        /**
         * Callers in this package pass only non-null, non-empty audio paths.
         */
        void playVoiceLogic(String transAudio);
    }
}
