/*
 * Shows a static example of the data card as a borderless dialog that closes on any tap, whether
 * the tap is outside it or on its layout root.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ellevan.jegotrip.R;

/**
 * 流量卡片示例: 说明登录后数据页卡片上显示的内容(已购套餐、已用流量、国际漫游状态), 点击任意处关闭
 */
public class FlowExampleDialog extends Dialog {

    public FlowExampleDialog(Context context) {
        super(context, R.style.NoBorderNoTitleDialogTheme);
        setContentView(R.layout.dialog_flow_example);
        setCanceledOnTouchOutside(true);
        // This root listener handles taps inside the content, which setCanceledOnTouchOutside does
        // not cover.
        findViewById(R.id.flow_example_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
