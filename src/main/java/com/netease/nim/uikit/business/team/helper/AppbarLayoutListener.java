/*
 * Turns an AppBarLayout's raw scroll offsets into three states and reports only changes between
 * them.
 */
package com.netease.nim.uikit.business.team.helper;

import android.support.design.widget.AppBarLayout;

/**
 * 折叠标题栏的状态变化: 完全展开, 完全折叠, 中间
 */
public abstract class AppbarLayoutListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset in the middle range fires no callback.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State state;
        // Zero is checked first, so with a scroll range of 0 the state is EXPANDED, not COLLAPSED.
        if (offset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // Repeated offsets in the same state are dropped.
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
