/*
 * A full-width dialog pinned to the bottom of the screen that lists unsubscribe reasons. Tapping a
 * reason passes its label and a fixed number to OnChooseReasonListener, while the cancel entry
 * dismisses the dialog. onCreate inflates the layout, binds the views, widens the window, then
 * applies mode: in mode 2 two of the five reasons and the views viewThree and viewTwo are hidden.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class ChooseUnsubscribeDialog extends Dialog implements View.OnClickListener {
    private OnChooseReasonListener listener;
    @butterknife.Bind(R.id.tv_no_activate)
    TextView tvNoActivate;
    @butterknife.Bind(R.id.tv_no_under)
    TextView tvNoUnder;
    @butterknife.Bind(R.id.tv_no_error)
    TextView tvNoError;
    @butterknife.Bind(R.id.tv_no_want)
    TextView tvNoWant;
    @butterknife.Bind(R.id.tv_no_other)
    TextView tvNoOther;
    @butterknife.Bind(R.id.tv_cancel)
    TextView tvCancel;
    @butterknife.Bind(R.id.view_three)
    View viewThree;
    @butterknife.Bind(R.id.view_two)
    View viewTwo;
    private int mode;

    public ChooseUnsubscribeDialog(Context context, OnChooseReasonListener listener, int mode) {
        super(context, R.style.dialog3);
        this.listener = listener;
        this.mode=mode;
    }

    /**
     * Reads the current window attributes, changes only width and gravity, and writes them back,
     * so the other attributes from the dialog3 style are kept.
     */
    public void adjustWindowLayout() {
        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.width = width;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_activate:
                // The number sent with each reason is fixed per view, from 1 for tv_no_activate to
                // 5 for tv_no_other, whatever is visible. In mode 2 only 1, 4 and 5 can therefore
                // be sent.
                listener.onReasonChosen(ChooseUnsubscribeDialog.this, tvNoActivate.getText().toString(), 1);
                break;
            case R.id.tv_no_under:
                listener.onReasonChosen(ChooseUnsubscribeDialog.this, tvNoUnder.getText().toString(), 2);
                break;
            case R.id.tv_no_error:
                listener.onReasonChosen(ChooseUnsubscribeDialog.this, tvNoError.getText().toString(), 3);
                break;
            case R.id.tv_no_want:
                listener.onReasonChosen(ChooseUnsubscribeDialog.this, tvNoWant.getText().toString(), 4);
                break;
            case R.id.tv_no_other:
                listener.onReasonChosen(ChooseUnsubscribeDialog.this, tvNoOther.getText().toString(), 5);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_unsubsrcibe);
        butterknife.ButterKnife.bind(this);
        adjustWindowLayout();
        // Any mode other than 2 leaves all five reasons and both extra views visible.
        if (mode == 2){
            tvNoUnder.setVisibility(View.GONE);
            tvNoError.setVisibility(View.GONE);
            viewThree.setVisibility(View.GONE);
            viewTwo.setVisibility(View.GONE);
        }

        // Listeners are attached to the hidden views as well; a GONE view receives no taps, so
        // those cases never fire in mode 2.
        tvNoActivate.setOnClickListener(this);
        tvNoUnder.setOnClickListener(this);
        tvNoError.setOnClickListener(this);
        tvNoWant.setOnClickListener(this);
        tvNoOther.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public interface OnChooseReasonListener {
        /**
         * reasonNumber is 1 to 5 as set in onClick. Dismissing after a choice is left to the
         * listener.
         */
        void onReasonChosen(Dialog dialog, String reason, int reasonNumber);
    }
}
