/*
 * Passes a tab-change broadcast on to every handler in the static mListeners list, with the intent
 * unchanged. Handlers register by adding themselves to the list directly. Removing one from the
 * list while the loop runs would throw ConcurrentModificationException.
 */
package com.ellevan.jegotrip.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 *  监听Tab切换的广播
 */
public class TabSelectReceiver extends BroadcastReceiver {
      
	 public static ArrayList<tabSelectHandler> mListeners = new ArrayList<tabSelectHandler>();
	    
	 @Override
	    public void onReceive(Context context, Intent intent) {
	        if (mListeners.size() > 0) {// 通知所有监听者
	            for (TabSelectReceiver.tabSelectHandler handler : mListeners) {
	                handler.onTabSelect(intent);
	            }
	        }
	    }
	 
	public interface tabSelectHandler {
	        void onTabSelect(Intent intent);
	    }
      
}
