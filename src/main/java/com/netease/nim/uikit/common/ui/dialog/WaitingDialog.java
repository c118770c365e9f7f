/*
 * Spinner dialog with an optional message; the back key cancels it, and touches outside do not.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框: 转圈加一行文字
 */
public class WaitingDialog extends ProgressDialog {

    public WaitingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public WaitingDialog(Context context, String message) {
        this(context);
        setMessage(message);
    }
}
