// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk): no recognition service and no camera. The
// token request always succeeds with a local token. A recognition reads no picture: it yields the
// lines handed in with see(lines...) by a test or a run (the system property "ocr.seen" gives a
// default, lines split at '|'), or no words at all; a missing image file is an error, as with the
// service.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.Word;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public class OCR {

    private static final OCR INSTANCE = new OCR();
    private static final Deque<List<String>> SEEN = new ArrayDeque<List<String>>();

    public static OCR getInstance() {
        return INSTANCE;
    }

    /** Hands the lines the next recognition finds in its picture. */
    public static synchronized void see(String... lines) {
        SEEN.addLast(Arrays.asList(lines));
    }

    private static synchronized List<String> nextSeen() {
        if (!SEEN.isEmpty()) {
            return SEEN.pollFirst();
        }
        String property = System.getProperty("ocr.seen");
        return property == null ? new ArrayList<String>() : Arrays.asList(property.split("\\|"));
    }

    public void init(Context context) {
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
                                        String apiKey, String secretKey) {
        listener.onResult(new AccessToken("local"));
    }

    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        if (params.getImageFile() == null || !params.getImageFile().exists()) {
            listener.onError(new OCRError(216200, "empty image"));
            return;
        }
        List<String> lines = nextSeen();
        List<Word> words = new ArrayList<Word>();
        JSONArray array = new JSONArray();
        try {
            for (String line : lines) {
                words.add(new Word(line));
                array.put(new JSONObject().put("words", line));
            }
            String json = new JSONObject().put("log_id", System.currentTimeMillis())
                    .put("words_result_num", words.size()).put("words_result", array).toString();
            listener.onResult(new GeneralResult(words, json));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
