/*
 * Shows the recognised text in an editable field and passes the edited text to a listener on
 * confirm.
 */
package com.ellevan.jegotrip.translation.phototranslate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ellevan.jegotrip.R;

/**
 * 编辑识别出的原文，确认后重新翻译
 */
public class EditOriginalDialog extends Dialog implements View.OnClickListener {

    public interface EditOriginalDialogListener {

        /**
         * The dialog is passed too, because confirming does not dismiss it; the listener decides
         * when to close it.
         */
        void editAfter(Dialog dialog, String content);
    }

    private final EditOriginalDialogListener listener;
    private final String content;
    private EditText etOriginal;

    public EditOriginalDialog(Context context, EditOriginalDialogListener listener, String content) {
        super(context, R.style.myTransparent);
        this.listener = listener;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_original);
        // Filled in onCreate, so the constructor's text appears the first time the dialog is
        // shown.
        etOriginal = (EditText) findViewById(R.id.et_original);
        etOriginal.setText(content);
        findViewById(R.id.btn_original_cancel).setOnClickListener(this);
        findViewById(R.id.btn_original_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other registered click, which is only the cancel button, just dismisses.
        if (v.getId() == R.id.btn_original_confirm) {
            listener.editAfter(this, etOriginal.getText().toString());
        } else {
            dismiss();
        }
    }
}
