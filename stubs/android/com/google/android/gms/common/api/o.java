// Stand-in for Play services' minified GoogleApiClient.Builder.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class o {
    private final Context context;
    private final List<q> callbacks = new ArrayList<>();
    private final List<r> failureListeners = new ArrayList<>();
    private final List<Api> apis = new ArrayList<>();

    public o(Context context) {
        this.context = context.getApplicationContext();
        n.lastContext = this.context;
    }

    /** Auto-manage: the activity's failure listener is remembered. */
    public o a(Activity activity, r listener) {
        // The activity is ignored here, unlike Play services, which connects and disconnects the
        // client with the activity's lifecycle.
        return a(listener);
    }

    public o a(q callback) {
        callbacks.add(callback);
        return this;
    }

    public o a(r listener) {
        failureListeners.add(listener);
        return this;
    }

    public o a(Api api) {
        apis.add(api);
        return this;
    }

    public o a(Api api, Object options) {
        return a(api);
    }

    public n b() {
        return new n(context, callbacks);
    }
}
