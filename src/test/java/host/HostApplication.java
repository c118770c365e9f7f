package host;

import com.ellevan.jegotrip.application.SysApplication;

import stubserver.ServerSetting;
import stubserver.StubServer;

/**
 * Part of the host stand-in (Robolectric plays the phone): the app's own SysApplication, started
 * the way a phone with the app's server setting saved would start it. Before SysApplication.onCreate
 * reads that setting, the stub server is up (fresh state from its data files) and the setting
 * (SharedPreferences configUrl/testUrl) points every server address at it. robolectric.properties
 * makes every test and the start host run with it.
 */
public class HostApplication extends SysApplication {

    @Override
    public void onCreate() {
        StubServer server = StubServer.shared();
        server.reset();
        ServerSetting.write(this, server.baseUrl());
        super.onCreate();
    }
}
