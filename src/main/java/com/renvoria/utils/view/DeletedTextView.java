/*
 * A TextView that always draws its text struck through, OR-ing the strike flag into the existing
 * paint flags at construction so that other flags are kept; it offers only the XML-inflation
 * constructor.
 */
package com.renvoria.utils.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 有删除线的TextView
 */
public class DeletedTextView extends TextView {
    public DeletedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
