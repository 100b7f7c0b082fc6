/*
 * Drives the place features of the map screen from the District 1 fix: selecting a place and its
 * info window, the detail dialog with comments, dialing and booking, posting a comment, routes,
 * recentring, hiding the panes and adding a new place by long press. Markers and the open info
 * window are child views of the map view. Markers are found through markers(tag), and the window
 * is the one child with no tag. Several steps finish later, so the tests poll with waitFor or run
 * idle() before they read dialogs, toasts or the route. The helpers chain: details() taps a place,
 * then its window, and returns the latest AlertDialog.
 */
package com.velberio.pf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.data.ParkingDao;
import com.velberio.pf.model.SavedPlace;
import com.velberio.pf.util.ServiceType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PlaceJobsTest extends AppTestBase {
    /**
     * CAR equals the District 1 fix and BEN_THANH the first place marker, so route ends and camera
     * targets can be compared exactly.
     */
    static final LatLng CAR = new LatLng(10.7769, 106.7009), BEN_THANH = new LatLng(10.7730, 106.6985);

    @Test
    public void placeTapSelectsItAndOpensItsWindowASecondTapTogglesItAnotherPlaceTakesTheSelection() {
        startAtDistrict1();
        List<View> places = markers("place");
        View benThanh = places.get(0), nguyenHue = places.get(1);
        // Selecting a place swaps its marker to the selected drawable and opens its window.
        benThanh.performClick();
        assertEquals(R.drawable.ic_selparking_32, icon(benThanh));
        View window = window();
        assertEquals("Le Loi Street, District 1, Ho Chi Minh City", text(window, R.id.marker_info_address));
        // The first place's window rows carry their labels, and its price row falls back to "being
        // updated".
        assertEquals("Distance: 505 m", text(window, R.id.marker_info_distance));
        assertEquals("Price: being updated", text(window, R.id.marker_info_price));
        assertEquals("Phone: 0901234567", text(window, R.id.marker_info_phone));
        assertEquals("4.5", text(window, R.id.marker_tv_num_rating));
        // The verify button's background must come from ic_verified_32, the source resource that
        // Robolectric records for a drawable.
        assertEquals(R.drawable.ic_verified_32,
                shadowOf(window.findViewById(R.id.marker_info_btnverify).getBackground()).getCreatedFromResId());
        // A second tap on the selected place closes its window, and a third tap opens it again.
        benThanh.performClick();
        assertNull(window());
        benThanh.performClick();
        assertNotNull(window());
        // Selecting another place puts the first back on its plain icon, so only one place at a
        // time carries the selected icon.
        nguyenHue.performClick();
        assertEquals(R.drawable.ic_parking_24, icon(benThanh));
        assertEquals(R.drawable.ic_selparking_32, icon(nguyenHue));
        assertEquals("Nguyen Hue Street, District 1, Ho Chi Minh City", text(window(), R.id.marker_info_address));
    }

    @Test
    public void infoWindowOpensDetailsWithServerCommentsDialerAndSignedInCommentAndBook() {
        startAtDistrict1();
        signInGoogle("1001");
        View slider = activity.findViewById(R.id.slide_type);
        // Lifting at the slider's right end switches the search to rescue, so the first place is
        // now the rescue place.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.getWidth(), 1, 0));
        AlertDialog details = details(markers("place").get(0));
        assertEquals("Saigon Car Rescue", text(details, R.id.dlg_detail_name));
        // Comments arrive later, so the test waits until the empty-list notice is shown before it
        // reads it.
        waitFor(() -> details.findViewById(R.id.dlg_detail_no_comment).isShown());
        assertEquals("No comments yet", text(details, R.id.dlg_detail_no_comment));
        details.findViewById(R.id.dlg_detail_phone_img).performClick();
        // The phone icon starts a dial intent whose tel: URI holds the place's phone number.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0901111111", dial.getDataString());
        // When signed in, the positive button reads "Comment".
        assertEquals("Comment", details.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Booking opens a message alert, and idle() runs before the latest alert is read.
        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("Booking is not available yet.", text(ShadowAlertDialog.getLatestAlertDialog(), android.R.id.message));
        // After the details are closed, tapping the place opens its window again.
        details.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        markers("place").get(0).performClick();
        assertNotNull(window());
    }

    @Test
    public void commentAndRatingAreSentToastedAndShownInTheDetails() {
        startAtDistrict1();
        signInGoogle("1001");
        View nguyenHue = markers("place").get(1);
        // details() is called twice on the same place; the second call opens a new dialog whose
        // list must show the comment just sent.
        details(nguyenHue).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog comment = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) comment.findViewById(R.id.dlg_comment_content)).setText("Clean and safe");
        ((RatingBar) comment.findViewById(R.id.dlg_comment_rating_bar)).setRating(4);
        comment.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirming toast comes after the server answers, so the test polls for it.
        waitFor(() -> "Comment added".equals(toast()));
        ViewGroup list = details(nguyenHue).findViewById(R.id.dlg_detail_list_comment);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Clean and safe", text(list, R.id.cmt_item_comment));
        // The rating of 4 set on the bar shows as "4.0".
        assertEquals("4.0", text(list, R.id.cmt_item_rating));
    }

    @Test
    public void showRouteDrawsTheRouteFromTheCarToTheSelectedPlaceFramingBothEnds() {
        startAtDistrict1();
        View showRoute = activity.findViewById(R.id.show_route);
        showRoute.performClick();
        // With nothing selected, the button only shows a toast.
        assertEquals("Please select a place first", toast());
        markers("place").get(0).performClick();
        showRoute.performClick();
        // routeLine is set only once the route comes back, so the test polls for it before reading
        // its points.
        waitFor(() -> activity.routeLine != null);
        List<LatLng> points = activity.routeLine.getPoints();
        assertEquals(CAR, points.get(0));
        assertEquals(BEN_THANH, points.get(points.size() - 1));
        // Drawing the map onto a 1×1 canvas must record exactly one path paint.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        activity.googleMap.view.draw(canvas);
        assertEquals(1, shadowOf(canvas).getPathPaintHistoryCount());
        LatLng target = activity.googleMap.cameraTarget();
        // The camera centres on the midpoint of the two ends: (10.7769 + 10.7730) / 2 = 10.77495
        // and (106.7009 + 106.6985) / 2 = 106.6997.
        assertEquals((CAR.a + BEN_THANH.a) / 2, target.a, 1e-9);
        assertEquals((CAR.b + BEN_THANH.b) / 2, target.b, 1e-9);
        // The latest dialog must no longer be showing once the route is drawn.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void setToCurrentRecentresAndHideButtonTogglesThePanes() {
        startAtDistrict1();
        markers("place").get(0).performClick();
        // Tapping a place centres the camera on it, and set_to_cur brings the camera back to the
        // car.
        assertEquals(BEN_THANH, activity.googleMap.cameraTarget());
        activity.findViewById(R.id.set_to_cur).performClick();
        assertEquals(CAR, activity.googleMap.cameraTarget());
        View hide = activity.findViewById(R.id.imgbtn_hide_panes);
        // One tap on hide sets both panes to GONE, and the next tap shows them again.
        hide.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.top_pane).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_pane).getVisibility());
        hide.performClick();
        assertTrue(activity.findViewById(R.id.top_pane).isShown() && activity.findViewById(R.id.bottom_pane).isShown());
    }

    @Test
    public void signedInLongPressAddsANewPlaceTheServerKeepsAndTheAddressBoxMovesItsMarker() {
        startAtDistrict1();
        longPressMapCentre();
        // Without sign-in, a long press only shows a toast.
        assertEquals("Please sign in first", toast());
        signInGoogle("1001");
        LatLng pressed = longPressMapCentre();
        View panel = activity.findViewById(R.id.linear_new_part);
        waitFor(panel::isShown);
        AutoCompleteTextView address = activity.findViewById(R.id.new_park_address);
        // The address box is filled with the address of the pressed point.
        assertEquals("Le Loi, Ben Nghe, District 1, Ho Chi Minh City, Vietnam", address.getText().toString());
        // The "new" marker view's tag is the map Marker, whose b() must equal the pressed point.
        assertEquals(pressed, ((Marker) markers("new").get(0).getTag()).b());
        activity.findViewById(R.id.imgbtn_show_new_dialog).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        // The add dialog copies the text of the address box.
        assertEquals(address.getText().toString(), text(add, R.id.dlg_add_new_address));
        ((EditText) add.findViewById(R.id.dlg_add_new_name)).setText("Corner Garage");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "New place sent".equals(toast()));
        // After the sync menu item, the test polls the local database until a 5 m search around
        // the pressed point finds "Corner Garage", which shows the server kept the new place.
        menu(R.id.nav_sync);
        Location there = new Location("gps");
        there.setLatitude(pressed.a);
        there.setLongitude(pressed.b);
        waitFor(() -> {
            List<SavedPlace> near = new ParkingDao(activity, "ParkOwner", null).findNearbyPlaces(there, null, 5, ServiceType.PARKING);
            return near.stream().anyMatch(p -> p.name.equals("Corner Garage"));
        });

        // Picking a suggestion moves the new marker to that address's point.
        pickFirstSuggestion(address, "Notre");
        assertEquals(new LatLng(10.7798, 106.6990), ((Marker) markers("new").get(0).getTag()).b());

        // A plain map tap hides the new-place panel, and the add menu item shows it again.
        activity.googleMap.view.performClick();
        assertFalse(panel.isShown());
        menu(R.id.nav_add);
        assertTrue(panel.isShown());
    }

    /**
     * Long-presses the centre of the map and returns the map point under it, read with fromScreen
     * after the gesture.
     */
    private LatLng longPressMapCentre() {
        View map = activity.googleMap.view;
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, so the up event ends the same gesture.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper by one second keeps the finger down for longer than the
        // platform's long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return activity.googleMap.fromScreen(x, y);
    }

    /** Taps the place and then its info window; returns the detail dialog. */
    private AlertDialog details(View place) {
        place.performClick();
        window().performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The open info window: the map's one child that is no marker's icon. */
    private View window() {
        ViewGroup map = activity.googleMap.view;
        for (int i = 0; i < map.getChildCount(); i++) {
            // Marker icon views carry a tag and the info window does not, so the first untagged
            // child is the window; null means no window is open.
            if (map.getChildAt(i).getTag() == null) return map.getChildAt(i);
        }
        return null;
    }

    private static int icon(View marker) {
        // Robolectric records which resource a drawable was created from, and that resource
        // identifies the marker's icon.
        return shadowOf(((ImageView) marker).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * An AlertDialog is not a View, so this overload looks up the id through the dialog.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
