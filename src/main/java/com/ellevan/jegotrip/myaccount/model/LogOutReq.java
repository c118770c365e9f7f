package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.logOut.
 */
public class LogOutReq {
}
