/*
 * Draws one selectable team row. inflate finds the avatar, name and check box and stores the
 * holder as the view's tag, so a reused view gives back its holder. refresh writes the team's name
 * and icon and sets the check box from the caller's selection flag.
 */
package com.netease.nim.uikit.business.contact.selector.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.contact.core.item.TeamItem;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * 选联系人列表的一行: 头像, 名称, 选中框(多选时显示)
 */
public class ContactsSelectHolder {
    private final boolean multi;
    /**
     * Single-select flag; the check box shows when either this or multi is true.
     */
    private final boolean isRadio;
    private HeadImageView image;
    private TextView nickname;
    private CheckBox select;

    public ContactsSelectHolder(boolean multi, boolean isRadio) {
        this.multi = multi;
        this.isRadio = isRadio;
    }

    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_contacts_select_item, null);
        image = (HeadImageView) view.findViewById(R.id.img_head);
        nickname = (TextView) view.findViewById(R.id.tv_nickname);
        select = (CheckBox) view.findViewById(R.id.imgSelect);
        // ContactSelectActivity reads this tag back for reused rows.
        view.setTag(this);
        return view;
    }

    public void refresh(TeamItem item, boolean selected) {
        nickname.setText(item.getTeam().getName());
        image.loadTeamIconByTeam(item.getTeam());
        // With the activity passing (multi, !multi), one flag is always true, so the box is
        // visible in both modes.
        select.setVisibility(multi || isRadio ? View.VISIBLE : View.GONE);
        // Set on every bind, overriding whatever state a reused view still carried.
        select.setChecked(selected);
    }
}
