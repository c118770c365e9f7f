/*
 * Contract for photo translation. The presenter takes an endpoint, an image, languages and a type.
 * It reports back through the view with the translated text, an error for transport failures, or a
 * message for rejected or unparseable replies.
 */
package com.ellevan.jegotrip.translation.phototranslate;

import android.content.Context;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public class PictureContract {

    interface View extends BaseView<Presenter> {
        //获取到的翻译数据。
        void getRusltInformation(StringBuilder information);
        //错误信息
        void getError(String error);
        //请求失败提示
        void getErrorCode(String errorCode);

        }

    interface Presenter extends BasePresenter {
        void getTranslate(Context context, String url, String image, String from, String to, String type);
    }
}
