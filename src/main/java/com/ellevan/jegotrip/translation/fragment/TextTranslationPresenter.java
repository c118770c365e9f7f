/*
 * Serves a text translation screen: it sends text to the app's translate endpoint through
 * CmiLogic.translate and maps the JSON reply onto showTranslateText or showTransateTextFail. The
 * request carries the signed-in user's token when there is a current user, and the global nToken
 * otherwise. The speech methods only set recognizer or synthesizer parameters. printResult does
 * nothing, and the two language setters only log.
 */
package com.ellevan.jegotrip.translation.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.logic.CmiLogic;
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

public class TextTranslationPresenter implements TextTranslationContract.Presenter {

    /**
     * Base endpoint, read from GlobalVariable.HTTP.baseUrl when the presenter is created;
     * translateBaidu adds the query parameters on each request.
     */
    private String url = GlobalVariable.HTTP.baseUrl+"api/ls/v1/translate/getTranslateResult";
    private Context mContext;
    private TextTranslationContract.View mView;

    public TextTranslationPresenter(TextTranslationContract.View view, Context context){
        mView = view;
        mContext = context;

        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void loadingAllLanguage(LanguageDatabase database) {
        database.findAllLanguage(mContext);
    }

    @Override
    public void printResult(RecognizerResult results, boolean isLast) {

    }

    @Override
    public void setBaiduFromLanguage(String getBaidu_language) {
        Log.d("getBaidu_language()", "setBaiduFromLanguage = " + getBaidu_language);
    }

    @Override
    public void setBaiduToLanguage(String getBaidu_language) {
        Log.d("getBaidu_language()", "setBaiduToLanguage = " + getBaidu_language);
    }

    /**
     * Same language rule as setParam below, but without resetting other parameters: only "en_us"
     * clears the accent, and any other value becomes the language with langCode as the accent.
     */
    @Override
    public void setIatParam(SpeechRecognizer mIat, String current, String langCode) {
        if ("en_us".equals(current)) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);
        } else {
            // 设置语言
            mIat.setParameter("language", current);
            // 设置方言
            mIat.setParameter("accent", langCode);
        }
    }

    @Override
    public void setParam(SpeechRecognizer mIat, String current, String langCode) {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        if ("en_us".equals(current)) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);
        } else {
            // 设置语言
            mIat.setParameter("language", current);
            // 设置方言
            mIat.setParameter("accent", langCode);
        }

        mIat.setParameter("speech_timeout", "300000");
        // 设置语音前端点:静默超时时间
        mIat.setParameter("vad_bos", "30000");
        // 设置语音后端点:后端点静音检测时间
        mIat.setParameter("vad_eos", "30000");
        // 设置标点符号
        mIat.setParameter("asr_ptt", "1");
    }

    /**
     * Sets only the voice; speed, pitch, volume and other synthesis settings stay as the
     * synthesizer already has them.
     */
    @Override
    public void setTtsParam(SpeechSynthesizer mTts, String name) {
        mTts.setParameter("voice_name", name);
    }

    @Override
    public void translateBaidu(final String text, final String from, final String dst) {
        // the query string is built per request so repeated calls do not append it again
        String requestUrl;
        // A signed-in user is sent as token, anyone else as n_token; both forms ask for
        // lang=zh_cn.
        if(SysApplication.getInstance().getCurrentUser()!=null){
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            requestUrl = url+"?token="+token+"&lang=zh_cn";
        }else{
            requestUrl = url+"?n_token="+ GlobalVariable.HTTP.nToken+"&lang=zh_cn";
        }
        CmiLogic.translate(mContext, text, from, dst, "2", requestUrl,
            new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A transport error is reported with code "800", the same code used below when
                    // the reply is not JSON.
                    mView.showTransateTextFail("800","连接服务器异常,请稍后再试!");
                }
                @Override
                public void onResponse(String response, int id) {
                    JSONObject result = null;
                    try {
                        result = new JSONObject(response);
                        String code = result.optString("code");
                        // Code "0" means success. "1" and any unlisted code show the
                        // translation-failed message, and "500" shows the server-connection
                        // message, each passing the server's code on to the view.
                        if("0".equals(code)){
                            JSONObject body = result.optJSONObject("body");
                            if(null != body){
                                String trans_result = body.optString("trans_result");
                                if(!TextUtils.isEmpty(trans_result)){
                                    // trans_result arrives as JSON array text, and every '[' and
                                    // ']' is removed before parsing; e.g. [{"dst":"Hello"}]
                                    // becomes {"dst":"Hello"} and "Hello" is shown. A success
                                    // without a body or with an empty trans_result shows nothing.
                                    trans_result = trans_result.replace("[","");
                                    trans_result = trans_result.replace("]","");
                                    JSONObject trans_result_obj = new JSONObject(trans_result);
                                    mView.showTranslateText(text,trans_result_obj.optString("dst"));
                                }
                            }
                        }else if("1".equals(code)){
                            mView.showTransateTextFail(code,"翻译失败,请稍后再试!");
                        }else if("500".equals(code)){
                            mView.showTransateTextFail(code,"连接服务器异常,请稍后再试!");
                        }else{
                            mView.showTransateTextFail(code,"翻译失败,请稍后再试!");
                        }
                    } catch (JSONException e) {
                        // Parse errors are only passed to UIHelper.info here; the view hears of
                        // one only through the null check below.
                        UIHelper.info(e.toString());
                    }
                    // result is still null only when new JSONObject(response) threw, so an error
                    // while parsing trans_result produces no failure call to the view.
                    if(result==null){
                        mView.showTransateTextFail("800","翻译失败,请稍后再试!");
                    }
            }
        });
    }
}
