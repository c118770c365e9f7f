/*
 * Bottom sheet that confirms deleting a call log. onCreate inflates the layout, binds both button
 * clicks through ButterKnife and stretches the window to full display width at the bottom. Only
 * the delete button reaches the listener; cancel just closes.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class DeleteCallLogDialog extends Dialog {

    private Context context;
    /**
     * Must be non-null, since the delete branch calls it without a check.
     */
    private DeleteCalllogListener listener;

    public DeleteCallLogDialog(Context context, DeleteCalllogListener listener) {
        super(context, R.style.dialog3);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_calllog);
        // Binding must follow setContentView, because the click views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setWindowBottom();
    }

    /**
     * Takes the default display's width and bottom gravity, then writes the attributes back so the
     * window applies them.
     */
    public void setWindowBottom() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕
        // 的宽高
        lp.width = d.getWidth();// 设置宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_delete})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: {
                this.dismiss();
            }
            break;
            case R.id.tv_delete: {
                // Dismissal happens first, so the dialog closes even if the listener throws.
                this.dismiss();
                listener.deleteCallLog();
            }
            break;

        }
    }

    public interface DeleteCalllogListener {
        void deleteCallLog();
    }
}
