// Stand-in for React Native: BaseJavaModule. Methods marked @ReactMethod are what JavaScript would
// call; without a JavaScript engine they are plain Java methods.
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
}
