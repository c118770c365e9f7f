// Stand-in for the Umeng push SDK: the launcher splash activity. onCreate runs
// onCustomPretreatment(); unless that returned true or the activity is finishing, it opens the
// activity named by InAppMessageManager.setMainActivityPath and finishes. The in-app splash ad
// itself (an image from Umeng's server) is not rebuilt.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengSplashMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onCustomPretreatment() || isFinishing()) {
            return;
        }
        String path = InAppMessageManager.getInstance(this).getMainActivityPath();
        if (path != null) {
            startActivity(new Intent().setClassName(this, path));
        }
        finish();
    }

    /**
     * Work done before the splash; true means the subclass has taken over and no main activity
     * is opened.
     */
    public boolean onCustomPretreatment() {
        return false;
    }
}
