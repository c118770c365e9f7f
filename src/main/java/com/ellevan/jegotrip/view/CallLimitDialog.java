/*
 * Wraps a support AlertDialog around the inflated dialog_call_limit view, so callers use show,
 * dismiss and isShowing instead of touching the dialog itself. setDuration fills the
 * call_limit_msg string with the given text. With no listener, either button just dismisses. With
 * a listener, the try-call button leaves the dialog open while onTryCall runs, and the check
 * button dismisses before onRequestCheck.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

/**
 * 外呼时长受限提示: 显示本次通话可用的时长(分钟), 可直接拨打或先向平台重新查询限制.
 */
public class CallLimitDialog implements View.OnClickListener {

    public interface MsgDialogListener {
        void onTryCall();

        void onRequestCheck();
    }

    private final Context mContext;
    private final android.support.v7.app.AlertDialog mAlertDialog;
    private final TextView mMsg;
    private MsgDialogListener mListener;

    public CallLimitDialog(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call_limit, null);
        mMsg = (TextView) view.findViewById(R.id.msg);
        Button tryCall = (Button) view.findViewById(R.id.btn_try_call);
        Button requestCheck = (Button) view.findViewById(R.id.btn_request_check);
        tryCall.setOnClickListener(this);
        requestCheck.setOnClickListener(this);
        mAlertDialog = new android.support.v7.app.AlertDialog.Builder(context).setView(view).create();
    }

    public void setDuration(String duration) {
        mMsg.setText(mContext.getString(R.string.call_limit_msg, duration));
    }

    public void setListener(MsgDialogListener listener) {
        mListener = listener;
    }

    public void show() {
        mAlertDialog.show();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public boolean isShowing() {
        return mAlertDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            dismiss();
            return;
        }
        // Only the check button closes the dialog here; after onTryCall, closing is left to the
        // listener.
        if (v.getId() == R.id.btn_try_call) {
            mListener.onTryCall();
        } else if (v.getId() == R.id.btn_request_check) {
            dismiss();
            mListener.onRequestCheck();
        }
    }
}
