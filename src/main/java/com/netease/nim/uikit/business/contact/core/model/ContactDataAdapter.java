/*
 * Builds the rows of a contact list from a text query and draws each row with the holder class
 * registered for its item type. query asks the ContactDataProvider for items and buckets them by
 * the group id that ContactGroupStrategy reports. It then lays the buckets out in the strategy's
 * declared order, putting a LabelItem before each group that has a label. Buckets the strategy
 * never declared follow, and items with no group come last. getView creates a holder by reflection
 * for each new row and keeps it in the view's tag so the row can be reused.
 */
package com.netease.nim.uikit.business.contact.core.model;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录列表: 查询后按分组排好(组有标题时先出标题), 每类列表项用注册的显示方式
 */
public class ContactDataAdapter extends BaseAdapter {

    private final Context context;
    private final ContactGroupStrategy strategy;
    private final ContactDataProvider provider;
    /**
     * Maps an item type to its holder class. getView instantiates the class with newInstance, so
     * each class needs an accessible no-argument constructor.
     */
    private final SparseArray<Class<? extends AbsContactViewHolder>> holders =
            new SparseArray<Class<? extends AbsContactViewHolder>>();
    /**
     * Holds item types in registration order; an item type's index here is the view type reported
     * to the list, which keeps view types within 0..count-1. Registering a type twice adds a
     * second entry: getViewTypeCount grows, but indexOf still finds the first entry.
     */
    private final List<Integer> viewTypes = new ArrayList<Integer>();
    /**
     * Flattened rows, labels included, cleared and rebuilt by each query.
     */
    private final List<AbsContactItem> items = new ArrayList<AbsContactItem>();

    public ContactDataAdapter(Context context, ContactGroupStrategy strategy, ContactDataProvider provider) {
        this.context = context;
        this.strategy = strategy;
        this.provider = provider;
    }

    public void addViewHolder(int itemType, Class<? extends AbsContactViewHolder> holder) {
        holders.put(itemType, holder);
        viewTypes.add(itemType);
    }

    /**
     * 查询并刷新列表
     */
    public void query(String query) {
        items.clear();
        List<AbsContactItem> found = provider.provide(new TextQuery(query));
        // LinkedHashMap keeps buckets in the order their first item arrived, which fixes the order
        // of undeclared groups in the loop at the end.
        Map<String, List<AbsContactItem>> grouped = new LinkedHashMap<String, List<AbsContactItem>>();
        List<AbsContactItem> ungrouped = new ArrayList<AbsContactItem>();
        for (AbsContactItem item : found) {
            String group = strategy.belongs(item);
            // A null group means no group; these items are added after all groups, with no label.
            if (group == null) {
                ungrouped.add(item);
                continue;
            }
            List<AbsContactItem> list = grouped.get(group);
            if (list == null) {
                list = new ArrayList<AbsContactItem>();
                grouped.put(group, list);
            }
            list.add(item);
        }
        for (ContactGroupStrategy.Group group : strategy.getGroups()) {
            // Removing the bucket leaves only undeclared groups in the map for the next loop.
            // Example: the strategy declares "A" then "B", and the found items fall in "C" and
            // "A". The rows become label A, the A items, then the C items without a label, then
            // the ungrouped items; B adds nothing.
            List<AbsContactItem> list = grouped.remove(group.id);
            if (list == null) {
                continue;
            }
            // A null or empty label adds the group's items with no header row.
            if (group.label != null && group.label.length() > 0) {
                items.add(new LabelItem(group.label));
            }
            items.addAll(list);
        }
        for (List<AbsContactItem> list : grouped.values()) {
            items.addAll(list);
        }
        items.addAll(ungrouped);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, so this returns 1 while no holder is registered.
        return Math.max(1, viewTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        int index = viewTypes.indexOf(items.get(position).getItemType());
        // An unregistered type falls back to view type 0; getView still throws for it when it must
        // create a fresh row.
        return index >= 0 ? index : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactItem item = items.get(position);
        AbsContactViewHolder holder;
        if (convertView == null) {
            try {
                // An unregistered type makes holders.get return null, and the resulting exception
                // is wrapped in the IllegalStateException below.
                holder = holders.get(item.getItemType()).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no view holder for item type " + item.getItemType(), e);
            }
            convertView = holder.inflate(LayoutInflater.from(context));
            convertView.setTag(holder);
        } else {
            // The tag was set when the row was created; reuse is sound only because
            // getItemViewType keeps rows of different item types from sharing views.
            holder = (AbsContactViewHolder) convertView.getTag();
        }
        holder.refresh(item);
        return convertView;
    }
}
