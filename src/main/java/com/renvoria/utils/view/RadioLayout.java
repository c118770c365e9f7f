/*
 * A LinearLayout that makes a set of CheckedTextView children act as one radio group. Buttons come
 * either from a scan of the children (findChildren or reloadChildren) or from an array passed to
 * setRadioButtons, and both paths put the shared RadioClickListener on every button.
 * setChecked(index) and uncheckAll change button states and fire the unchecked and checked
 * listeners only for buttons whose state actually changes. getChecked and getCheckedView report
 * the first checked button. The uncheckable flag and the clicked listener are stored for the click
 * handler to use.
 */
package com.renvoria.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/*
    使用一个Layout装载多个RadioButton，从而组成一个组合按钮。
 */
public class RadioLayout extends LinearLayout {
    public RadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioLayout(Context context) {
        super(context);
    }

    /* ------------------- public methods begins -------------------- */

    /**
     * 获取当前选中项的index
     */
    public int getChecked() {
        // Returns -1 before any buttons are registered and when none is checked.
        if (radioButtons == null || radioButtons.length == 0) {
            return -1;
        }

        // The scan runs in index order, so if outside code has checked several buttons, the lowest
        // index is returned.
        for (int i = 0; i < radioButtons.length; i++) {
            if (radioButtons[i].isChecked()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 获取当前选中按钮对象
     */
    public CheckedTextView getCheckedView() {
        // Same scan as getChecked, but returns the view itself, or null.
        if (radioButtons == null || radioButtons.length == 0) {
            return null;
        }

        for (int i = 0; i < radioButtons.length; i++) {
            if (radioButtons[i].isChecked()) {
                return radioButtons[i];
            }
        }

        return null;
    }

    public OnCheckedListener getOnCheckedListener() {
        return onCheckedListener;
    }

    public OnClickedListener getOnClickedListener() {
        return onClickedListener;
    }

    public OnUncheckedListener getOnUncheckedListener() {
        return onUncheckedListener;
    }

    /**
     * 强制设定一个按钮为选中状态。
     */
    public void setChecked(int index) {
        if (radioButtons == null)
            return;

        // An out-of-range index is ignored, leaving every state as it was rather than clearing the
        // group.
        if (index<0 || index>= radioButtons.length)
            return;

        // One pass both unchecks the others and checks the target. E.g. with 0 checked and index
        // 2: button 0 is unchecked and reported, then button 2 is checked and reported. Callbacks
        // for buttons after the target come after its checked callback. Passing the
        // already-checked index fires nothing.
        for (int i = 0; i < radioButtons.length; i++) {
            if (radioButtons[i].isChecked() && i != index) {
                radioButtons[i].setChecked(false);
                if (onUncheckedListener != null)
                    onUncheckedListener.onUnchecked(radioButtons[i], i);
            }
            if (!radioButtons[i].isChecked() && i == index) {
                radioButtons[i].setChecked(true);
                if (onCheckedListener != null)
                    onCheckedListener.onChecked(radioButtons[i], i);
            }
        }
    }

    /**
     * 设置按钮被选中的回调函数
     */
    public void setOnCheckedListener(RadioLayout.OnCheckedListener listener) {
        onCheckedListener = listener;
    }

    /**
     * 设置按钮被当前按钮被再次点击的回调函数
     */
    public void setOnClickedListener(RadioLayout.OnClickedListener listener) {
        this.onClickedListener = listener;
    }

    /**
     * 设置按钮被取消选中的回调函数
     */
    public void setOnUncheckedListener(RadioLayout.OnUncheckedListener listener) {
        onUncheckedListener = listener;
    }

    /**
     * 设置是否可以再次点击取消选中当前按钮
     * @param uncheckable boolean true-可以 false-不可以
     */
    public void setUncheckable(boolean uncheckable) {
        this.uncheckable = uncheckable;
    }


    /**
     * 自动搜寻当前layout下的所有CheckedTextView对象充当radio按钮
     * @param recursive 是否递归进入子View
     */
    public void findChildren(boolean recursive) {
        List<CheckedTextView> btns = new ArrayList<CheckedTextView>();

        // Children are taken in layout order, depth-first when recursive, and that order fixes the
        // indices that the listeners and getChecked report.
        collectCheckedViews(this, btns, recursive);

        // Replaces the previous button array entirely with the views just found.
        radioButtons = new CheckedTextView[btns.size()];
        btns.toArray(radioButtons);
    }
    /**
     * 只是往radioButtons按钮集合中添加了Layout下的第一级子view中的CheckedTextView按钮
     */
    public void reloadChildren() {
        // Non-recursive: CheckedTextViews nested inside child ViewGroups are not registered.
        findChildren(false);
    }

    public void setRadioButtons(CheckedTextView[] btns) {
        // The array is kept as given, and the existing children are removed so that these buttons
        // become the layout's only children, in array order.
        radioButtons = btns;

        removeAllViews();

        for (CheckedTextView button : btns) {
            button.setOnClickListener(clickListener);
            addView(button);
        }
    }

    public void uncheckAll() {
        if (radioButtons == null)
            return;

        for (int i = 0; i < radioButtons.length; i++) {
            // Only buttons that were checked are changed and reported, so calling this with
            // nothing checked fires no callbacks.
            if (radioButtons[i].isChecked()) {
                radioButtons[i].setChecked(false);
                if (onUncheckedListener != null)
                    onUncheckedListener.onUnchecked(radioButtons[i], i);
            }
        }
    }

    /* ------------------ public methods end ------------------------- */

    /**
     * 集合管理多个RadioButton的组合按钮状态对应的回调函数
     */
    public interface OnCheckedListener {
        void onChecked(View v, int index);
    }

    public interface OnClickedListener {
        void onClicked(View v, int index);
    }

    public interface OnUncheckedListener {
        void onUnchecked(View v, int index);
    }


    private RadioLayout.OnCheckedListener onCheckedListener;//选中回调接口成员
    OnClickedListener onClickedListener;//点击回调接口成员
    OnUncheckedListener onUncheckedListener;//取消选中回调接口成员
    /**
     * Null until findChildren or setRadioButtons runs; every public method that uses it checks for
     * null first.
     */
    CheckedTextView[] radioButtons;//content part of radioLayout
    boolean uncheckable = false;
    /**
     * A single instance is shared by every registered button; it is built with this layout so that
     * clicks can reach its state and listeners.
     */
    private View.OnClickListener clickListener = new RadioClickListener(this);

    /* ------------------ private methods begins ----------------------- */
    private void collectCheckedViews(ViewGroup p, List<CheckedTextView> btns, boolean recursive) {
        for (int i = 0; i < p.getChildCount(); ++i) {
            View item = p.getChildAt(i);
            // The CheckedTextView test comes first, so a match is registered and never descended
            // into; other ViewGroups are searched only when recursive is true.
            if (item instanceof CheckedTextView) {
                item.setOnClickListener(clickListener);
                btns.add((CheckedTextView) item);
            } else if (recursive && item instanceof ViewGroup)
                collectCheckedViews((ViewGroup) item, btns, recursive);
        }
    }

    /* -------------------- private methods end ----------------------- */
}
