/*
 * Non-cancelable confirmation dialog with a single button. onCreate inflates the layout, lets
 * ButterKnife fill btnSure, and only then makes this dialog the button's click listener, since
 * btnSure is null before binding. Pressing the button passes this dialog to the listener, which
 * must close it because the dialog never dismisses itself.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * 点击取消订阅的时候的弹框
 */

public class UnsubsrcibeSuccessDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.btn_sure)
    Button btnSure;

    private UnsubsrcibeSuccessListener listener;

    public UnsubsrcibeSuccessDialog(Context context,UnsubsrcibeSuccessListener listener) {
        super(context, R.style.dialog3);

        this.listener = listener;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sure:
                // The listener from the constructor is called without a null check.
                listener.onUnsubscribeSuccess(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_unsubsrcibe_success);
        ButterKnife.bind(this);
        // Back presses and outside taps cannot close the dialog, so the button callback is the
        // only way out.
        setCancelable(false);
        btnSure.setOnClickListener(this);
    }

    public interface UnsubsrcibeSuccessListener {
        void onUnsubscribeSuccess(Dialog dialog);
    }
}
