package com.ellevan.jegotrip.util;

import android.content.Context;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The server's answer to a task upload: once taken (code "0"), the upload time is kept, so the
 * task goes out again only an hour later; the id the server gave it (body.id) is kept too.
 */
class UploadTaskCallback extends Callback<String> {

    private final Context context;
    private final String uid;
    private final String taskId;
    private final Long currentTime;

    UploadTaskCallback(Context context, String uid, String taskId, Long currentTime) {
        this.context = context;
        this.uid = uid;
        this.taskId = taskId;
        this.currentTime = currentTime;
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("MQUtil upload " + taskId + " onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject object = new JSONObject(response);
            if ("0".equals(object.optString("code"))) {
                MQUtil.saveUploadTime(context, uid + taskId, currentTime);
                JSONObject body = object.optJSONObject("body");
                if (body != null && body.has("id")) {
                    MQUtil.saveUploadId(context, uid + taskId, body.optString("id"));
                }
            }
        } catch (Exception e) {
            UIHelper.info("MQUtil upload " + taskId + " bad response " + e);
        }
    }
}
