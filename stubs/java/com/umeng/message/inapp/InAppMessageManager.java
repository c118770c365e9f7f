// Stand-in for the Umeng push SDK: InAppMessageManager, the in-app message (splash and card)
// manager. It keeps the main activity path that UmengSplashMessageActivity opens after the
// splash. In-app messages come from Umeng's server, which is not rebuilt: no card is ever shown.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class InAppMessageManager {
    private static InAppMessageManager instance;

    private String mainActivityPath;
    private UmengInAppClickHandler inAppHandler;

    private InAppMessageManager() {
    }

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    /**
     * Full class name of the activity the splash opens when it ends.
     */
    public void setMainActivityPath(String path) {
        mainActivityPath = path;
    }

    String getMainActivityPath() {
        return mainActivityPath;
    }

    public void setInAppHandler(UmengInAppClickHandler handler) {
        inAppHandler = handler;
    }

    /**
     * There is no card message to show, so the activity is left as it is and the callback is
     * not called.
     */
    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
        Log.d("InAppMessageManager", "showCardMessage " + label + ": no in-app message");
    }
}
