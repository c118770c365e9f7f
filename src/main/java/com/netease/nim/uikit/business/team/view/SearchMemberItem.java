/*
 * One user row in the invite search list, backed by FlexibleAdapter. The item holds the account
 * id, name, phone and checked state. bindViewHolder copies these into the ViewHolder's views each
 * time a row is bound. Because the checked flag lives in the item, a recycled row always shows the
 * right check mark.
 */
package com.netease.nim.uikit.business.team.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * 搜到的一个用户: 帐号, 昵称, 手机号, 是否选中邀请
 */
public class SearchMemberItem extends AbstractFlexibleItem<SearchMemberItem.ViewHolder> {

    /**
     * The identity of the item; equals and hashCode use only this field.
     */
    private final String id;
    private String name;
    private String phoneNumber;
    private boolean checked;

    public SearchMemberItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal only when both have the same non-null id, so FlexibleAdapter treats
        // a re-fetched user as the same row. An item with a null id equals no item.
        return o instanceof SearchMemberItem && id != null && id.equals(((SearchMemberItem) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.nim_search_member_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position,
            List<Object> payloads) {
        // The avatar is looked up by account id, not taken from a stored URL.
        holder.avatar.loadBuddyAvatar(id);
        holder.name.setText(name);
        holder.phone.setText(phoneNumber);
        // Setting the box from the item each bind clears the state left by whichever item used
        // this view before.
        holder.check.setChecked(checked);
    }

    static class ViewHolder extends FlexibleViewHolder {
        final HeadImageView avatar;
        final TextView name;
        final TextView phone;
        final CheckBox check;

        /**
         * Views are looked up once when the row is created and reused on every bind.
         */
        ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            avatar = (HeadImageView) view.findViewById(R.id.img_head);
            name = (TextView) view.findViewById(R.id.tv_nickname);
            phone = (TextView) view.findViewById(R.id.tv_phone);
            check = (CheckBox) view.findViewById(R.id.imgSelect);
        }
    }
}
