// Stand-in for Play services' minified GoogleApiClient: connecting reports success at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class n {
    /** The application context of the most recently created client builder. */
    static Context lastContext;
    private final Context context;
    private final List<q> callbacks;

    n(Context context, List<q> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    public static Context lastContext() {
        return lastContext;
    }

    /** Connects: each connection callback hears a(null) on the main thread. */
    public void e() {
        for (q callback : callbacks) {
            new Handler(Looper.getMainLooper()).post(() -> callback.a((Bundle) null));
        }
    }

    /** Disconnects: the stand-in holds no connection, so there is nothing to close. */
    public void g() {
    }
}
