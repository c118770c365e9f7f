package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;

/**
 * EventBus event: an order's unsubscribe was applied for; the order lists and detail refresh.
 */
public class UnsubSrcSuccess implements Serializable {
}
