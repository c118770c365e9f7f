/*
 * Empty marker class: it carries no data, so only its type distinguishes it.
 */
package com.ellevan.jegotrip.entity;

public class KickoutByOtherClientEvent {
}
