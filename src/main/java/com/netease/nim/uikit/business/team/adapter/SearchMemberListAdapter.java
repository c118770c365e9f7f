/*
 * Runs the invite-friends search result list on FlexibleAdapter.
 */
package com.netease.nim.uikit.business.team.adapter;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * 邀请好友时搜到的用户列表
 */
public class SearchMemberListAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    public SearchMemberListAdapter(List<AbstractFlexibleItem> items, Object listeners) {
        // The third argument true turns on stable ids.
        super(items, listeners, true);
    }
}
