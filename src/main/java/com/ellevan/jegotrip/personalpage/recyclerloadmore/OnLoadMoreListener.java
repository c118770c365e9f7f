package com.ellevan.jegotrip.personalpage.recyclerloadmore;

import android.view.View;

/**
 * 加载更多监听类
 */
public interface OnLoadMoreListener {

    /**
     * 加载更多
     */
    void onLoadMore(View view);
}
