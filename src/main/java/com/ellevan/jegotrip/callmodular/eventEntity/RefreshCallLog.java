package com.ellevan.jegotrip.callmodular.eventEntity;

/***
 *
 * 刷新电话消息
 *
 */

public class RefreshCallLog {
}
