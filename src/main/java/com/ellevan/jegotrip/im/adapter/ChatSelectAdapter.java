/*
 * Wraps the FlexibleAdapter library for chat selection rows, handing the item list and listener
 * object to its constructor with stable ids enabled.
 */
package com.ellevan.jegotrip.im.adapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class ChatSelectAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

     public  ChatSelectAdapter(List<AbstractFlexibleItem> mItems, Object listeners){
        super(mItems , listeners, true);
    }

}
