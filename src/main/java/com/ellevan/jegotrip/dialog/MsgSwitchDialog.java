/*
 * Shows a two-button confirmation that covers the whole screen and passes each choice, together
 * with the dialog, to a MsgSwitchDialogListener. onCreate binds both buttons, registers the dialog
 * as their click listener, and then resizes the window. The dialog never dismisses itself, so the
 * listener receives the Dialog to close it.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ellevan.jegotrip.R;

import butterknife.Bind;

public class MsgSwitchDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private MsgSwitchDialogListener listener;

    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_sure)
    Button btnSure;

    public MsgSwitchDialog(@NonNull Context context, MsgSwitchDialogListener listener) {
        super(context, R.style.dialog3);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sets the window to the default display's full width and height in pixels and centers it, so
     * the window covers the display.
     */
    public void setFullScreenLayout() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        p.width = d.getWidth();
        p.height = d.getHeight();
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons get this listener, so no other id arrives here.
        switch (v.getId()) {
            case R.id.btn_cancel:
                listener.onCancel(this);
                break;
            case R.id.btn_sure:
                listener.onSure(this);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_msg_switch_layout);
        butterknife.ButterKnife.bind(this);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        setFullScreenLayout();
    }

    public interface MsgSwitchDialogListener {
        void onSure(Dialog dialog);

        void onCancel(Dialog dialog);
    }

}
