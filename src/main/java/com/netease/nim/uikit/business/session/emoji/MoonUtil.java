package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.widget.TextView;

/**
 * 把消息文字(含表情符号)显示到 TextView; 表情按文字原样显示
 */
public class MoonUtil {

    public static void identifyRecentVHFaceExpressionAndTags(Context context, TextView textView, String value,
            int align, float scale) {
        textView.setText(value);
    }
}
