/*
 * Request entity for feedback, holding only a private account id.
 */
package com.ellevan.jegotrip.im.entity;

/**
 * 反馈请求Entity
 */
public class FeedbackParam {
    private String accId;
}
