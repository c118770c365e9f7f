// Stand-in for the VoIP SDK's client callback.
package com.zenrimex.cloud;

public interface JCClientCallback {

    void onLogin(boolean success, int reason);

    void onLogout(int reason);

    void onClientStateChange(int state, int oldState);
}
