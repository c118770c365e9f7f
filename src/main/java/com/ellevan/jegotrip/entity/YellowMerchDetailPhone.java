/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.ellevan.jegotrip.entity;

public class YellowMerchDetailPhone {

}
