/*
 * Empty marker type with no fields; its only information is its type.
 */
package com.ellevan.jegotrip.entity;

public class OnUserInfoUpdateEvent {
}
