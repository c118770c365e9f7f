/*
 * Defines distinct integer codes, numbered 1 to 43, that name individual UI actions: the two main
 * tabs, the one-to-one and group chat input bars and panels, equity entries, coupons, and the flow
 * home and detail pages. Nothing here reads them. Each constant is a plain int, so callers compare
 * by value, and a new code must not reuse an existing number.
 */
package com.netease.nim.uikit.jegotrip;

public class AliDataStatisticsType {
    /**
     * Codes 1 and 2 name the two top-level tabs.
     */
    public static final int TYPE_TAB_IM = 1;
    public static final int TYPE_TAB_CALL_RECORD = 2;
    /**
     * Codes 3 to 9 cover the one-to-one chat input bar and the actions in its extra panel.
     */
    public static final int TYPE_IM_P2P_INPUT = 3;
    public static final int TYPE_IM_P2P_AUDIO = 4; //语音按钮
    public static final int TYPE_IM_P2P_MORE = 5;
    public static final int TYPE_IM_P2P_LOCATION = 6;
    public static final int TYPE_IM_P2P_VIDEO = 7;
    public static final int TYPE_IM_P2P_TAKE_PHOTO = 8;
    public static final int TYPE_IM_P2P_ALBUM = 9;
    /**
     * Codes 10 to 18 are the group chat counterparts, in a different order from the one-to-one
     * block; the group set adds notice and toolbar-more codes.
     */
    public static final int TYPE_IM_GROUP_LOCATION = 10;
    public static final int TYPE_IM_GROUP_VIDEO = 11;
    public static final int TYPE_IM_GROUP_TAKE_PHOTO = 12;
    public static final int TYPE_IM_GROUP_ALBUM = 13;
    public static final int TYPE_IM_GROUP_NOTICE = 14;
    public static final int TYPE_IM_GROUP_MORE = 15;
    public static final int TYPE_IM_GROUP_INPUT = 16;
    public static final int TYPE_IM_GROUP_AUDIO = 17;
    public static final int TYPE_IM_GROUP_TOOLBAR_MORE = 18;
    /**
     * Codes 19 to 21 name equity entry points; 22 to 24 name coupon actions.
     */
    public static final int TYPE_EQUITY_ICON = 19;
    public static final int TYPE_EQUITY_BANNER = 20;
    public static final int TYPE_EQUITY_AVATAR = 21;
    public static final int TYPE_COUPON_ITEM_CLICK = 22;
    public static final int TYPE_COUPON_NONUSE = 23;
    public static final int TYPE_COUPON_INVALID = 24;
    /**
     * Codes 25 to 27 belong to the flow category and destination picker.
     */
    public static final int TYPE_FLOW_TAB_CATEGORY = 25;
    public static final int TYPE_FLOW_CHOICE_DESTINATION_NEXT = 26;
    public static final int TYPE_FLOW_CHOICE_DESTINATION_ITEM_CLICK = 27;
    /**
     * Codes 28 to 31 are further group chat actions numbered after the flow codes, so the codes
     * for one screen are not always contiguous.
     */
    public static final int TYPE_IM_GROUP_JOIN_TEAM = 28;
    public static final int TYPE_IM_GROUP_VIEW_MEMBERS = 29; //查看群成员
    public static final int TYPE_IM_GROUP_MEMBERS_LIST_SEARCH_INPUT = 30; //群成员搜索框
    public static final int TYPE_IM_GROUP_MEMBERS_LIST_ITEM_CLICK = 31; //群成员列表

    /**
     * Codes 32 to 37 name actions on the flow home page.
     */
    public static final int TYPE_FLOW_HOME_EVDO_BANNER_CLICK = 32; //全球上网
    public static final int TYPE_FLOW_HOME_BANNER_CLICK = 33; //banner点击次数
    public static final int TYPE_FLOW_HOME_PACKAGE_ITEM_CLICK = 34; //流量礼包点击次数
    public static final int TYPE_FLOW_HOME_PACKAGE_BANNER_CLICK = 35; //查看更多
    public static final int TYPE_FLOW_HOME_ALL_DESTINATION_CLICK = 36; //查询全部目的地
    public static final int TYPE_FLOW_HOME_SEARCH_CLICK = 37; //目的地搜索

    /**
     * Codes 38 to 43 name actions on the flow detail page.
     */
    public static final int TYPE_FLOW_DETAIL_BANNER_CLICK = 38; //banner点击次数
    public static final int TYPE_FLOW_DETAIL_DESTINATION_INTRO_CLICK = 39; //目的地介绍
    public static final int TYPE_FLOW_DETAIL_NUMBER_CLICK = 40; //点击号码
    public static final int TYPE_FLOW_DETAIL_COMBO_ITEM_CLICK = 41; //点击套餐或包月产品
    public static final int TYPE_FLOW_DETAIL_NETWORK_CATEGORY = 42; //网络类型
    public static final int TYPE_FLOW_DETAIL_DESTINATION_CLICK = 43; //目的地
}
