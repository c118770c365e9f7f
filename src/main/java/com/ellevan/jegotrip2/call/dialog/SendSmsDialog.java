/*
 * Non-cancelable two-button dialog for an SMS step, with a title, body text and a close icon. The
 * caller supplies the texts and a SendSmsListen; onCreate inflates the layout, binds the views and
 * fills in the texts. Cancel reports receivedSms and sure reports tryAgain, each passing the
 * dialog so the listener can change or dismiss it; only the close icon dismisses the dialog
 * directly.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SendSmsDialog extends Dialog{

    private Context mContext;

    private SendSmsListen mSendSmsListen;
    private String textCancle;
    private String textSure;
    private String textTitle;
    private String textContent;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.rl_base)
    RelativeLayout rlBase;
    @Bind(R.id.iv_close)
    ImageView ivClose;

    public SendSmsDialog(@NonNull Context context, SendSmsListen mSendSmsListen, String textTitle, String textContent,
                         String textSure, String textCancle) {
        super(context, R.style.dialog3);
        this.mContext = context;
        this.mSendSmsListen = mSendSmsListen;
        this.textSure = textSure;
        this.textCancle = textCancle;
        this.textTitle = textTitle;
        this.textContent = textContent;
    }
    /**
     * Must run after binding, because the view fields stay null until then.
     */
    private void initView(){
        tvTitle.setText(textTitle);
        tvContent.setText(textContent);
        btnSure.setText(textSure);
        btnCancel.setText(textCancle);
    }

    /**
     * This getter and the setters below read bound views, so onCreate must have run first, usually
     * through show(); before that the button fields are null.
     */
    public String getBtnSureText(){
        return btnSure.getText().toString();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_sms);
        ButterKnife.bind(this);
        initView();
        // Back presses and outside taps do not dismiss the dialog.
        setCancelable(false);
    }
@OnClick({R.id.btn_cancel, R.id.btn_sure, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                mSendSmsListen.receivedSms(SendSmsDialog.this);
                break;
            case R.id.btn_sure:
                mSendSmsListen.tryAgain(SendSmsDialog.this);
                break;
            case R.id.iv_close:
                SendSmsDialog.this.dismiss();
                break;
        }
    }

    /**
     * Only toggles clickability; the button's enabled appearance is unchanged.
     */
    public void setBtnSureEnable(boolean enable){
        btnSure.setClickable(enable);
    }

    public void setBtnSureText(String text) {
        btnSure.setText(text);

    }

    public void setContentText(String errorString) {
        tvContent.setText(errorString);
    }

    public interface SendSmsListen{
        void receivedSms(SendSmsDialog dialog);
        void tryAgain(SendSmsDialog dialog);
    }
}
