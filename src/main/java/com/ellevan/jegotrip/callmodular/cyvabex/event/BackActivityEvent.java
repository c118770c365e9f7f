package com.ellevan.jegotrip.callmodular.cyvabex.event;

/**
 * 通知Activity关闭此事件
 */

public class BackActivityEvent {
}
