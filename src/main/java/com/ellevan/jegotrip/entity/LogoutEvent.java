package com.ellevan.jegotrip.entity;

/**
 * 退出登录事件
 *
 */
public class LogoutEvent {
}
