/*
 * Holds no logic of its own: the constructor hands the item list and listener object to
 * FlexibleAdapter and enables stable ids.
 */
package com.ellevan.jegotrip.im.adapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * 自定义实现RecyclerView.Adapter, 显示群组主界面
 */
public class GroupListAdapter extends FlexibleAdapter<AbstractFlexibleItem> {
    public GroupListAdapter(List<AbstractFlexibleItem> mItems, Object listeners){
        super(mItems , listeners ,true);
    }
}
