/*
 * Single-line search field that shows its right compound drawable as a clear icon only while there
 * is text, and empties the field when that icon is tapped. init keeps the drawable given in the
 * layout, hides it at once and adds a text watcher that shows or hides it on each change.
 * onTouchEvent handles the tap. With no right drawable set, the field acts as a plain EditText.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 联系人/短信列表的搜索框: 有内容时右侧显示清除图标, 点按图标清空内容.
 */
public class SearchPhoneEditText extends EditText {

    private Drawable mClearDrawable;

    public SearchPhoneEditText(Context context) {
        super(context);
        init();
    }

    public SearchPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right one; it is stored before being hidden so
        // setClearIconVisible can put it back later.
        mClearDrawable = getCompoundDrawables()[2];
        setSingleLine(true);
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release hits the icon when its x lies in the right padding area, which contains the
        // drawable. For example, with width 600 and total right padding 80, any x above 520 clears
        // the field.
        if (event.getAction() == MotionEvent.ACTION_UP && mClearDrawable != null && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
