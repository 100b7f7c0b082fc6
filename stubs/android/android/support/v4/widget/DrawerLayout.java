// Stand-in for the support library's DrawerLayout: a FrameLayout whose start-gravity child is the drawer,
// GONE while closed and shown over the content while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == drawer(Gravity.START)) child.setVisibility(GONE);
    }

    private View drawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            int g = ((LayoutParams) getChildAt(i).getLayoutParams()).gravity;
            if ((Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == side)
                return getChildAt(i);
        }
        return null;
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** openDrawer. */
    public void d(int gravity) {
        if (f(gravity)) return;
        View drawer = drawer(gravity);
        // Opening only shows the drawer and brings it to the front, with no slide, scrim or
        // tap-outside close as in the library.
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (listener != null) listener.onDrawerOpened(drawer);
    }

    /** closeDrawer. */
    public void e(int gravity) {
        if (!f(gravity)) return;
        View drawer = drawer(gravity);
        drawer.setVisibility(GONE);
        if (listener != null) listener.onDrawerClosed(drawer);
    }

    /** isDrawerOpen. */
    public boolean f(int gravity) {
        // With no child at that gravity this throws, where the library returns false.
        return drawer(gravity).getVisibility() == VISIBLE;
    }
}
