/*
 * An empty class with no fields or methods, so its instances carry only their type.
 */
package com.ellevan.jegotrip.entity;

public class ProtocolEnvent {
}
