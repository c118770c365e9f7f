package com.ellevan.jegotrip2.account.data;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Volley request queue of the account screens, made once from the application context by
 * {@link #init}; getRequestQueue before init throws IllegalStateException.
 */
public final class MyVolley {
    private static RequestQueue requestQueue;

    private MyVolley() {
    }

    public static synchronized void init(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            throw new IllegalStateException("MyVolley.init was not called");
        }
        return requestQueue;
    }
}
