/*
 * Handles a tap on a push notification. onCreate cancels the notification, reads the message id,
 * channel and payload from the launching intent, adds the click to a short list kept in
 * preferences, reports it, and hands the payload to the registered listener before finishing.
 * parseIntent fills the shared fields msgId, channel and ext, so it must run before saveFailedMsg,
 * the report and the callback read them. onNewIntent cancels the notification named by the new
 * intent, then repeats the parsing, report and callback without adding to the stored list.
 */
package cn.evledex.richpush;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.evledex.richpush.contentprovider.PreferenceStore;

import com.water.richprocess.CLogUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickResultActivity extends Activity {

    String tag = ClickResultActivity.class.getSimpleName();

    String msgId = "";
    String channel = "";
    String ext = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        this.setContentView(textView);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // If the intent has no "notifyId" extra, the id falls back to PushCore.notificationId.
        manager.cancel(getIntent().getIntExtra("notifyId", PushCore.notificationId));

        parseIntent();
        String msg = "msgId-->" + msgId + "\nchannel-->" + channel + "\next-->" + ext;
        CLogUtil.D(tag, "msg-->" + msg);
        textView.setText(msg);
        // The click is added to the stored list before the report is sent.
        saveFailedMsg();
        ClickReporter.reportClick(msgId, channel);
        RichPushListener listener = PushCore.listener;
        if (listener != null) {
            listener.onClickCallBack(this, ext);
        }
        finish();

    }

    /**
     * Sources are tried in a fixed order and the first non-empty one wins: the "ext" extra with
     * its own "channel" extra, then "payload" as channel "hw", then a MiPushMessage whose extra
     * map holds "payload" as channel "xm", then "oppo". If none matches, ext keeps whatever "ext"
     * returned, which may be null, and msgId and channel keep their earlier values.
     */
    private void parseIntent() {

        Intent intent = this.getIntent();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                CLogUtil.D(tag, "key-->" + key + " value-->" + bundle.get(key));
            }
        }

        ext = intent.getStringExtra("ext");
        CLogUtil.D(tag, "ext-->" + ext);
        if (!TextUtils.isEmpty(ext)) {
            channel = intent.getStringExtra("channel");
            msgId = parseMsgId(ext);
            return;
        }

        String payload = intent.getStringExtra("payload");
        CLogUtil.D(tag, "payload-->" + payload);
        if (!TextUtils.isEmpty(payload)) {
            channel = "hw";
            ext = payload;
            msgId = parseMsgId(ext);
            return;
        }

        MiPushMessage miPushMessage = (MiPushMessage) intent.getSerializableExtra("key_message");
        CLogUtil.D(tag, "mipushmessage-->" + miPushMessage);
        if (null != miPushMessage) {
            CLogUtil.D(tag, "miPushMessage != null");
            Map<String, String> map = miPushMessage.getExtra();
            CLogUtil.D(tag, "map-->" + map.toString());
            String xmPayload = map.get("payload");
            if (!TextUtils.isEmpty(xmPayload)) {
                CLogUtil.D(tag, "ext is not empty");
                channel = "xm";
                msgId = parseMsgId(xmPayload);
                ext = xmPayload;
                return;
            }
        }

        String oppo = intent.getStringExtra("oppo");
        CLogUtil.D(tag, "oppo-->" + oppo);
        if (!TextUtils.isEmpty(oppo)) {
            channel = "oppo";
            ext = oppo;
            msgId = parseMsgId(ext);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLogUtil.D("onNewIntent-->" + intent);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(intent.getIntExtra("notifyId", PushCore.notificationId));
        parseIntent();
        ClickReporter.reportClick(msgId, channel);
        RichPushListener listener = PushCore.listener;
        if (listener != null) {
            listener.onClickCallBack(this, ext);
        }
    }

    /**
     * For example, '{"msgid":"42"}' yields "42". A missing key yields "" through optString. Text
     * that is not valid JSON logs the stack trace and also yields "".
     */
    private String parseMsgId(String msg) {
        String msgId = "";
        try {
            JSONObject jsonObject = new JSONObject(msg);
            msgId = jsonObject.optString("msgid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgId;
    }

    private void saveFailedMsg() {
        try {
            String oldFailedList = PreferenceStore.getString(this, "lastClickUploadFailedMsgId", "");
            CLogUtil.D(tag, "old failedList" + oldFailedList);
            List<Map<String, String>> failList = new ArrayList<>();

            com.google.gson.Gson gson = new com.google.gson.Gson();
            if (!TextUtils.isEmpty(oldFailedList)) {

                failList = gson.fromJson(oldFailedList, new ListTypeToken(this).listType());
            }
            // This caps the list at three entries. A stored list of 3 drops index 0 and then
            // appends, so it is back to 3. Only one entry is dropped per call, so a longer stored
            // list shrinks by at most one each time.
            if (failList.size() > 2) {//最多保留3条失败记录，丢弃最早的一条
                failList.remove(0);
            }
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("msgId", msgId);
            msgMap.put("channel", channel);
            failList.add(msgMap);
            PreferenceStore.putString(this, "lastClickUploadFailedMsgId", gson.toJson(failList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
