/*
 * Reads one theme attribute from a Context as a boolean, color or Drawable; each method builds a
 * one-element attribute array, reads index 0 of the resulting TypedArray and recycles it before
 * returning.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class AttrsUtils {

    /**
     * 通过设置的属性id，获取布尔值
     * @param context
     * @param id
     * @return
     */
    public static boolean getBooleanAttr(Context context, int id){
        boolean result = false;
        TypedValue value = new TypedValue();
        int[] attr = new int[]{id};
        TypedArray array = context.obtainStyledAttributes(value.resourceId, attr);
        // Falls back to false when the attribute is absent or is not a boolean.
        result = array.getBoolean(0, false);
        // Recycling hands the array back for reuse, so every read happens before this call and
        // none after it.
        array.recycle();
        return result;
    }

    /**
     * 通过设置的属性id，获取颜色值
     * @param context
     * @param id
     * @return
     */
    public static int getColorAttr(Context context, int id){
        int result = -1;
        TypedValue value = new TypedValue();
        int[] attr = new int[]{id};
        TypedArray array = context.obtainStyledAttributes(value.resourceId, attr);
        // The fallback -1, read as an ARGB int, is 0xFFFFFFFF (opaque white), so a caller cannot
        // tell a missing color from a white one.
        result = array.getColor(0, -1);
        array.recycle();
        return result;
    }


    /**
     * 通过设置的属性id，获取图像值
     * @param context
     * @param id
     * @return
     */
    public static Drawable getDrawableAttr(Context context, int id){
        Drawable result = null;
        TypedValue value = new TypedValue();
        int[] attr = new int[]{id};
        TypedArray array = context.obtainStyledAttributes(value.resourceId, attr);
        result = array.getDrawable(0);
        array.recycle();
        return result;
    }
}
