/*
 * Shows a fixed maintenance notice under a toolbar. The OK button and the toolbar's up arrow both
 * just finish the activity, and the back key keeps its default behaviour.
 */
package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.ellevan.jegotrip.R;

/**
 * 系统维护: the notice shown when the server answers code "9999" (the service is under
 * maintenance). "OK" or back closes it.
 */
public class MaintenanceActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_main_toolbar);
        toolbar.setTitle(R.string.maintenance_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        // The button needs no state, so an anonymous listener that calls finish is enough.
        findViewById(R.id.btn_maintenance_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items go to the superclass; returning true marks the up press as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
