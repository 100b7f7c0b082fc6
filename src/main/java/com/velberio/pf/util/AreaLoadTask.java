package com.velberio.pf.util;

import android.content.Context;
import android.os.AsyncTask;

import com.velberio.pf.data.ParkingDao;

/**
 * Loads the areas of both cities off the UI thread once location connects, so the database is
 * open and ready before the area picker needs it. Nothing reads a result from it.
 */
public class AreaLoadTask extends AsyncTask {
    private Context context;

    public AreaLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on a worker thread. Both lists are dropped; only opening and reading the store
        // matters here.
        ParkingDao areaStore = new ParkingDao(context, "Area", null);
        areaStore.getAreasByCity(1);
        areaStore.getAreasByCity(2);
        return null;
    }
}
