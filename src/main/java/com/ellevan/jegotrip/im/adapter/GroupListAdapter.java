package com.ellevan.jegotrip.im.adapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.a.c_2;

import java.util.List;

/**
 * 自定义实现RecyclerView.Adapter, 显示群组主界面
 */
public class GroupListAdapter extends FlexibleAdapter<c_2> {
    /**
     * Items and listeners pass through unchanged, and the third argument is always true.
     */
    public GroupListAdapter(List<c_2> mItems, Object listeners){
        super(mItems , listeners ,true);
    }
}
