/*
 * Event carrying the id of a chat room whose unread count changed.
 */
package com.ellevan.jegotrip.im.entity;

public class CMUnReadMessageChangedEvent {
	public CMUnReadMessageChangedEvent(String roomId) {
		this.roomId = roomId;
	}

	public String roomId;
}
