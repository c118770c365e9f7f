/*
 * Receives broadcasts with action UMENG_RELAY and ignores any other intent. A "token" relay
 * becomes a RegisterEvent with channel "ym" dispatched through PushGlobals. A
 * "dealWithCustomMessage" relay has its "UMessage" extra parsed as JSON into a UMessage with Gson
 * and dispatched the same way. Other types are only logged.
 */
package cn.evledex.richpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Set;

import cn.evledex.richpush.PushGlobals;
import cn.evledex.richpush.model.RegisterEvent;

import com.umeng.message.entity.UMessage;
import com.water.richprocess.CLogUtil;

import com.google.gson.Gson;

public class UmengRevicer extends BroadcastReceiver {
    String tag = UmengRevicer.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns early for a null intent, a null action or any action other than the relay
        // action, before any extras are read.
        if (intent == null || intent.getAction() == null || !intent.getAction().equals("cn.evledex.intent.action.UMENG_RELAY")) {
            CLogUtil.D(tag, "intent为空或 action 不对");
            return;
        }
        CLogUtil.D(tag, "um收到转发");
        Bundle extras = intent.getExtras();
        Set<String> keys = extras.keySet();
        for (String key : keys) {
            Object value = extras.get(key);
            CLogUtil.D(tag, "key-->" + key+" value-->"+value);
        }
        String type = intent.getStringExtra("type");
        // The two type checks are independent ifs, but since the strings differ at most one branch
        // runs for a given intent.
        if ("token".equals(type)) {
            String token = intent.getStringExtra("token");
            RegisterEvent event = new RegisterEvent();
            //um标识为ym
            event.setChannel("ym");
            event.setToken(token);
            PushGlobals.getInstance().dispatch(event);
        }
        if ("dealWithCustomMessage".equals(type)) {
            String uMessage = intent.getStringExtra("UMessage");
            // A missing "UMessage" extra makes Gson return null, so null is what gets dispatched.
            UMessage msg = new Gson().fromJson(uMessage, UMessage.class);
            PushGlobals.getInstance().dispatch(msg);
        }
    }
}
