/*
 * Bottom-in dialog offering two ways to recover a password plus a cancel button. Each recovery
 * choice starts an activity through an implicit intent action string and then dismisses the
 * dialog. Cancel, and any touch that reaches the dialog's own onTouchEvent, just dismiss it.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.ellevan.jegotrip.R;

public class ForgotPwDialog extends Dialog {

    public ForgotPwDialog(Context context) {
        super(context, R.style.PortableDialogTheme);
        setContentView(R.layout.dialog_forgotpw);
        findViewById(R.id.getPwonPhone).setOnClickListener(onClickListener);
        findViewById(R.id.getPwEmail).setOnClickListener(onClickListener);
        findViewById(R.id.getPwCancel).setOnClickListener(onClickListener);
        setCancelable(true);
        // Applies the bottom-in animation style to the window this dialog's content was just set
        // into.
        getWindow().setWindowAnimations(R.style.BottomInDialogAnimation);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.getPwonPhone:
                    // Started from the dialog's context with no extras, so the receiving activity
                    // gets only the action.
                    Intent intent = new Intent("action.com.cmi.jegotrip.FOUND_PASSWORD_BY_PHONE");
                    getContext().startActivity(intent);
                    dismiss();
                    break;

                case R.id.getPwEmail:
                    intent = new Intent("action.com.cmi.jegotrip.FOUND_PASSWORD_BY_EMAIL");
                    getContext().startActivity(intent);
                    dismiss();
                    break;

                case R.id.getPwCancel:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Dialog receives here touches that no view inside the window consumed, such as taps outside
     * it, so those close the dialog before the default handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }
}
