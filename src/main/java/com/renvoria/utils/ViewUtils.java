package com.renvoria.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * View measuring helpers.
 */
public class ViewUtils {

    /**
     * The bounds of a view inside one of its ancestors, in the ancestor's coordinates.
     */
    public static Rect getRelativeRect(ViewGroup ancestor, View descendant) {
        Rect rect = new Rect();
        descendant.getDrawingRect(rect);
        ancestor.offsetDescendantRectToMyCoords(descendant, rect);
        return rect;
    }

    /**
     * dp to pixels with the screen density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
