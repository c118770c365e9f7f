/*
 * Base type for contact list rows: a type code and a group key.
 */
package com.netease.nim.uikit.business.contact.core.item;

/**
 * 通讯录列表的一项
 */
public abstract class AbsContactItem {

    /**
     * Returns one of the ItemTypes codes.
     */
    public abstract int getItemType();

    /**
     * 所在的分组
     */
    public abstract String belongsGroup();
}
