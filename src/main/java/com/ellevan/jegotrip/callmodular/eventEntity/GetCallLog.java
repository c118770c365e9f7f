/*
 * Empty marker event; a posted instance makes RecentCallFragment reload its recent-call list.
 */
package com.ellevan.jegotrip.callmodular.eventEntity;

public class GetCallLog {
}
