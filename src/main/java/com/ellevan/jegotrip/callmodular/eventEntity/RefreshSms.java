package com.ellevan.jegotrip.callmodular.eventEntity;

/**
 * 功能描述：刷新短信通知
 */
public class RefreshSms {
}
