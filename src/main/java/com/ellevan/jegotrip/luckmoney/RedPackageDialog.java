/*
 * Dialog for one red packet that can't be closed by touching outside it. It inflates
 * dialog_redpackage, keeps the title view and attaches click listeners built with this dialog to
 * the packet image and the close icon. setAwardText frames a non-empty label with dashes in that
 * title, and setEventCallback stores an EventCallback.
 */
package com.ellevan.jegotrip.luckmoney;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

/**
 * 这是弹出红包的Dialog
 */
public class RedPackageDialog extends Dialog {

    private TextView titleView;
    public interface EventCallback {
        void onAction();
    }

    EventCallback callback;

    public RedPackageDialog(@NonNull Context context) {
        this(context, R.style.dialog_standard);
    }

    public RedPackageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        setCanceledOnTouchOutside(false);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_redpackage, null);
        setContentView(rootView);

        titleView = (TextView) rootView.findViewById(R.id.tv1_way_name);

        ImageView luckImageView = (ImageView) rootView.findViewById(R.id.btn_lucky_money);
        luckImageView.setOnClickListener(new CancelClickListener(this));

        ImageView closeView = (ImageView) rootView.findViewById(R.id.close_img_unopen);
        closeView.setOnClickListener(new PengyouClickListener(this));
    }

    /**
     * 设置抽取红包时的文字
     * @param text 文字内容
     */
    public void setAwardText(String text) {
        // Null or empty text keeps what the title already shows; e.g. "签到" becomes "——— 签到 ———",
        // three dashes each side.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText("——— " + text + " ———");
        }
    }

    public void setEventCallback(EventCallback callback) {
        // Null until this is called.
        this.callback = callback;
    }


    
}
