/*
 * Shows a fixed-width tips dialog that back presses and outside touches cannot close. It has an
 * optional title, a message and one button that closes the dialog and then notifies an optional
 * listener. Title, message and listener are held on the instance. The text is applied in onCreate,
 * and the listener is read only when the button is clicked.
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

public class TipsDialog extends Dialog {
    private String title;
    private String tips;
    private OnDialogStatusListener onDialogStatusListener;

    public interface OnDialogStatusListener{
        void onStatusChange();
    }

    public TipsDialog(Context context,String tips) {
        // Passes an empty title, which onCreate skips, so the layout's own title text stays.
        this(context,"",tips);
    }

    public TipsDialog(Context context,String title, String tips) {
        super(context, R.style.tips_dialog);
        this.title = title;
        this.tips = tips;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        LinearLayout rootlayout = findViewById(R.id.root);
        ViewGroup.LayoutParams layout = rootlayout.getLayoutParams();
        layout.width = ScreenUtil.getDialogWidth();
        // A message longer than 500 characters fixes the root at 400dp tall, e.g. 1100px at
        // density 2.75.
        if(!TextUtils.isEmpty(tips) && tips.length() > 500){
            layout.height = dip2px(getContext(),400);
        }
        rootlayout.setLayoutParams(layout);
        TextView titleView = findViewById(R.id.title);
        // Only a non-empty title replaces the title view's text.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        TextView contentView = findViewById(R.id.content);
        if(!TextUtils.isEmpty(tips)){
            // A message under 10 characters is centered; a longer one keeps the layout's gravity.
            if(tips.length() < 10)
                contentView.setGravity(Gravity.CENTER);
            contentView.setText(tips);
        }
        TextView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then notifies, so the listener sees the dialog already
                // closing.
                dismiss();
                if(onDialogStatusListener != null){
                    onDialogStatusListener.onStatusChange();
                }
            }
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setOnDialogStatusListener(OnDialogStatusListener onDialogStatusListener) {
        this.onDialogStatusListener = onDialogStatusListener;
    }
}
