/*
 * Boots the app once under Robolectric with native graphics and records what its first screen
 * shows. start brings up StubServer on the port in the pf.stub.port system property and grants
 * both location permissions. It then builds MainActivity through setup and drains the main looper.
 * Only after that is the decor view drawn to a PNG, its texts walked and the next started activity
 * reported.
 */
package com.velberio.pf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberio.pf.activity.MainActivity;
import com.velberio.pf.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start: the stand-in server on 127.0.0.1 (the settings point at it), location
 * granted as an install would, then MainActivity through create, start and resume. Writes the
 * screen to target/screen.png and prints the texts on it. Not a test: run it with
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start(Integer.getInteger("pf.stub.port"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the main-thread work posted during setup, so the capture shows the settled
        // screen rather than a screen mid-start.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. Under GraphicsMode NATIVE, drawing
        // into it produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under target in the directory the run starts
        // from. PNG is lossless, so the quality of 100 has no effect.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen.getWidth() + "x" + screen.getHeight() + " written to " + png.getAbsolutePath());
        System.out.println("Visible texts:");
        printTexts(screen);
        // getNextStartedActivity takes the first queued intent, so only the first activity started
        // over MainActivity is named.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Opened on top: " + (next == null ? "nothing" : next.getComponent().getClassName()));
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE skips its whole subtree, so texts under hidden parents are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Buttons and edit boxes count because they extend TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
