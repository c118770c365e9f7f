// Stand-in for the Umeng share SDK (WeChat part): the activity WeChat opens to hand a share or
// sign-in result back. No WeChat exists here to send one, so it only finishes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
