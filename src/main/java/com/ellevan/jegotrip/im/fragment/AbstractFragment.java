/*
 * Base fragment for the IM list screens. onCreateView inflates the shared
 * fragment_im_recycler_list layout without attaching it, and createNewLinearLayoutManager gives
 * subclasses a smooth-scrolling LinearLayoutManager. mRecyclerView and mSwipeRefreshLayout are
 * never set in this class, so subclasses must find and assign them.
 */
package com.ellevan.jegotrip.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

/**
 * 群和聊天室列表的 fragment 基类: 下拉刷新的列表, 没有数据时显示空页面
 */
public abstract class AbstractFragment extends Fragment {

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_recycler_list, container, false);
    }

    protected LinearLayoutManager createNewLinearLayoutManager() {
        return new SmoothScrollLinearLayoutManager(getActivity());
    }
}
