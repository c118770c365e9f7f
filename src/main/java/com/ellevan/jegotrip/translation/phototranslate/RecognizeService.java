/*
 * Runs general text recognition on an image file with the Baidu OCR SDK. The OCR language type is
 * chosen from the display name of the selected language. The listener gets either the raw JSON of
 * the result or the error message, both as a plain string.
 */
package com.ellevan.jegotrip.translation.phototranslate;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.Word;
import com.ellevan.jegotrip.R;

import java.io.File;
import java.util.List;

public class RecognizeService {

    interface ServiceListener {
        void onResult(String result);
    }

    /**
     * language is compared with localized string resources, so it must be the display name in the
     * current locale. A name that matches none leaves the language type unset, and a null language
     * throws NullPointerException.
     */
    public static void recGeneral(Context context, String filePath, String language, final ServiceListener listener) {
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        // Chinese and English both map to CHN_ENG.
        if (language.equals(context.getString(R.string.string_china))) {
            param.setLanguageType("CHN_ENG");
        }else if (language.equals(context.getString(R.string.string_english))) {
            param.setLanguageType("CHN_ENG");
        }else if (language.equals(context.getString(R.string.string_japan))) {
            param.setLanguageType("JAP");
        }else if (language.equals(context.getString(R.string.string_koera))) {
            param.setLanguageType("KOR");
        }else if (language.equals(context.getString(R.string.string_germany))) {
            param.setLanguageType("GER");
        }else if (language.equals(context.getString(R.string.string_french))) {
            param.setLanguageType("FRE");
        }else if (language.equals(context.getString(R.string.string_spain))) {
            param.setLanguageType("SPA");
        }else if (language.equals(context.getString(R.string.string_russian))) {
            param.setLanguageType("RUS");
        }else if (language.equals(context.getString(R.string.string_portugal))) {
            param.setLanguageType("POR");
        }else if (language.equals(context.getString(R.string.string_italy))) {
            param.setLanguageType("ITA");
        }
        param.setRecognizeGranularity("small");
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneral(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                StringBuilder sb = new StringBuilder();
                for (Word word : (List<Word>) (List) result.getWordList()) {
                    sb.append(word.getWords());
                    sb.append("\n");
                }
                // The listener receives the full JSON response rather than the words joined above.
                listener.onResult(result.getJsonRes());
            }
            @Override
            public void onError(OCRError error) {
                // Errors arrive through the same onResult callback as plain text, so a listener
                // cannot tell a failure from a result by the call alone.
                listener.onResult(error.getMessage());
            }
        });
    }
}
