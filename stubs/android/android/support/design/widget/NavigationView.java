// Stand-in for the design library's NavigationView: a vertical LinearLayout with the header layout on top
// and one clickable row per item of the menu resource (app:headerLayout, app:menu).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {
    private final Menu menu;
    private ap listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFAFAFA);
        int headerRes = 0, menuRes = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("headerLayout")) headerRes = attrs.getAttributeResourceValue(i, 0);
            if (attrs.getAttributeName(i).equals("menu")) menuRes = attrs.getAttributeResourceValue(i, 0);
        }
        if (headerRes != 0) LayoutInflater.from(context).inflate(headerRes, this, true);
        menu = new PopupMenu(context, this).getMenu();
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, menu);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Rows are built once from the menu as inflated here, so items added to getMenu() later
        // get no row, unlike the library, whose list follows menu changes.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(16);
            row.setTextColor(0xDE000000);
            row.setPadding(pad, pad, pad, pad);
            row.setTag(item);
            row.setOnClickListener(v -> {
                sync();
                // The listener's result is ignored and no item is marked checked, unlike the
                // library, which checks a checkable item when the listener returns true.
                if (item.isVisible() && listener != null) listener.a(item);
            });
            addView(row);
        }
        sync();
        getViewTreeObserver().addOnPreDrawListener(() -> !sync());
    }

    /** Shows each row as its item's isVisible(); true if anything changed. */
    private boolean sync() {
        boolean changed = false;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (!(row.getTag() instanceof MenuItem item)) continue;
            int visibility = item.isVisible() ? VISIBLE : GONE;
            changed |= row.getVisibility() != visibility;
            row.setVisibility(visibility);
        }
        return changed;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(ap listener) {
        this.listener = listener;
    }
}
