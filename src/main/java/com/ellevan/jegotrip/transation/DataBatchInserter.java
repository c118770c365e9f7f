/*
 * Holds only a private static log tag string and no methods.
 */
package com.ellevan.jegotrip.transation;

public class DataBatchInserter {

	private static String TAG = "DataBatchInserter";
}
