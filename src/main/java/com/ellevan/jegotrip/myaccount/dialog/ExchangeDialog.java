/*
 * A two-button dialog that cannot be cancelled, whose title, body and button labels are supplied
 * by the caller. Both buttons report to ExchangeListener with the dialog and the exchangeFlag
 * given at construction. The confirm button chooses between two callbacks by orderType, and the
 * cancel button calls goToFali. The dialog never dismisses itself, so each callback is responsible
 * for closing it.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class ExchangeDialog extends Dialog implements View.OnClickListener {
    @butterknife.Bind(R.id.btn_sure)
    Button btnSure;
    @butterknife.Bind(R.id.btn_cancel)
    Button btnCancel;
    @butterknife.Bind(R.id.tv_title)
    TextView tvTitle;
    private ExchangeListener listener;
    private String titleText;
    private String orderType;
    private String contentText;
    /**
     * The dialog never reads this value itself; it is handed back unchanged in every listener
     * call.
     */
    private boolean exchangeFlag = false;
    private String sureText;
    private String cancelText;
    @butterknife.Bind(R.id.tv_content)
    TextView tvContent;

    public ExchangeDialog(Context context,
                          ExchangeListener listener,
                          String orderType,
                          String titleText,
                          String contentText,
                          String sureText,
                          String cancelText,
                          boolean exchangeFlag) {
        super(context, R.style.dialog3);
        this.listener = listener;
        this.orderType = orderType;
        this.titleText = titleText;
        this.contentText = contentText;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.exchangeFlag = exchangeFlag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // orderType "0" leads to goToExchangeOrder and any other value to goToCheckOrder.
                // orderType must be non-null, since equals is called on it.
                if (orderType.equals("0")) {
                    listener.goToExchangeOrder(ExchangeDialog.this, exchangeFlag);
                } else {
                    listener.goToCheckOrder(ExchangeDialog.this, exchangeFlag);
                }

                break;
            case R.id.btn_cancel:
                listener.goToFali(ExchangeDialog.this, exchangeFlag);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_exchange);
        butterknife.ButterKnife.bind(this);
        //设置弹出框和背景不能通过点击外围取消。
        setCancelable(false);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle.setText(titleText);
        tvContent.setText(contentText);
        btnSure.setText(sureText);
        btnCancel.setText(cancelText);
    }

    public interface ExchangeListener {
        void goToExchangeOrder(ExchangeDialog dialogInterface,boolean flag);

        void goToCheckOrder(ExchangeDialog dialogInterface,boolean flag);

        void goToFali(ExchangeDialog dialogInterface,boolean flag);
    }
}
