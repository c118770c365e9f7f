/*
 * Tells TAdapter how many row kinds exist, which holder class draws each position and which rows
 * can be clicked.
 */
package com.netease.nim.uikit.common.adapter;

/**
 * TAdapter 的列表项显示方式
 */
public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
