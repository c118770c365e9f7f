/*
 * Contract for a list row: inflate builds the view once and keeps its child views, and refresh
 * fills them for each item shown. ContactDataAdapter creates subclasses by reflection and calls
 * inflate before any refresh.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

/**
 * 通讯录列表一行的显示
 */
public abstract class AbsContactViewHolder<T extends AbsContactItem> {

    public abstract View inflate(LayoutInflater inflater);

    public abstract void refresh(T item);
}
