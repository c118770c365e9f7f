/*
 * Receives Xiaomi push callbacks and relays each one as a broadcast on the XIAOMI_RELAY action,
 * limited to this app's package. A type extra names the callback, and the message goes along as
 * JSON made by Gson. Pass-through messages also turn on a locked screen, call loginToRCSPlatform
 * and record the topic or alias. Command and registration results are then read back: a successful
 * register saves its first argument as the push token in ConfigEntity, and other successful
 * commands record their arguments in the m-fields.
 */
package com.ellevan.jegotrip.recevier;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.water.richprocess.CLogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class MixXiaoMiPushMsgReceiver extends MiPushMessageReceiver {

    public static final String TAG = "MixXiaoMiPushMsgReceiver";

    /**
     * Last values reported by successful commands or pass-through messages; they are per instance
     * and are written but not read in this class.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    /**
     * One serializer for both the log lines and the JSON strings placed in the relay intents.
     */
    Gson gson = new Gson();

    /**
     * 通知消息到达时调用
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        UIHelper.info("MixXiaoMiPushMsgReceiver onNotificationMessageArrived message："+gson.toJson(message));
        CLogUtil.D(TAG, gson.toJson(message));

        Intent intent = new Intent();
        intent.setAction("cn.evledex.intent.action.XIAOMI_RELAY");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "onNotificationMessageArrived");
        // The message travels as a JSON string rather than as the object, so receivers must parse
        // it back with Gson.
        intent.putExtra("MiPushMessage", gson.toJson(message));
        context.sendBroadcast(intent);
    }

    /**
     * 用户点击通知栏中的通知消息后调用
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        UIHelper.info("MixXiaoMiPushMsgReceiver onNotificationMessageClicked message：" + gson.toJson(message));
        UIHelper.info(gson.toJson(message));

        CLogUtil.D(TAG, gson.toJson(message));

        // Same relay as for an arriving notification; only the type extra differs.
        Intent intent = new Intent();
        intent.setAction("cn.evledex.intent.action.XIAOMI_RELAY");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "onNotificationMessageClicked");
        intent.putExtra("MiPushMessage", gson.toJson(message));
        context.sendBroadcast(intent);
    }

    /**
     * 收到应用透传消息
     * @param context
     * @param message
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        UIHelper.info("MixXiaoMiPushMsgReceiver onReceivePassThroughMessage message："+gson.toJson(message));
        CLogUtil.D(TAG, gson.toJson(message));

        Intent intent = new Intent();
        intent.setAction("cn.evledex.intent.action.XIAOMI_RELAY");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "onReceivePassThroughMessage");
        intent.putExtra("MiPushMessage", gson.toJson(message));
        context.sendBroadcast(intent);


        //锁屏时点亮屏幕
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        UIHelper.info("MixXiaoMiPushMsgReceiver MsgIncomingReceiver  " + km.isKeyguardLocked());
        // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it
        // lit briefly after the immediate release.
        if (km.isKeyguardLocked()) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "matrix");
            wakeLock.acquire();
            wakeLock.release();
        }
        String through = message.getContent();

        // Every pass-through message triggers a login attempt to the RCS platform, whatever its
        // content.
        SysApplication.getInstance().loginToRCSPlatform();

        // A topic takes precedence, and the alias is recorded only when the topic is empty; when
        // both are empty neither field changes.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        UIHelper.info("MixXiaoMiPushMsgReceiver onReceivePassThroughMessage through:" + through);
    }

    /**
     * 命令信息返回
     * @param context
     * @param message
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        UIHelper.info("MixXiaoMiPushMsgReceiver onCommandResult " + gson.toJson(message));
        CLogUtil.D(TAG, gson.toJson(message));
        // The command result is relayed before it is read, so the relay goes out even for commands
        // this method does not recognise.
        Intent intent = new Intent();
        intent.setAction("cn.evledex.intent.action.XIAOMI_RELAY");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "onCommandResult");
        intent.putExtra("MiPushCommandMessage", gson.toJson(message));
        context.sendBroadcast(intent);
        UIHelper.info("MixXiaoMiPushMsgReceiver~~~~~~~onCommandResult ");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument, or null when the list is missing or empty; for example,
        // register arguments [regId] give cmdArg1 = regId and cmdArg2 = null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        UIHelper.info("MixXiaoMiPushMsgReceiver onCommandResult  message.getResultCode:" + message.getResultCode());
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each known command updates its field only when the result code is 0; a nonzero code is
        // ignored, except for register, which logs the failure.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                //注册成功，保存推送Token

                ConfigEntity configEntity = new ConfigEntity(context);
                configEntity.setPushToken(cmdArg1);
                UIHelper.info("MixXiaoMiPushMsgReceiver~~~~~~~register success");
            } else {
                UIHelper.info("MixXiaoMiPushMsgReceiverregister fail");
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // The unset and unsubscribe branches also store the argument they acted on rather than
            // null, so a field keeps the last value named.
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time is the only command that uses both arguments, storing them as the start
            // and end times.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else{
            UIHelper.info("MixXiaoMiPushMsgReceiver onCommandResult  message.getReason:" + message.getReason());
        }
    }

    /**
     * 注册结果返回
     * @param context
     * @param message
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        UIHelper.info("MixXiaoMiPushMsgReceiver onReceiveRegisterResult message："+gson.toJson(message));
        CLogUtil.D(TAG, gson.toJson(message));
        Intent intent = new Intent();
        intent.setAction("cn.evledex.intent.action.XIAOMI_RELAY");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "onReceiveRegisterResult");
        intent.putExtra("MiPushCommandMessage", gson.toJson(message));
        context.sendBroadcast(intent);

        UIHelper.info("MixXiaoMiPushMsgReceiver onReceiveRegisterResult:" + message.getResultCode());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        UIHelper.info("MixXiaoMiPushMsgReceiver onReceiveRegisterResult:" + command + " " + message.getResultCode());
        // Matches the register branch of onCommandResult; for any other command this callback only
        // logs.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                //注册成功，保存推送Token

                ConfigEntity configEntity = new ConfigEntity(context);
                configEntity.setPushToken(cmdArg1);
                UIHelper.info("MixXiaoMiPushMsgReceiver reg1 success " + mRegId);
            } else {
                UIHelper.info("MixXiaoMiPushMsgReceiver reg1 fail");
            }
        } else {
            UIHelper.info("MixXiaoMiPushMsgReceiver onCommandResult  message.getReason:" + message.getReason());
        }
    }

}
