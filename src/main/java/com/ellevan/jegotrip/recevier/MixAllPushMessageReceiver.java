/*
 * Turns a push broadcast into a PushMessageResp and posts it on the default EventBus, so
 * subscribers get the message without registering a receiver of their own.
 */
package com.ellevan.jegotrip.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.entity.PushMessageResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 将收到的推送消息通过事件总线转发
 */
public class MixAllPushMessageReceiver extends BroadcastReceiver {
    public static final String TAG = "";
    private static String ForOffType = "";

    private static String ForOffMessage = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String source = intent.getExtras().getString("tab_change_source");
            String content;
            // For a direct-jump source the content is the url extra, and for any other source it
            // is the message extra, so subscribers must check tabChangeSource to know which one
            // they got.
            if ("DeepLinkUtil.toSkipRnOrJsPage".equals(source)) {
                content = intent.getStringExtra("url");
            } else {
                content = intent.getExtras().getString("message");
            }
            PushMessageResp pushMessage = new PushMessageResp();
            pushMessage.setTabChangeSource(source);
            pushMessage.setMessage(content);
            EventBus.getDefault().post(pushMessage);
        } catch (Exception e) {
        }
    }

}
