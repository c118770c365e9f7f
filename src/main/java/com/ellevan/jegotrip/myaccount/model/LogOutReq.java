package com.ellevan.jegotrip.myaccount.model;

/**
 * 退出登录请求参数; the user is named by the token in the URL, so the body is empty.
 */
public class LogOutReq {
}
