/*
 * Shows a fixed message with cancel and settings buttons, and onClick handles both. Any click
 * dismisses the dialog. The settings button then opens this app's details page in system settings
 * through the owning activity, so the result comes back to that activity with REQUEST_SETTINGS.
 */
package com.velreria.geocoder.location.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.velreria.xcurrency.sdk.R;

/**
 * Tells that no position could be had; its button opens the app's settings (request code 777)
 * to allow location.
 */
public class LocationDialog extends Dialog implements View.OnClickListener {

    public static final int REQUEST_SETTINGS = 777;

    private final Activity activity;

    public LocationDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xcr_dialog_location);
        ((TextView) findViewById(R.id.location_message)).setText(R.string.location_unavailable);
        findViewById(R.id.location_cancel).setOnClickListener(this);
        findViewById(R.id.location_settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.location_settings) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, REQUEST_SETTINGS);
        }
    }
}
