/*
 * Shows a bottom-anchored, cancelable dialog with a +86 phone number and one button whose captions
 * say login, bind or register according to loginType. The four-argument constructor stores the
 * number, mode and code before the dialog is shown, and onCreate then builds the views from them.
 * Taps on cancel and on the button go to listener classes that are given this dialog.
 */
package com.ellevan.jegotrip.ui.login2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class OneKeyLoginDialog extends Dialog {

    public static final int MODE_LOGIN = 0;
    public static final int MODE_BIND = 1;
    /**
     * It has the same value as MODE_BIND, so setupViews gives it the bind captions.
     */
    public static final int MODE_LOGIN_ALT = 1;
    public static final int MODE_REGISTER = 4;

    int loginType = MODE_LOGIN;

    private Context context;
    private String phoneNumber = "";

    String sdkCode = "10000";

    private TextView phoneNumberView;
    private Button loginButton;
    /**
     * This boxed flag is unboxed when setupViews applies it. setupViews is its only reader, so
     * changing it after onCreate does not change the button.
     */
    Boolean buttonEnabled = true;

    public OnItemClickListener itemClickListener;

    public OneKeyLoginDialog(@NonNull Context context, String phoneNumber, int loginType, String sdkCode) {
        this(context, R.style.Theme_CDialog);
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.loginType = loginType;
        this.sdkCode = sdkCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews(getContext());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    private void setupViews(Context context) {

        setContentView(R.layout.view_onekeylogin_dialog);

        TextView tvOperation = findViewById(R.id.tv_operation);
        phoneNumberView = findViewById(R.id.tv_phone_nm);
        loginButton = findViewById(R.id.btn_onekey_login);
        loginButton.setEnabled(buttonEnabled);

        // Only 1 and 4 get their own captions. 0 and every other value fall through to the login
        // text.
        if (OneKeyLoginDialog.MODE_BIND == loginType) {
            tvOperation.setText(this.context.getString(R.string.dialog_operation_bind));
            loginButton.setText(this.context.getString(R.string.dialog_btn_one_key_bind));
        } else if (OneKeyLoginDialog.MODE_REGISTER == loginType) {
            tvOperation.setText(this.context.getString(R.string.dialog_operation_register));
            loginButton.setText(this.context.getString(R.string.dialog_btn_one_key_register));
        } else {
            tvOperation.setText(this.context.getString(R.string.dialog_operation_login));
            loginButton.setText(this.context.getString(R.string.dialog_btn_one_key_login));
        }


        // The number is shown as given after a fixed +86 prefix. String concatenation makes a null
        // number read as +86 null.
        phoneNumberView.setText("+86 " + phoneNumber);

        TextView cancel = findViewById(R.id.tv_cancle);

        // Both listeners receive the dialog itself, which gives them access to its public
        // itemClickListener.
        cancel.setOnClickListener(new OneKeyCancelClickListener(this));
        loginButton.setOnClickListener(new OneKeyLoginClickListener(this));
    }


    public OneKeyLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int type);
    }
}
