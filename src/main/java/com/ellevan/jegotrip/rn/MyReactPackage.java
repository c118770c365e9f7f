package com.ellevan.jegotrip.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's React Native package: it adds the JegoTripRN bridge module and keeps the context it
 * was created in, so native code can emit events to that context's JavaScript.
 */
public class MyReactPackage implements ReactPackage
{
    private ReactApplicationContext reactContext;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext)
    {
        this.reactContext = reactContext;
        List<NativeModule> modules = new ArrayList<NativeModule>();
        modules.add(new JegoTripRN(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext)
    {
        return Collections.emptyList();
    }

    /**
     * The context of the last engine start, or null before any.
     */
    public ReactApplicationContext getReactContext()
    {
        return reactContext;
    }
}
