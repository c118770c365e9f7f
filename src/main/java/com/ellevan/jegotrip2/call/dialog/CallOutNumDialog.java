/*
 * Modal two-button dialog whose title, body and button labels are passed to the constructor and
 * applied in onCreate after ButterKnife binds the views. A click on either button goes to the
 * UpdateCheckListener along with the dialog itself. The dialog never dismisses itself, so the
 * listener decides when to close it.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class CallOutNumDialog extends Dialog implements View.OnClickListener {
    private Context context;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.tv_content)
    TextView tvContent;


    private UpdateCheckListener listener;
    private String title;
    private String content;
    private String cancelString;
    private String sureString;

    /**
     *
     * @param title             标题
     * @param content           详情
     * @param sureString        确定按钮文字
     * @param cancelString      取消按钮文字
     */
    public CallOutNumDialog(Context context,UpdateCheckListener listener, String title, String content, String sureString, String cancelString) {
        // The text is only stored here, because the views do not exist until onCreate, which
        // applies it once.
        super(context, R.style.dialog3);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.sureString = sureString;
        this.cancelString = cancelString;
    }

    /**
     * The listener is called directly for either button id with no null check, so one must be
     * supplied; clicks on any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                listener.cancelOrder(this);
                break;
            case R.id.btn_sure:
                listener.sureOrder(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated fields refer to ids in this layout, so it must be set before
        // ButterKnife.bind(this) and the setText calls.
        setContentView(R.layout.layout_umeng_dialog);
        ButterKnife.bind(this);
        tvTitle.setText(title);
        tvContent.setText(content);
        btnSure.setText(sureString);
        btnCancel.setText(cancelString);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // With cancelable off, the back key and taps outside do nothing, which leaves the two
        // buttons as the only way out.
        setCancelable(false);
    }

    /**
     * Both callbacks receive the dialog so that the implementer can dismiss it.
     */
    public interface UpdateCheckListener {
        void sureOrder(Dialog dialog);
        void cancelOrder(Dialog dialog);
    }
}
