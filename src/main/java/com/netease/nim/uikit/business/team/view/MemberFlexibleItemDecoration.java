/*
 * Item decoration for FlexibleAdapter lists that draws the divider drawable between rows, set once
 * in the constructor.
 */
package com.netease.nim.uikit.business.team.view;

import android.content.Context;

import com.ellevan.jegotrip.R;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

/**
 * 用户列表的分隔线
 */
public class MemberFlexibleItemDecoration extends FlexibleItemDecoration {

    public MemberFlexibleItemDecoration(Context context) {
        super(context);
        withDivider(R.drawable.divider);
    }
}
