/*
 * Draws a group header row: inflate looks up the text view once, and refresh puts the LabelItem's
 * text into it each time the row is bound.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;

/**
 * 分组标题
 */
public class LabelHolder extends AbsContactViewHolder<LabelItem> {
    private TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_contacts_abc_item, null);
        // name is set only here, so refresh on a holder that was never inflated throws.
        name = (TextView) view.findViewById(R.id.tv_nickname);
        return view;
    }

    @Override
    public void refresh(LabelItem item) {
        name.setText(item.getText());
    }
}
