package com.qs.hr.starwarapp.Volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import kotlin.jvm.internal.DefaultConstructorMarker;

/***
 * Questa classe di appoggio gestisce la RequestQueue sviluppata nella classe VolleySingleton, occupandosi di aggiungere
 * eventuali richieste alla coda (RequestQueue).
 */
public final class VolleyRequests {
    public static final VolleyRequests.Companion helper = new VolleyRequests.Companion(null);
    private static final VolleySingleton volleyHolder;
    private static final RequestQueue requestQueue;

    public static final RequestQueue getRequestQueue() {
        return requestQueue;
    }

    static {
        volleyHolder = VolleySingleton.companion.getInstance();
        requestQueue = volleyHolder.getRequestQueue();
    }

    public static final class Companion {
        public final RequestQueue getRequestQueue() {
            return VolleyRequests.getRequestQueue();
        }

        /**
         * Every request added here has its retry policy replaced: a 100000 ms timeout and no
         * retry, so each request is sent only once.
         */
        public final void addToRequestQueue(StringRequest stringRequest) {
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0F));
            RequestQueue queue = this.getRequestQueue();
            queue.add(stringRequest);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
