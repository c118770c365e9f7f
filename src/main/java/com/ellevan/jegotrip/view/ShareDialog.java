/*
 * Share dialog with four buttons that animates in from the bottom. Each button click dismisses the
 * dialog and then calls the matching ShareListener method. Any touch the dialog itself receives
 * also dismisses it.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.ellevan.jegotrip.R;

public class ShareDialog extends Dialog {

    private ShareListener listener;

    /**
     * The click handler reads this field at click time, so the listener may be set after
     * construction; with none set, a click only dismisses the dialog.
     */
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public ShareDialog(Context context) {
        super(context, R.style.PortableDialogTheme);
        this.setContentView(R.layout.dialog_packagedetail_share);
        // onClickListener is already assigned here because instance field initializers run before
        // the constructor body.
        findViewById(R.id.shareWechat_package).setOnClickListener(onClickListener);
        findViewById(R.id.shareCircle_package).setOnClickListener(onClickListener);
        findViewById(R.id.shareSina_package).setOnClickListener(onClickListener);
        findViewById(R.id.copyUrl_package).setOnClickListener(onClickListener);
        setCancelable(true);
        this.getWindow().setWindowAnimations(R.style.BottomInDialogAnimation);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shareCircle_package:
                    // dismiss runs before the callback, so the listener acts with this dialog
                    // already closing.
                    dismiss();
                    if (null != listener)
                        listener.onShareCircle();
                    break;
                case R.id.shareWechat_package:
                    dismiss();
                    if (null != listener)
                        listener.onShareWechat();
                    break;
                case R.id.shareSina_package:
                    dismiss();
                    if (null != listener)
                        listener.onShareSina();
                    break;
                case R.id.copyUrl_package:
                    dismiss();
                    if (null != listener)
                        listener.onCopyLink();
                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog only sees touches that no view consumed, such as taps outside the content or on
        // its non-clickable parts, so those close it.
        dismiss();
        return super.onTouchEvent(event);
    }

    public interface ShareListener {
        void onShareCircle();

        void onShareWechat();

        void onShareSina();

        void onCopyLink();
    }
}
