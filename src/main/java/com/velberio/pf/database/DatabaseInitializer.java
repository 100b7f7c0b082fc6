/*
 * Offers a static init entry point that takes a context and an InitCallback.
 */
package com.velberio.pf.database;

import android.content.Context;

public class DatabaseInitializer {

    public static void init(final Context context, InitCallback callback) {
    }
}
