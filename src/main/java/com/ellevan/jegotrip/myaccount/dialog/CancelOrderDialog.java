/*
 * A confirmation dialog with a title and two buttons whose three labels are passed in at
 * construction and applied only once onCreate has inflated the layout. The confirm button hands
 * the dialog to CancelOrderListener, which decides whether and when to dismiss it, while the
 * cancel button dismisses it directly.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class CancelOrderDialog extends Dialog implements View.OnClickListener{
    @butterknife.Bind(R.id.btn_sure)
    Button btnSure;
    @butterknife.Bind(R.id.btn_cancel)
    Button btnCancel;
    @butterknife.Bind(R.id.tv_title)
    TextView tvTitle;
    private CancelOrderListener listener;
    private Context context;
    private String sureText;
    private String cancelText;
    private String titleText;
    public CancelOrderDialog(Context context, CancelOrderListener listener, String titleText,String sureText,String cancelText) {
        super(context, R.style.dialog3);
        this.context = context;
        this.listener=listener;
        this.titleText=titleText;
        this.sureText=sureText;
        this.cancelText=cancelText;
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * Only the stored field changes: once onCreate has run, tvTitle keeps the text it was given
     * there.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sure:
                // The dialog does not close itself on confirm; the listener receives this instance
                // so it can dismiss it after its own work.
                listener.cancelOrder(CancelOrderDialog.this);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }

    }
    public interface CancelOrderListener{
        void cancelOrder(Dialog dialog);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cancel_order_dialog);
        // Binding has to come before the setText calls below, because the annotated fields stay
        // null until ButterKnife.bind fills them from the layout just set.
        butterknife.ButterKnife.bind(this);
        tvTitle.setText(titleText);
        btnSure.setText(sureText);
        btnCancel.setText(cancelText);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }
}
