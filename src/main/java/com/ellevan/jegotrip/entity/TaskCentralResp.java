/*
 * A serializable class with no fields or methods, so its instances carry no data.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class TaskCentralResp implements Serializable {

}
