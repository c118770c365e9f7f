/*
 * Drives the online translation screen by reading the language pair and transType from the
 * TranslateRepository, building request parameter maps for typed text (translate) and for recorded
 * speech (stopVoiceRecognition), sending them through the repository's translate Observable on an
 * io thread and handling replies on the Android main thread. A reply whose result is "5100"
 * updates the view's texts and is saved twice: as a database record and as a
 * HistoryRecordListItemBean in the repository's in-memory history list. Voice input runs in a
 * fixed order. startVoiceRecognition clears old audio and starts a one-second countdown and the
 * recorder; stopVoiceRecognition, called from outside or by the countdown reaching zero, stops
 * both and uploads the audio. Progress is reported by posting TranslateInfo objects on the
 * EventBus, and the isDoingTranslation and isDoingASR flags mark in-flight requests so
 * cancelHttpRequest can abort them.
 */
package com.ellevan.jegotrip2.translate.onlinetranslation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.myaccount.activity.TranslateInfo;
import com.ellevan.jegotrip.util.MD5Util;
import com.ellevan.jegotrip2.translate.data.TranslateRepository;
import com.ellevan.jegotrip2.translate.data.model.HistoryRecordListItemBean;
import com.ellevan.jegotrip2.translate.data.model.TranslationDatabaseBean;
import com.ellevan.jegotrip2.translate.data.model.TranslationResponseBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 网络翻译界面Presenter实现类。负责与Model实现类交互，与View接口交互。
 */
public class OnlineTranslationPresenter implements OnlineTranslationContract.Presenter {
    /**
     * The speech request mutates this single instance and posts it on the EventBus at start,
     * completion and error. Because the same reference is posted each time, a subscriber that
     * keeps it will see later changes to status and resultMessage.
     */
    private TranslateInfo mTranslateInfo;
    /**
     * Set in the text request's onStart and cleared on completion, on error or by cancelTranslate.
     * isDoingTranslation() exposes it, and cancelTranslate only acts while it is true.
     */
    private boolean isDoingTranslation = false;
    /**
     * Set in the speech request's onStart and cleared on completion, on error or by cancelASR.
     * cancelASR only unsubscribes while it is true.
     */
    private boolean isDoingASR;
    OnlineTranslationContract.View mOnlineTranslationView;
    TranslateRepository mTranslateRepository;
    /**
     * Subscription of the current speech request. It is reassigned on every stopVoiceRecognition
     * that reaches the network.
     */
    private Subscription mSubscriptionASR;
    /**
     * Subscription of the current text request. It is reassigned on every translate call that
     * passes validation.
     */
    private Subscription mSubscriptionTrans;
    /**
     * Countdown subscription. isRecordTimeOut reads its unsubscribed state, so it must not be
     * replaced by null after use.
     */
    private Subscription mSubscriptionRecordTimeCount;
    /**
     * Recording limit in seconds used by the countdown, both for the displayed remaining time and
     * for the point at which stopVoiceRecognition is called automatically.
     */
    int mRecordSecond = 10;
    /**
     * The view's original-text language captured at the first switchLanguage since the last reset.
     * It is reset to null by setOriginalTextLanguage and when either request completes, so it
     * marks the language pair that the last stored record was made in.
     */
    private String switchLanguageFromBefore;
    private long mS3;

    /**
     * Registers this presenter with the view through setPresenter during construction, so the view
     * must be able to accept it before this constructor returns.
     */
    public OnlineTranslationPresenter(TranslateRepository translateRepository, OnlineTranslationContract.View onlineTranslationView) {
        mOnlineTranslationView = onlineTranslationView;
        mTranslateRepository = translateRepository;
        mOnlineTranslationView.setPresenter(this);
        mTranslateInfo = new TranslateInfo();
    }

    /**
     * Nothing is set up here; each subscription is created when a request or recording starts.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public String[] getTranslationLanguages() {
        return mTranslateRepository.getTranslationLanguages();
    }

    @Override
    public String getOriginalTextLanguage() {
        return mTranslateRepository.getOriginalTextLanguage();
    }

    @Override
    public String getTranslatedTextLanguage() {
        return mTranslateRepository.getTranslatedTextLanguage();
    }

    /**
     * Choosing a language explicitly ends any switch sequence, so the next switchLanguage captures
     * a fresh starting language.
     */
    @Override
    public void setOriginalTextLanguage(String language) {
        mTranslateRepository.setOriginalTextLanguage(language);
        mOnlineTranslationView.updateOriginalTextLanguage(language);
        switchLanguageFromBefore = null;
    }

    @Override
    public void setTranslatedTextLanguage(String language) {
        mTranslateRepository.setTranslatedTextLanguage(language);
        mOnlineTranslationView.updateTranslatedTextLanguage(language);
    }

