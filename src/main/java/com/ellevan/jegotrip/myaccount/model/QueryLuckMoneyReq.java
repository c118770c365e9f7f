/*
 * Declares an empty request type with no fields or methods of its own.
 */
package com.ellevan.jegotrip.myaccount.model;

public class QueryLuckMoneyReq {
}
