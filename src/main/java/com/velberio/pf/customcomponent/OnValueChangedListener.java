/*
 * Callback interface notified with the new integer value when it changes.
 */
package com.velberio.pf.customcomponent;

public interface OnValueChangedListener {
    public void onValueChanged(int value);
}
