// Stand-in for React Native: ViewManager. No JavaScript runs here, so no view is ever created
// through a manager; the type exists for ReactPackage.createViewManagers.
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
