/*
 * Receives a broadcast that carries a message's text, time, title and url, and either opens the
 * message's link at once or stores the message in the user-message content provider. onReceive
 * reads the extras and fills in the time when none is given. When the source extra marks a direct
 * jump, it parses the UMessage JSON, opens its message_link through DeepLinkUtil and returns
 * without storing. Otherwise it starts AddMessageDBTask, whose background step calls addDB, so the
 * provider insert runs off the main thread. addDB reads mContext, so onReceive must set that field
 * before it starts the task.
 */
package com.ellevan.jegotrip.recevier;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.providers.ImportData;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.Log;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMessageToDB extends BroadcastReceiver {
    private ContentResolver mContentResolver;
    private User user;
    /**
     * Set on every onReceive and later read by addDB on the task's background thread, so it holds
     * the context of the most recent broadcast.
     */
    private Context mContext;
    private static final String TAG = "AddMessageToDB";

    /**
     * Builds one row from the fixed values user_id "message", flag "1" and msgtype "2" plus the
     * four passed values, then inserts it through the context's content resolver.
     */
    private void addDB(String msg, String time, String title, String url) {
        mContentResolver = mContext.getContentResolver();
        SysApplication.getInstance().getCurrentUser();

        ContentValues values = new ContentValues();

        String userId = "message";
        values.put("user_id", userId);
        Log.debug("2222222", "title : " + title + "   url :" + url);
        values.put("message_content", msg);
        values.put("req_time", time);
        values.put("flag", "1");
        values.put("msgtype", "2");
        values.put("req_title", title);
        values.put("req_url", url);
        mContentResolver.insert(ImportData.UserMessage.CONTENT_URI, values);
        Log.debug("2222222", "values : " + values);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        user = SysApplication.getInstance().getCurrentUser();
        String msg = intent.getStringExtra("msg");
        String time = intent.getStringExtra("time");
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        // A missing or empty time is replaced with the current time formatted by DateFormatUtil,
        // so every stored row has a req_time.
        if (TextUtils.isEmpty(time)) {
            time = DateFormatUtil.formatTime("", System.currentTimeMillis());
        }
        UIHelper.info("AddMessageToDB  onReceive  msg : " + msg + "    title : " + title);

        String source = intent.getExtras().getString("tab_change_source");
        // A JSONException from a malformed message payload only prints the trace and then falls
        // through to the insert below, so a failed jump still stores the message.
        try {
            if ("DeepLinkUtil.toSkipRnOrJsPage".equals(source)) { // 直接跳转到消息链接，不入库
                String message = intent.getExtras().getString("message");
                UMessage uMessage = new UMessage(new JSONObject(message));
                String token = uMessage.extra.get("token");
                String text = uMessage.text;
                String type = uMessage.extra.get("type");
                String messageLink = uMessage.extra.get("message_link");
                UIHelper.info(" AddMessageToDB message : " + message);
                UIHelper.info(" AddMessageToDB type : " + type);
                UIHelper.info("receive AddMessageToDB  " + messageLink);
                // Only a non-empty link is opened, but the method returns either way, so a
                // direct-jump broadcast is never stored.
                if (!TextUtils.isEmpty(messageLink)) {
                    DeepLinkUtil.skipToPage(mContext, messageLink);
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AddMessageDBTask(msg, time, title, url).execute();
    }


    /**
     * Carries the four values captured in onReceive over to the background thread; the pre and
     * post hooks add nothing beyond the superclass.
     */
    private class AddMessageDBTask extends AsyncTask<Void, Void, Void> {

        private String msg;
        private String time;
        private String title;
        private String url;

        public AddMessageDBTask(String msg, String time, String title, String url) {
            this.msg = msg;
            this.time = time;
            this.title = title;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            addDB(msg, time, title, url);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

}
