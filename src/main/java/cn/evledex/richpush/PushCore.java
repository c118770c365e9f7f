package cn.evledex.richpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.evledex.richpush.contentprovider.PreferenceStore;
import cn.evledex.richpush.contentprovider.XProvider;
import cn.evledex.richpush.model.AppEntity;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.model.RegisterEvent;
import cn.evledex.richpush.util.MessageCodec;

import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.gson.Gson;
import com.water.richprocess.CLogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The rich-push module: set up once from the main screen (init), it takes the device tokens
 * and messages the vendor receivers hand on, shows each message as a notification that opens
 * ClickResultActivity, and binds the device to user aliases on the server
 * (api/push/v1/setAlias, deleteAlias).
 */
public class PushCore {

    static final String TAG = "PushCore";
    static final String CHANNEL_ID = "rich_push";

    public static int notificationId = 0x5250;
    private static int notifySeq = 0;
    /** Told of each clicked notification; init sets LaunchAppListener when the app set none. */
    public static RichPushListener listener;

    private static PushCore instance;

    private Context context;
    private BroadcastReceiver eventReceiver;

    private PushCore() {
    }

    public static synchronized PushCore getInstance() {
        if (instance == null) {
            instance = new PushCore();
        }
        return instance;
    }

    /**
     * config: {"xiaomiId":..., "xiaomiKey":...}. Registers with the Xiaomi channel on Xiaomi
     * phones and starts EnterService, which finds the channel to share.
     */
    public void init(Context ctx, JSONObject config) {
        context = ctx.getApplicationContext();
        PushGlobals.getInstance().setAppContext(context);
        if (listener == null) {
            listener = new LaunchAppListener();
        }
        if (eventReceiver == null) {
            eventReceiver = new LocalEventReceiver();
            LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver,
                    new IntentFilter(ActionNames.ACTION_LOCAL_EVENT));
        }
        String xiaomiId = config == null ? "" : config.optString("xiaomiId");
        String xiaomiKey = config == null ? "" : config.optString("xiaomiKey");
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            MiPushClient.registerPush(context, xiaomiId, xiaomiKey);
        }
        context.startService(new Intent(context, EnterService.class));
    }

    /** The token of the channel that registered last, "" before any did. */
    public String getDeviceToken() {
        if (context == null) {
            return "";
        }
        return PreferenceStore.getString(context, "RichPushDeviceToken", "");
    }

    final void onRegister(RegisterEvent event) {
        CLogUtil.D(TAG, "register-->" + event);
        if (context == null || TextUtils.isEmpty(event.getToken())) {
            return;
        }
        PreferenceStore.putString(context, "RichPushDeviceToken", event.getToken());
        PreferenceStore.putString(context, "RichPushTokenChannel", event.getChannel());
    }

    /** An anonymous id of this install, used as the alias until a user logs in. */
    public String getUserMask() {
        String mask = PreferenceStore.getString(context, "RichPushUserMask", "");
        if (TextUtils.isEmpty(mask)) {
            mask = UUID.randomUUID().toString();
            PreferenceStore.putString(context, "RichPushUserMask", mask);
        }
        return mask;
    }

    /** This app uses its own push channel. */
    public void connectOwnChannel(AppEntity entity) {
        CLogUtil.D(TAG, "connectOwnChannel-->" + entity);
        if (context != null) {
            PreferenceStore.putString(context, "isChannel", "true");
        }
    }

    /**
     * Binds this device (its token) to alias on the server; listener, when given, hears the
     * result.
     */
    public void login(String alias, LoginListener loginListener) {
        if (context != null) {
            setAlias(context, alias, "RICH_PUSH", loginListener);
        }
    }

    /**
     * Binds this device to alias of the given type on the server (api/push/v1/setAlias); the
     * alias bound last is kept as "RichPushRichTokenLogin".
     */
    public void setAlias(final Context ctx, final String alias, String type, final LoginListener loginListener) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        post(ctx, "api/push/v1/setAlias", alias, type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CLogUtil.D(TAG, "setAlias failed-->" + e);
                if (loginListener != null) {
                    loginListener.onResult(false, alias);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                boolean ok = isOk(response);
                if (ok) {
                    PreferenceStore.putString(ctx, "RichPushRichTokenLogin", alias);
                }
                if (loginListener != null) {
                    loginListener.onResult(ok, alias);
                }
            }
        });
    }

    /** Unbinds this device from alias on the server (api/push/v1/deleteAlias). */
    public void deleteAlias(final Context ctx, String alias, String type) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        post(ctx, "api/push/v1/deleteAlias", alias, type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CLogUtil.D(TAG, "deleteAlias failed-->" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isOk(response)) {
                    PreferenceStore.putString(ctx, "RichPushRichTokenLogin", "");
                }
            }
        });
    }

    private void post(Context ctx, String path, String alias, String type, StringCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("alias", alias);
            body.put("type", type);
            body.put("device_token", PreferenceStore.getString(ctx, "RichPushDeviceToken", ""));
            body.put("pkg", ctx.getPackageName());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        OkHttpUtils.postString()
                .url(HttpRequestUitls.main(GlobalVariable.HTTP.baseUrl + path))
                .content(body.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(callback);
    }

    private static boolean isOk(String response) {
        try {
            return "0".equals(new JSONObject(response).optString("code"));
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }
    }

    /**
     * Keeps the message in XProvider's msg table and shows it; title and content missing from
     * the event are taken from its payload (ext).
     */
    public void handleMsgEvent(MsgEvent msg) {
        CLogUtil.D(TAG, "handleMsgEvent-->" + msg);
        if (context == null) {
            return;
        }
        String title = msg.getTitle();
        String content = msg.getContent();
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(msg.getExt())) {
            try {
                JSONObject ext = new JSONObject(msg.getExt());
                title = ext.optString("title");
                content = ext.optString("content");
                if (TextUtils.isEmpty(msg.getMsgId())) {
                    msg.setMsgId(ext.optString("msgid"));
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("msgId", TextUtils.isEmpty(msg.getMsgId()) ? UUID.randomUUID().toString() : msg.getMsgId());
        values.put("channel", msg.getChannel());
        values.put("title", title);
        values.put("content", content);
        values.put("ext", msg.getExt());
        values.put("time", System.currentTimeMillis());
        try {
            context.getContentResolver().update(XProvider.buildUri(context, "msg"), values, null, null);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        notify(title, content, msg);
    }

    private void notify(String title, String content, MsgEvent msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, ClickResultActivity.class);
        intent.putExtra("ext", msg.getExt());
        intent.putExtra("channel", msg.getChannel());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One notification per message id: another message gets its own, the same message
        // arriving again through a second channel replaces its own.
        int id = notificationId + (TextUtils.isEmpty(msg.getMsgId()) ? notifySeq++ : msg.getMsgId().hashCode());
        intent.putExtra("notifyId", id);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(TextUtils.isEmpty(msg.getTicker()) ? content : msg.getTicker())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    /**
     * The vendor receivers' local broadcasts: type 1001 a message, 1004 a token.
     */
    private class LocalEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            int type = intent.getIntExtra("type", 0);
            try {
                String data = MessageCodec.decode(intent.getStringExtra("data"));
                if (type == 1001) {
                    handleMsgEvent(new Gson().fromJson(data, MsgEvent.class));
                } else if (type == 1004) {
                    PushGlobals.getInstance().dispatch(new Gson().fromJson(data, RegisterEvent.class));
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }
}
