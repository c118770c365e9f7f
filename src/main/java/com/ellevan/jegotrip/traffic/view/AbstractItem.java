package com.ellevan.jegotrip.traffic.view;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Item that builds its own row layout and binds data into a given view.
 */
public interface AbstractItem {

	/**
     * 绑定布局
     * @param lastClickIndex 
     */
	LinearLayout bindView(int lastClickIndex);
	
	/**
     *<p>@function 绑定数据
     *<p>@param holder
	 * @param position 
     */
	void bindData(View holder, int position);
	
}
