/*
 * An empty Serializable type with no fields or methods; its instances carry only their type.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class PageRefreshBean implements Serializable {
}
