// Stand-in for the support library's ActionBarDrawerToggle: a toolbar navigation button that opens or
// closes the drawer.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class e implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int openDescRes, closeDescRes;

    public e(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openDescRes, int closeDescRes) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
    }

    /** syncState. */
    public void a() {
        // Icon and click handler appear only once this runs, and the icon is fixed; the library
        // sets the handler in its constructor and animates its icon.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawer.f(Gravity.START) ? closeDescRes : openDescRes);
        toolbar.setNavigationOnClickListener(v -> {
            if (drawer.f(Gravity.START)) drawer.e(Gravity.START);
            else drawer.d(Gravity.START);
        });
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toolbar.setNavigationContentDescription(closeDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toolbar.setNavigationContentDescription(openDescRes);
    }
}
