/*
 * Shows an introduction screen with an activate button and a back arrow. The activate button opens
 * the device's SMS composer with a fixed recipient and a fixed message body. The back arrow closes
 * the screen, and both actions record an analytics event before acting.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;

public class TrafficPackageIntroActivity extends BaseActionBarActivity {
    private static final String TAG = "TrafficPackageIntroActivity";
    private Context mContext;
    private NetUtil mNetUtil;

    private WebView mContent;
    private TextView mActivateNow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_package_introduction);
        SysApplication.getInstance().addActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.introduction_main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);// 左上角的图标
        // mContext and mNetUtil are set before the listener is attached, because both click paths
        // pass them to RecordEventForMob.
        mContext = this;
        mNetUtil = new NetUtil(mContext);

        mActivateNow = (TextView) findViewById(R.id.activate_now);
        mActivateNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecordEventForMob.recordEvent("btn_unlimdataactivation_activate", mNetUtil, mContext);
                // ACTION_SENDTO with an smsto URI opens a messaging app addressed to that number,
                // and the "sms_body" extra pre-fills the text. Nothing is sent until the user
                // confirms in that app.
                Uri smsToUri = Uri.parse("smsto:10086");
                Intent msgIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                msgIntent.putExtra("sms_body", "KTGJWFD");
                startActivity(msgIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home records an event, finishes and returns true. Any other item is passed to the base
        // class, and its result is returned.
        boolean flag = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                RecordEventForMob.recordEvent("btn_unlimdataactivation_cancel", mNetUtil, mContext);
                finish();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
}
