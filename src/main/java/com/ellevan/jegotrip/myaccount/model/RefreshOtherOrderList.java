package com.ellevan.jegotrip.myaccount.model;

/**
 * 刷新其他订单列表的事件类
 */
public class RefreshOtherOrderList {
}
