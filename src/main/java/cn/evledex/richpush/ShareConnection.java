package cn.evledex.richpush;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.water.richprocess.CLogUtil;

/**
 * The connection to another app's shared channel service. When it drops, the service looks for
 * a channel again, three times at most; after that it keeps its own channel.
 */
class ShareConnection implements ServiceConnection {

    private static final int MAX_RETRY = 3;

    private final EnterService service;

    ShareConnection(EnterService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        CLogUtil.D(service.tag, "共享通道已连接-->" + name);
        service.retryCount = 0;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CLogUtil.D(service.tag, "共享通道断开-->" + name);
        if (service.retryCount < MAX_RETRY) {
            service.retryCount++;
            service.findChannel();
        } else {
            PushCore.getInstance().connectOwnChannel(service.appEntity);
        }
    }
}
