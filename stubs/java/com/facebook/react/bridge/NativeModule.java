// Stand-in for React Native: NativeModule, a Java object the JavaScript side would call by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