    @Override
    public void switchLanguage() {
        // The repository decides whether the pair can be swapped and calls back on exactly one of
        // the two callbacks.
        mTranslateRepository.switchLanguage(new TranslateRepository.SwitchLanguageCallback() {
            @Override
            public void onSwitchLanguage() {
                // Any running speech or text request is aborted first, so a reply for the old
                // direction cannot land after the swap.
                cancelHttpRequest();
                mOnlineTranslationView.initViewState();
                // Only the first switch since the last reset records the starting language.
                // Repeated switches keep comparing against that first value.
                if (TextUtils.isEmpty(switchLanguageFromBefore)) {
                    // Read from the view before the language labels are updated below, so this is
                    // the language shown before the swap.
                    switchLanguageFromBefore = mOnlineTranslationView.getOriginalTextLanguage();
                }

                String originalTextLanguage = mTranslateRepository.getOriginalTextLanguage();
                String translatedTextLanguage = mTranslateRepository.getTranslatedTextLanguage();

                mOnlineTranslationView.updateOriginalTextLanguage(originalTextLanguage);
                mOnlineTranslationView.updateTranslatedTextLanguage(translatedTextLanguage);
                mOnlineTranslationView.setOriginalHintText(originalTextLanguage);
                mOnlineTranslationView.setTranslatedHintText(translatedTextLanguage);

                // Text swapping and the voice button only matter when the translation fragment is
                // showing.
                if (mOnlineTranslationView.isCurrentFragmentType(OnlineTranslationActivity.FRAGMENT_TYPE.TRANS.ordinal())) {
                    // The two texts are deliberately crossed: the old translation becomes the new
                    // original and the old original becomes the new translation. This happens only
                    // when both are non-empty, so a half-finished pair is left as it is.
                    String originalText = mOnlineTranslationView.getTranslatedText();
                    String translatedText = mOnlineTranslationView.getOriginalText();
                    if (originalText != null && !originalText.isEmpty() && translatedText != null && !translatedText.isEmpty()) {
                        mOnlineTranslationView.setOriginalText(originalText);
                        mOnlineTranslationView.setTranslatedText(translatedText);
                    }

                    // Example: the start is "中" and one switch makes the original "英", so they
                    // differ and the button is hidden. A second switch restores "中", so the last
                    // database record's audio applies again, and the button shows only if that
                    // record has non-empty audio.
                    if(switchLanguageFromBefore.equals(originalTextLanguage)){
                        String transAudio = "";
                        if (mTranslateRepository.getLastRecordFromDatabase() != null) {
                            transAudio = mTranslateRepository.getLastRecordFromDatabase().getTransAudio();
                        }
                        mOnlineTranslationView.setVoiceButtonVisibility(TextUtils.isEmpty(transAudio) ? View.GONE : View.VISIBLE);
                    }else{
                        mOnlineTranslationView.setVoiceButtonVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSwitchLanguageNotAvailable() {
                mOnlineTranslationView.showSwitchLanguageNotAvailable();
            }
        });
    }

    /**
     * Unsubscribing stops the request, so the flag and the views are reset here rather than
     * relying on the subscriber's callbacks. The fragment falls back to EMPTY when no records
     * exist and to HISTORY otherwise.
     */
    private void cancelTranslate() {
        if (isDoingTranslation) {
            mSubscriptionTrans.unsubscribe();
            isDoingTranslation = false;
            mOnlineTranslationView.showTranslationFinish();
            if (mTranslateRepository.getTranslationRecordCount() == 0) {
                mOnlineTranslationView.replaceFragment(OnlineTranslationActivity.FRAGMENT_TYPE.EMPTY);
            } else {
                mOnlineTranslationView.replaceFragment(OnlineTranslationActivity.FRAGMENT_TYPE.HISTORY);
            }
            mOnlineTranslationView.showTranslationFinish();
        }
    }

    /**
     * Same pattern as cancelTranslate for the speech request: unsubscribe, clear the flag and
     * restore the voice button and progress view.
     */
    private void cancelASR() {
        if (isDoingASR) {
            mSubscriptionASR.unsubscribe();
            isDoingASR = false;
            mOnlineTranslationView.showBtnVoiceTranslation();
            mOnlineTranslationView.setVoiceRecognitionProgressVisibility(View.GONE);
        }
    }

    /**
     * The speech request is cancelled before the text request; each step is a no-op when its flag
     * is false.
     */
    @Override
    public void cancelHttpRequest() {
        cancelASR();
        cancelTranslate();
    }

    @Override
    public String getAudioPath() {
        return mTranslateRepository.getAudioPath();
    }

    @Override
    public int getTransType() {
        return mTranslateRepository.getTransType();
    }

    @Override
    public void startVoiceRecognition() {
        // According to the switch tables below, 23 and 24 are the pairs whose source language is
        // "日" and "韩".
        int transType = mTranslateRepository.getTransType();
        // Voice input is not offered for trans types 23 and 24
        if (transType == 23 || transType == 24) {
            mOnlineTranslationView.setVoiceRecognitionProgressVisibility(View.GONE);
            mOnlineTranslationView.cleanOriginalText();
            mOnlineTranslationView.showTransTypeNotLanguage();
        } else {
            // Removes any audio left at the recording path before the recorder writes to it, so a
            // previous attempt's file is not reused.
            File file = new File(getAudioPath());
            if (file != null && file.exists()) {
                file.delete();
                file.deleteOnExit();
            }

            mOnlineTranslationView.setVoiceRecognitionProgressVisibility(View.VISIBLE);
            mOnlineTranslationView.startVoiceAnimationDrawable();
            // The countdown is started before the recorder, and its onStart immediately shows the
            // full mRecordSecond value.
            startRecordTimeCount();
            mOnlineTranslationView.startMediaRecorder();
            mOnlineTranslationView.cleanOriginalText();
            mOnlineTranslationView.cleanTranslatedText();

            mOnlineTranslationView.showOriginaProgress(R.string.voice_progress_prompt_start);
        }
    }

    /**
     * Stops animation, countdown and recorder without uploading anything, unlike
     * stopVoiceRecognition.
     */
    @Override
    public void cancelVoiceRecognition() {
        mOnlineTranslationView.stopVoiceAnimationDrawable();
        stopRecordTimeCount();
        mOnlineTranslationView.stopMediaRecorder();
    }

    /**
     * Reached either from outside or from the countdown when time runs out. In both cases the
     * recorder is stopped before getAudio reads the recording.
     */
    @Override
    public void stopVoiceRecognition() {
        mOnlineTranslationView.showOriginaProgress(R.string.voice_progress_prompt);
        mOnlineTranslationView.stopVoiceAnimationDrawable();
        stopRecordTimeCount();
        mOnlineTranslationView.stopMediaRecorder();

        int transType = mTranslateRepository.getTransType();
        // A transType of -1 is treated as an unsupported language pair, and no request is sent.
        if (transType == -1) {
            mOnlineTranslationView.showTransTypeNotAvailable();
        } else {
            String audio = mTranslateRepository.getAudio();
            // A null audio string means the recording could not be encoded, and the request is
            // skipped.
            if (audio == null) {
                mOnlineTranslationView.showEncodeFailed();
            } else {
                System.out.println("audio:----->" + audio);
                // The message is empty because the server receives speech in base64audio and
                // returns the recognised text in the reply's message field.
                Map<String, String> params = new HashMap<>();
                //message
                params.put("message", "");
                //transtype
                params.put("transtype", String.valueOf(transType));
                //phoneNo
                String phoneNo = "";
                // The user's mobile number is sent when a user is logged in and the number is
                // non-empty; otherwise a fixed default number is used.
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    phoneNo = SysApplication.getInstance().getCurrentUser().getMobile();
                }
                if (phoneNo.length() > 0) {
                    params.put("phoneNo", phoneNo);
                } else {
                    params.put("phoneNo", "13000000000");
                }
                //orderNo
                String orderNo = "_";
                // Appends four random digits; (int)(Math.random() * 10) yields 0 to 9.
                for (int i = 0; i < 4; i++) {
                    orderNo += String.valueOf((int) (Math.random() * 10));
                }
                // Example: at 1234567890123 ms with digits 4, 0, 8, 2 the orderNo is
                // "android_1234567890123_4082".
                params.put("orderNo", "android_" + String.valueOf(System.currentTimeMillis()) + orderNo);
                //token
                params.put("token", MD5Util.md5("YOUR_TRANSLATE_TOKEN_SECRET", "utf-8"));
                params.put("channelId", "6");
                //type
                params.put("type", "VIDEO");
                //autoType
                params.put("autoType", "1");
                //base64audio
                params.put("base64audio", audio);

                // Logs every parameter except the token, which is masked.
                for (String key : params.keySet()) {
                    Log.d("params", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
                }


                // The request runs on an io thread and every callback runs on the main thread, so
                // views can be touched directly inside them.
                mSubscriptionASR = mTranslateRepository.translate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.d("ztff", " onStart====> ");
                        mOnlineTranslationView.hideBtnVoiceTranslation();
                        mOnlineTranslationView.setBtnSwitch(false);

                        isDoingASR = true;
                        mOnlineTranslationView.replaceFragment(OnlineTranslationActivity.FRAGMENT_TYPE.TRANS);
                        mOnlineTranslationView.setTranslateProgressVisibility(View.VISIBLE);
                        // Status 2 is posted when the speech request starts.
                        mTranslateInfo.status = 2;
                        EventBus.getDefault().post(mTranslateInfo);
                    }

                    @Override
                    public void onCompleted() {
                        Log.d("ztff", " onCompleted====> /n "+mTranslateInfo.toString() );
                        mOnlineTranslationView.showBtnVoiceTranslation();
                        mOnlineTranslationView.setVoiceRecognitionProgressVisibility(View.GONE);
                        // onNext stores the failure message in resultMessage when recognition
                        // fails. Here it selects status 3 for that case and status 4 otherwise,
                        // and after a failure the field is reset to the string "null" so the next
                        // request starts clean.
                        if("抱歉,没有听清您的话,请再说一遍".equals(mTranslateInfo.resultMessage)){
                            mTranslateInfo.status = 3;
                            EventBus.getDefault().post(mTranslateInfo);
                            mTranslateInfo.resultMessage = "null";
                        }else{
                            mTranslateInfo.status = 4;
                            EventBus.getDefault().post(mTranslateInfo);

                        }
                        mOnlineTranslationView.setBtnSwitch(true);
                        isDoingASR = false;
                        mOnlineTranslationView.setTranslateProgressVisibility(View.GONE);
                        mOnlineTranslationView.showTranslationFinish();
                        // A completed request ends the switch sequence, so the next switchLanguage
                        // captures the current language again.
                        switchLanguageFromBefore = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ztff", " onError====> ");
                        mOnlineTranslationView.showBtnVoiceTranslation();
                        mOnlineTranslationView.setVoiceRecognitionProgressVisibility(View.GONE);

                        mOnlineTranslationView.cleanOriginalText();
                        mOnlineTranslationView.showVoiceRecognitionFailed();
                        mTranslateInfo.resultMessage = "抱歉,没有听清您的话,请再说一遍";
                        mTranslateInfo.status = 5;
                        EventBus.getDefault().post(mTranslateInfo);
                        mTranslateInfo.resultMessage = "null";
                        mOnlineTranslationView.setBtnSwitch(true);
                        isDoingASR = false;
                        mOnlineTranslationView.setTranslateProgressVisibility(View.GONE);
                        mOnlineTranslationView.showTranslationFinish();
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("ztff"," onNext====> "+"text:"+s);

                        // The reply is parsed as JSON. Only a result of "5100" counts as success;
                        // any other value clears the original text and reports failure.
                        TranslationResponseBean responseBean = new Gson().fromJson(s, TranslationResponseBean.class);
                        if (responseBean.getResult().equals("5100")) {
                            // In a speech reply, message carries the recognised source text and
                            // transMessage carries its translation.
                            String originalText = responseBean.getMessage();


                            mOnlineTranslationView.setOriginalText(originalText);
                            mOnlineTranslationView.voiceRecognitionCompleted();

                            mOnlineTranslationView.setBtnSwitch(true);
                            // Shows the translation and stores the pair, just as a typed-text
                            // reply is stored in translate().
                            showTransResult(responseBean.getTransMessage(), responseBean.getBase64TransAudio(), transType, originalText);
                            // Read by onCompleted to choose status 4.
                            mTranslateInfo.resultMessage = "识别成功";
                        } else {
                            mOnlineTranslationView.cleanOriginalText();
                            mOnlineTranslationView.showVoiceRecognitionFailed();
                            mTranslateInfo.resultMessage = "抱歉,没有听清您的话,请再说一遍";
                            mOnlineTranslationView.setBtnSwitch(true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean isDoingTranslation() {
        return isDoingTranslation;
    }

    @Override
    public String getOriginalText() {
        return mOnlineTranslationView.getOriginalText();
    }

    @Override
    public void translate() {
        // Validation happens in order: empty text stops first, then an unsupported transType of
        // -1. Only after both checks pass does the fragment switch to the translation view.
        String originalText = mOnlineTranslationView.getOriginalText();
        if (originalText == null || originalText.isEmpty()) {
            mOnlineTranslationView.showOriginalTextEmpty();
        } else {
            // Final because the subscriber below stores it with the record.
            final int transType = mTranslateRepository.getTransType();
            if (transType == -1) {
                mOnlineTranslationView.showTransTypeNotAvailable();
            } else {
                mOnlineTranslationView.replaceFragment(OnlineTranslationActivity.FRAGMENT_TYPE.TRANS);
                mOnlineTranslationView.setTranslateProgressVisibility(View.VISIBLE);

                // Same parameter set as the speech request, except that the text goes in message,
                // base64audio is empty and type is "TEXT".
                Map<String, String> params = new HashMap<>();
                //message
                params.put("message", originalText);
                //phoneNo
                String phoneNo = "";
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    phoneNo = SysApplication.getInstance().getCurrentUser().getMobile();
                }
                if (phoneNo.length() > 0) {
                    params.put("phoneNo", phoneNo);
                } else {
                    params.put("phoneNo", "13000000000");
                }
                params.put("type", "TEXT");
                //transtype
                params.put("transtype", String.valueOf(transType));
                //orderNo
                String orderNo = "_";
                for (int i = 0; i < 4; i++) {
                    orderNo += String.valueOf((int) (Math.random() * 10));
                }
                params.put("orderNo", "android_" + String.valueOf(System.currentTimeMillis()) + orderNo);
                //base64audio
                params.put("base64audio", "");


                //token
                params.put("token", MD5Util.md5("YOUR_TRANSLATE_TOKEN_SECRET", "utf-8"));
                params.put("channelId", "6");
                //autoType
                params.put("autoType", "1");
                // The subscription is kept so cancelTranslate can abort it; callbacks arrive on
                // the main thread.
                mSubscriptionTrans = mTranslateRepository.translate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Set only once subscribe has started the request, so cancelTranslate does
                        // nothing for a call rejected by the checks above.
                        isDoingTranslation = true;
                        mOnlineTranslationView.showTranslationDoing();
                        mOnlineTranslationView.setBtnSwitch(false);
                    }

                    @Override
                    public void onCompleted() {
                        isDoingTranslation = false;
                        mOnlineTranslationView.showTranslationFinish();
                        mOnlineTranslationView.setTranslateProgressVisibility(View.GONE);
                        // A finished translation ends the switch sequence for switchLanguage.
                        switchLanguageFromBefore = null;
                        mOnlineTranslationView.setBtnSwitch(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isDoingTranslation = false;
                        mOnlineTranslationView.showTranslationFinish();
                        mOnlineTranslationView.setTranslateProgressVisibility(View.GONE);
                        mOnlineTranslationView.cleanTranslatedText();
                        mOnlineTranslationView.showTranslateFailed();
                        mOnlineTranslationView.setBtnSwitch(true);
                    }

                    @Override
                    public void onNext(String s) {
                        TranslationResponseBean responseBean = new Gson().fromJson(s, TranslationResponseBean.class);
                        if (responseBean.getResult().equals("5100")) {
                            // On success the translation and its optional base64 audio are shown,
                            // and the voice button appears only when audio is non-empty.
                            String translatedText = responseBean.getTransMessage();
                            String transAudio = responseBean.getBase64TransAudio();

                            mOnlineTranslationView.setTranslatedText(translatedText);
                            mOnlineTranslationView.setVoiceButtonVisibility(transAudio == null || transAudio.isEmpty() ? View.GONE : View.VISIBLE);

                            TranslationDatabaseBean databaseBean = new TranslationDatabaseBean();
                            databaseBean.setTransType(transType);
                            databaseBean.setTimeStamp(System.currentTimeMillis());
                            databaseBean.setMessage(originalText);
                            databaseBean.setTransAudio(transAudio);
                            databaseBean.setTransMessage(translatedText);
                            // An id of -1 is treated as a failed insert, so the in-memory history
                            // is not updated and the list stays in step with the database.
                            long id = mTranslateRepository.addTranslationRecord(databaseBean);
                            if (id != -1) {
                                HistoryRecordListItemBean itemBean = new HistoryRecordListItemBean();
                                // Maps transType to the source and target labels. Types not listed
                                // leave both labels unassigned, and unlike getHistoryRecords no
                                // colorIndex is set here.
                                switch (databaseBean.getTransType()) {
                                    case 1:
                                        itemBean.originalTextLanguage = "英";
                                        itemBean.translatedTextLanguage = "中";
                                        break;
                                    case 2:
                                        itemBean.originalTextLanguage = "中";
                                        itemBean.translatedTextLanguage = "英";
                                        break;
                                    case 3:
                                        itemBean.originalTextLanguage = "中";
                                        itemBean.translatedTextLanguage = "日";
                                        break;
                                    case 4:
                                        itemBean.originalTextLanguage = "中";
                                        itemBean.translatedTextLanguage = "韩";
                                        break;
                                    case 5:
                                        itemBean.originalTextLanguage = "中";
                                        itemBean.translatedTextLanguage = "泰";
                                        break;
                                    case 6:
                                        itemBean.originalTextLanguage = "中";
                                        itemBean.translatedTextLanguage = "俄";
                                        break;
                                    case 11:
                                        itemBean.originalTextLanguage = "中";
                                        itemBean.translatedTextLanguage = "法";
                                        break;
                                    case 23:
                                        itemBean.originalTextLanguage = "日";
                                        itemBean.translatedTextLanguage = "中";
                                        break;
                                    case 24:
                                        itemBean.originalTextLanguage = "韩";
                                        itemBean.translatedTextLanguage = "中";
                                        break;
                                    case 25:
                                        itemBean.originalTextLanguage = "泰";
                                        itemBean.translatedTextLanguage = "中";
                                        break;
                                }

                                // Copies the stored values rather than the reply's, so the history
                                // item matches the database row with the returned id.
                                itemBean.id = id;
                                itemBean.isSelected = false;
                                itemBean.originalText = databaseBean.getMessage();
                                itemBean.translatedText = databaseBean.getTransMessage();
                                itemBean.timeStamp = databaseBean.getTimeStamp();
                                itemBean.transAudio = databaseBean.getTransAudio();
                                mTranslateRepository.addHistoryRecord(itemBean);
                                mOnlineTranslationView.setBtnSwitch(true);
                            }
                        } else {
                            mOnlineTranslationView.cleanTranslatedText();
                            mOnlineTranslationView.showTranslateFailed();
                            mOnlineTranslationView.setBtnSwitch(true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void checkOriginalTextLogic() {
        String originalText = mOnlineTranslationView.getOriginalText();
        if (originalText == null || originalText.isEmpty()) {
            mOnlineTranslationView.setCleanButtonVisibility(View.GONE);
            if (mTranslateRepository.getTranslationRecordCount() == 0) {
                mOnlineTranslationView.replaceFragment(OnlineTranslationActivity.FRAGMENT_TYPE.EMPTY);
            } else {
                mOnlineTranslationView.replaceFragment(OnlineTranslationActivity.FRAGMENT_TYPE.HISTORY);
            }
        } else {
            mOnlineTranslationView.setCleanButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public ArrayList<HistoryRecordListItemBean> getHistoryRecords() {
        // The in-memory list is rebuilt from the database only when the database returns records.
        // On null or empty it returns the existing list unchanged, without clearing it.
        ArrayList<TranslationDatabaseBean> translationDatabaseBeanList = mTranslateRepository.getTranslationRecordsFromDatabase();
        if (translationDatabaseBeanList != null && !translationDatabaseBeanList.isEmpty()) {
            mTranslateRepository.getHistoryRecords().clear();
            for (TranslationDatabaseBean translationDatabaseBean : translationDatabaseBeanList) {
                HistoryRecordListItemBean historyRecordListItemBean = new HistoryRecordListItemBean();

                historyRecordListItemBean.id = translationDatabaseBean.getId();
                historyRecordListItemBean.timeStamp = translationDatabaseBean.getTimeStamp();
                historyRecordListItemBean.isSelected = false;
                historyRecordListItemBean.originalText = translationDatabaseBean.getMessage();
                historyRecordListItemBean.translatedText = translationDatabaseBean.getTransMessage();
                historyRecordListItemBean.transAudio = translationDatabaseBean.getTransAudio();

                // Same transType-to-label mapping as in translate, plus a background colour per
                // language pair; unlisted types get neither.
                switch (translationDatabaseBean.getTransType()) {
                    case 1:
                        historyRecordListItemBean.originalTextLanguage = "英";
                        historyRecordListItemBean.translatedTextLanguage = "中";
                        historyRecordListItemBean.colorIndex = R.color.bg_chinese_english;
                        break;
                    case 2:
                        historyRecordListItemBean.originalTextLanguage = "中";
                        historyRecordListItemBean.translatedTextLanguage = "英";
                        historyRecordListItemBean.colorIndex = R.color.bg_chinese_english;
                        break;
                    case 3:
                        historyRecordListItemBean.originalTextLanguage = "中";
                        historyRecordListItemBean.translatedTextLanguage = "日";
                        historyRecordListItemBean.colorIndex = R.color.bg_chinese_japanese;
                        break;
                    case 4:
                        historyRecordListItemBean.originalTextLanguage = "中";
                        historyRecordListItemBean.translatedTextLanguage = "韩";
                        historyRecordListItemBean.colorIndex = R.color.bg_chinese_korean;
                        break;
                    case 5:
                        historyRecordListItemBean.originalTextLanguage = "中";
                        historyRecordListItemBean.translatedTextLanguage = "泰";
                        historyRecordListItemBean.colorIndex = R.color.bg_chinese_thai;
                        break;
                    case 6:
                        historyRecordListItemBean.originalTextLanguage = "中";
                        historyRecordListItemBean.translatedTextLanguage = "俄";
                        historyRecordListItemBean.colorIndex = R.color.bg_chinese_russian;
                        break;
                    case 11:
                        historyRecordListItemBean.originalTextLanguage = "中";
                        historyRecordListItemBean.translatedTextLanguage = "法";
                        historyRecordListItemBean.colorIndex = R.color.bg_chinese_french;
                        break;
                    case 23:
                        historyRecordListItemBean.originalTextLanguage = "日";
                        historyRecordListItemBean.translatedTextLanguage = "中";
                        historyRecordListItemBean.colorIndex = R.color.bg_chinese_japanese;
                        break;
                    case 24:
                        historyRecordListItemBean.originalTextLanguage = "韩";
                        historyRecordListItemBean.translatedTextLanguage = "中";
                        historyRecordListItemBean.colorIndex = R.color.bg_chinese_korean;
                        break;
                    case 25:
                        historyRecordListItemBean.originalTextLanguage = "泰";
                        historyRecordListItemBean.translatedTextLanguage = "中";
                        historyRecordListItemBean.colorIndex = R.color.bg_chinese_thai;
                        break;
                }

                mTranslateRepository.addHistoryRecord(historyRecordListItemBean);
            }

            // Sorts newest first. The long difference is turned into a sign instead of being cast
            // to int, so large gaps cannot overflow. Example: o1 at 100 and o2 at 200 give v =
            // 100, so compare returns 1 and o2 comes first.
            Collections.sort(mTranslateRepository.getHistoryRecords(), new Comparator<HistoryRecordListItemBean>() {
                @Override
                public int compare(HistoryRecordListItemBean o1, HistoryRecordListItemBean o2) {
                    long v = o2.timeStamp - o1.timeStamp;
                    return v > 0 ? 1 : (v < 0 ? -1 : 0);
                }
            });
        }
        return mTranslateRepository.getHistoryRecords();
    }

    @Override
    public int getTranslationRecordCount() {
        // Counts rows in the database, whereas the fragment decisions elsewhere use the
        // repository's getTranslationRecordCount.
        return mTranslateRepository.getTranslationRecordCountFromDatabase();
    }

    /**
     * After removal, the fragment shows EMPTY when no records remain and HISTORY otherwise.
     */
    @Override
    public void removeHistoryRecord(long id) {
        mTranslateRepository.removeTranslationRecord(id);
        if (mTranslateRepository.getTranslationRecordCount() == 0) {
            mOnlineTranslationView.replaceFragment(OnlineTranslationActivity.FRAGMENT_TYPE.EMPTY);
        } else {
            mOnlineTranslationView.replaceFragment(OnlineTranslationActivity.FRAGMENT_TYPE.HISTORY);
        }
    }

    private void startRecordTimeCount() {
        // An earlier countdown still running is stopped first, so two timers never call
        // stopVoiceRecognition.
        if (mSubscriptionRecordTimeCount != null && !mSubscriptionRecordTimeCount.isUnsubscribed()) {
            mSubscriptionRecordTimeCount.unsubscribe();
        }

        // interval emits 0, 1, 2 and so on, one value per second, observed on the main thread.
        // With mRecordSecond = 10, onStart shows 10, the ticks for 0 through 9 show 10 down to 1,
        // and the tick for 10, about eleven seconds in, stops recording.
        mSubscriptionRecordTimeCount = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onStart() {
                super.onStart();
                mOnlineTranslationView.showOriginaProgress(SysApplication.applicationContext.getString(R.string.voice_record_timer, mRecordSecond));
                // A fresh TranslateInfo carries only remainingSeconds for listeners. The progress
                // message is written on the shared mTranslateInfo instead.
                TranslateInfo translateInfo = new TranslateInfo();
                mTranslateInfo.progressMessage = "识别中 ...";
                translateInfo.remainingSeconds = mRecordSecond;
                EventBus.getDefault().post(translateInfo);
            }
            @Override
            public void onNext(Long aLong) {
                // When the remaining time reaches zero, the timer unsubscribes itself before
                // stopVoiceRecognition runs. That keeps isRecordTimeOut true afterwards and stops
                // further ticks.
                if (mRecordSecond - aLong <= 0) {
                    unsubscribe();
                    mOnlineTranslationView.showVoiceToast(R.string.translation_touch_up);
                    stopVoiceRecognition();
                } else {
                    // The long tick is subtracted from mRecordSecond and cast to int for the
                    // formatted remaining-seconds text.
                    mOnlineTranslationView.showOriginaProgress(SysApplication.applicationContext.getString(R.string.voice_record_timer, (int)(mRecordSecond - aLong)));
                    TranslateInfo translateInfo = new TranslateInfo();
                    translateInfo.remainingSeconds = (int)(mRecordSecond - aLong);
                    Log.d("ztf", " mRecordSecond-aLong====> " +(int)(mRecordSecond-aLong)+" aLong:"+aLong);
                    EventBus.getDefault().post(translateInfo);
                }
            }
        });
    }

    /**
     * Unsubscribing here also makes isRecordTimeOut return true afterwards.
     */
    private void stopRecordTimeCount() {
        if (mSubscriptionRecordTimeCount != null) {
            mSubscriptionRecordTimeCount.unsubscribe();
        }
    }

    @Override
    public boolean isRecordTimeOut() {
        // True once the countdown has ended for any reason (timeout, stop or cancel), and false
        // before the first recording or while the timer is still running.
        if (mSubscriptionRecordTimeCount != null && mSubscriptionRecordTimeCount.isUnsubscribed()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public HistoryRecordListItemBean getLastRecord() {
        return mTranslateRepository.getLastRecord();
    }

    @Override
    public TranslationDatabaseBean getLastRecordFromDatabase() {
        return mTranslateRepository.getLastRecordFromDatabase();
    }

    @Override
    public void playVoiceLogic(String transAudio) {
        // The repository turns the base64 audio string into a file path, which the view then
        // plays.
        String audioPath = mTranslateRepository.createTransAudio(transAudio);
        mOnlineTranslationView.playVoice(audioPath);
    }

    @Override
    public void checkSharePreference() {
        // Stored in the "translate" preferences file. The first-use voice hint is shown only while
        // "isFirst" is missing or true.
        SharedPreferences preferences = SysApplication.applicationContext.getSharedPreferences("translate", Context.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("isFirst", true);
        if (isFirst) {
            mOnlineTranslationView.showVoiceToast(R.string.translate_by_voice_first);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirst", false);
            // commit writes synchronously, so the flag is saved before the method returns.
            editor.commit();
        }
    }

    /**
     * Used by the speech path to show and store a successful reply. It mirrors the success branch
     * of translate: the voice button depends on non-empty audio, and an insert id of -1 skips the
     * history list.
     */
    private void showTransResult(String responseText, String transAudio, int transType, String originalText) {
        mOnlineTranslationView.setTranslatedText(responseText);
        mOnlineTranslationView.setVoiceButtonVisibility(transAudio == null || transAudio.isEmpty() ? View.GONE : View.VISIBLE);

        TranslationDatabaseBean databaseBean = new TranslationDatabaseBean();
        databaseBean.setTransType(transType);
        databaseBean.setTimeStamp(System.currentTimeMillis());
        databaseBean.setMessage(originalText);
        databaseBean.setTransAudio(transAudio);
        databaseBean.setTransMessage(responseText);
        long id = mTranslateRepository.addTranslationRecord(databaseBean);
        if (id != -1) {
            HistoryRecordListItemBean itemBean = new HistoryRecordListItemBean();
            // Same transType-to-label mapping as in translate; unlisted types leave both labels
            // unassigned and no colorIndex is set.
            switch (databaseBean.getTransType()) {
                case 1:
                    itemBean.originalTextLanguage = "英";
                    itemBean.translatedTextLanguage = "中";
                    break;
                case 2:
                    itemBean.originalTextLanguage = "中";
                    itemBean.translatedTextLanguage = "英";
                    break;
                case 3:
                    itemBean.originalTextLanguage = "中";
                    itemBean.translatedTextLanguage = "日";
                    break;
                case 4:
                    itemBean.originalTextLanguage = "中";
                    itemBean.translatedTextLanguage = "韩";
                    break;
                case 5:
                    itemBean.originalTextLanguage = "中";
                    itemBean.translatedTextLanguage = "泰";
                    break;
                case 6:
                    itemBean.originalTextLanguage = "中";
                    itemBean.translatedTextLanguage = "俄";
                    break;
                case 11:
                    itemBean.originalTextLanguage = "中";
                    itemBean.translatedTextLanguage = "法";
                    break;
                case 23:
                    itemBean.originalTextLanguage = "日";
                    itemBean.translatedTextLanguage = "中";
                    break;
                case 24:
                    itemBean.originalTextLanguage = "韩";
                    itemBean.translatedTextLanguage = "中";
                    break;
                case 25:
                    itemBean.originalTextLanguage = "泰";
                    itemBean.translatedTextLanguage = "中";
                    break;
            }

            itemBean.id = id;
            itemBean.isSelected = false;
            itemBean.originalText = databaseBean.getMessage();
            itemBean.translatedText = databaseBean.getTransMessage();
            itemBean.timeStamp = databaseBean.getTimeStamp();
            itemBean.transAudio = databaseBean.getTransAudio();
            mTranslateRepository.addHistoryRecord(itemBean);
            mOnlineTranslationView.setBtnSwitch(true);
        }
    }
}
