/*
 * Screen that shows the outgoing call duration limit. onCreate inflates the layout, binds the
 * views and registers the activity with SysApplication. It then makes the toolbar the action bar
 * with a back arrow and fills both texts from the limit value SysApplication returns. Selecting
 * the arrow runs the same path as the back key.
 */
package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;

/**
 * 通话时长限制
 */
public class CallDurationLimitActivity extends AppCompatActivity {
    @Bind(R.id.duration_limit_toolbar)
    Toolbar toolbar;

    /**
     * 外呼时长限制
     */
    @Bind(R.id.duration_limit_title)
    TextView durationLimitTitle;
    /**
     * 设置外呼时长
     */
    @Bind(R.id.tv_set_duration)
    TextView setDurationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_duration_limit);
        // Must follow setContentView, because binding looks up the views in the inflated layout.
        // initView depends on these fields being set.
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        setSupportActionBar((Toolbar) findViewById(R.id.duration_limit_toolbar));
        // setDisplayOptions with a single flag clears the other display options, so only the
        // home-as-up arrow is enabled.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home id is the toolbar's back arrow, so it behaves like the back key.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void initView() {
        // The same value is the format argument of both strings below.
        String value = SysApplication.getInstance().getOutGoingLimitDuration();
        durationLimitTitle.setText(getString(R.string.limit_duration, value));
        setDurationText.setText(getString(R.string.duration_limit_notice, value));
    }

}
