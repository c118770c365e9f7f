/*
 * Wraps the FlexibleAdapter library for chat room member rows, handing the item list and listener
 * object to its constructor with stable ids enabled.
 */
package com.ellevan.jegotrip.im.adapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class ChatRoomMemberListAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

     public  ChatRoomMemberListAdapter(List<AbstractFlexibleItem> mItems, Object listeners){
        super(mItems , listeners, true);
    }

}
