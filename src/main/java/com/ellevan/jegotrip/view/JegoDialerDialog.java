/*
 * A dialog that cannot be cancelled, built from one fixed layout with an optional image, title,
 * message area and up to three text buttons. The constructor inflates the layout, caches each
 * view, points all three buttons at onClick, and hides the image and the title line. The static
 * getDialog overloads all pass nulls into the nine-argument version. That version shows or hides
 * the top and bottom sections before filling in the title, message and buttons. Each tap on a
 * button goes to its stored listener with the index 0, 1 or 2; nothing here dismisses the dialog
 * after a tap.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class JegoDialerDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ImageView mHtvImage;
    private TextView  mHtvTitle;
    private TextView  mHtvMessage;
    private TextView  mBtnButton1;
    private TextView  mBtnButton2;
    private TextView  mBtnButton3;
    private View      mViewTitleLine;
    private LinearLayout mLayoutRoot;
    private LinearLayout mLayoutTop;
    private LinearLayout mLayoutTitle;
    private LinearLayout mLayoutContent;
    private LinearLayout mLayoutBottom;
    private View         mBtnButton1Divider;
    private View         mBtnButton2Divider;
    private View         mBtnButton3Divider;

    /**
     * The listener for each button is stored only when setButtonN gets both a label and a
     * listener. Until then it stays null, which is why onClick checks it for null.
     */
    private DialogInterface.OnClickListener mOnClickListener1;
    private DialogInterface.OnClickListener mOnClickListener2;
    private DialogInterface.OnClickListener mOnClickListener3;

    public JegoDialerDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.mContext = context;
        // The layout must be set before initViews, because findViewById can only find views once
        // the content is inflated; initEvents in turn needs the fields that initViews fills.
        setContentView(R.layout.jego_dialer_dialog);
        initViews();
        initEvents();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        mLayoutRoot = (LinearLayout) findViewById(R.id.dialog_generic_layout_root);
        mLayoutTop = (LinearLayout) findViewById(R.id.dialog_generic_layout_top);
        mLayoutTitle = (LinearLayout) findViewById(R.id.dialog_generic_layout_title);
        mHtvImage = (ImageView) findViewById(R.id.dialog_generic_htv_image);
        mHtvTitle = (TextView) findViewById(R.id.dialog_generic_htv_title);
        mViewTitleLine = findViewById(R.id.dialog_generic_view_titleline);
        mLayoutContent = (LinearLayout) findViewById(R.id.dialog_generic_layout_content);
        mHtvMessage = (TextView) findViewById(R.id.dialog_generic_htv_message);
        mLayoutBottom = (LinearLayout) findViewById(R.id.dialog_generic_layout_bottom);
        mBtnButton1Divider = findViewById(R.id.dialog_generic_btn_button1_divider);
        mBtnButton1 = (TextView) findViewById(R.id.dialog_generic_btn_button1);
        mBtnButton2Divider = findViewById(R.id.dialog_generic_btn_button2_divider);
        mBtnButton2 = (TextView) findViewById(R.id.dialog_generic_btn_button2);
        mBtnButton3Divider = findViewById(R.id.dialog_generic_btn_button3_divider);
        mBtnButton3 = (TextView) findViewById(R.id.dialog_generic_btn_button3);

        // These are the starting states: the image stays hidden until setImage gets a non-null
        // drawable, and the title line stays hidden until setTitleLineVisibility is called.
        mLayoutRoot.setVisibility(View.VISIBLE);
        mHtvImage.setVisibility(View.GONE);
        setTitleLineVisibility(View.GONE);
    }

    private void initEvents() {
        mBtnButton1.setOnClickListener(this);
        mBtnButton2.setOnClickListener(this);
        mBtnButton3.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Calling dismiss on a dialog that is not showing does nothing, so listeners and callers
        // can dismiss without checking first.
        if ( isShowing() ) {
            super.dismiss();
        }
    }

    public void setDialogContentView(int layoutId){
        // Inflating with a null parent drops any layout params on the root of the inflated layout,
        // so addView applies LinearLayout defaults. Use the overload below to pass explicit
        // params.
        View v = LayoutInflater.from(mContext).inflate(layoutId, null);
        // Any existing children of the content area are removed first, so calling this repeatedly
        // leaves only the most recently inflated view.
        if (mLayoutContent.getChildCount() > 0) {
            mLayoutContent.removeAllViews();
        }
        mLayoutContent.addView(v);
    }

    public void setDialogContentView(int layoutId,LinearLayout.LayoutParams params){
        View v = LayoutInflater.from(mContext).inflate(layoutId, null);
        if (mLayoutContent.getChildCount() > 0) {
            mLayoutContent.removeAllViews();
        }
        mLayoutContent.addView(v, params);
    }

    public static JegoDialerDialog getDialog(Context context, CharSequence title,
                                            CharSequence message) {
        return getDialog(context, title, message, null, null, null, null, null, null);
    }

    public static JegoDialerDialog getDialog(Context context, CharSequence title,
                                            CharSequence message, CharSequence button1,
                                            DialogInterface.OnClickListener onClickListener1) {
        return getDialog(context, title, message,
                button1, onClickListener1, null, null, null, null);
    }

    public static JegoDialerDialog getDialog(Context context, CharSequence title,
                                            CharSequence message, CharSequence button1,
                                            DialogInterface.OnClickListener onClickListener1,
                                            CharSequence button2,
                                            DialogInterface.OnClickListener onClickListener2) {
        return getDialog(context, title, message,
                button1, onClickListener1,
                button2, onClickListener2, null, null);
    }

    public static JegoDialerDialog getDialog(Context context, CharSequence title, CharSequence message,
            CharSequence button1, DialogInterface.OnClickListener onClickListener1,
            CharSequence button2, DialogInterface.OnClickListener onClickListener2,
            CharSequence button3, DialogInterface.OnClickListener onClickListener3) {
        JegoDialerDialog dialog = new JegoDialerDialog(context);
        // When both title and message are null, the top section is hidden and setTitle/setMessage
        // are skipped. With a title of "Hi" and a null message, the top stays visible, the title
        // shows, and setMessage(null) hides the content area.
        if (dialog.titleAndMessageIsExist(title, message)) {
            dialog.setTitle(title);
            dialog.setMessage(message);
        }
        // When no button has both a label and a listener, the bottom section is hidden and the
        // setButton calls are skipped. The buttons then keep whatever visibility the layout gives
        // them, but they sit inside a gone container.
        if (dialog.buttonIsExist(
                button1, onClickListener1,
                button2, onClickListener2,
                button3, onClickListener3)) {
            dialog.setButton1(button1, onClickListener1);
            dialog.setButton2(button2, onClickListener2);
            dialog.setButton3(button3, onClickListener3);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Besides answering the question, this sets the top section's visibility, so calling it has a
     * visible effect.
     */
    public boolean titleAndMessageIsExist(CharSequence title, CharSequence message) {
        if (title == null && message == null) {
            mLayoutTop.setVisibility(View.GONE);
            return false;
        } else {
            mLayoutTop.setVisibility(View.VISIBLE);
            return true;
        }
    }

    public void setImage(Drawable img) {
        if (null != img) {
            mHtvImage.setVisibility(View.VISIBLE);
            mHtvImage.setImageDrawable(img);
        } else {
            mHtvImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (null != title) {
            mHtvTitle.setVisibility(View.VISIBLE);
            mHtvTitle.setText(title);
        } else {
            mHtvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A null message hides the whole content area, not just the message text. That also hides any
     * view added through setDialogContentView.
     */
    public void setMessage(CharSequence message) {
            if (null != message) {
                mLayoutContent.setVisibility(View.VISIBLE);
                mHtvMessage.setText(message);
            } else {
                mLayoutContent.setVisibility(View.GONE);
            }
    }

    public boolean buttonIsExist(CharSequence button1, DialogInterface.OnClickListener onClickListener1,
            CharSequence button2, DialogInterface.OnClickListener onClickListener2,
            CharSequence button3, DialogInterface.OnClickListener onClickListener3) {
        // A button counts only when both its label and its listener are non-null. For example,
        // ("OK", listener) plus ("Cancel", null) returns true, and setButton2 later hides Cancel
        // and its divider.
        if ((button1 != null && onClickListener1 != null)
                || (button2 != null && onClickListener2 != null)
                || (button3 != null && onClickListener3 != null)) {
            mLayoutBottom.setVisibility(View.VISIBLE);
            return true;
        } else {
            mLayoutBottom.setVisibility(View.GONE);
            return false;
        }
    }

    public void setButton1(CharSequence title, DialogInterface.OnClickListener onClickListener) {
        // Each button's divider is shown and hidden together with it. If a label or listener is
        // null, the button is hidden but a listener stored earlier is not cleared.
        if (null != title && null != onClickListener) {
            mLayoutBottom.setVisibility(View.VISIBLE);
            mBtnButton1Divider.setVisibility(View.VISIBLE);
            mBtnButton1.setVisibility(View.VISIBLE);
            mBtnButton1.setText(title);
            mOnClickListener1 = onClickListener;
        } else {
            mBtnButton1Divider.setVisibility(View.GONE);
            mBtnButton1.setVisibility(View.GONE);
        }
    }

    public void setButton2(CharSequence title, DialogInterface.OnClickListener onClickListener) {
        if (null != title && null != onClickListener) {
            mLayoutBottom.setVisibility(View.VISIBLE);
            mBtnButton2Divider.setVisibility(View.VISIBLE);
            mBtnButton2.setVisibility(View.VISIBLE);
            mBtnButton2.setText(title);
            mOnClickListener2 = onClickListener;
        } else {
            mBtnButton2.setVisibility(View.GONE);
            mBtnButton2Divider.setVisibility(View.GONE);
        }
    }

    public void setButton3(CharSequence title, DialogInterface.OnClickListener onClickListener) {
        if (null != title && null != onClickListener) {
            mLayoutBottom.setVisibility(View.VISIBLE);
            mBtnButton3Divider.setVisibility(View.VISIBLE);
            mBtnButton3.setVisibility(View.VISIBLE);
            mBtnButton3.setText(title);
            mOnClickListener3 = onClickListener;
        } else {
            mBtnButton3.setVisibility(View.GONE);
            mBtnButton3Divider.setVisibility(View.GONE);
        }
    }

    public void setButton1Background(int resId) {
        mBtnButton1.setBackgroundResource(resId);
    }

    public void setButton2Background(int resId) {
        mBtnButton2.setBackgroundResource(resId);
    }

    public void setButton3Background(int resId) {
        mBtnButton3.setBackgroundResource(resId);
    }

    public void setButton1TextColor(int color){
        mBtnButton1.setTextColor(color);
    }

    public void setButton2TextColor(int color){
        mBtnButton2.setTextColor(color);
    }

    public void setButton3TextColor(int color){
        mBtnButton3.setTextColor(color);
    }

	/**
	 * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) for the line under the title.
	 */
	public void setTitleLineVisibility(int visibility){
		mViewTitleLine.setVisibility(visibility);
	}

    @Override
    public void onClick(View v) {
        // The listener gets this dialog plus the button index: 0, 1 or 2.
        switch (v.getId()) {
            case R.id.dialog_generic_btn_button1:
                if (null != mOnClickListener1)
                    mOnClickListener1.onClick(this, 0);
                break;
            case R.id.dialog_generic_btn_button2:
                if (null != mOnClickListener2)
                    mOnClickListener2.onClick(this, 1);
                break;
            case R.id.dialog_generic_btn_button3:
                if (null != mOnClickListener3)
                    mOnClickListener3.onClick(this, 2);
                break;
            default:
                break;
        }
    }

}
