/*
 * Shows the app's version name under a toolbar whose up arrow closes the screen. onCreate looks up
 * the package info through getPackageInfo and formats its versionName into the about_version
 * string.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

/**
 * 关于: the app's name and version. Opened from the "about" row of the account tab.
 */
public class AboutActivity extends BaseActionBarActivity {

    /**
     * This app's package info, or null when the package manager does not know it.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only the basic package fields, which include versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only logged; callers get null and must handle it.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_main_toolbar);
        toolbar.setTitle(R.string.about_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);

        PackageInfo info = getPackageInfo(this);
        TextView version = (TextView) findViewById(R.id.tv_about_version);
        // A null package info puts an empty string into the version format instead of failing.
        version.setText(getString(R.string.about_version, info == null ? "" : info.versionName));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled by closing this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
