/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class BroadWiseEntity implements Serializable {

}
