/*
 * Declares an empty Serializable class with no fields or methods of its own.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public  class FreshDbDataEntity implements Serializable{
}
