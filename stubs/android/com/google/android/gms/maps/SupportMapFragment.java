// Stand-in for Play services' SupportMapFragment: a fragment whose view is the stand-in map (GoogleMap).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends android.support.v4.app.Fragment {
    private GoogleMap map;
    private final List<o> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(inflater.getContext());
        }
        for (o callback : pending) {
            post(callback);
        }
        pending.clear();
        return map.view;
    }

    /** Hands the map to the callback on the main thread once the view exists. */
    public void a(o callback) {
        if (map == null) {
            pending.add(callback);
        } else {
            post(callback);
        }
    }

    private void post(o callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(map));
    }
}
