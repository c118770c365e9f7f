/*
 * Hides the soft keyboard through the system input method manager, and only when that manager
 * reports the given EditText as active.
 */
package com.ellevan.jegotrip.luckmoney;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputManagerUtil {

    // 输入法管理器
    public static void hideKeyboard(Context mContext, EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(editText)) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

    }

}
