// Stand-in for React Native: DefaultHardwareBackBtnHandler, the activity's own back handling,
// called when JavaScript does not take the back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
