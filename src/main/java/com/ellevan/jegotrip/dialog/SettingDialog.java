/*
 * A general dialog with a title, an optional subtitle and content, and two buttons whose clicks go
 * to UpdateCheckListener along with the orderId given at construction. The constructor stores
 * everything. onCreate binds the layout, fills the texts, hides empty optional texts and makes
 * itself the click handler. The dialog neither dismisses itself nor closes on Back, so the
 * listener must close it.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * 普通弹框
 */
public class SettingDialog extends Dialog implements View.OnClickListener {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sup_title)
    TextView tvSubTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;


    @Bind(R.id.view_two)
    View viewTwo;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.btn_cancel)
    Button btnCancel;

    private Context context;
    private UpdateCheckListener listener;
    private String title;
    private String subTitle;
    private String content;
    private String sureText;
    private String cancelText;
    /**
     * Not read by the dialog itself; both callbacks receive it unchanged.
     */
    private int orderId = 0;

    public SettingDialog(Context context, int orderId,
                         String title,
                         String subTitle,
                         String content,
                         String sureText,
                         String cancelText,
                         UpdateCheckListener listener) {
        super(context, R.style.dialog3);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                listener.sureOrder(this, orderId);
                break;
            case R.id.btn_cancel:
                listener.cancelOrder(this, orderId);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_dialog);
        ButterKnife.bind(this);
        tvTitle.setText(title);
        btnSure.setText(sureText);
        btnCancel.setText(cancelText);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setCancelable(false);

        // A null or empty subtitle removes its view with GONE, so it takes no space; the content
        // text below follows the same rule.
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }

    }

    /**
     * Each callback gets the dialog, so the caller can dismiss it, and the orderId stored at
     * construction.
     */
    public interface UpdateCheckListener {
        void cancelOrder(Dialog dialog, int orderId);

        void sureOrder(Dialog dialog, int orderId);
    }
}
