/*
 * Wraps a support AlertDialog whose custom view holds a message and two buttons. The dialog is
 * built once in the constructor; show and dismiss delegate to it and do nothing if it is missing.
 * A button click first closes the dialog and then reports to the optional listener as onClose or
 * onOpen.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class FreeComingDialog implements View.OnClickListener {

    private Context                                               mContext;
    private android.support.v7.app.AlertDialog.Builder            mBuilder;
    private android.support.v7.app.AlertDialog                    mAlertDialog;
    private Button                                                mClose;
    private Button                                                mOpen;
    private TextView                                              mMsg;
    private FreeComeDialogListener mListener;

    public FreeComingDialog(Context context) {
        mContext = context;
        mBuilder = new android.support.v7.app.AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_free_close_view, null);
        mBuilder.setView(view);
        mMsg = (TextView) view.findViewById(R.id.msg);
        mClose = (Button) view.findViewById(R.id.close);
        mOpen = (Button) view.findViewById(R.id.open);
        mClose.setOnClickListener(this);
        mOpen.setOnClickListener(this);

        // create() runs after setView and after the click wiring, so the built dialog holds the
        // prepared view.
        mAlertDialog = mBuilder.create();
    }

    public void show() {
        if (mAlertDialog != null) {
           mAlertDialog.show();
        }
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public void setListener(FreeComeDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * GONE takes the button out of layout entirely, so the other button can use the freed space.
     */
    private void showCloseBtn(Boolean isShow) {
        mClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showOpenBtn(Boolean isShow) {
        mOpen.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setMsg(String msg) {
        mMsg.setText(msg);
    }

    private void setMsg(int resId) {
        mMsg.setText(resId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // The dialog is closed before the callback, so a listener that opens another
                // dialog does not leave this one on top.
                mAlertDialog.dismiss();
                if (mListener != null) {
                    mListener.onClose();
                }
                break;
            case R.id.open:
                mAlertDialog.dismiss();
                if (mListener != null) {
                    mListener.onOpen();
                }
                break;
        }
    }

    /**
     * Each method is called at most once per button press, and only if a listener was set.
     */
    public interface FreeComeDialogListener {
        void onClose();
        void onOpen();
    }
}
