/*
 * Measures how far a ScrollView, ListView or RecyclerView is scrolled from its top, or how much
 * content still lies below its bottom edge. ScrollView results come straight from the child's
 * bounds. List results assume every item is as tall as the measured edge child. Null, other view
 * types, lists with no children and missing adapters all give 0.
 */
package com.ellevan.jegotrip.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollableViewHelper {
    /**
     * 获取可滚动view的滑动偏移距离
     *
     * @param view View子类
     * @param isHead true：获取距离顶部偏移值 false：获取距离底部偏移值
     * @return 滑动偏移距离
     */
    public int getScrollableViewScrollPosition(View view, boolean isHead) {
        if (view == null) {
            return 0;
        }
        if (view instanceof ScrollView){
            if (isHead) {
                return view.getScrollY();
            }
            ScrollView scrollView = (ScrollView) view;
            View child = scrollView.getChildAt(0);
            // Remaining distance is the child's bottom minus the visible bottom. With child bottom
            // 2000, height 800 and scrollY 900 the result is 300, and 0 means the view is scrolled
            // to the end.
            return child.getBottom() - (scrollView.getHeight()+scrollView.getScrollY());
        }
        else if( view instanceof ListView) {
            ListView listView = (ListView) view;
            if (listView.getChildCount() > 0) {
                ListAdapter adapter = listView.getAdapter();
                if (adapter == null)
                    return 0;
                if(isHead){
                    // 滑动距离 = (第一个可见的条目*条目的高度)-第一个条目的top值
                    View c = listView.getChildAt(0); //获取当前屏幕显示的第一项对应的view
                    int firstVisiPos = listView.getFirstVisiblePosition(); //获取当前屏幕显示的第一项
                    // With first visible position 5, item height 100 and top -30, the result is
                    // 5*100 - (-30) = 530.
                    return firstVisiPos * c.getHeight() - c.getTop();
                }
                else{
                    View lastChild = listView.getChildAt(listView.getChildCount()-1);
                    // Number of adapter items after the last visible one. With 20 items and last
                    // visible position 17, this is 2.
                    int lastVisiPos =  adapter.getCount()-listView.getLastVisiblePosition()-1;
                    // Hidden items below plus the overhang of the last child. With 2 hidden items
                    // of height 100, last bottom 850 and list height 800, the result is 200 + 50 =
                    // 250.
                    return (lastVisiPos*lastChild.getHeight())+lastChild.getBottom() - listView.getHeight();
                }
            } else {
                return 0;
            }
        }else if( view  instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (recyclerView.getAdapter() == null) {
                    return 0;
                }
                if (isHead) {
                    // 滑动距离 = (第一个可见的条目*条目的高度)-第一个条目的top值
                    View c = recyclerView.getChildAt(0); //获取当前屏幕显示的第一项对应的view
                    int firstVisiPos = recyclerView.getChildLayoutPosition(c);
                    // Decorated measurements include item decoration insets, so the estimate
                    // counts dividers and offsets.
                    int decoratedMeasuredHeight = manager.getDecoratedMeasuredHeight(c);
                    int decoratedTop = manager.getDecoratedTop(c);
                    return firstVisiPos * decoratedMeasuredHeight - decoratedTop;
                }else{
                    View lastChild = recyclerView.getChildAt(recyclerView.getChildCount()-1);
                    int lastVisiPos =recyclerView.getAdapter().getItemCount()-recyclerView.getChildLayoutPosition(lastChild)-1;
                    int decoratedMeasuredHeight = manager.getDecoratedMeasuredHeight(lastChild);
                    int decoratedBottom = manager.getDecoratedBottom(lastChild);
                    // Same estimate as the ListView branch, using decorated height and bottom.
                    return (lastVisiPos*decoratedMeasuredHeight)+decoratedBottom - recyclerView.getHeight();
                }
            } else {
                return 0;
            }
        }
        return 0;
    }
}
