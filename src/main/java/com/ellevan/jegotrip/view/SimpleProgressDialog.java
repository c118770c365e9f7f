/*
 * Dialog in the no-border, no-title theme whose whole content is a default ProgressBar. show
 * builds one, displays it and returns it so the caller can dismiss it.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.ellevan.jegotrip.R;

public class SimpleProgressDialog extends Dialog {

    public SimpleProgressDialog(Context context) {
        super(context,R.style.NoBorderNoTitleDialogTheme);
        ProgressBar bar = new ProgressBar(context);
        setContentView(bar);
    }

    public static SimpleProgressDialog show(Context context){
        SimpleProgressDialog dialog = new SimpleProgressDialog(context);
        dialog.show();
        return dialog;
    }
}
