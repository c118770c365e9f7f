/*
 * Carries a tab index in a public field that the constructor sets and any holder can change.
 */
package com.ellevan.jegotrip.entity;

public class TabIndexChangeEvent {

	public int index;

	public TabIndexChangeEvent(int index) {
		this.index = index;
	}
}
