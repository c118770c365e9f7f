/*
 * A dialog showing a single image that closes when the image is tapped or when the user touches
 * outside the dialog.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ellevan.jegotrip.R;

public class FirstRegisterDialog extends Dialog {

    public FirstRegisterDialog(Context context) {
        super(context, R.style.PortableDialogTheme);
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.bg_first_register);
        setContentView(imageView);//设置背景图片
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }
}
