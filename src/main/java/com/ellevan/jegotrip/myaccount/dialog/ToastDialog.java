/*
 * Alert with a title, an optional message and an OK button, laid out from toast_dialog. The
 * four-argument constructor fills title and message through initContent; the three-argument one
 * uses setupViews and hides the message. Views are built inside the constructor, so the OK setters
 * work right after construction. Tapping OK closes the dialog first, then calls okListener.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.view.BaseDialog;

public class ToastDialog extends BaseDialog implements View.OnClickListener {

    /** 提示框标题 */
    private TextView titleView;
    /** 提示框内容 */
    private TextView messageView;
    /** 提示框按钮 */
    private TextView btnOk, btnNg;
    /** 提示框确认按钮回调 */
    private DialogInterface.OnClickListener okListener;
    /** 提示框取消按钮回调 */
    private DialogInterface.OnClickListener ngListener;
    /** 提示框标题 */
    private String title;
    /** 提示框内容 */
    private String message;
    /** 提示框确认按钮 */
    private String okText;
    /** 提示框取消按钮 */
    private String ngText;

    /**
     * okListener receives this BaseDialog, not this dialog.
     */
    private BaseDialog mBaseDialog;
    private View separatorView;
    private static boolean dialogFlag;

    public ToastDialog(Context context, String title, String msg, String okText) {
        super(context);
        this.title = title;
        this.message = msg;
        this.dialogFlag = false;
        this.mBaseDialog = new BaseDialog(context);
        this.okText = okText;
        initContent();
    }

    public ToastDialog(Context context, String title, String okText) {
        super(context);
        this.title = title;
        this.dialogFlag = false;
        this.mBaseDialog = new BaseDialog(context);
        this.okText = okText;

        setupViews();// setup all the views of this dialog
    }

    /** 只显示标题的布局初始化 */
    private void setupViews() {
        setContentView(R.layout.toast_dialog);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);


        // In the title-only variant the message view is hidden with GONE, so it takes no space.
        messageView = (TextView) findViewById(R.id.alert_message);
        messageView.setVisibility(View.GONE);


        btnOk = (TextView) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        // A blank okText keeps the button text defined in the layout.
        if (!StringUtils.isBlank(okText))
            btnOk.setText(okText);

    }

    /** 初始化dialog 内容 */
    private void initContent() {
        setContentView(R.layout.toast_dialog);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        messageView = (TextView) findViewById(R.id.alert_message);
        messageView.setText(message);

        btnOk = (TextView) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        if (!StringUtils.isBlank(okText))
            btnOk.setText(okText);
        if (!StringUtils.isBlank(ngText))
            btnNg.setText(ngText);

    }

    public void setButtonOkBackground(int resid) { // 设置按钮的背景
        btnOk.setBackgroundResource(resid);
    }

    public void setButtonNgBackground(int resid) {
        btnNg.setBackgroundResource(resid);
    }

    public void setButtonOkTextColor(int color) { // 设置按钮上字体的颜色
        btnOk.setTextColor(color);
    }

    public void setButtonNgTextColor(int color) {
        btnNg.setTextColor(color);
    }

    public void setBtnOkText(String text) {
        btnOk.setText(text);
    }

    public void setBtnNgText(String text) {
        btnNg.setText(text);
    }

    /**
     * The listener runs after the dialog has closed; with none set, OK only dismisses.
     */
    public void setBtnOkLinstener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Dismisses only while showing, so repeated or late calls do nothing.
     */
    @Override
    public void dismiss() {
        if (isShowing())
            super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only btn_ok registers this dialog as its click listener.
        switch (v.getId()) {
            case R.id.btn_ok:
                if (isShowing())
                    super.dismiss();

                // Passes mBaseDialog and the value 1, so calls on that argument act on the
                // separate BaseDialog and not on this one.
                if (this.okListener != null)
                    this.okListener.onClick(mBaseDialog, 1);
                break;
        }
    }
}
