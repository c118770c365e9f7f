/*
 * Section header row holding only its text.
 */
package com.netease.nim.uikit.business.contact.core.item;

/**
 * 分组标题
 */
public class LabelItem extends AbsContactItem {
    private final String text;

    public LabelItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return ItemTypes.LABEL;
    }

    @Override
    public String belongsGroup() {
        // Null, since a header belongs to no group.
        return null;
    }
}
