/*
 * Empty Serializable class with no fields; only its type carries meaning.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class LogoutBean implements Serializable{
}
