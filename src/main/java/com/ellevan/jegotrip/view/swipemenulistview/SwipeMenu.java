/*
 * Holder for the menu items of one list row. SwipeMenuListView creates it with the row's adapter
 * view type and hands it to a SwipeMenuCreator, which fills it through addMenuItem. The list then
 * builds one view per item, in list order. getMenuItems returns the list itself, not a copy.
 */
package com.ellevan.jegotrip.view.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表某一行的侧滑菜单: 由 SwipeMenuCreator 加入的菜单项.
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        mItems.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public SwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }
}
