/*
 * Chooses the push connection this app uses. It either attaches to a push service in another
 * installed app that declares the RICH_PUSH_SDK_VERSION meta-data, or falls back to
 * PushCore.connectOwnChannel. onCreate builds appEntity for this package and SDK version, posts
 * message 0 to handler after 1000 ms, and registers an empty local receiver. onStartCommand
 * accepts an AppEntity; when the "startEnterByDaemon" extra is set, it cancels that pending
 * message and runs findChannel. It also accepts a MsgEvent, which goes to PushCore. The search
 * prefers a package with a running KeepAliveService, then any other candidate, then starts and
 * binds that package's share service through connection.
 */
package cn.evledex.richpush;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.evledex.richpush.contentprovider.PreferenceStore;
import cn.evledex.richpush.model.AppEntity;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.util.MessageCodec;
import cn.evledex.richpush.util.SdkVersionProvider;
import cn.evledex.richpush.util.TaskRunner;

import com.water.richprocess.CLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterService extends Service {
    String tag = "EnterService";
    int retryCount = 0;
    AppEntity appEntity;
    /**
     * Holds entities received in onStartCommand, in arrival order; findChannel scans it.
     */
    List<AppEntity> appEntities = new ArrayList<>();
    private Handler handler = new EnterHandler(this);
    ServiceConnection connection = new ShareConnection(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The binder wraps a Messenger over a default Handler, so messages sent through it are not
        // acted on here.
        return new Messenger(new Handler()).getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CLogUtil.D(tag, "启动入口服务");

        appEntity = new AppEntity();

        appEntity.setPackage_name(getPackageName());
        appEntity.setSdk_version(SdkVersionProvider.getSdkVersion() + "");

        Message msg = new Message();
        msg.what = 0;
        handler.sendMessageDelayed(msg, 1000);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionNames.ACTION_LOCAL_RECEIVE);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CLogUtil.D(tag, "onStartCommand");
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        CLogUtil.D(tag, "intent!=null");
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            CLogUtil.D(tag, "bundle==null");
            return super.onStartCommand(intent, flags, startId);
        }
        for (String key : bundle.keySet()) {
            CLogUtil.D(tag, "key-->" + key);
            CLogUtil.D(tag, "value-->" + bundle.get(key));
        }
        // This local appEntity shadows the field; the field describing this app is not changed
        // here.
        String appEntityJson = intent.getStringExtra("AppEntity");
        if (!TextUtils.isEmpty(appEntityJson)) {
            AppEntity appEntity = new AppEntity(appEntityJson);
            CLogUtil.D(tag, "AppEntity-->" + appEntity);
            String daemon = intent.getStringExtra("startEnterByDaemon");
            // Only a request carrying "startEnterByDaemon" removes the delayed message 0 and
            // starts the channel search. A queued entity must have a non-empty package name, and
            // it is marked with channel "1".
            if (!TextUtils.isEmpty(daemon)) {  //断开请求
                CLogUtil.D(tag, "切断请求");
                handler.removeMessages(0);
                if (!TextUtils.isEmpty(appEntity.getPackage_name())) {
                    appEntity.setChannel("1");
                    appEntities.add(appEntity);
                    findChannel();
                }
            }
        }

        String msgEventJson = intent.getStringExtra("MsgEvent");
        // A MsgEvent is forwarded only when its title is non-empty.
        if (!TextUtils.isEmpty(msgEventJson)) {
            MsgEvent msgEvent = new MsgEvent(msgEventJson);
            if (!TextUtils.isEmpty(msgEvent.getTitle())) {
                CLogUtil.D(tag, "接收到分发过来的消息-->" + msgEvent);
                PushCore.getInstance().handleMsgEvent(msgEvent);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Its onReceive does nothing, so local
     * broadcasts with that action are ignored.
     */
    public NoopReceiver receiver = new NoopReceiver();

    private class NoopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        CLogUtil.D(tag, "b unbind");
    }

    final void startInitTask() {
        TaskRunner.execute(new InitCallback(this));
    }

    final void findChannel() {
        // "isChannel" is reset to "false" on every search, before any candidate is chosen.
        PreferenceStore.putString(this, "isChannel", "false");
        if (appEntities != null && appEntities.size() > 0) {
            // The first queued entity whose share_channel is "1" is handed to handleShareChannel,
            // and the search stops there. Otherwise this app's entity is marked "2" and installed
            // packages are scanned.
            for (AppEntity entity : appEntities) {
                String shareChannel = entity.getShare_channel();
                if ("1".equals(shareChannel)) {
                    handleShareChannel(entity);
                    return;
                }
            }
        }
        if (appEntity != null) {
            appEntity.setShare_channel("2");
        }
        findShareChannel();
    }

    private void findShareChannel() {
        CLogUtil.D(tag, "findShareChannel");
        HashMap<String, Integer> sdkPkgs = getSdkPackages();
        List<AppEntity> appEntities = new ArrayList<>();
        for (String key : sdkPkgs.keySet()) {
            CLogUtil.D(tag, "key-->" + key);
            CLogUtil.D(tag, "value-->" + sdkPkgs.get(key));
            AppEntity entity = new AppEntity();
            entity.setPackage_name(key);
            entity.setSdk_version(sdkPkgs.get(key) + "");
            appEntities.add(entity);
        }

        // Only packages whose declared version is above 1 stay in the ordered list.
        List<String> pkgs = sortPackagesByVersion(sdkPkgs);

        CLogUtil.D(tag, "排序后pkgs-->" + pkgs);
        List<String> installPkg = new ArrayList<>();
        // A state of 1 connects at once. A state of 3 is skipped. States 0 and 2 are collected as
        // fallbacks in sorted order. For example, with [A, B], A in state 2 and B in state 1, B is
        // bound. With A in state 2 and B in state 3, A is started below with state 2.
        for (String pkg : pkgs) {
            int state = getServiceState(pkg);
            if (state == 1) {//如果找到正在运行的mine 应用，连接
                startChannelService(state, pkg);
                return;
            } else {
                if (state != 3) {
                    installPkg.add(pkg);
                }
            }
        }

        CLogUtil.D(tag, "寻找不到正在运行的service");
        // The first collected fallback is tried. With none left, this app connects its own
        // channel.
        if (!installPkg.isEmpty()) {
            CLogUtil.D(tag, "现有的installPkg-->" + installPkg);
            startChannelService(2, installPkg.get(0));
        } else {
            if (appEntity != null) {
                appEntity.setShare_channel("2");
            }
            PushCore.getInstance().connectOwnChannel(appEntity);
        }

    }

    private HashMap<String, Integer> getSdkPackages() {
        HashMap<String, Integer> sdkPkgs = new HashMap<>();
        try {
            List<ApplicationInfo> appInfo = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return sdkPkgs;
            }
            CLogUtil.D(tag, "appInfo size-->" + appInfo.size());
            for (int i = 0; i < appInfo.size(); i++) {
                ApplicationInfo applicationInfo = appInfo.get(i);
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // getInt returns 0 when the key is absent, so 0 means the package does not
                    // declare the SDK.
                    int sdkVersion = metaData.getInt("RICH_PUSH_SDK_VERSION");
                    if (sdkVersion != 0) {
                        sdkPkgs.put(applicationInfo.packageName, sdkVersion);
                        CLogUtil.D(tag, "寻找到sdk-->" + sdkVersion + "  pkg-->" + applicationInfo.packageName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkPkgs;
    }

    final void checkLogin() {
        String loginToken = PreferenceStore.getString(this, "RichPushRichTokenLogin", "");
        CLogUtil.D(tag, "login pkg-->" + getPackageName());
        // Login happens only for one hard-coded package name, and only while no login token is
        // stored.
        if ("com.ellevan.jegotrip".equals(getPackageName())) {
            if (TextUtils.isEmpty(loginToken)) {
                String userMask = PushCore.getInstance().getUserMask();
                PushCore.getInstance().login(userMask, new DelayedShareListener(this));
            }
        }
    }

    //处理通道
    private void handleShareChannel(AppEntity entity) {
        CLogUtil.D(tag, "shareChannel");
        // A null entity restarts the installed-package search after marking this app's share
        // channel "2".
        if (entity == null) {  //寻找通道时，【没有找到对应通道】
            if (appEntity != null) {
                appEntity.setShare_channel("2");
            }
            findShareChannel();
            return;
        }
        // The current state of the chosen package decides the outcome. States 1 and 2 start and
        // bind, state 3 restarts the search, and state 0 does nothing. Exceptions from starting
        // are swallowed.
        int state = getServiceState(entity.getPackage_name());
        CLogUtil.D(tag, "查询到要绑定的状态-->" + state);
        try {
            startChannelService(state, entity.getPackage_name());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> sortPackagesByVersion(HashMap<String, Integer> sdkPkgs) {
        List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(sdkPkgs.entrySet());

        // The order comes entirely from SdkVersionComparator; the filter below keeps that order.
        Collections.sort(list, new SdkVersionComparator(this));

        List<String> pkgs = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : list) {
            // For example, {A=1, B=3} yields [B].
            if (entry.getValue() > 1) {
                pkgs.add(entry.getKey());
            }
        }
        return pkgs;
    }

    //连接通道服务
    final void startChannelService(int state, String pkg) {
        CLogUtil.D(tag, "startChannelServiceOrMine  state-->" + state + " pkg-->" + pkg);
        // States 1 and 2 are handled the same way, state 3 restarts the package search, and any
        // other state does nothing.
        if (state == 1 || state == 2) {
            Intent sharedService;
            sharedService = new Intent();
            sharedService.setPackage(pkg);
            sharedService.setAction("cn.evledex.push.SHARE_SERVICE_ACTION");
            // This app's entity goes to the other package as JSON in the "AppEntity" extra.
            sharedService.putExtra("AppEntity", new com.google.gson.Gson().toJson(appEntity));

            // Starting the service as well as binding it keeps it running after connection is
            // unbound.
            startService(sharedService);

            boolean bound = bindService(sharedService, connection, Context.BIND_AUTO_CREATE);
            CLogUtil.D(tag, "绑定共享通道 " + pkg + " -->" + bound);
            // A failed bind gets exactly one more start-and-bind attempt.
            if (!bound) {
                startService(sharedService);
                bound = bindService(sharedService, connection, Context.BIND_AUTO_CREATE);
                CLogUtil.D(tag, "再次绑定通道" + pkg + " -->" + bound);
            }
            // A local broadcast of type 3002 carries the encoded text "pkg-->bound", for example
            // "B-->true". If encoding fails, the broadcast is still sent without a "data" extra.
            Intent msgIntent = new Intent(ActionNames.ACTION_LOCAL_MESSAGE);
            msgIntent.putExtra("type", 3002);
            try {
                msgIntent.putExtra("data", MessageCodec.encode(pkg + "-->" + bound));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(msgIntent);
        } else if (state == 3) {
            findShareChannel();
        }
    }

    /**
     * Returns 0 when no running services are listed. Returns 1 when a running service of pkg has a
     * class name containing "KeepAliveService". Returns 2 when pkg has other running services, or
     * declares the SDK meta-data. Returns 3 otherwise.
     */
    private int getServiceState(String pkg) {
        boolean hasApp = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(200);
        if (serviceInfos.size() <= 0) {
            CLogUtil.D(tag, "获取当前运行的应用失败！");
            return 0;
        }

        for (int i = 0; i < serviceInfos.size(); i++) {

            if (pkg.equals(serviceInfos.get(i).service.getPackageName())) {
                hasApp = true;
                CLogUtil.D(tag, "找到正在运行的APP-->" + serviceInfos.get(i).service.getPackageName());
                CLogUtil.D(tag, "serviceName-->" + serviceInfos.get(i).service.getClassName());
                if (serviceInfos.get(i).service.getClassName().contains("KeepAliveService")) {
                    CLogUtil.D(tag, "找到正在运行保活的包-->" + serviceInfos.get(i).service.getPackageName());
                    return 1;
                }
            }
        }
        if (hasApp) {
            CLogUtil.D(tag, "应用在跑，但是没在运行服务-->" + pkg);
            return 2;
        }
        // This rescans every installed application on each call.
        if (getSdkPackages().containsKey(pkg)) {
            return 2;
        }
        CLogUtil.D(tag, "没有找到包-->" + pkg);
        return 3;
    }

}
