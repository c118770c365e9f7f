/*
 * Holds the translation session state and talks to the translation service. The singleton keeps
 * the two chosen languages and maps that pair to a numeric type code; it can swap the pair when
 * the reverse direction also has a code. It reads the recorded audio as Base64 for a request and
 * writes Base64 audio back to a playback file. translate posts JSON and delivers the response body
 * through an RxJava Observable. An in-memory list, newest first, keeps history items for the
 * running process.
 */
package com.ellevan.jegotrip2.translate.data.remote;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.translate.data.TranslateDataSource;
import com.ellevan.jegotrip2.translate.data.TranslateRepository;
import com.ellevan.jegotrip2.translate.data.model.HistoryRecordListItemBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Class TranslateRemoteDataSource implements interface TranslateDataSource, which is a Model layer
 */

public class TranslateRemoteDataSource implements TranslateDataSource
{
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static TranslateRemoteDataSource INSTANCE;

    /**
     * History items held only in memory; addHistoryRecord inserts at index 0, so the list runs
     * from newest to oldest.
     */
    private ArrayList<HistoryRecordListItemBean> mHistoryRecordDataList;

    /**
     * Localized language names from the string resources, index 0 Chinese and index 1 English.
     * getTransType compares by these positions, so the order set in the constructor must stay
     * fixed.
     */
    private String[] languages = new String[7];
    private String originalTextLanguage;
    private String translatedTextLanguage;
    /**
     * Last code computed by getTransType or set by switchLanguage.
     */
    private int transtype;

    private String audio;

    private String fileDirPath;
    private String audioPath;

    private final String URL = GlobalVariable.HTTP.baseUrl + "process/translate";

