/*
 * Receives callbacks from the Huawei push SDK and turns messages and tokens into MsgEvent or
 * RegisterEvent objects. Each object is serialized with Gson, encoded by MessageCodec and sent as
 * a local broadcast with action ACTION_LOCAL_EVENT; "type" is 1001 for messages and 1004 for
 * tokens. When PushGlobals.relayState is 0, the callbacks also re-broadcast their raw arguments
 * with action HUAWEI_RELAY_SEND to the app's own package through the application context. In those
 * relays "type" names the callback. A lost connection is also dispatched as a RegisterErrEvent
 * with code 30006.
 */
package cn.evledex.richpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Set;

import cn.evledex.richpush.ActionNames;
import cn.evledex.richpush.PushGlobals;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.model.RegisterErrEvent;
import cn.evledex.richpush.model.RegisterEvent;
import cn.evledex.richpush.util.MessageCodec;

import com.huawei.hms.support.api.push.PushReceiver;
import com.water.richprocess.CLogUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushRevicer extends PushReceiver {

    public HuaweiPushRevicer() {
        CLogUtil.D("HuaweiPushRevicer", "HuaweiPushRevicer:");
    }

    /**
     * Forwards the payload of the event as a message and relays the event.
     *
     * @param context Context
     * @param event   The Event of the functionality
     * @param extras  The support string Bundle
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        CLogUtil.D("HuaweiPushRevicer", "onEvent");
        CLogUtil.D("HuaweiPushRevicer", "extras-->" + extras);

        Set<String> keys = extras.keySet();
        for (String key : keys) {
            Object value = extras.get(key);
            CLogUtil.D("HuaweiPushRevicer", "key-->" + key);
            CLogUtil.D("HuaweiPushRevicer", "value-->" + value);
        }


        // A missing "pushMsg" leaves this null; the substring below then throws, which the
        // RuntimeException branch catches, so no local broadcast is sent but the relay below still
        // runs.
        String pushMsg = extras.getString("pushMsg");
        String ext = "";
        try {
            //去掉首尾字符后解析payload
            JSONObject evt = new JSONObject(pushMsg.substring(1, pushMsg.length() - 1));
            // The payload value must itself be JSON text: it is parsed again only to read msgId,
            // while ext keeps the whole payload string unchanged.
            ext = evt.getString("payload");
            JSONObject obj = new JSONObject(ext);

            MsgEvent msg = new MsgEvent();
            msg.setMsgId(obj.optString("msgId"));
            msg.setExt(ext);
            Intent intent = new Intent(ActionNames.ACTION_LOCAL_EVENT);
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", 1001);
            try {
                intent.putExtra("data", MessageCodec.encode(new Gson().toJson(msg)));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }

        // The relay runs whether or not parsing succeeded; "event" is "0" for NOTIFICATION_OPENED
        // and "1" for any other event.
        if (PushGlobals.relayState == 0) {
            Intent relayIntent = new Intent();
            relayIntent.setAction("cn.evledex.intent.action.HUAWEI_RELAY_SEND");
            relayIntent.setPackage(context.getPackageName());
            relayIntent.putExtra("type", "onEvent");
            relayIntent.putExtra("extras", extras);
            if (event == Event.NOTIFICATION_OPENED) {
                relayIntent.putExtra("event", "0");
            } else {
                relayIntent.putExtra("event", "1");
            }
            PushGlobals.getInstance().getAppContext().sendBroadcast(relayIntent);
        }
    }

    /**
     * Handles a payload transmission message.
     *
     * @param context Context
     * @param msg     The content of the payload message
     * @param bundle  The support string Bundle
     * @return always true
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {

            //解析推送过来的数据
            String content = "";
            String msgId = "";
            // Relaying happens before decoding, so the raw bytes are forwarded even if UTF-8
            // decoding or building the message later fails.
            if (PushGlobals.relayState == 0) {
                Intent intent = new Intent();
                intent.setAction("cn.evledex.intent.action.HUAWEI_RELAY_SEND");
                intent.setPackage(context.getPackageName());
                intent.putExtra("type", "onPushMsg");
                intent.putExtra("msg", msg);
                intent.putExtra("bundle", bundle);
                PushGlobals.getInstance().getAppContext().sendBroadcast(intent);
            }
            //数据格式  msgId@@消息内容
            String pushMsg = new String(msg, "UTF-8");
            CLogUtil.D("HuaweiPushRevicer", "收到PUSH透传消息,消息内容为:" + pushMsg);
            content = pushMsg;
            // The limit of 2 splits only at the first "@@": "42@@a@@b" gives msgId "42" and
            // content "a@@b"; without "@@" msgId stays "" and content is the whole text.
            if (pushMsg.contains("@@")) {
                msgId = pushMsg.split("@@", 2)[0];
                content = pushMsg.split("@@", 2)[1];
            }
            bundle.getString("pushMsg");
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setChannel("hw");
            msgEvent.setMsgId(msgId);
            msgEvent.setExt(content);

            Intent intent = new Intent(ActionNames.ACTION_LOCAL_EVENT);
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", 1001);
            try {
                intent.putExtra("data", MessageCodec.encode(new Gson().toJson(msgEvent)));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The Push connection status
     *
     * @param context Context
     * @param pushState true is connected, and false is disconnected
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        CLogUtil.D("HuaweiPushRevicer", "Push连接状态为:" + pushState);
        // Only a disconnect acts; a true state is just logged. For a disconnect the error text is
        // always "false".
        if (!pushState) {
            RegisterErrEvent event = new RegisterErrEvent();
            event.setCode(30006);
            event.setErr(pushState + "");
            PushGlobals.getInstance().dispatch(event);

            if (PushGlobals.relayState == 0) {
                Intent intent = new Intent();
                intent.setAction("cn.evledex.intent.action.HUAWEI_RELAY_SEND");
                intent.setPackage(context.getPackageName());
                intent.putExtra("type", "onPushState");
                intent.putExtra("pushState", pushState);
                PushGlobals.getInstance().getAppContext().sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        CLogUtil.D("HuaweiPushRevicer", "belongId为:" + bundle.getString("belongId"));
        CLogUtil.D("HuaweiPushRevicer", "Token为:" + token);
        // The token is sent locally as type 1004 with channel "hw"; the relay below carries the
        // token and the bundle under "extras".
        RegisterEvent event = new RegisterEvent();
        event.setToken(token);
        event.setChannel("hw");
        Intent intent = new Intent(ActionNames.ACTION_LOCAL_EVENT);
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 1004);
        try {
            intent.putExtra("data", MessageCodec.encode(new Gson().toJson(event)));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (PushGlobals.relayState == 0) {
            Intent relayIntent = new Intent();
            relayIntent.setAction("cn.evledex.intent.action.HUAWEI_RELAY_SEND");
            relayIntent.setPackage(context.getPackageName());
            relayIntent.putExtra("type", "onToken");
            relayIntent.putExtra("token", token);
            relayIntent.putExtra("extras", bundle);
            PushGlobals.getInstance().getAppContext().sendBroadcast(relayIntent);
        }
    }

    /**
     * This overload only logs and relays, with the token under key "s"; it sends no local
     * RegisterEvent.
     */
    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        CLogUtil.D("HuaweiPushRevicer", "onToken-->" + token);

        if (PushGlobals.relayState == 0) {
            Intent intent = new Intent();
            intent.setAction("cn.evledex.intent.action.HUAWEI_RELAY_SEND");
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", "onToken");
            intent.putExtra("s", token);
            PushGlobals.getInstance().getAppContext().sendBroadcast(intent);
        }
    }

    /**
     * The bytes are not decoded here; they are only relayed with the string under "s" and then
     * logged.
     */
    @Override
    public void onPushMsg(Context context, byte[] bytes, String s) {
        if (PushGlobals.relayState == 0) {
            Intent intent = new Intent();
            intent.setAction("cn.evledex.intent.action.HUAWEI_RELAY_SEND");
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", "onPushMsg");
            intent.putExtra("msg", bytes);
            intent.putExtra("s", s);
            PushGlobals.getInstance().getAppContext().sendBroadcast(intent);
        }
        CLogUtil.D("HuaweiPushRevicer", "onPushMsg-->" + s);
    }
}
