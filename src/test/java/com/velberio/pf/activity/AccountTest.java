/*
 * Drives the account flows through MainActivity's drawer as a user would, checking the header, the
 * menu rows and the server's user list. Each test starts the activity and signs in by answering
 * the sign-in activity's result intent. Google goes through signInGoogle in AppTestBase, and
 * Facebook through the login button of a dialog. Registration and sync finish off the main thread,
 * so waitFor polls the server or the local database. A second start() checks what survives a
 * restart.
 */
package com.velberio.pf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.data.ParkingDao;
import com.velberio.pf.model.SavedPlace;
import com.velberio.pf.util.ServiceType;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 16 to 19: Google and Facebook sign-in, sign-out and sync. */
public class AccountTest extends AppTestBase {

    @Test
    public void googleSignInRegistersFillsTheHeaderSwapsTheItemsAndIsPickedUpOnTheNextStart() {
        start();
        signInGoogle("1601");
        assertSignedIn("An Nguyen");
        assertEquals("an@example.com", text(R.id.google_textEmail));
        // Registration reaches the server asynchronously, so the list is polled until the Google
        // id appears as googleid.
        waitFor(() -> users().contains("googleid=1601"));
        assertTrue(users().contains("email=an@example.com"));

        // A fresh start must read the account back and show the same name without signing in
        // again.
        start();
        assertSignedIn("An Nguyen");
    }

    @Test
    public void facebookSignInLoadsNameAndPictureRegistersAndSwitchesTheUi() {
        start();
        signInFacebook("fb17", "Binh Tran");
        assertSignedIn("Binh Tran");
        ImageView picture = activity.findViewById(R.id.google_imageView);
        // The picture must have become a loaded bitmap 64 px wide, not the default resource.
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        waitFor(() -> users().contains("googleid=fb17"));
        // A Facebook account is registered with its id in the googleid field and facebook in the
        // email field.
        assertTrue(users().contains("email=facebook"));
    }

    @Test
    public void signOutOfFacebookOrGoogleEmptiesTheHeader() {
        start();
        signInFacebook("fb18", "Chi Le");
        // The latest dialog is closed with its negative button before the drawer's sign-out row is
        // tapped.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        menu(R.id.nav_signout);
        assertSignedOut();
        signInGoogle("1801");
        menu(R.id.nav_signout);
        assertSignedOut();
        // While signed out, the Add row is refused with the sign-in toast.
        menu(R.id.nav_add);
        assertEquals(activity.getString(R.string.toast_please_sign_in), toast());
        // Sign-out must hold across a restart.
        start();
        assertSignedOut();
    }

    @Test
    public void syncWithPermissionBringsNewerPlacesAndStoresTheServerTime() {
        start();
        signInGoogle("1002");
        // Account 1002 is refused with the no-permission toast. Account 1001 below is allowed to
        // sync.
        menu(R.id.nav_sync);
        waitFor(() -> activity.getString(R.string.toast_no_permission).equals(toast()));
        menu(R.id.nav_signout);

        signInGoogle("1001");
        menu(R.id.nav_sync);
        // Sync counts as done once the stored last-sync time is later than the value compared
        // here. The toast is read only after that.
        waitFor(() -> new ParkingDao(activity, "sync", null).getLastSyncTime().compareTo("2020-06-01 08:00:00") > 0);
        assertEquals(activity.getString(R.string.toast_sync_successfully), toast());
        // Places 101 and 201 come from the server and must now be in the local database near the
        // centre.
        assertTrue(ids(ServiceType.PARKING).contains(101L));
        assertTrue(ids(ServiceType.RESCUE).contains(201L));
    }

    /** Ids of the local database's places of this type within 1000 m of District 1's centre. */
    private List<Long> ids(int type) {
        Location center = new Location("gps");
        center.setLatitude(10.7769);
        center.setLongitude(106.7009);
        List<Long> ids = new ArrayList<>();
        for (Object place : new ParkingDao(activity, "x", null).findNearbyPlaces(center, null, 1000, type))
            ids.add(((SavedPlace) place).id);
        return ids;
    }

    private void signInFacebook(String id, String name) {
        menu(R.id.nav_facebook_signin);
        // The login button sits in the latest dialog opened by the menu row. Its click starts an
        // activity for result, which the test answers with fb_id and fb_name extras.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.login_button).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("fb_id", id).putExtra("fb_name", name));
        // Idling lets the activity handle the result before the caller checks the UI.
        idle();
    }

    private void assertSignedIn(String name) {
        assertEquals(name, text(R.id.google_textName));
        // The signed-in layout hides both sign-in rows and shows sign-out. assertSignedOut checks
        // the reverse, plus the empty name, empty email and default picture.
        assertEquals(View.GONE, row(R.id.nav_google_signin).getVisibility());
        assertEquals(View.GONE, row(R.id.nav_facebook_signin).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.nav_signout).getVisibility());
    }

    private void assertSignedOut() {
        assertEquals(activity.getString(R.string.nav_empty_name), text(R.id.google_textName));
        assertEquals(activity.getString(R.string.nav_empty_emmail), text(R.id.google_textEmail));
        ImageView picture = activity.findViewById(R.id.google_imageView);
        // The picture must come back from ic_profile_48 and not keep the last account's bitmap.
        assertEquals(R.drawable.ic_profile_48, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row(R.id.nav_google_signin).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.nav_facebook_signin).getVisibility());
        assertEquals(View.GONE, row(R.id.nav_signout).getVisibility());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(int id) {
        ViewGroup nav = activity.findViewById(R.id.nav_view);
        nav.getViewTreeObserver().dispatchOnPreDraw(); // as drawing the next frame would
        // Rows carry their MenuItem as their tag and are matched by item id. A missing row fails
        // the test.
        for (int i = 0; i < nav.getChildCount(); i++)
            if (nav.getChildAt(i).getTag() instanceof MenuItem item && item.getItemId() == id) return nav.getChildAt(i);
        throw new AssertionError("no menu row " + id);
    }

    /** Who the stand-in server has registered. */
    private static String users() {
        // pf.api.base holds the server's base URL. The whole response body, decoded with the
        // default charset, is returned as text.
        try (InputStream in = new URL(System.getProperty("pf.api.base") + "/users.php").openStream()) {
            return new String(in.readAllBytes());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
