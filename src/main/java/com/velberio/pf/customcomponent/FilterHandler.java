/*
 * Delivers delayed filter messages for a DelayAutoCompleteTextView: every message it receives,
 * whatever its what code, passes its obj text back to the owner's performDelayedFiltering.
 */
package com.velberio.pf.customcomponent;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that runs the delayed filtering of a DelayAutoCompleteTextView.
 */
class FilterHandler extends Handler {

    public static final int MESSAGE_FILTER = 100;
    final DelayAutoCompleteTextView owner;

    FilterHandler(DelayAutoCompleteTextView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.performDelayedFiltering((CharSequence) msg.obj, msg.arg1);
    }

}
