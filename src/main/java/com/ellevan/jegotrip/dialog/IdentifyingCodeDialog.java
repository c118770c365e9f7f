/*
 * Image-code prompt. On creation it goes full width at the top, becomes non-cancelable and
 * requests a code image through CmiLogic. Retry requests a new image with the same phone number
 * and session, and cancel closes the dialog. Confirm strips spaces and passes a non-empty code,
 * the user id and the bind token to the listener, along with the dialog.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.util.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;

public class IdentifyingCodeDialog extends Dialog {
    Context context;
    @Bind(R.id.et_code)
    EditText codeInput;
    @Bind(R.id.ig_code)
    ImageView codeImage;
    @Bind(R.id.tv_try_again)
    TextView tryAgainView;
    @Bind(R.id.btn_cancel)
    Button cancelButton;
    @Bind(R.id.btn_confirm)
    Button confirmButton;

    File file;

    private String bindToken;
    private String phoneNumber;
    private String sessionId;
    private String userId;
    /**
     * Must be non-null once confirm can be tapped, since it is called without a check.
     */
    protected IdentifyingCodeDialogListener listener;

    public static final String SUCCESS_CODE = "0";
    public static final String RESEND_CODE = "2010";

    public IdentifyingCodeDialog(@NonNull Context context,
                                 String phoneNumber,
                                 String sessionId,
                                 String userId,
                                 IdentifyingCodeDialogListener listener,
                                 String bindToken) {
        super(context, R.style.tips_dialog);
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.sessionId = sessionId;
        this.userId = userId;
        this.bindToken = bindToken;
        this.listener = listener;

    }

    private void sendIdentifyingCode() {
        // The callback receives this dialog, so the asynchronous response can reach it after the
        // call returns.
        CmiLogic.getImgCode(phoneNumber, sessionId, new SendCodeCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_identifying_code);
        ButterKnife.bind(this);
        setCancelable(false);
        setWindowTop();
        // The first image request goes out as soon as the layout is bound and the window is
        // placed.
        sendIdentifyingCode();
    }

    public void setWindowTop() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕 的宽高
        lp.width = d.getWidth();// 设置宽度
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }


    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.tv_try_again})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel: {
                this.dismiss();
            }
            break;
            case R.id.tv_try_again: {
                sendIdentifyingCode();
            }
            break;
            case R.id.btn_confirm: {
                // Only plain spaces are removed, so "12 34" becomes "1234"; tabs and other
                // whitespace stay in.
                String code = codeInput.getText().toString().replaceAll(" ", "");
                // Input made only of spaces ends up empty here and shows the prompt toast instead
                // of reaching the listener.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(context, context.getString(R.string.please_input_code));
                    return;
                }
                // The dialog stays open; closing it is left to the listener, which receives it.
                listener.onCodeConfirmed(code, userId, bindToken, this);
            }
            break;
        }
    }


    private void loadCodeImage(String codeBase64) {
        // Each call starts a new plain thread running the task with this dialog and the Base64
        // text. Android lets views be changed only on the main thread, so any image update has to
        // be posted back there.
        new Thread(new LoadCodeImageTask(this, codeBase64)).start();
    }

    public interface IdentifyingCodeDialogListener {
        void onCodeConfirmed(String code, String userId, String bindToken, Dialog dialog);
    }
}
