package com.ellevan.jegotrip2.base.util.http;

import android.content.Context;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.Log;

import rx.Subscriber;

/**
 * Subscriber for RetrofitClient requests: the caller handles the answer in onNext; a failed
 * request is logged and the user is told the network request failed.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "BaseSubscriber";

    private final Context context;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed: " + e);
        Toast.makeText(context, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
    }
}
