/*
 * Serializable type with no fields; it carries no data of its own.
 */
package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;

public class OrderEntityReq implements Serializable {

}
