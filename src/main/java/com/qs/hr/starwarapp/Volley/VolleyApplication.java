/*
 * Keeps a static reference to the running Application so code without a Context can reach it:
 * onCreate stores the instance, and Companion.getAppContext reads it back and returns its
 * application context. The reference stays null until the platform has called onCreate, so
 * getAppContext must only be called after that.
 */
package com.qs.hr.starwarapp.Volley;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VolleyApplication extends Application {

    public static final Companion companion = new Companion(null);

    private static VolleyApplication instance;

    public static final VolleyApplication getInstance() {
        return instance;
    }

    public VolleyApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VolleyApplication.instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static final class Companion {
        private Companion() {
        }

        public final VolleyApplication getInstance() {
            return VolleyApplication.getInstance();
        }

        public final Context getAppContext() {
            Application application = getInstance();
            // Throws a NullPointerException instead of returning when onCreate has not run yet.
            if (application == null) {
                Intrinsics.throwNpe();
            }

            Context applicationContext = application.getApplicationContext();
            return applicationContext;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
