/*
 * Base class for one TAdapter row. getView stores the context, inflates the layout from getResId
 * and then calls inflate so a subclass can look up its widgets. TAdapter then calls setPosition
 * and refresh for each item the row shows.
 */
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * TAdapter 的一行: 布局, 找控件, 填数据
 */
public abstract class TViewHolder {

    /**
     * 点击群成员头像
     */
    public interface TeamMemberHolderEventListener {
        void onHeadImageViewClick(String account);
    }

    protected Context context;
    protected View view;
    protected int position;
    protected TeamMemberHolderEventListener eventListener;

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    public View getView(LayoutInflater inflater) {
        context = inflater.getContext();
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against the list.
        view = inflater.inflate(getResId(), null);
        inflate();
        return view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEventListener(TeamMemberHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        // findView only works after getView has set view; the cast is unchecked, so asking for the
        // wrong view class fails where the caller uses the result.
        return (T) view.findViewById(resId);
    }
}
