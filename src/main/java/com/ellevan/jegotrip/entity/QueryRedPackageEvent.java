/*
 * Has no fields or methods, so an instance conveys meaning only through its type.
 */
package com.ellevan.jegotrip.entity;

public class QueryRedPackageEvent {
}
