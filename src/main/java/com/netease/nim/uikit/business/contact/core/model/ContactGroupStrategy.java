/*
 * Keeps the declared groups of the contact list in the order add was called, and reports an item's
 * group by asking the item itself. ContactDataAdapter walks getGroups in that order to place
 * labels and items.
 */
package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表的分组: 组名, 顺序, 标题
 */
public class ContactGroupStrategy {

    public static class Group {
        public final String id;
        public final int order;
        public final String label;

        Group(String id, int order, String label) {
            this.id = id;
            this.order = order;
            this.label = label;
        }
    }

    /**
     * The insertion order here is the display order; getGroups hands out this live list, so
     * changes a caller makes to it take effect.
     */
    private final List<Group> groups = new ArrayList<Group>();

    public void add(String group, int order, String label) {
        groups.add(new Group(group, order, label));
    }

    public List<Group> getGroups() {
        return groups;
    }

    /**
     * 列表项所在的组; null 表示不分组
     */
    public String belongs(AbsContactItem item) {
        // A null result sends the item to the ungrouped tail of the adapter's rows.
        return item.belongsGroup();
    }
}
