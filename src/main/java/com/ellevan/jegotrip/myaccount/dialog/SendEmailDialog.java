/*
 * A confirm dialog with a title, one text field and OK and Cancel buttons. The constructor
 * inflates the layout and routes both buttons to this dialog's own onClick. That method closes the
 * dialog and then hands the tap to the listener registered through setOkListener or
 * setCancelListener. Listeners are looked up at click time, so they may be set after construction.
 * Callers read the typed text through getEditText.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.BaseDialog;

public class SendEmailDialog extends BaseDialog implements View.OnClickListener {

    /**
     * A separate BaseDialog instance passed as the DialogInterface argument to both listeners; it
     * is not the dialog the user sees.
     */
    private BaseDialog dialog;
    private String title;
    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener okListener;
    private TextView titleView;
    private EditText editText;
    private TextView okButton;
    private TextView cancelButton;

    public SendEmailDialog(Context context, String title) {
        super(context);
        this.title = title;
        dialog = new BaseDialog(context);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.send_email_dialog);
        titleView = (TextView) findViewById(R.id.title);
        editText = (EditText) findViewById(R.id.edit);
        okButton = (TextView) findViewById(R.id.btn_ok);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        titleView.setText(title);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Returns the field typed as View, so a caller must cast it to EditText to read the text.
     */
    public View getEditText() {
        return editText;
    }

    public void setOkListener(DialogInterface.OnClickListener listener) {
        this.okListener = listener;
    }

    public void setCancelListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * The guard makes a call on a dialog that is not showing do nothing.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Each button closes the dialog first and then calls its listener, with which = 1 for OK and 0
     * for Cancel. With no listener set, the tap only closes the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (isShowing()) {
                    super.dismiss();
                }
                if (okListener != null) {
                    okListener.onClick(dialog, 1);

                }
                break;
            case R.id.btn_cancel:
                if (isShowing()) {
                    super.dismiss();
                }
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, 0);
                }
                break;
            default:
                break;
        }
    }
}
