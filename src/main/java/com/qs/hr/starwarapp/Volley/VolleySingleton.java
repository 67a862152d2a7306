/*
 * Lazily builds one shared Volley RequestQueue and hands it out through Companion.getInstance. The
 * first getInstance call constructs the instance, and the constructor reads the application
 * context from VolleyApplication, so VolleyApplication.onCreate must already have run. An LRU
 * bitmap cache keyed by URL is also defined for image loading.
 */
package com.qs.hr.starwarapp.Volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/***
 * Gestisce il caching della memoria RAM dell'applicazione
 */
public final class VolleySingleton {
    public static final VolleySingleton.Companion companion = new VolleySingleton.Companion(null);
    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    public static final VolleySingleton getInstance() {
        return instance;
    }

    public static final void setInstance(VolleySingleton instance) {
        VolleySingleton.instance = instance;
    }

    public final RequestQueue getRequestQueue() {
        return requestQueue;
    }

    private VolleySingleton() {
        RequestQueue queue = Volley.newRequestQueue(VolleyApplication.companion.getAppContext());
        this.requestQueue = queue;
        new ImageLoader(this.requestQueue, new LruImageCache());
    }

    public VolleySingleton(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    /*** setta un imageCache con un numeor massimo di immagini memorizzabili **/
    public static final class LruImageCache implements ImageLoader.ImageCache {
        /**
         * Capacity is one eighth of the heap limit in kilobytes. sizeOf is not overridden, so each
         * bitmap counts as one entry. For example, a 256 MB limit gives 262144 / 8 = 32768
         * entries.
         */
        private final LruCache<String, Bitmap> cache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / (long) 1024) / 8);

        LruImageCache() {
        }

        @Override
        public Bitmap getBitmap(String url) {
            return this.cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            this.cache.put(url, bitmap);
        }
    }


    public static final class Companion {

        public final VolleySingleton getInstance() {
            // Creates the instance only on the first call. Later calls reuse it, including an
            // instance installed through setInstance.
            if (VolleySingleton.getInstance() == null) {
                VolleySingleton.instance = new VolleySingleton(null);
            }

            VolleySingleton singleton = VolleySingleton.getInstance();
            if (singleton == null) {
                Intrinsics.throwNpe();
            }

            return singleton;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
