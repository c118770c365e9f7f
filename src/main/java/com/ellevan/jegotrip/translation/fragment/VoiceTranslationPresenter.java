/*
 * Configures the iFlytek speech recognizer and synthesizer for voice translation. It also turns
 * each recognition result into text and an sn value for the view. translateBaidu sends text to the
 * translation endpoint through CmiLogic and reports either the translated text or a failure code
 * to the view. mBaiduFrom and mBaiduDst are shared state: setParam, setIatParam and
 * setBaiduFromLanguage write the source code, and setBaiduToLanguage writes the target.
 * printResult hands both to the view with every result, so they should be set before recognition
 * starts.
 */
package com.ellevan.jegotrip.translation.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.translation.JsonParser;
import com.ellevan.jegotrip.translation.LanguageDatabase;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceTranslationPresenter implements VoiceTranslationContract.Presenter {

    private VoiceTranslationContract.View mView;
    private Context mContext;
    /**
     * Source and target codes passed along with each recognition result. mBaiduDst stays null
     * until setBaiduToLanguage runs, and mBaiduFrom stays null until setParam, setIatParam or
     * setBaiduFromLanguage runs.
     */
    private String mBaiduFrom,mBaiduDst;
    /**
     * Base endpoint only; translateBaidu appends the credential and lang=zh_cn as query
     * parameters.
     */
    private String url = GlobalVariable.HTTP.baseUrl + "api/ls/v1/translate/getTranslateResult";

    public VoiceTranslationPresenter(VoiceTranslationContract.View view, Context context) {
        mView = view;
        mContext = context;
        // The presenter registers itself here, so the view can call back into it as soon as
        // construction ends.
        mView.setPresenter(this);
    }

    @Override
    public void loadingAllLanguage(LanguageDatabase languageDatabase) {
        languageDatabase.findAllLanguage(mContext);
    }

    @Override
    public void setTtsParam(SpeechSynthesizer mTts, String voicer) {

    }

    @Override
    public void printResult(RecognizerResult results, boolean isLast) {
        // The text comes from JsonParser, and sn is read separately from the same raw JSON. If
        // that JSON fails to parse, sn stays null but the text is still delivered.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            UIHelper.info(e.toString());
        }
        mView.showVoiceToText(sn, text, isLast, mBaiduFrom, mBaiduDst);
    }

    @Override
    public void setParam(SpeechRecognizer mIat, String language, String accent) {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // en_us selects English with no accent and the source code en. Any other value, null
        // included, is passed through with the given accent and gives the source code zh. For
        // example, zh_cn with mandarin gives zh.
        if ("en_us".equals(language)) {
            // 设置语言百度翻译，语言区域
            mBaiduFrom = "en";
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);
        } else {
            mBaiduFrom = "zh";
            // 设置听写语言
            mIat.setParameter("language", language);
            // 设置语言区域
            mIat.setParameter("accent", accent);
        }
        //设置超时时间为5分钟
        mIat.setParameter("speech_timeout", "300000");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "30000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "30000");
        // 设置标点符号
        mIat.setParameter("asr_ptt", "1");
    }

    @Override
    public void setIatParam(SpeechRecognizer mIat, String language, String accent) {
        // Uses the same language branch as setParam, but leaves the engine, format and timeout
        // parameters untouched.
        if ("en_us".equals(language)) {
            mBaiduFrom = "en";
            // 设置语言百度翻译，语言区域
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);
        } else {
            mBaiduFrom = "zh";
            // 设置听写语言
            mIat.setParameter("language", language);
            // 设置语言区域
            mIat.setParameter("accent", accent);
        }
    }

    @Override
    public void setTtsParamVoicer(SpeechSynthesizer mTts, String voicer) {
        // 设置发音人
        mTts.setParameter("voice_name", voicer);
    }

    @Override
    public void translateBaidu(final String translateText, String from, String to) {

            Log.d("getBaidu_language()", "from = " + from);
            Log.d("getBaidu_language()", "to = " + to);
            String requestUrl;
            // A logged-in user sends their own token; otherwise the global n_token is sent. Either
            // way the URL becomes url?token=…&lang=zh_cn or url?n_token=…&lang=zh_cn.
            if(SysApplication.getInstance().getCurrentUser() != null){
                String token = SysApplication.getInstance().getCurrentUser().getToken();
                requestUrl = url + "?token=" + token + "&lang=" + "zh_cn";
            }else{
                requestUrl = url + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=" + "zh_cn";
            }
            // The text is sent with the fixed type argument "1".
            CmiLogic.translate(mContext, translateText, from, to, "1", requestUrl, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure is reported with the fixed code 800 instead of the
                    // exception text.
                    mView.showTransateTextFail("800", "连接服务器错误,请稍后再试!");
                }

                @Override
                public void onResponse(String response, int id) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        if ("0".equals(code)) {
                            JSONObject body = jsonObject.optJSONObject("body");
                            // A success code with no body returns silently, so the view receives
                            // neither text nor a failure.
                            if (body == null) {
                                return;
                            }
                            String trans_result = body.optString("trans_result");
                            if (!TextUtils.isEmpty(trans_result)) {
                                // trans_result arrives as a string holding a JSON array. Removing
                                // the brackets turns a one-element array such as [{"dst":"hello"}]
                                // into an object whose dst is shown beside the original text.
                                String result = trans_result.replace("[", "").replace("]", "");
                                JSONObject jsonObject1 = new JSONObject(result);
                                mView.showTranslateText(translateText, jsonObject1.optString("dst"));
                            }
                        } else if ("500".equals(code)) {
                            mView.showTransateTextFail(code, "服务器异常,请稍后再试!");
                        } else {
                            mView.showTransateTextFail("700", "翻译失败,请稍后再试!");
                        }
                    } catch (JSONException e) {
                        UIHelper.info(e.toString());
                    }
                    // jsonObject is null only when the response itself failed to parse, which adds
                    // a 700 failure. A parse error in trans_result leaves jsonObject set, so
                    // nothing is shown.
                    if (jsonObject == null) {
                        mView.showTransateTextFail("700", "翻译失败,请稍后再试!");
                    }
                }
            });
    }

    @Override
    public void setBaiduFromLanguage(String baiduFromLanguage) {
        // Overwrites the source code that setParam or setIatParam set; whichever of them runs last
        // wins.
        mBaiduFrom = baiduFromLanguage;
        Log.d("getBaidu_language()", "setBaiduFromLanguage = " + baiduFromLanguage);

    }

    @Override
    public void setBaiduToLanguage(String getBaiduToLanguage) {
        Log.d("getBaidu_language()", "setBaiduToLanguage = " + getBaiduToLanguage);
        mBaiduDst = getBaiduToLanguage;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

}
