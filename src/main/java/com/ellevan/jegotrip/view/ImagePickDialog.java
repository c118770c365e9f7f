/*
 * Bottom dialog that offers camera, gallery or cancel. onCreate inflates the layout, stretches the
 * window to full width at the bottom of the screen and routes all three buttons to onClick.
 * onClick dismisses the dialog first and then passes the choice to the listener set through
 * setDialogSelectedListener. With no listener, any button only closes the dialog.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ellevan.jegotrip.R;

/**
 * 选择头像来源的底部对话框: 拍照、相册或取消, 选择交给监听者后关闭.
 */
public class ImagePickDialog extends BaseDialog implements View.OnClickListener {

    private DialogSelectedListener listener;

    public ImagePickDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_pick);
        // The width and gravity set here take effect only once the attributes are passed back
        // through setAttributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        findViewById(R.id.image_pick_camera).setOnClickListener(this);
        findViewById(R.id.image_pick_gallery).setOnClickListener(this);
        findViewById(R.id.image_pick_cancel).setOnClickListener(this);
    }

    public void setDialogSelectedListener(DialogSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before the null check, so every button closes the dialog. Any id other
        // than camera or gallery counts as cancel.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.image_pick_camera) {
            listener.onCapture();
        } else if (v.getId() == R.id.image_pick_gallery) {
            listener.onPhone();
        } else {
            listener.onCancel();
        }
    }

    public interface DialogSelectedListener {
        void onCapture();

        void onPhone();

        void onCancel();
    }
}
