package com.ellevan.jegotrip.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The one-way encoding the server expects for passwords, phone numbers kept in lists and the
 * signatures of verification-code requests: the MD5 digest of the UTF-8 text as 32 lowercase hex
 * digits (callers upper-case it where the server wants that). encrypt, digest and
 * encryptPassword are the same digest under the names the callers use.
 * <p>
 * A request whose signature the server refuses (code "503") means the sign key from the server
 * config is out of date: downloadConfig, handleInvalidToken, handleServiceUnavailable and refreshToken fetch the
 * config again, which stores the current key, so the user's next try is signed with it.
 */
public class DES {

    private static final String TAG = "DES";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient httpClient;

    public static String encrypt(String text) {
        return MD5Util.md5(text, "UTF-8");
    }

    public static String digest(String text) {
        return encrypt(text);
    }

    public static String encryptPassword(String text) {
        return encrypt(text);
    }

    /**
     * Fetches the server config again in the background and stores it, which brings the sign key
     * up to date.
     */
    public static void downloadConfig(Context context) {
        final Context appContext = context.getApplicationContext();
        String url = HttpRequestUitls.main(
                HttpRequestUitls.withToken(GlobalVariable.HTTP.baseUrl + "api/config/v1/download"));
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, "{}")).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "config download failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        storeConfig(appContext, body);
                    }
                });
            }
        });
    }

    public static void handleInvalidToken(Context context) {
        downloadConfig(context);
    }

    public static void handleServiceUnavailable(Context context) {
        downloadConfig(context);
    }

    public static void refreshToken(Context context) {
        downloadConfig(context);
    }

    /**
     * {code:"0", body:{version, file}}: file is the Base64 config JSON.
     */
    private static void storeConfig(Context context, String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (!"0".equals(json.optString("code"))) {
                return;
            }
            JSONObject body = json.optJSONObject("body");
            if (body == null || TextUtils.isEmpty(body.optString("file"))) {
                return;
            }
            String config = new String(Base64.decode(body.optString("file"), Base64.DEFAULT), "UTF-8");
            new ConfigEntity(context, config, body.optInt("version"));
            GlobalVariable.loadUrlConfig(context);
        } catch (Exception e) {
            Log.e(TAG, "config not stored: " + e.getMessage());
        }
    }

    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }
}
