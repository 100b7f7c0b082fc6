/*
 * Starts MainActivity for the first time and checks the whole start: both panes showing, the
 * action bar title, six seeded areas for city 1, the connection toast and the intro being
 * launched. A second MainActivity built afterwards launches nothing, so the intro opens only on
 * the first start.
 */
package com.velberio.pf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.velberio.pf.R;
import com.velberio.pf.data.ParkingDao;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheMapScreenSeedsTheDatabaseConnectsAndOpensTheIntro() {
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_pane).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_pane).getVisibility());
        assertEquals("Park and Rescue", activity.getActionBar().getTitle());
        assertEquals(6, new ParkingDao(activity, "Area", null).getAreasByCity(1).size());
        assertEquals(activity.getString(R.string.map_on_connected), toast());
        assertEquals(MyIntro.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
