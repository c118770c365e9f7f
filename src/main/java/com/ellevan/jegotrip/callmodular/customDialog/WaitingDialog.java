/*
 * Displays a title and message with a close icon in a full-width dialog that the back key and
 * outside taps cannot dismiss, so the close icon is the only control in it that closes it.
 * setWindow separately resizes any given dialog's window to fill the width and the screen height
 * less a fixed margin.
 */
package com.ellevan.jegotrip.callmodular.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.UIHelper;

public class WaitingDialog extends Dialog {

    private String mTitle;
    private String mContent;
    private Context mContext;

    public WaitingDialog(@NonNull Context context, String title, String content) {
        super(context,R.style.dialog3);
        mContext = context;
        mTitle = title;
        mContent = content;
    }

    private void initView() {
        TextView titleText = findViewById(R.id.title);
        TextView contentText = findViewById(R.id.content);
        ImageView close = findViewById(R.id.close);

        titleText.setText(mTitle);
        contentText.setText(mContent);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_dialog);
        // initView needs the views inflated by setContentView, so this order matters.
        initView();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
    }

    public void setWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // getDimension returns pixels, so the subtraction is in pixels: a 1920-pixel-high screen
        // with a 200-pixel margin gives 1720, which is truncated to int when assigned to
        // lp.height.
        float heightChange = dm.heightPixels - mContext.getResources().getDimension(R.dimen.margin_100);
        UIHelper.info("dm.heightPixels " + dm.heightPixels);
        UIHelper.info("dm.heightPixels " + mContext.getResources().getDimension(R.dimen.margin_100));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) heightChange;
        dialogWindow.setAttributes(lp);
    }

}
