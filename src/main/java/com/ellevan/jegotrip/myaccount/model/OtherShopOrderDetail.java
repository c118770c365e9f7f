package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;

/**
 * A third-party shop order (hotel, ticket...) as its detail answer gives it, read by Gson.
 */
public class OtherShopOrderDetail implements Serializable {
}
