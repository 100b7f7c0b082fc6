/*
 * Checks the intro, feedback, share and back behaviours of MainActivity's screen and drawer. Each
 * test calls start() from AppTestBase, acts through the drawer or the window's views, and reads
 * what was started from the activity's shadow. view() finds a view by its shown text or
 * description, and image() takes the first ImageView in tree order.
 */
package com.velberio.pf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberio.pf.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 2, 20, 21 and 22: the intro, feedback, share and back. */
public class DrawerTest extends AppTestBase {

    @Test
    public void introShowsWelcomeThenFourSlidesSkipAndDoneCloseItInstructionReopensIt() {
        start();
        // The first activity started on launch is the intro. Robolectric does not launch it, so
        // its intent is reused to build MyIntro directly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MyIntro intro = Robolectric.buildActivity(MyIntro.class, intent).setup().get();
        // The first page is a Welcome text, shown before any slide image.
        assertTrue(view(intro, "Welcome") instanceof TextView);
        int[] slides = {R.drawable.slide_1_en, R.drawable.slide_2_en, R.drawable.slide_3_en, R.drawable.slide_4_en};
        // Each NEXT press must show the next slide image, in this order.
        for (int slide : slides) {
            view(intro, "NEXT").performClick();
            idle();
            assertEquals(slide, shadowOf(image(intro.getWindow().getDecorView()).getDrawable()).getCreatedFromResId());
        }
        // Done on the last slide finishes the intro. A second instance checks that Skip does the
        // same from the first page.
        view(intro, intro.getString(R.string.intro_done)).performClick();
        assertTrue(intro.isFinishing());

        MyIntro again = Robolectric.buildActivity(MyIntro.class, intent).setup().get();
        view(again, intro.getString(R.string.intro_skip)).performClick();
        assertTrue(again.isFinishing());

        // The Instruction row in the drawer reopens the intro.
        menu(R.id.nav_instruction);
        assertEquals(MyIntro.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackSendsAnEmail() {
        start();
        menu(R.id.nav_feedback);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The mail carries the address and subject from FeedbackInfo.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("feedback@velberio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Parking and rescue finder feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareSendsTheAppLinkTitleAndDescription() {
        start();
        menu(R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is the description, a newline, then the app link.
        assertEquals("Park and Rescue", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Find parking lots and car rescue services near you.\nhttps://fb.me/APP_LINK_ID",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesTheOpenDrawerElseAsksToExitAndOkFinishes() {
        start();
        // The drawer is opened by the view whose text or description is the navigation_drawer_open
        // string.
        view(activity, activity.getString(R.string.navigation_drawer_open)).performClick();
        View drawer = activity.findViewById(R.id.nav_view);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Back with the drawer open only closes it, and no exit dialog may appear yet.
        activity.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Back with the drawer closed asks before leaving, and the activity stays until OK is
        // pressed.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit the app?", shadowOf(exit).getTitle().toString());
        assertFalse(activity.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the work the click posted before the finish is checked.
        idle();
        assertTrue(activity.isFinishing());
    }

    /** The first image shown under this view. */
    private static ImageView image(View view) {
        // The search is depth-first with children in order, so an image earlier in the tree is
        // returned ahead of later ones.
        if (view instanceof ImageView image) return image;
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++)
            if (image(group.getChildAt(i)) != null) return image(group.getChildAt(i));
        return null;
    }

    /** The view showing this text or content description. */
    private static View view(android.app.Activity on, String text) {
        ArrayList<View> found = new ArrayList<>();
        // In a TextView, matching is case-insensitive and by containment, so the text must pick
        // out exactly one view. The assert names the text when it does not.
        on.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }
}
