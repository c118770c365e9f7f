package com.ellevan.jegotrip.translation.phototranslate.camera;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向滚动的选择列表，通过 IAutoLocateHorizontalView 通知适配器选中项
 */
public class AutoLocateHorizontalView extends RecyclerView {

    /**
     * 适配器实现此接口以显示选中状态
     */
    public interface IAutoLocateHorizontalView {

        View getItemView();

        void onViewSelected(boolean isSelected, int pos, RecyclerView.ViewHolder holder, int itemCount);
    }

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
