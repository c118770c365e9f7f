/*
 * Shows an AlertDialog whose whole content is a layout resource passed in by the caller.
 */
package com.ellevan.jegotrip.application;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class LoadingDialog extends AlertDialog {

    private int layoutResId;

    private TextView tips_loading_msg;

    private String message = null;

    public LoadingDialog(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout id is only used here, when the dialog is first created, not in the
        // constructor.
        setContentView(layoutResId);


    }

}
