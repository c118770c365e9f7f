/*
 * A CheckedTextView that hands its clicks to a CancelClickListener built with this view, and
 * reports each real change of checked state to one optional listener. setChecked ignores calls
 * that would not change the state, so toggle() and outside calls fire the callback only on actual
 * transitions. The toggleOnClick flag is stored and exposed through its getter for that click
 * listener to read.
 */
package com.renvoria.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

/*
    可作为RadioButton使用的View。
 */
public class CheckableView extends CheckedTextView {
    public CheckableView(Context context) {
        super(context);
        // clickListener is already set here because field initializers run after super() returns
        // and before the rest of the constructor body.
        setOnClickListener(clickListener);
    }

    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(clickListener);
    }

    public CheckableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(clickListener);
    }
    /**
     * 选中状态改变的监听器
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableView checkableView, boolean isChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        // The early return keeps the listener silent on no-op calls, e.g. setChecked(true) on a
        // view that is already checked.
        if (isChecked() == checked) return ;

        super.setChecked(checked);
        // The listener stays null until it is set, including while the superclass constructor
        // runs, so this check is required.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, isChecked());
        }

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setToggleOnClick(boolean toggleOnClick) {
        this.toggleOnClick = toggleOnClick;
    }

    @Override
    public void toggle() {
        // Routing through setChecked means a toggle notifies the listener just as a direct call
        // does.
        setChecked(!isChecked());
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    private View.OnClickListener clickListener = new CancelClickListener(this);

    /**
     * Defaults to true; only stored here and read back through getToggleOnClick.
     */
    boolean toggleOnClick = true;

    public boolean getToggleOnClick() {
        return toggleOnClick;
    }
}
