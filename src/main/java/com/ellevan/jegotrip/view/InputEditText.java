/*
 * Number field for the dial pad that still takes focus and shows a cursor but never raises the
 * soft keyboard; every constructor ends in init, which turns off showing the keyboard on focus.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 拨号盘的号码输入框: 有光标可选中, 但不弹出系统键盘, 号码由拨号盘按键输入.
 */
public class InputEditText extends EditText {

    public InputEditText(Context context) {
        super(context);
        init();
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setShowSoftInputOnFocus(false);
    }
}
