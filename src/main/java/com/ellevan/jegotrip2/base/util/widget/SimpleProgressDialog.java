/*
 * A borderless, title-less dialog whose whole content is a default ProgressBar. The static show
 * method builds the dialog, shows it and returns it, so the caller can dismiss it later.
 */
package com.ellevan.jegotrip2.base.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.ellevan.jegotrip.R;

public class SimpleProgressDialog extends Dialog {

    public SimpleProgressDialog(Context context) {
        super(context, R.style.NoBorderNoTitleDialogTheme);
    ProgressBar progressBar = new ProgressBar(context);
        setContentView(progressBar);
  }

    public static SimpleProgressDialog show(Context context){
        SimpleProgressDialog dialog = new SimpleProgressDialog(context);
        dialog.show();
        return dialog;
    }
}
