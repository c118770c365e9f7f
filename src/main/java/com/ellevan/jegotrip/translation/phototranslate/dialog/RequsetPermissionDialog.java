/*
 * Shows a permission message with cancel and settings buttons, and routes the settings choice to a
 * listener.
 */
package com.ellevan.jegotrip.translation.phototranslate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

/**
 * 缺少权限时的提示框，可跳转到设置页
 */
public class RequsetPermissionDialog extends Dialog implements View.OnClickListener {

    public interface SettinListener {

        /**
         * Receives the dialog because the settings button does not dismiss it; the listener closes
         * it.
         */
        void skipSettingPage(Dialog dialog);
    }

    private final SettinListener listener;
    private final String message;

    public RequsetPermissionDialog(Context context, SettinListener listener, String message) {
        super(context, R.style.myTransparent);
        this.listener = listener;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor's message is set once, right after the content view exists.
        setContentView(R.layout.dialog_request_permission);
        ((TextView) findViewById(R.id.tv_permission_message)).setText(message);
        findViewById(R.id.btn_permission_cancel).setOnClickListener(this);
        findViewById(R.id.btn_permission_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cancel button dismisses without calling the listener.
        if (v.getId() == R.id.btn_permission_setting) {
            listener.skipSettingPage(this);
        } else {
            dismiss();
        }
    }
}
