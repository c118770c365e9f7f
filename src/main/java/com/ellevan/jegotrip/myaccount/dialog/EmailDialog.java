/*
 * Asks for an email address and passes non-empty input, together with the dialog, to
 * SendEmailListener. Empty input shows a toast and leaves the dialog open. onCreate inflates and
 * binds the views and hooks up both buttons. For a logged-in user it also fills the field with the
 * current user's email.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;

public class EmailDialog extends Dialog implements View.OnClickListener {
    @butterknife.Bind(R.id.btn_sure)
    Button btnSure;
    @butterknife.Bind(R.id.btn_cancel)
    Button btnCancel;
    @butterknife.Bind(R.id.et_email)
    EditText etEmail;
    private SendEmailListener listener;
    private Context context;
    /**
     * Holds the text read on the most recent confirm tap.
     */
    private String email;

    public EmailDialog(Context context, SendEmailListener listener) {
        super(context, R.style.dialog3);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                email = etEmail.getText().toString();
                // TextUtils.isEmpty is true only for null or zero-length text, so an input made of
                // spaces still reaches the listener; no address format check happens here.
                if (!TextUtils.isEmpty(email)) {
                    listener.sendEmail(EmailDialog.this, email);
                } else {
                    Toast.makeText(context, context.getString(R.string.hint_put_email), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public interface SendEmailListener {
        void sendEmail(Dialog dialog, String email);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_email);
        butterknife.ButterKnife.bind(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        //将用户的email自动带入editText中
        if (SysApplication.getInstance().isLogin()) {
            etEmail.setText(SysApplication.getInstance().getCurrentUser().getEmail());
            // Putting the selection at the text length moves the cursor after the filled-in
            // address, so typing appends to it.
            etEmail.setSelection(etEmail.getText().toString().length());
        }
    }
}
