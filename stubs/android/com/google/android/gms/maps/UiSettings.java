// Stand-in for Play services' UiSettings: only stores the flag the app sets.
package com.google.android.gms.maps;

public class UiSettings {
    boolean enabled;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }
}
