// Stand-in for React Native: DeviceEventManagerModule. RCTDeviceEventEmitter is the JavaScript
// module through which native code emits events to JavaScript listeners.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
