/*
 * Shows a non-cancelable two-button prompt whose texts and result codes come from the constructor.
 * Each tap goes to an UpdateCheckListener along with the dialog and the matching code, and sure
 * also passes the order number. onCreate binds the views, fills the title and button labels, and
 * shows the subtitle and content only when they are given. With sureCode 1 it switches to a
 * single-button form. The dialog never dismisses itself, so closing is left to the listener or the
 * caller.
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

public class NewUpdateCheckDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String titleText;// 显示标题
    private String supTitleText;
    private String contentText;
    private String sureText;
    private String cancelText;
    private UpdateCheckListener listener;
    /**
     * Both codes go back to the listener unchanged. The dialog itself reads only sureCode, to
     * choose the single-button form.
     */
    private int cancelCode = 0;
    private int sureCode = 0;
    /**
     * Defaults to empty, but both constructors overwrite it, so a null argument reaches sureOrder
     * as null.
     */
    private String orderNo = "";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sup_title)
    TextView tvSupTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.view_two)
    View viewTwo;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.btn_cancel)
    Button btnCancel;

    /**
     * This form leaves supTitleText and contentText null, so onCreate hides both views.
     */
    public NewUpdateCheckDialog(Context context, int sureCode, int cancelCode, String orderNo, String titleText, String sureText, String cancelText, UpdateCheckListener listener) {
        super(context, R.style.dialog3);
        this.context = context;
        this.listener = listener;
        this.sureCode = sureCode;
        this.cancelCode = cancelCode;
        this.titleText = titleText;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.orderNo = orderNo;
    }


    /**
     * Unlike the other constructor, orderNo comes second and cancelCode third here. This form also
     * takes the subtitle and content texts.
     */
    public NewUpdateCheckDialog(Context context, int sureCode, String orderNo, int cancelCode, String titleText, String supTitleText, String contentText, String sureText, String cancelText, UpdateCheckListener listener) {
        super(context, R.style.dialog3);
        this.context = context;
        this.listener = listener;
        this.sureCode = sureCode;
        this.cancelCode = cancelCode;
        this.titleText = titleText;
        this.supTitleText = supTitleText;
        this.contentText = contentText;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel passes only its code; the order number goes out only with sure.
                listener.cancelOrder(this, cancelCode);
                break;
            case R.id.btn_sure:
                listener.sureOrder(this, orderNo, sureCode);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_check_dialog);
        butterknife.ButterKnife.bind(this);
        tvTitle.setText(titleText);
        btnSure.setText(sureText);
        btnCancel.setText(cancelText);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Back and outside taps are turned off, so a button press or an explicit dismiss by the
        // caller is the only way the dialog closes.
        setCancelable(false);
        if (!TextUtils.isEmpty(supTitleText)) {
            tvSupTitle.setVisibility(View.VISIBLE);
            tvSupTitle.setText(supTitleText);
        } else {
            tvSupTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(contentText)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(contentText);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // With sureCode 1, the cancel button and viewTwo are hidden and one button remains. Any
        // other value, including the default 0, keeps both buttons.
        if (1 == sureCode) {
            viewTwo.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
    }


    public interface UpdateCheckListener {
        void sureOrder(Dialog dialog, String orderId, int code);

        void cancelOrder(Dialog dialog, int code);
    }


}
