/*
 * A dialog that cannot be cancelled, with an optional image, a message and two buttons (ok and
 * cancel). Its fields are filled by the generated Butter Knife binder when the constructor calls
 * ButterKnife.bind(this). That call must follow setContentView, or the binder's required-view
 * lookups fail. Button taps come through the binder into onClick, which sends them to the stored
 * listener: index 0 for cancel, 1 for ok. The dialog is not dismissed after a tap.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;

public class OpenPhoneFunctionDialogHorizontal extends Dialog {

    @Bind(R.id.dialog_generic_layout_root)LinearLayout dialogGenericLayoutRoot;
    @Bind(R.id.image)ImageView image;
    @Bind(R.id.title)LinearLayout title;
    @Bind(R.id.message)TextView message;
    @Bind(R.id.content_container)LinearLayout contentContainer;
    @Bind(R.id.title_container)LinearLayout titleContainer;
    @Bind(R.id.button_cancel)TextView buttonCancel;
    @Bind(R.id.button_ok)TextView buttonOk;
    @Bind(R.id.button_container)LinearLayout buttonContainer;

    /**
     * Set only when setButtonOk or setButtonCancel gets both a label and a listener; otherwise
     * they stay null and onClick skips them.
     */
    private DialogInterface.OnClickListener mOnClickListenerOk;
    private DialogInterface.OnClickListener mOnClickListenerCancel;

    public OpenPhoneFunctionDialogHorizontal(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        setContentView(R.layout.dialog_open_phone_function_horizontal);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    public void setImage(Drawable img) {
        if (null != img) {
            image.setVisibility(View.VISIBLE);
            image.setImageDrawable(img);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the bound field, which is why the field is reached through
     * this.message.
     */
    public void setMessage(CharSequence message) {
        if (null != message) {
            this.message.setVisibility(View.VISIBLE);
            this.message.setText(message);
        } else {
            this.message.setVisibility(View.GONE);
        }
    }

    public void setButtonOk(CharSequence title, DialogInterface.OnClickListener onClickListener) {
        if (null != title && null != onClickListener) {
            buttonOk.setVisibility(View.VISIBLE);
            buttonOk.setText(title);
            mOnClickListenerOk = onClickListener;
        } else {
            // Hiding the button does not clear a listener stored earlier, but a gone button cannot
            // be tapped.
            buttonOk.setVisibility(View.GONE);
        }
    }

    public void setButtonCancel(CharSequence title, DialogInterface.OnClickListener onClickListener) {
        if (null != title && null != onClickListener) {
            buttonCancel.setVisibility(View.VISIBLE);
            buttonCancel.setText(title);
            mOnClickListenerCancel = onClickListener;
        } else {
            buttonCancel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.button_cancel, R.id.button_ok})
    public void onClick(View v) {
        // The cancel button reports index 0 and ok reports index 1. This is the opposite of the
        // order in which the two setters appear.
        switch (v.getId()) {
            case R.id.button_cancel:
                if (null != mOnClickListenerCancel)
                    mOnClickListenerCancel.onClick(this, 0);
                break;
            case R.id.button_ok:
                if (null != mOnClickListenerOk)
                    mOnClickListenerOk.onClick(this, 1);
                break;
            default:
                break;
        }
    }

}
