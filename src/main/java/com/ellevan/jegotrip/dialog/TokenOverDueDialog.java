/*
 * A two-button dialog whose title, body and button labels are fixed at construction. onCreate
 * applies them after ButterKnife binds the views. A tap on either button goes to a caller-supplied
 * listener, which decides whether to dismiss. Back-press cancellation is turned off, so the
 * listener or another caller must close the dialog.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class TokenOverDueDialog extends Dialog implements View.OnClickListener {

    private TokenOverDueDialogListener tokenOverDueDialogListener;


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

    public TokenOverDueDialog(Context context,TokenOverDueDialogListener tokenOverDueDialogListener,String title,String content,String sureText,String cancelText) {
        super(context, R.style.dialog3);
        this.context = context;
        this.tokenOverDueDialogListener = tokenOverDueDialogListener;
        this.title=title;
        this.content=content;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

    private Context context;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The dialog itself is passed so the listener can dismiss it; a null listener
                // makes this tap throw.
                tokenOverDueDialogListener.onSure(this);
                break;
            case R.id.btn_cancel:
                tokenOverDueDialogListener.onCancel(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_umeng_dialog);
        // Binding has to follow setContentView, because the lookups search the layout just
        // inflated; until then the annotated fields are null.
        ButterKnife.bind(this);
        tvTitle.setText(title);
        tvContent.setText(content);
        btnSure.setText(sureText);
        btnCancel.setText(cancelText);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Only back-press cancellation is disabled here; whether outside touches close the dialog
        // is left to the dialog3 style and defaults.
        setCancelable(false);
    }


    /**
     * Callbacks for the two buttons; the dialog never dismisses itself, so each implementation
     * chooses whether to close it.
     */
    public interface TokenOverDueDialogListener {
        void onSure(Dialog dialog);
        void onCancel(Dialog dialog);
    }
}
