/*
 * Builds one JSON body (package name, device token and a clicks array of {msgId, channel} objects)
 * from the stored pending list plus the new click, posts it, and clears the stored list only when
 * the server answers with code "0". Any other answer or a network error leaves the list as it was,
 * so those clicks go out again with the next report.
 */
package cn.evledex.richpush;

import android.content.Context;
import android.text.TextUtils;

import cn.evledex.richpush.contentprovider.PreferenceStore;

import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.water.richprocess.CLogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Reports notification clicks to the server (api/push/v1/reportClick). ClickResultActivity keeps
 * each click in "lastClickUploadFailedMsgId" first; a report sends every kept click and, once
 * the server took them, forgets them, so a click that failed to go out goes with the next one.
 */
public final class ClickReporter {

    static final String KEY_PENDING = "lastClickUploadFailedMsgId";

    private ClickReporter() {
    }

    public static void reportClick(String msgId, String channel) {
        final Context context = PushGlobals.getInstance().getAppContext();
        // Before PushCore.init has set the app context, nothing is sent and nothing is stored.
        if (context == null) {
            return;
        }
        JsonArray clicks = new JsonArray();
        // A non-empty stored value is read as a JSON array of click objects.
        String pending = PreferenceStore.getString(context, KEY_PENDING, "");
        if (!TextUtils.isEmpty(pending)) {
            clicks = new JsonParser().parse(pending).getAsJsonArray();
        }
        JsonObject click = new JsonObject();
        click.addProperty("msgId", msgId);
        click.addProperty("channel", channel);
        // Gson compares JsonObjects by their members, so a click already kept is not added again.
        // For example, with pending [{"msgId":"a","channel":"xm"}], reportClick("a","xm") still
        // sends one element.
        if (!clicks.contains(click)) {
            clicks.add(click);
        }
        JsonObject body = new JsonObject();
        body.addProperty("pkg", context.getPackageName());
        body.addProperty("device_token", PushCore.getInstance().getDeviceToken());
        body.add("clicks", clicks);
        CLogUtil.D("ClickReporter", "report-->" + body);
        OkHttpUtils.postString()
                .url(HttpRequestUitls.main(GlobalVariable.HTTP.baseUrl + "api/push/v1/reportClick"))
                .content(new Gson().toJson(body))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CLogUtil.D("ClickReporter", "report failed-->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The code field is read as a string, so a numeric 0 in the reply also
                            // matches "0".
                            if ("0".equals(new JSONObject(response).optString("code"))) {
                                PreferenceStore.putString(context, KEY_PENDING, "");
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON is logged and the pending list is kept.
                            ErrorReporter.report(e);
                        }
                    }
                });
    }

    /**
     * Forgets the clicks not yet reported.
     */
    public static void reset() {
        Context context = PushGlobals.getInstance().getAppContext();
        if (context != null) {
            PreferenceStore.putString(context, KEY_PENDING, "");
        }
    }
}
