/*
 * Only nests the callback interface; the outer class has no fields or behaviour.
 */
package com.ellevan.jegotrip.translation.phototranslate.camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向滚动的选择列表，通过 IAutoLocateHorizontalView 通知适配器选中项。没有布局或代码创建此列表，
 * 只有适配器实现的接口在用。
 */
public class AutoLocateHorizontalView {

    /**
     * 适配器实现此接口以显示选中状态
     */
    public interface IAutoLocateHorizontalView {

        View getItemView();

        /**
         * Receives the item's ViewHolder along with the selection flag, so the adapter can update
         * that row directly.
         */
        void onViewSelected(boolean isSelected, int pos, RecyclerView.ViewHolder holder, int itemCount);
    }
}
