/*
 * Builds the swipe menu for a row of the system-message list: a single delete item with white
 * title text of size 16. Its width is converted by the activity from the 90 given.
 */
package com.ellevan.jegotrip.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenu;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuCreator;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuItem;

/** The swipe menu of a system message: one red "delete" item, 90dp wide. */
class MessageMenuCreator implements SwipeMenuCreator {
    private final UserMessageFlowActivity activity;

    MessageMenuCreator(UserMessageFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        // The background is built from three RGB components and wrapped as a drawable, because the
        // item takes a background drawable rather than a plain colour.
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(activity.dipToPx(90));
        deleteItem.setTitle(activity.getString(R.string.message_delete));
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
