/*
 * Puts a remote and a local translation data source behind one process-wide instance. Each call
 * goes to one of them unchanged. Language settings, audio, translation requests, history records
 * and their count go to the remote source. addTranslationRecord and the methods named with
 * Database go to the local one. Only removeTranslationRecord touches both, remote first and then
 * local.
 */
package com.ellevan.jegotrip2.translate.data;

import com.ellevan.jegotrip2.translate.data.local.TranslateLocalDataSource;
import com.ellevan.jegotrip2.translate.data.model.HistoryRecordListItemBean;
import com.ellevan.jegotrip2.translate.data.model.TranslationDatabaseBean;
import com.ellevan.jegotrip2.translate.data.remote.TranslateRemoteDataSource;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;

public class TranslateRepository implements TranslateDataSource {

    private final TranslateRemoteDataSource mTranslateRemoteDataSource;

    private final TranslateLocalDataSource mTranslateLocalDataSource;

    /**
     * Holds the single instance, created by the first getInstance call.
     */
    private static TranslateRepository INSTANCE = null;

    private TranslateRepository(TranslateRemoteDataSource translateRemoteDataSource,
                                TranslateLocalDataSource translateLocalDataSource) {
        this.mTranslateRemoteDataSource = translateRemoteDataSource;
        this.mTranslateLocalDataSource = translateLocalDataSource;
    }

    /**
     * 返回一个单例对象
     *
     * @return TranslateRepository instance
     */
    public static TranslateRepository getInstance(TranslateRemoteDataSource translateRemoteDataSource,
                                                  TranslateLocalDataSource translateLocalDataSource) {
        // Only the first call builds the instance. Later calls return it and ignore their
        // arguments, so the data sources passed first stay in use as long as the class stays
        // loaded.
        if (INSTANCE == null) {
            INSTANCE = new TranslateRepository(translateRemoteDataSource, translateLocalDataSource);
        }
        return INSTANCE;
    }



    public String[] getTranslationLanguages() {
        return mTranslateRemoteDataSource.getTranslationLanguages();
    }

    public String getOriginalTextLanguage() {
        return mTranslateRemoteDataSource.getOriginalTextLanguage();
    }

    public void setOriginalTextLanguage(String originalTextLanguage) {
        mTranslateRemoteDataSource.setOriginalTextLanguage(originalTextLanguage);
    }


    public String getTranslatedTextLanguage() {
        return mTranslateRemoteDataSource.getTranslatedTextLanguage();
    }

    public void setTranslatedTextLanguage(String translatedTextLanguage) {
        mTranslateRemoteDataSource.setTranslatedTextLanguage(translatedTextLanguage);
    }


    public String getAudioPath() {
        return mTranslateRemoteDataSource.getAudioPath();
    }

    public String getAudio() {
        return mTranslateRemoteDataSource.getAudio();
    }

    public int getTransType() {
        return mTranslateRemoteDataSource.getTransType();
    }


    public void switchLanguage(SwitchLanguageCallback switchLanguageCallback) {
        mTranslateRemoteDataSource.switchLanguage(switchLanguageCallback);
    }


    /**
     * Returns the remote source's Observable unchanged. Subscription and threading are left to the
     * caller.
     */
    public Observable<String> translate(Map<String, String> params) {
        return mTranslateRemoteDataSource.translate(params);
    }


    /**
     * Writes only to the local source and returns its long result. addHistoryRecord writes only to
     * the remote source, so the caller must keep the two in step.
     */
    public long addTranslationRecord(TranslationDatabaseBean translationDatabaseBean) {
        return mTranslateLocalDataSource.addTranslationRecord(translationDatabaseBean);
    }

    public void addHistoryRecord(HistoryRecordListItemBean historyRecordListItemBean) {
        mTranslateRemoteDataSource.addHistoryRecord(historyRecordListItemBean);
    }

    @Override
    public void removeTranslationRecord(long deleteTime) {
        mTranslateRemoteDataSource.removeTranslationRecord(deleteTime);
        mTranslateLocalDataSource.removeTranslationRecord(deleteTime);
    }



    public ArrayList<TranslationDatabaseBean> getTranslationRecordsFromDatabase() {
        return mTranslateLocalDataSource.getTranslationRecordsFromDatabase();
    }

    
    /**
     * Reads the remote source's history list. Its items are HistoryRecordListItemBean, while the
     * database methods deal in TranslationDatabaseBean.
     */
    public ArrayList<HistoryRecordListItemBean> getHistoryRecords() {
        return mTranslateRemoteDataSource.getHistoryRecords();
    }

    public HistoryRecordListItemBean getLastRecord() {
        return mTranslateRemoteDataSource.getLastRecord();
    }

    
    public TranslationDatabaseBean getLastRecordFromDatabase() {
        return mTranslateLocalDataSource.getLastRecordFromDatabase();
    }


    
    /**
     * Counts the records held by the remote source. getTranslationRecordCountFromDatabase counts
     * the local ones, and the two numbers are not compared here.
     */
    public int getTranslationRecordCount() {
        return mTranslateRemoteDataSource.getTranslationRecordCount();
    }


    
    public int getTranslationRecordCountFromDatabase() {
        return mTranslateLocalDataSource.getTranslationRecordCountFromDatabase();
    }


    
    /**
     * Passes the text to the remote source and returns its String result as is.
     */
    public String createTransAudio(String lastText) {
        return mTranslateRemoteDataSource.createTransAudio(lastText);
    }


    /**
     * 切换语言的回调接口
     */
    public interface SwitchLanguageCallback {
        /**
         * One of the two callback methods for a switchLanguage request. The callback reaches the
         * remote source unchanged through switchLanguage.
         */
        void onSwitchLanguage();

        void onSwitchLanguageNotAvailable();
    }

}
