/*
 * Non-cancelable dialog in the dialog3 style that shows the opening_phone_dialog layout; setWindow
 * sizes a dialog window to full width and to the screen height minus the margin_100 dimension.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.UIHelper;

public class OpeningPhoneDialog extends Dialog {

    private Context mContext;
    public OpeningPhoneDialog(@NonNull Context context) {
        super(context, R.style.dialog3);

        mContext=context;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opening_phone_dialog);

        setCancelable(false);
    }
    /**
     * Resizes the window of the dialog passed in, which need not be this one. Height example: a
     * 1920 px screen minus a 200 px margin gives 1720, and the float result is truncated to int.
     */
    public void setWindow(Dialog dialog){
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float displayHeight = dm.heightPixels-mContext.getResources().getDimension(R.dimen.margin_100);
        UIHelper.info("dm.heightPixels "+(dm.heightPixels));
        UIHelper.info("dm.heightPixels "+mContext.getResources().getDimension(R.dimen.margin_100));
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = (int) displayHeight;
        window.setAttributes(attributes);

    }



}
