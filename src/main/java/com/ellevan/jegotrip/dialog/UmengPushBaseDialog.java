/*
 * A two-button notice dialog built from strings passed to the constructor. onCreate inflates the
 * shared umeng layout, binds the views with ButterKnife and hides the title row when the title is
 * empty. Button taps go to the UpdateCheckListener as baseSureOrder or baseCancelOrder. Back-press
 * cannot cancel it, so dismissing is left to the listener.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class UmengPushBaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be non-null before either button is tapped, because onClick calls it without a check.
     */
    private UpdateCheckListener callback;


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.btn_cancel)
    Button btnCancel;

    @Bind(R.id.tv_content)
    TextView tvContent;

    private String title;
    private String sureText;
    private String cancelText;

    private String content;


    public UmengPushBaseDialog(Context context, UpdateCheckListener callback, String title,
                               String content, String sureText, String cancelText) {
        super(context, R.style.dialog3);
        this.context = context;
        this.callback = callback;
        this.title = title;
        this.content = content;

        this.sureText = sureText;
        this.cancelText = cancelText;

    }

    private Context context;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The dialog is handed over so the callback can dismiss it or inspect it.
                callback.baseSureOrder(this);
                break;
            case R.id.btn_cancel:
                callback.baseCancelOrder(this);

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_umeng_dialog);
        // Must run after setContentView so the annotated fields resolve against this layout.
        ButterKnife.bind(this);
        // A null or empty title hides the title view instead of leaving a blank header.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvContent.setText(content);
        btnSure.setText(sureText);

        btnCancel.setText(cancelText);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setCancelable(false);
    }


    /**
     * Callback pair for the two buttons; neither dismisses the dialog on its own.
     */
    public interface UpdateCheckListener {
        void baseSureOrder(Dialog dialog);

        void baseCancelOrder(Dialog dialog);

    }
}
