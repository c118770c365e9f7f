package com.ellevan.jegotrip.helpdesk.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the help desk (customer service chat) screens.
 */
public class BaseActivity extends FragmentActivity {
}
