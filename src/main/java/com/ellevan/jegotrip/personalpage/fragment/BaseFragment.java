/*
 * Defers a tab's data fetch until its view exists and it is visible to the user; whichever of
 * onViewCreated and setUserVisibleHint comes last triggers loadData.
 */
package com.ellevan.jegotrip.personalpage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lzy.widget.HeaderScrollHelper;

/**
 * 个人主页的标签页 (照片、游记、点评): 页面第一次显示给用户 (创建后可见, 或切换到它) 时才
 * loadData 取数据; getScrollableView 是随页头一起滚动的列表.
 */
public abstract class BaseFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {

    private boolean viewReady;
    /**
     * Reset together with viewReady in onDestroyView, so a tab whose view is destroyed and
     * recreated fetches again.
     */
    private boolean loaded;

    /**
     * 取这一页的数据, 每个页面实例只调用一次.
     */
    protected abstract void loadData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        loaded = false;
    }

    private void loadIfVisible() {
        if (viewReady && !loaded && getUserVisibleHint()) {
            // Set before loadData runs, so a visibility change during that call cannot start a
            // second fetch.
            loaded = true;
            loadData();
        }
    }
}
