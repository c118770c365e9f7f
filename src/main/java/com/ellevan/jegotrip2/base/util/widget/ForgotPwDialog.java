/*
 * Shows a dialog that slides in from the bottom and offers three choices. The phone and email
 * choices each start an activity through an implicit intent action and then dismiss the dialog,
 * while cancel only dismisses it. The constructor wires one shared click listener to all three
 * views.
 */
package com.ellevan.jegotrip2.base.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.ellevan.jegotrip.R;

/** 忘记密码弹出对话框 */
public class ForgotPwDialog extends Dialog {
    public ForgotPwDialog(Context context) {
        super(context, R.style.PortableDialogTheme);
        setContentView(R.layout.dialog_forgotpw);
        // One listener serves all three buttons and tells them apart by view id, so a new button
        // needs its own case in the switch.
        findViewById(R.id.getPwonPhone).setOnClickListener(onClickListener);
        findViewById(R.id.getPwEmail).setOnClickListener(onClickListener);
        findViewById(R.id.getPwCancel).setOnClickListener(onClickListener);

        this.setCancelable(true);
        getWindow().setWindowAnimations(R.style.BottomInDialogAnimation);
    }

    private android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.getPwonPhone://忘记密码 手机找回
                    Intent intent = new Intent("action.com.cmi.jegotrip.FOUND_PASSWORD_BY_PHONE");
                    getContext().startActivity(intent);
                    dismiss();
                    break;
                case R.id.getPwEmail://忘记密码 邮箱找回
                    intent = new Intent("action.com.cmi.jegotrip.FOUND_PASSWORD_BY_EMAIL");
                    getContext().startActivity(intent);
                    dismiss();
                    break;
                case R.id.getPwCancel://取消
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes end up here, so tapping anywhere except the buttons
        // closes the dialog, just as cancel does.
        dismiss();
        return super.onTouchEvent(event);
    }
}
