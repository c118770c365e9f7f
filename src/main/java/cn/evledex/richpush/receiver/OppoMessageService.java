package cn.evledex.richpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.evledex.richpush.ActionNames;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.util.MessageCodec;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.e.a_2;
import com.coloros.mcssdk.e.d_2;
import com.water.richprocess.CLogUtil;

import shared.json.core.JsonSerializer;

public class OppoMessageService extends PushService {
    private static String tag = "OppoMessageService";

    @Override
    public void a(Context context, final a_2 message) {
        super.a(context, message);
        String data = message.e();
        CLogUtil.D(tag, data);
        MsgEvent msgEvent;
        try {
            JsonSerializer serializer = new JsonSerializer();
            msgEvent = serializer.fromJson(data, MsgEvent.class);
            msgEvent.setChannel("oppo");
            Intent intent = new Intent(ActionNames.ACTION_LOCAL_EVENT);
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", 1001);
            intent.putExtra("data", MessageCodec.encode(new JsonSerializer().toJson(msgEvent)));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Context context, d_2 message) {
        super.a(context.getApplicationContext(), message);
        String data = message.e();
        CLogUtil.D(tag, data);
        MsgEvent msgEvent;
        try {
            JsonSerializer serializer = new JsonSerializer();
            msgEvent = serializer.fromJson(data, MsgEvent.class);
            msgEvent.setChannel("oppo");
            Intent intent = new Intent(ActionNames.ACTION_LOCAL_EVENT);
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", 1001);
            intent.putExtra("data", MessageCodec.encode(new JsonSerializer().toJson(msgEvent)));

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
