/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.ellevan.jegotrip.entity;

public class GetCardAdv {
}
