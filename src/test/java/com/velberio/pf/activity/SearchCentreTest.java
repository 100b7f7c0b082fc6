/*
 * Checks three ways to move the search centre: a picked address suggestion, a tap on the map, and
 * an area chosen in the drawer's dialog. Each test starts at the District 1 fix and reads the new
 * centre from the area marker's b().a. It then counts the "temp" and "place" markers that the move
 * leaves.
 */
package com.velberio.pf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.velberio.pf.R;
import com.velberio.pf.customcomponent.DelayAutoCompleteTextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 7 to 9: the search centre moved by an address, a map tap or an area. */
public class SearchCentreTest extends AppTestBase {

    @Test
    public void aPickedAddressSuggestionBecomesTheSearchCentre() {
        startAtDistrict1();
        DelayAutoCompleteTextView search = activity.findViewById(R.id.search_autocomplete);
        search.requestFocus();
        pickFirstSuggestion(search, "ben thanh");
        assertTrue(search.getText().toString().startsWith("Le Loi"));
        // The first suggestion for "ben thanh" is a Le Loi address, and the area marker moves to
        // 10.7725 with one "temp" marker on it.
        assertEquals(10.7725, activity.areaMarker.b().a, 1e-6);
        // Parking 1 and 2 lie within 1000 m of Ben Thanh Market, parking 3 beyond.
        assertEquals(1, markers("temp").size());
        assertEquals(2, markers("place").size());
    }

    @Test
    public void aMapTapMovesTheSearchCentreAndTappingItsMarkerRemovesIt() {
        startAtDistrict1();
        View map = activity.googleMap.view;
        // The expected point is read through fromScreen at the same spot the tap uses, a quarter
        // of the way across and a quarter of the way down.
        double tapped = activity.googleMap.fromScreen(map.getWidth() / 4f, map.getHeight() / 4f).a;
        tapAt(map, map.getWidth() / 4f, map.getHeight() / 4f);
        assertEquals(1, markers("temp").size());
        assertEquals(tapped, activity.areaMarker.b().a, 1e-9);
        // Tapping the temp marker removes it once idle() has run.
        markers("temp").get(0).performClick();
        idle();
        assertEquals(0, markers("temp").size());
    }

    @Test
    public void anAreaPickedFromTheDrawerIsSearchedAndTheDialogCloses() {
        startAtDistrict1();
        menu(R.id.nav_select_area);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ExpandableListView list = dialog.findViewById(R.id.expand_area);
        // The dialog lists two cities, and group 1 is "Hà Nội".
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Hà Nội", list.getExpandableListAdapter().getGroup(1));
        // Hoan Kiem, the first area of Ha Noi.
        list.getExpandableListAdapter().getChildView(1, 0, false, null, list).findViewById(R.id.lblListItem).performClick();
        idle();
        // Picking an area closes the dialog and moves the centre to 21.0285, where one place lies
        // within the radius.
        assertFalse(dialog.isShowing());
        assertEquals(21.0285, activity.areaMarker.b().a, 1e-6);
        assertEquals(1, markers("place").size());
    }
}
