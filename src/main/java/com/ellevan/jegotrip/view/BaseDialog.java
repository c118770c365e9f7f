/*
 * Dialog base: the one-argument constructor applies NoBorderNoTitleDialogTheme, and the other
 * takes any theme resource.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip.R;

/**
 * 无边框无标题的对话框基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.NoBorderNoTitleDialogTheme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
