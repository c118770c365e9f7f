/*
 * A small wrapper around a plain Dialog that shows one line of text. show() ignores calls while
 * the dialog is already visible, and otherwise closes the dialog automatically after 2000 ms. A
 * tap outside also closes it. The Handler is tied to the looper of the thread that builds this
 * object, so the timer runs there.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class MissCallLogDialog {

    private Context        mContext;
    private Dialog         mMissDialog;
    private TextView       mTextView;
    private Handler        mHandler;

    public MissCallLogDialog(Context context) {
        this.mContext = context;
        this.mMissDialog = new Dialog(mContext, R.style.PortableDialogTheme);
        mHandler = new Handler();
        mMissDialog.setContentView(R.layout.dialog_miss_calllog_view);
        mTextView = (TextView) mMissDialog.findViewById(R.id.missTipText);
        mMissDialog.setCanceledOnTouchOutside(true);
    }

    public void setText(int res) {
        mTextView.setText(res);
    }

    public void show() {
        if (!mMissDialog.isShowing()) {
            mMissDialog.show();
            // Clearing earlier pending callbacks first means an old timer cannot close a later
            // showing early.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMissDialog != null && mMissDialog.isShowing()) {
                        mMissDialog.dismiss();
                    }
                }
            }, 2000);
        }
    }
}
