/*
 * Unsubscribes an RxJava Subscription, and does nothing when the reference is null.
 */
package com.ellevan.jegotrip2.base.util;

import rx.Subscription;

public class RxUtils {


    public static void unsubscribeIfNotNull(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
