/*
 * Shows a dialog that asks for an email address and reports the user's choice to an optional
 * listener. OK checks the text with ValidationUtil.isEmail. Valid text closes the dialog and
 * passes it to onSend; invalid text keeps the dialog open and shows a format toast. Cancel closes
 * the dialog and calls onCancel. A tap outside also closes it, without any listener call.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.ValidationUtil;

public class SendEmailDialog extends Dialog implements View.OnClickListener {

    private EditText mEmail;
    private TextView mCancel;
    private TextView mOk;
    private OnSendEmailListener onSendEmailListener;

    public interface OnSendEmailListener {
        void onSend(String email);

        void onCancel();

        void getEmail(String email);
    }

    private Context mContext;

    /**
     * The layout must be set before initView, because findViewById only works once the content
     * view exists.
     */
    public SendEmailDialog(Context context) {
        super(context, R.style.NoBorderNoTitleDialogTheme);
        setContentView(R.layout.dialog_send_email);
        this.mContext = context;
        initView();
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_dialog_send:
                dismiss();
                if (onSendEmailListener != null) {
                    onSendEmailListener.onCancel();
                }
                break;
            case R.id.ok_dialog_send:
                // Validation runs before dismissing, so the user can correct invalid input in
                // place.
                if (checkEmail()) {
                    dismiss();
                    if (onSendEmailListener != null) {
                        // Passes the raw field text, untrimmed, which is the same text that passed
                        // validation.
                        onSendEmailListener.onSend(mEmail.getText().toString());
                    }
                } else {
                    Toast.makeText(mContext, R.string.email_format_mismatch, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        mEmail = (EditText) findViewById(R.id.email_dialog_send);
        mCancel = (TextView) findViewById(R.id.cancel_dialog_send);
        mOk = (TextView) findViewById(R.id.ok_dialog_send);
        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);
    }

    /**
     * May be left unset or set to null; each callback is skipped when no listener is present.
     */
    public void setOnSendEmailListener(OnSendEmailListener listener) {
        this.onSendEmailListener = listener;
    }

    private boolean checkEmail() {
        String email = mEmail.getText().toString();
        return ValidationUtil.isEmail(email);
    }

    public void showDialog() {
        show();
    }

    /**
     * Pre-fills the field. The views exist once the constructor has run, so this can be called
     * straight after construction.
     */
    public void setEmail(String email) {
        mEmail.setText(email);
    }

}
