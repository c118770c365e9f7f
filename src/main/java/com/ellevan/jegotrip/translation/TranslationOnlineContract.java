/*
 * Defines the contract between the online translation screen and its presenter. The presenter
 * configures the iFlytek speech recognizer and synthesizer, parses recognition results, and sends
 * text to Baidu translation with the chosen from and to codes. It then pushes recognized and
 * translated text back to the view, which switches between the voice, text and history views.
 */
package com.ellevan.jegotrip.translation;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * MVP模式，翻译界面
 */
public class TranslationOnlineContract {

    interface View extends BaseView<Presenter> {
        /**
         * 显示翻译结果文字
         */
        void showTranslateText(String ret, String fromCode);

        /**
         * 显示语音识别文字
         */
        void showVoiceToText(String srcRealData, String real_src, boolean islast, String fromCode, String destCode);

        /**
         * 加载历史记录界面
         */
        void loadingHistroyView();

        /**
         * 展示文字翻译界面
         */
        void showTextTranslateView();

        /**
         * 展示语音翻译界面
         */
        void showVoiceTranslateView();
    }

    /**
     * The recognizer and synthesizer setters receive the engine instances from the caller as
     * arguments.
     */
    interface Presenter extends BasePresenter {

        /**
         * 调用百度翻译引擎
         */
        void translateBaidu(String text, String fromLang, String toLang);

        /**
         * 解析语音识别返回结果
         */
        void printResult(RecognizerResult results, boolean isLast);

        /**
         * 设置百度翻译源语言
         */
        void setBaiduFromLanguage(String text);

        /**
         * 设置百度翻译目标语言
         */
        void setBaiduToLanguage(String text);

        /**
         * 加载语种库
         */
        void loadingAllLanguage(LanguageDatabase database);

        /**
         * 设置语音识别参数
         */
        public void setIatParam(SpeechRecognizer mIat, String fromLanguage, String fromCity);

        /**
         * 设置语法识别参数
         */
        public void setParam(SpeechRecognizer mAsr, String asrSpeech, String embeddedGrammarPath);

        /**
         * 设置语音合成发音人
         */
        public void setTtsParamVoicer(SpeechSynthesizer mTts, String voicer);

        /**
         * Takes the text together with the synthesizer, whereas setTtsParamVoicer takes only the
         * voice name.
         */
        public void setTtsParam(SpeechSynthesizer mTts, String text);

    }

}
