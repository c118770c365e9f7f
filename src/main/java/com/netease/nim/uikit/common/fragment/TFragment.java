/*
 * Fragment base class that remembers the id of the container it was placed in and offers a typed
 * lookup in its own layout.
 */
package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * UI 组件的 fragment 基类: 记住放它的容器
 */
public abstract class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        // getView() is non-null only while the fragment's view exists, between onCreateView and
        // onDestroyView.
        return (T) getView().findViewById(resId);
    }
}
