/*
 * Non-cancelable two-button prompt whose title, body and button labels are fixed at construction
 * and shown in onCreate once the views are bound. Both buttons go through onClick, which hands the
 * dialog itself to the listener. The dialog never dismisses itself, so the caller decides when it
 * closes.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class ExchangePhoneDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView titleView;
    @Bind(R.id.btn_sure)
    Button sureButton;
    @Bind(R.id.btn_cancel)
    Button cancelButton;
    @Bind(R.id.tv_content)
    TextView contentView;

    private String title;
    private String content;
    private String sureText;
    private String cancelText;
    /**
     * Must be non-null, because onClick calls it unchecked for either button.
     */
    private ExchangeListener listener;

    public ExchangePhoneDialog(Context context, ExchangeListener listener, String title, String content, String sureText, String cancelText) {
        super(context, R.style.dialog3);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure: {
                listener.goToSure(this);
            }
            break;
            case R.id.btn_cancel: {
                listener.goToFali(this);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_exchange);
        ButterKnife.bind(this);
        // Back presses and outside touches cannot close the dialog, so one of the two buttons has
        // to be used.
        setCancelable(false);
        // Listeners and texts are applied only after ButterKnife.bind has filled the fields;
        // before that they are null.
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView.setText(title);
        contentView.setText(content);
        sureButton.setText(sureText);
        cancelButton.setText(cancelText);
    }


    public interface ExchangeListener {
        void goToSure(ExchangePhoneDialog dialog);

        void goToFali(ExchangePhoneDialog dialog);
    }
}
