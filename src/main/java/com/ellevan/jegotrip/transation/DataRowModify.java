/*
 * Subclasses implement buildOperation, getting a row's values and a ContentProviderOperation list
 * to append to.
 */
package com.ellevan.jegotrip.transation;

import android.content.ContentProviderOperation;

import java.util.ArrayList;

public abstract class DataRowModify {

	public abstract void buildOperation(String[] values,ArrayList<ContentProviderOperation> appendBatch);
}
