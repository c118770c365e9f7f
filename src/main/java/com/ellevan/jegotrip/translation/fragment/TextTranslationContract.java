/*
 * Declares the package-private Presenter and View interfaces through which a text translation
 * screen and its presenter talk. The view drives language loading, speech settings and translation
 * requests on the presenter. The presenter answers through showTranslateText, or through
 * showTransateTextFail with a code and a message.
 */
package com.ellevan.jegotrip.translation.fragment;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.translation.LanguageDatabase;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * This specifies the contract between the view and the presenter.
 */
public class TextTranslationContract {

    /**
     * Unlike the voice translation contract, this Presenter has no method for switching the
     * synthesis voice alone.
     */
    interface Presenter extends BasePresenter {
        /**
         * 加载全部语言列表
         */
        void loadingAllLanguage(LanguageDatabase database);

        /**
         * 实时返回语音转化成的文字
         */
        void printResult(RecognizerResult results, boolean isLast);

        /**
         * 选择百度翻译源语言
         */
        void setBaiduFromLanguage(String getBaidu_language);

        /**
         * 选择百度翻译目标语言
         */
        void setBaiduToLanguage(String getBaidu_language);

        /**
         * 语音转文字参数设置语音转化：默认中文模式设置
         */
        void setIatParam(SpeechRecognizer mIat, String mEngineType, String mSharedPreferences);

        /**
         * 语音转文字：设置参数
         */
        void setParam(SpeechRecognizer mIat, String current, String mSharedPreferences);

        /**
         * 文字转语音设置参数
         */
        void setTtsParam(SpeechSynthesizer mTts, String name);

        /**
         * 翻译源语言到目标语言
         */
        void translateBaidu(String text, String from, String dst);

    }

    /**
     * The view receives its presenter through BaseView's setPresenter, which
     * TextTranslationPresenter calls from its constructor; failures arrive as a code plus a
     * ready-made message rather than an exception.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 选择语言结束后停止语音翻译
         */
        void loadingHistroyView();

        /*
        * 显示CMI翻译结果
        */
        void showTranslateText(String text, String translate);

        /*
        * 显示CMI翻译结果失败
        */
        void showTransateTextFail(String code,String text);

        //显示语音翻译view的布局
        void showVoiceTranslateView();
    }
}
