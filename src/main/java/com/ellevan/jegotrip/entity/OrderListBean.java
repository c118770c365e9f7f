/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.ellevan.jegotrip.entity;

public class OrderListBean {
}
