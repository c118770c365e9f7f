/*
 * Serializable class with no fields, so an instance carries only its type.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class RefreshFlag implements Serializable{
}
