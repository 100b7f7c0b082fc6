// Stand-in for the support library's AppCompatActivity: a framework Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class ag extends Activity {
    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public FragmentManager getSupportFragmentManager() {
        // Each call makes a new wrapper, while AppCompat returns the same manager every time.
        return new FragmentManager(getFragmentManager());
    }
}
