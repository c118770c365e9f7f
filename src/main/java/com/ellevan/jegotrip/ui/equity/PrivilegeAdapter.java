/*
 * Inflates and fills cells of the upgrade page's privilege pager from
 * VIPUpgradeActivity.privileges. The pager calls bindView for a blank cell and bindData with a
 * position, so this list, also read by PrivilegeItemClickListener, decides both what is drawn and
 * what a tap opens.
 */
package com.ellevan.jegotrip.ui.equity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.PrivilegeEntity;
import com.ellevan.jegotrip.traffic.view.AbstractItem;
import com.ellevan.jegotrip.util.ImageCustomLoader;

/**
 * Cells of the upgrade page's privilege pager: icon, name and corner mark of the privilege at the
 * given position of the page's current privilege list.
 */
class PrivilegeAdapter implements AbstractItem {
    private final VIPUpgradeActivity activity;

    PrivilegeAdapter(VIPUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public LinearLayout bindView(int lastClickIndex) {
        return (LinearLayout) activity.layoutInflater.inflate(R.layout.item_vip_privilege, null);
    }

    @Override
    public void bindData(View holder, int position) {
        // A position past the end of the list leaves the cell blank as inflated.
        if (position < 0 || position >= activity.privileges.size()) {
            return;
        }
        PrivilegeEntity privilege = activity.privileges.get(position);
        ImageView icon = (ImageView) holder.findViewById(R.id.view_privilege_icon);
        TextView name = (TextView) holder.findViewById(R.id.view_privilege_name);
        TextView corner = (TextView) holder.findViewById(R.id.view_privilege_corner);
        // The entrance image wins when it is set; a null or empty one falls back to
        // privilegeImage.
        String image = TextUtils.isEmpty(privilege.privilegeEntranceImage) ? privilege.privilegeImage : privilege.privilegeEntranceImage;
        // ic_launcher is passed as the placeholder image for the icon.
        ImageCustomLoader.displayWithPlaceholder(icon, image, R.drawable.ic_launcher);
        name.setText(privilege.privilegeName);
        // A null or empty corner mark hides its view instead of leaving an empty badge.
        if (!TextUtils.isEmpty(privilege.cornerMarkContent)) {
            corner.setVisibility(View.VISIBLE);
            corner.setText(privilege.cornerMarkContent);
        } else {
            corner.setVisibility(View.GONE);
        }
    }
}
