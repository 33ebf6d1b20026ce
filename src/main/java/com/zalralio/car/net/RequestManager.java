/*
 * The queue is built on the first getQueue call and reused after that; later calls ignore their
 * context.
 */
package com.zalralio.car.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one request queue that every ApiRequest goes through.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private RequestQueue queue;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so concurrent first calls build only one queue; the application context keeps
     * the queue from holding on to an activity.
     */
    public synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
