/*
 * A two-button confirmation dialog whose title, message and button labels are passed in, and whose
 * buttons report back through OpenAcepteDialogListener. The six-argument constructor stores the
 * texts and listener. onCreate binds the layout, fills the texts, hides the cancel button when its
 * label is empty and sets itself as click handler. The dialog never dismisses itself: the listener
 * receives it and decides whether to close it.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class OpenAcepteDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String message;
    private String title;
    private String cancelLabel;
    private String sureLabel;
    @Bind(R.id.tv_title_text)
    TextView tvTitle;
    @Bind(R.id.tv_open_acepte_phone_message)
    TextView tvPhoneMessage;
    @Bind(R.id.rl_open_info)
    RelativeLayout rlInfo;
    @Bind(R.id.scorll_dialog)
    ScrollView scrollDialog;
    @Bind(R.id.tv_open_cancle)
    TextView tvCancel;
    @Bind(R.id.tv_open_sure)
    TextView tvSure;
    @Bind(R.id.ll_base_translate)
    LinearLayout llTranslate;
    private OpenAcepteDialogListener listener;

    /**
     * Stores neither texts nor a listener, so onCreate shows empty text views and a hidden cancel
     * button.
     */
    public OpenAcepteDialog(Context context) {
        super(context);
    }

    public OpenAcepteDialog(Context context, String title, String message, String cancelLabel, String sureLabel, OpenAcepteDialogListener listener) {
        super(context, R.style.dialog3);
        this.context = context;
        this.title = title;
        this.message = message;
        this.cancelLabel = cancelLabel;
        this.sureLabel = sureLabel;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open_cancle:
                listener.getCancle(this);
                break;
            case R.id.tv_open_sure:
                listener.getSure(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_open_acepte_dialog);
        ButterKnife.bind(this);
        // A null or empty label hides cancel entirely and leaves only the sure button; for
        // example, cancelLabel "" gives a single-button notice.
        if (TextUtils.isEmpty(cancelLabel)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
        tvPhoneMessage.setText(message);
        tvCancel.setText(cancelLabel);
        tvSure.setText(sureLabel);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // Back does not close the dialog, so one of the listener callbacks must dismiss it.
        setCancelable(false);

    }

    /**
     * Callbacks receive the dialog itself so the caller can dismiss it or keep it open.
     */
    public interface OpenAcepteDialogListener {
        void getCancle(Dialog dialog);

        void getSure(Dialog dialog);
    }
}
