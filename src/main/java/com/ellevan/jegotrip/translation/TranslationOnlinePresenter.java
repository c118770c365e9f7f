/*
 * Bridges a voice translation view to the iFlytek speech engines and the app's translate endpoint.
 * setParam or setIatParam configures a SpeechRecognizer and also records the source language code
 * in mBaiduFrom. printResult forwards each recognizer result to the view with that code and the
 * target code stored by setBaiduToLanguage. translateBaidu sends text through CmiLogic.translate
 * and returns the translation, or an empty string after a network error, through
 * showTranslateText; setTtsParam configures a SpeechSynthesizer fully, while setTtsParamVoicer
 * changes only its voice.
 */
package com.ellevan.jegotrip.translation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationOnlinePresenter implements TranslationOnlineContract.Presenter {

    private TranslationOnlineContract.View mView;
    private Context mContext;

    /**
     * Source and target language codes handed to the view with every recognition result; both
     * start null, and results arriving before they are set carry null codes.
     */
    private String mBaiduFrom;
    private String mBaiduDst;

    public TranslationOnlinePresenter(TranslationOnlineContract.View view,Context context){
        mView = view;
        mContext = context;

        // Registers itself with the view during construction, so the view holds this presenter as
        // soon as the constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void loadingAllLanguage(LanguageDatabase apkFunction) {
        apkFunction.findAllLanguage(mContext);
    }

    @Override
    public void printResult(RecognizerResult results,boolean isLast) {
        // The same result string is parsed twice, once for the recognized text and once for "sn";
        // if it is not valid JSON the exception is printed and sn stays null, while a missing "sn"
        // key gives an empty string from optString.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mView.showVoiceToText(sn,text,isLast,mBaiduFrom,mBaiduDst);
    }

    @Override
    public void setBaiduFromLanguage(String getBaidu_language) {
        mBaiduFrom = getBaidu_language;
        Log.d("getBaidu_language()", "setBaiduFromLanguage = "+getBaidu_language);
    }

    @Override
    public void setBaiduToLanguage(String getBaidu_language) {
        Log.d("getBaidu_language()", "setBaiduToLanguage = "+getBaidu_language);
        mBaiduDst = getBaidu_language;
    }

    @Override
    public void setIatParam(SpeechRecognizer speechRecognizer, String current, String language) {
        // Only the exact string "en_us" selects English: the source code becomes "en" and the
        // accent is cleared; any other value, null included, is passed through as the language
        // with the given accent, and the source code becomes "zh".
        if ("en_us".equals(current)) {
            // 设置语言
            mBaiduFrom = "en";
            speechRecognizer.setParameter("language", "en_us");
            speechRecognizer.setParameter("accent", null);
        } else {
            // 设置语言
            mBaiduFrom = "zh";
            speechRecognizer.setParameter("language", current);
            // 设置方言
            speechRecognizer.setParameter("accent", language);
        }
    }

    /**
     * Full recognizer setup: resets all parameters, selects the cloud engine with JSON results
     * (the format printResult parses), then applies the same language rule as setIatParam plus
     * fixed timeout, endpoint and punctuation values.
     */
    @Override
    public void setParam(SpeechRecognizer speechRecognizer, String current, String language) {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");

        if ("en_us".equals(current)) {
            // 设置语言
            mBaiduFrom = "en";
            speechRecognizer.setParameter("language", "en_us");
            speechRecognizer.setParameter("accent", null);
        } else {
            // 设置语言
            mBaiduFrom = "zh";
            speechRecognizer.setParameter("language", current);
            // 设置方言
            speechRecognizer.setParameter("accent", language);
        }

        speechRecognizer.setParameter("speech_timeout", "300000");
        // 设置语音前端点:静默超时时间
        speechRecognizer.setParameter("vad_bos", "30000");
        // 设置语音后端点:后端点静音检测时间
        speechRecognizer.setParameter("vad_eos", "30000");
        // 设置标点符号
        speechRecognizer.setParameter("asr_ptt", "1");
    }

    /**
     * Resets the synthesizer and applies a complete cloud-voice profile: the named voice, speed,
     * pitch and volume each "50", a stream type, audio focus and wav output, all passed as
     * strings.
     */
    @Override
    public void setTtsParam(SpeechSynthesizer synthesizer, String name) {
        com.ellevan.jegotrip.util.Log.debug("setTtsParam","voicer : "+name);
        // 清空参数
        synthesizer.setParameter("params", null);

        // 根据合成引擎设置相应参数
        synthesizer.setParameter("engine_type", "cloud");

        // 设置在线合成发音人
        synthesizer.setParameter("voice_name", name);

        //设置合成语速
        synthesizer.setParameter("speed", "50");
        //设置合成音调
        synthesizer.setParameter("pitch", "50");
        //设置合成音量
        synthesizer.setParameter("volume", "50");

        //设置播放器音频流类型
        synthesizer.setParameter("stream_type", "3");

        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");

        // 设置音频格式
        synthesizer.setParameter("audio_format", "wav");
    }

    /**
     * Changes only the voice, so every other parameter set by an earlier setTtsParam call stays in
     * place.
     */
    @Override
    public void setTtsParamVoicer(SpeechSynthesizer synthesizer, String name) {
        // 设置在线合成发音人
        synthesizer.setParameter("voice_name", name);
    }

    @Override
    public void translateBaidu(final String text, final String from, final String dst) {
        Log.d("getBaidu_language()", "from = "+from);
        Log.d("getBaidu_language()", "to = "+dst);
        Log.d("getBaidu_language()", "from = "+from);
        Log.d("getBaidu_language()", "to = "+dst);
        final String url = GlobalVariable.HTTP.baseUrl + "api/ls/v1/translate/getTranslateResult";
        CmiLogic.translate(mContext, text, from, dst, "1", url,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the view still gets the source text, paired with an
                        // empty translation.
                        mView.showTranslateText(text, "");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // An empty or null reply leads to no call to the view at all.
                        if(!TextUtils.isEmpty(response)){
                            BaiduTransParser mBaiduParser = new BaiduTransParser(mContext);
                            // The translation comes in the reply's "body"; a reply that is not
                            // JSON leaves it empty.
                            String body = "";
                            try {
                                body = new JSONObject(response).optString("body");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // BaiduTransParser turns the body string into a BaiduTranslationInfo
                            // whose dst is shown next to the original text.
                            mBaiduParser.parserResponse(body);
                            BaiduTranslationInfo bti = mBaiduParser.getBaiduTranslationInfo();

                            mView.showTranslateText(text, bti.getDst());
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
