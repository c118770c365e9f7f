/*
 * Shows a fixed-width confirm dialog with a text message and two buttons. The cancel button only
 * closes the dialog; the confirm button closes it and then runs an optional callback. The message
 * and the callback are stored on the instance. The message is read when onCreate builds the view,
 * and the callback is read only when confirm is clicked, so it may be set at any time before that
 * click. Back presses and outside touches do not close the dialog.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class JegotripAlertDialog extends Dialog {
    private String tips;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener{
        void onClick();
    }

    public JegotripAlertDialog(Context context,String tips) {
        super(context, R.style.tips_dialog);
        this.tips = tips;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 400dp at density 2.75 gives
     * 400*2.75+0.5 = 1100.5, which truncates to 1100.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jegotrip_alert_dialog);
        LinearLayout rootlayout = findViewById(R.id.root);
        ViewGroup.LayoutParams layout = rootlayout.getLayoutParams();
        layout.width = ScreenUtil.getDialogWidth();
        // A message longer than 500 characters fixes the root at 400dp tall; a shorter one keeps
        // the layout's own height.
        if(!TextUtils.isEmpty(tips) && tips.length() > 500){
            layout.height = dip2px(getContext(),400);
        }
        rootlayout.setLayoutParams(layout);
        TextView contentView = findViewById(R.id.content);
        if(!TextUtils.isEmpty(tips)){
            // A message under 10 characters is centered; a longer one keeps the layout's gravity.
            if(tips.length() < 10)
                contentView.setGravity(Gravity.CENTER);
            contentView.setText(tips);
        }
        TextView cancel = findViewById(R.id.view_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView sure = findViewById(R.id.view_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling back, so the callback runs with the dialog already
                // closing.
                dismiss();
                if(itemClickListener != null){
                    itemClickListener.onClick();
                }
            }
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
