/*
 * An empty public class with no fields or methods.
 */
package com.ellevan.jegotrip.transation;

public class DataBatchUpdater {
}
