package com.ellevan.jegotrip.entity;

/**
 * EventBus event: the open web pages reload (e.g. after the user logged in from one of them).
 */
public class RefreshNewWebViewActivityBean {
}
