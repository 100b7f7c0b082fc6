// Stand-in for Play services' minified PendingResult / OptionalPendingResult: a result known at once.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class t<R> {
    private final boolean done;
    private final R result;

    public t(boolean done, R result) {
        this.done = done;
        this.result = result;
    }

    public boolean a() {
        return done;
    }

    public R b() {
        return result;
    }

    /** Delivers the result to the callback on the main thread. */
    public void a(ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
