/*
 * Passes a payment-success broadcast on to every handler in the static mListeners list, with the
 * intent unchanged. Handlers register by adding themselves to the list directly. Removing one from
 * the list while the loop runs would throw ConcurrentModificationException.
 */
package com.ellevan.jegotrip.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 *  监听支付成功后的广播
 */
public class PaySuccessReceiver  extends BroadcastReceiver {
	 public static ArrayList<paySuccessHandler> mListeners = new ArrayList<paySuccessHandler>();
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if (mListeners.size() > 0) {// 通知所有监听者
	            for (PaySuccessReceiver.paySuccessHandler handler : mListeners) {
	                handler.onPaySuccess(intent);
	            }
	        }
	    }
	    
	    public interface paySuccessHandler {
	        void onPaySuccess(Intent intent);
	    }
}
