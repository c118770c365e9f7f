/*
 * Handles both message kinds from the OPPO push SDK in the same way. The message content is read
 * as JSON into a MsgEvent with Gson and stamped with channel "oppo". The event is then
 * re-serialized, encoded with MessageCodec and sent as a local broadcast of type 1001 to this
 * app's package. Any failure, such as malformed JSON, is printed and the message is dropped.
 */
package cn.evledex.richpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.evledex.richpush.ActionNames;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.util.MessageCodec;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.water.richprocess.CLogUtil;

import com.google.gson.Gson;

public class OppoMessageService extends PushService {
    private static String tag = "OppoMessageService";

    @Override
    public void processMessage(Context context, final AppMessage message) {
        super.processMessage(context, message);
        String data = message.getContent();
        CLogUtil.D(tag, data);
        MsgEvent msgEvent;
        try {
            Gson serializer = new Gson();
            // Keys missing from the JSON keep the "" defaults set by MsgEvent's no-arg
            // constructor; empty content makes fromJson return null, and the NullPointerException
            // from setChannel is caught below.
            msgEvent = serializer.fromJson(data, MsgEvent.class);
            msgEvent.setChannel("oppo");
            Intent intent = new Intent(ActionNames.ACTION_LOCAL_EVENT);
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", 1001);
            intent.putExtra("data", MessageCodec.encode(new Gson().toJson(msgEvent)));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processMessage(Context context, SptDataMessage message) {
        // Unlike the AppMessage overload, the superclass receives the application context here
        // rather than the context passed in.
        super.processMessage(context.getApplicationContext(), message);
        String data = message.getContent();
        CLogUtil.D(tag, data);
        MsgEvent msgEvent;
        try {
            Gson serializer = new Gson();
            msgEvent = serializer.fromJson(data, MsgEvent.class);
            msgEvent.setChannel("oppo");
            Intent intent = new Intent(ActionNames.ACTION_LOCAL_EVENT);
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", 1001);
            intent.putExtra("data", MessageCodec.encode(new Gson().toJson(msgEvent)));

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
