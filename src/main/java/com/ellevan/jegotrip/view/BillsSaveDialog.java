/*
 * Builds a themed dialog from dialog_save_bills and sends both buttons' taps to onClick. onClick
 * always dismisses first, then, if a listener is set, calls onSave for the OK view and onCancel
 * for any other view.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

/**
 * Asks whether to save the electronic bill picture to the phone; the answer goes to the
 * OnSaveBillsListener.
 */
public class BillsSaveDialog extends Dialog implements View.OnClickListener {

    private OnSaveBillsListener onSaveBillsListener;

    public interface OnSaveBillsListener {
        void onSave();

        void onCancel();
    }

    public BillsSaveDialog(Context context) {
        super(context, R.style.NoBorderNoTitleDialogTheme);
        setContentView(R.layout.dialog_save_bills);
        ((TextView) findViewById(R.id.save_bills_ok)).setOnClickListener(this);
        ((TextView) findViewById(R.id.save_bills_cancel)).setOnClickListener(this);
        // A touch outside dismisses without calling the listener, because only the button taps
        // reach onClick.
        setCanceledOnTouchOutside(true);
    }

    public void setOnSaveBillsListener(OnSaveBillsListener listener) {
        this.onSaveBillsListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check closes the dialog even when no listener was set.
        dismiss();
        if (onSaveBillsListener == null) {
            return;
        }
        if (v.getId() == R.id.save_bills_ok) {
            onSaveBillsListener.onSave();
        } else {
            onSaveBillsListener.onCancel();
        }
    }
}
