// Stand-in for the activity-box (Hezi) marketing SDK: HzSDK, its entry point. There is no
// campaign service here: events are only logged and no campaign is ever shown.
package com.pelnovik.hezisdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelnovik.hezisdk.bean.HzSDKBean;

public class HzSDK {

    /** The app key the SDK was set up with; empty here. */
    public static String appkey = "";

    private static final HzSDK INSTANCE = new HzSDK();

    private HzSDK() {
    }

    public static HzSDK getInstance() {
        return INSTANCE;
    }

    public String getAppkey(Context context) {
        return appkey;
    }

    /** An event of the user; a campaign for it would show over the activity. */
    public void trigger(Activity activity, HzSDKBean bean) {
        Log.d("HzSDK", "trigger " + bean.getEvent() + ": no campaign service");
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void stopShow() {
    }
}
