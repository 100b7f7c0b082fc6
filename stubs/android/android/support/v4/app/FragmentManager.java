// Stand-in for the support library's FragmentManager: a thin wrapper over the framework FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentById. */
    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
