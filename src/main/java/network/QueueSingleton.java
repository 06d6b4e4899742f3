/*
 * Lazily builds one process-wide Volley request queue: getInstance creates it on the first call
 * and returns the same object after that.
 */
package network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue that every loader sends through.
 */
public class QueueSingleton {
    public static QueueSingleton instance;
    public RequestQueue requestQueue;

    public QueueSingleton(Context context) {
        // The queue is built on the application context, so it keeps no reference to the activity
        // that was passed in.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * This is synchronized so that two first callers cannot each build a queue.
     */
    public static synchronized QueueSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new QueueSingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
