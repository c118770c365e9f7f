/*
 * Shows a one-button message dialog with an optional title and a layout picked by a type string.
 * onCreate chooses the layout, binds the views, turns off cancelling, fills the title and message,
 * and wires the sure button. Back and outside taps no longer close it, so the sure button is how
 * the user closes it.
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

public class MultiInfoDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String message;// 显示消息
    private String title;// 显示标题
    /**
     * Left null by the three-argument constructor, which makes onCreate use the default layout.
     */
    private String type;// 布局类型

    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    public MultiInfoDialog(Context context, String message, String title) {
        super(context, R.style.dialog3);
        this.context = context;
        this.message = message;
        this.title = title;
    }

    public MultiInfoDialog(Context context, String message, String title, String type) {
        super(context, R.style.dialog3);
        this.context = context;
        this.message = message;
        this.title = title;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // equals is called on the literals, so a null type throws nothing and reaches the else
        // branch. For example, "num" selects layout_multi_packageinfo_3, and any unmatched value
        // selects layout_multi_packageinfo.
        if("1".equals(type)||"13".equals(type)){
            setContentView(R.layout.layout_multi_packageinfo_2);
        }else if("num".equals(type)){
            setContentView(R.layout.layout_multi_packageinfo_3);
        }else if("personal".equals(type)){
            setContentView(R.layout.layout_multi_packageinfo_1);
        }else{
            setContentView(R.layout.layout_multi_packageinfo);

        }
        // Binding must follow setContentView. Every possible layout needs tv_content, btn_sure and
        // tv_title, or the required lookup throws.
        butterknife.ButterKnife.bind(this);
        setCancelable(false);
        // A null or empty title hides the title view instead of leaving it empty.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvContent.setText(message);
        btnSure.setOnClickListener(this);
    }

    @Override
    @butterknife.OnClick({R.id.tv_content, R.id.btn_sure})
    public void onClick(View v) {
        // Taps on the content text also arrive here and are ignored.
        switch (v.getId()) {
            case R.id.btn_sure:
                dismiss();
                break;

        }
    }
}
