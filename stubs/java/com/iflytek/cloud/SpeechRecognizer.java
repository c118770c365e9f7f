// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud): dictation without the cloud service and
// without a microphone. What the user says is handed in with hear(text), by a test or a run (the
// system property "speech.heard" gives a default). A session runs from startListening to
// stopListening; at the stop it ends speech and yields the handed text as the last result, in
// the engine's JSON form, or error 10118 when nothing was handed in.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;

public class SpeechRecognizer {

    private static final Deque<String> HEARD = new ArrayDeque<String>();

    private static int sessionCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;
    private boolean listening;

    /** Hands the text of the next utterance to the "microphone". */
    public static synchronized void hear(String text) {
        HEARD.addLast(text);
    }

    private static synchronized String nextHeard() {
        if (!HEARD.isEmpty()) {
            return HEARD.pollFirst();
        }
        return System.getProperty("speech.heard");
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        final SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        listening = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                recognizerListener.onBeginOfSpeech();
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        final RecognizerListener sessionListener = listener;
        final String text = nextHeard();
        final int sn = ++sessionCount;
        handler.post(new Runnable() {
            @Override
            public void run() {
                sessionListener.onEndOfSpeech();
                if (text == null || text.length() == 0) {
                    sessionListener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                } else {
                    sessionListener.onResult(new RecognizerResult(resultJson(sn, text)), true);
                }
            }
        });
    }

    /** Ends the session without a result. */
    public void cancel() {
        listening = false;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static String resultJson(int sn, String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", sn).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
