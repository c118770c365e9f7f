/*
 * Screen shell that only runs the base onCreate and sets no layout of its own.
 */
package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class SSLoginCMobileActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
