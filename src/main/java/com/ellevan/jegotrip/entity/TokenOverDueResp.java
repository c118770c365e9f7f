/*
 * An empty Serializable class with no fields or methods, so a serialized instance carries only its
 * class identity.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class TokenOverDueResp implements Serializable {

}
