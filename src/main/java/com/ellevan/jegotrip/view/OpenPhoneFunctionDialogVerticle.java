/*
 * Shows a full-screen, non-cancelable dialog with an optional image, an optional message and up to
 * two text buttons, each paired with a caller-supplied DialogInterface listener. The constructor
 * inflates the layout and lets ButterKnife fill the annotated fields. Each setter must therefore
 * be called after construction. Each setter shows its view when given content and hides it on
 * null. Button clicks come in through onClick, which passes 0 for the first button and 1 for the
 * second to the stored listener.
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

/**
 * The user cannot close this dialog with back or an outside touch, so callers need a button
 * listener that calls dismiss.
 */
public class OpenPhoneFunctionDialogVerticle extends Dialog {

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.title)
    LinearLayout title;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.content_container)
    LinearLayout contentContainer;
    @Bind(R.id.title_container)
    LinearLayout titleContainer;
    @Bind(R.id.button1)
    TextView button1;
    @Bind(R.id.button2)
    TextView button2;
    @Bind(R.id.button_container)
    LinearLayout buttonContainer;
    @Bind(R.id.dialog_generic_layout_root)
    LinearLayout dialogGenericLayoutRoot;

    /**
     * These listeners are stored only when setButton1 or setButton2 receive both a text and a
     * listener; a later call with a null argument hides the button but leaves the earlier listener
     * stored.
     */
    private DialogInterface.OnClickListener mOnClickListener1;
    private DialogInterface.OnClickListener mOnClickListener2;

    public OpenPhoneFunctionDialogVerticle(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        setContentView(R.layout.dialog_open_phone_function_verticle);
        // This bind must come after setContentView, because the required-view lookups search the
        // layout just inflated and fail on ids that are not yet present.
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * dismiss goes through to Dialog only while the dialog is showing, so calling it twice, or
     * before show, does nothing.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * A null drawable hides the ImageView with GONE, so it takes no layout space rather than
     * leaving an empty gap.
     */
    public void setImage(Drawable drawable) {
        if (drawable != null) {
            image.setVisibility(View.VISIBLE);
            image.setImageDrawable(drawable);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    public void setMessage(CharSequence content) {
        if (content != null) {
            message.setVisibility(View.VISIBLE);
            message.setText(content);
        } else {
            message.setVisibility(View.GONE);
        }
    }

    /**
     * Text and listener must both be non-null; for example, setButton1("OK", null) hides button1
     * instead of showing a button that does nothing.
     */
    public void setButton1(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null && listener != null) {
            button1.setVisibility(View.VISIBLE);
            button1.setText(text);
            mOnClickListener1 = listener;
        } else {
            button1.setVisibility(View.GONE);
        }
    }

    public void setButton2(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null && listener != null) {
            button2.setVisibility(View.VISIBLE);
            button2.setText(text);
            mOnClickListener2 = listener;
        } else {
            button2.setVisibility(View.GONE);
        }
    }

    /**
     * Called through the ButterKnife-bound listeners, never directly by the layout; ids other than
     * the two buttons fall through the switch and are ignored.
     */
    @OnClick({R.id.button1, R.id.button2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                if (mOnClickListener1 != null) {
                    // The which argument is this dialog's own index, 0 for button1 and 1 for
                    // button2, not one of the DialogInterface.BUTTON_* constants.
                    mOnClickListener1.onClick(this, 0);
                }
                break;
            case R.id.button2:
                if (mOnClickListener2 != null) {
                    mOnClickListener2.onClick(this, 1);
                }
                break;
        }
    }
}
