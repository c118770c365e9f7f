/*
 * Row type codes for the contact list.
 */
package com.netease.nim.uikit.business.contact.core.item;

/**
 * 通讯录列表项的类型
 */
public interface ItemTypes {
    /**
     * Label rows use -1, apart from the positive content types.
     */
    int LABEL = -1;
    int FRIEND = 1;
    int TEAM = 2;
    int TEAM_MEMBER = 3;
    int MSG = 4;
}
