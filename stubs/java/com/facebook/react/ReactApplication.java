// Stand-in for React Native: ReactApplication, an application that holds a ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