    private TranslateRemoteDataSource(Context context)
    {
        mHistoryRecordDataList = new ArrayList<>();

        languages[0] = context.getResources().getString(R.string.translation_chinese);
        languages[1] = context.getResources().getString(R.string.translation_english);
        languages[2] = context.getResources().getString(R.string.translation_japanese);
        languages[3] = context.getResources().getString(R.string.translation_korean);
        languages[4] = context.getResources().getString(R.string.translation_thai);
        languages[5] = context.getResources().getString(R.string.translation_russian);
        languages[6] = context.getResources().getString(R.string.translation_french);
        originalTextLanguage = languages[0];                                                                            // Initialize the original text language
        translatedTextLanguage = languages[1];                                                                          // Initialize the translate language
        // The directory and audio paths are only set when external storage is mounted; otherwise
        // fileDirPath and audioPath stay null.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            fileDirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "JegoTrip" + File.separator + "File";
            File file = new File(fileDirPath);
            if(!file.exists())
            {
                file.mkdirs();
            }
            // Fixed file that getAudio reads the user's recording from.
            audioPath = fileDirPath + File.separator + "record.amr";
            Log.d("ztf", " audioPath: " + audioPath);
        }
    }

    /**
     * Creates the instance lazily with the first caller's context; later contexts are ignored.
     */
    public static TranslateRemoteDataSource getInstance(Context context)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new TranslateRemoteDataSource(context);
        }

        return INSTANCE;
    }

    /**
     * Returns the array itself, so writes by a caller change the names getTransType compares
     * against.
     */
    public String[] getTranslationLanguages()
    {
        return languages;
    }

    public String getOriginalTextLanguage()
    {
        return originalTextLanguage;
    }

    public void setOriginalTextLanguage(String language)
    {
        originalTextLanguage = language;
    }

    public String getTranslatedTextLanguage()
    {
        return translatedTextLanguage;
    }

    public void setTranslatedTextLanguage(String language)
    {
        translatedTextLanguage = language;
    }

    /**
     * Swaps the languages only when the reversed pair has a type code. Example: Chinese to
     * Japanese has code 3, and its reverse, Japanese to Chinese, gives 23, so the languages swap,
     * transtype becomes 23 and onSwitchLanguage is called. Chinese to French reverses to French to
     * Chinese, which gives -1, so nothing changes and onSwitchLanguageNotAvailable is called.
     */
    public void switchLanguage(TranslateRepository.SwitchLanguageCallback switchLanguageCallback)
    {
        int anotherType = getTransType(translatedTextLanguage, originalTextLanguage);
        if(anotherType == -1)
        {
            switchLanguageCallback.onSwitchLanguageNotAvailable();
        }
        else
        {
            String temp = translatedTextLanguage;
            translatedTextLanguage = originalTextLanguage;
            originalTextLanguage = temp;
            transtype = anotherType;
            switchLanguageCallback.onSwitchLanguage();
        }
    }

    /**
     * This method is used to get user's recorded audio file path
     * @return user audio file path
     */
    public String getAudioPath() {
        return audioPath;
    }

    /**
     * Recomputes the code from the current pair on each call and caches it in transtype; an
     * unsupported pair yields and stores -1.
     */
    public int getTransType()
    {
        transtype = getTransType(originalTextLanguage, translatedTextLanguage);

        return transtype;
    }

    /**
     * This method is used to get translation type according to from and to-language, which is for
     * the post http request
     * @param fromLanguage from
     * @param toLanguage   to
     * @return transtype type
     */
    private int getTransType(String fromLanguage, String toLanguage)
    {
        // fromLanguage must be non-null, since equals is called on it. Only the ten pairs below
        // have codes; any other pair, including a language paired with itself, falls through to
        // -1.
        if(fromLanguage.equals(languages[1]) && toLanguage.equals(languages[0]))
        {
            return 1;
        }
        else if(fromLanguage.equals(languages[0]) && toLanguage.equals(languages[1]))
        {
            return 2;
        }
        else if(fromLanguage.equals(languages[0]) && toLanguage.equals(languages[2]))
        {
            return 3;
        }
        else if(fromLanguage.equals(languages[0]) && toLanguage.equals(languages[3]))
        {
            return 4;
        }
        else if(fromLanguage.equals(languages[0]) && toLanguage.equals(languages[4]))
        {
            return 5;
        }
        else if(fromLanguage.equals(languages[0]) && toLanguage.equals(languages[5]))
        {
            return 6;
        }
        else if(fromLanguage.equals(languages[0]) && toLanguage.equals(languages[6]))
        {
            return 11;
        }
        else if(fromLanguage.equals(languages[2]) && toLanguage.equals(languages[0]))
        {
            return 23;
        }
        else if(fromLanguage.equals(languages[3]) && toLanguage.equals(languages[0]))
        {
            return 24;
        }
        else if(fromLanguage.equals(languages[4]) && toLanguage.equals(languages[0]))
        {
            return 25;
        }

        return -1;
    }

    /**
     * Reads the whole recording at audioPath and returns it as single-line Base64 (NO_WRAP), or
     * null when the file cannot be opened.
     */
    public String getAudio()
    {
        // Cleared first so that a failed open does not return the string from an earlier call.
        audio = null;
        byte[] audioBuffer = null;
        try
        {
            FileInputStream fis = new FileInputStream(audioPath);
            // The buffer is sized from available(), the byte count the stream reports as readable
            // without blocking, and is filled by a single read.
            audioBuffer = new byte[fis.available()];
            fis.read(audioBuffer);
            fis.close();
        }
        catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
        }
        if(audioBuffer != null)
        {
            audio = Base64.encodeToString(audioBuffer, Base64.NO_WRAP);
        }
        
        return audio;
    }

    /**
     * Decodes Base64 audio and writes it to player.amr beside the recording, returning that path.
     * FileOutputStream truncates the file, so each call replaces the earlier contents.
     */
    public String createTransAudio(String audio) {
        String path = null;
        byte[] b = Base64.decode(audio.getBytes(), Base64.NO_WRAP);
        if(b != null) {
            path = fileDirPath + File.separator + "player.amr";
            File file = new File(path);
            if(!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(b);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return path;
    }

    /**
     * This method is used to translate, return a Observable
     * @param map request parameter
     * @return a Observable
     */
    public Observable<String> translate(final Map<String, String> map)
    {
        // Observable.create defers the work: nothing is sent until a subscriber subscribes, and
        // each subscription posts its own request.
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>()
        {
            @Override
            public void call(final Subscriber<? super String> subscriber)
            {
                if(!subscriber.isUnsubscribed())
                {
                    // With the String keys of map, Gson writes the parameters as a plain JSON
                    // object; the complex-key option only affects non-string keys.
                    Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                    String json = gson.toJson(map);
                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                    RequestBody requestBody = RequestBody.create(mediaType, json);
                    Request request = new Request.Builder().url(URL).post(requestBody).build();
                    // A new client with 30-second connect, read and write timeouts is built for
                    // every request.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .readTimeout(30, TimeUnit.SECONDS)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                    // enqueue runs the call on OkHttp's own threads, so the subscriber's callbacks
                    // arrive there and not on the subscribing thread.
                    okHttpClient.newCall(request).enqueue(new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                            // A 2xx response emits the whole body text once and then completes.
                            // Other status codes close the body and end with an IOException naming
                            // the code, and the return skips onCompleted.
                            if(response.isSuccessful())
                            {
                                subscriber.onNext(response.body().string());
                            }
                            else
                            {
                                response.body().close();
                                subscriber.onError(new IOException("Unexpected code " + response.code()));
                                return;
                            }
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        });

        return observable;
    }

    /**
     * Returns the live list, so changes made by callers show up here.
     */
    public ArrayList<HistoryRecordListItemBean> getHistoryRecords()
    {
        return mHistoryRecordDataList;
    }

    public void addHistoryRecord(HistoryRecordListItemBean bean)
    {
        if(mHistoryRecordDataList != null)
        {
            mHistoryRecordDataList.add(0, bean);
        }
    }

    /**
     * Removes only the first item with a matching id. The break is required, because continuing a
     * for-each loop after removing from the list can make the iterator throw
     * ConcurrentModificationException.
     */
    @Override
    public void removeTranslationRecord(long id) {
        for(HistoryRecordListItemBean bean : mHistoryRecordDataList) {
            if(bean.id == id) {
                mHistoryRecordDataList.remove(bean);
                break;
            }
        }
    }

    public int getTranslationRecordCount()
    {
        return mHistoryRecordDataList.size();
    }

    /**
     * Index 0 holds the item most recently passed to addHistoryRecord; returns null when the list
     * is empty.
     */
    public HistoryRecordListItemBean getLastRecord()
    {
        if(mHistoryRecordDataList.isEmpty())
        {
            return null;
        }

        return mHistoryRecordDataList.get(0);
    }
}
