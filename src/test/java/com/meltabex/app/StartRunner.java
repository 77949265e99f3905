/*
 * Runs the app's start path end to end and leaves a text dump and a picture of it. The launcher is
 * built first, then TestServer.await runs its looper until it has asked for the next screen; that
 * intent builds MainActivity. A fixed three seconds of looper runs follow, then the same recursive
 * walk that printed the launcher prints MainActivity. Finally the decor view draws itself into a
 * bitmap that is written out as PNG.
 */
package com.meltabex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltabex.app.main.ad.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the app under Robolectric, its host here, against the server stand-in. Starts
 * the launcher, lets the countdown run into MainActivity, prints the texts on screen and saves a PNG
 * of the window to target/start.png. A runner, not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // The proxy properties are set before any activity exists, so even the launcher's first
        // requests go to the StubServer.
        TestServer.start();
        Activity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        print("AdActivity", ad);
        // A one-element array lets the lambda hand the intent out, since a lambda may only capture
        // effectively final locals; each round of await asks for it until one is there.
        final Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(ad).getNextStartedActivity()) != null);
        // Building MainActivity with AdActivity's own intent keeps its extras; visible() attaches
        // the window so the decor view gets a real width and height.
        Activity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().visible().get();
        // Unlike await, this waits with no condition: about 60 rounds of 50 ms let late replies
        // reach the main looper and be run before the screen is read.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        print("MainActivity", main);
        View root = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on visible() above having
        // laid the window out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist there,
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved to target/start.png");
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title);
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk in child order: a view that is not VISIBLE cuts off its whole subtree, and
     * a TextView with empty text prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
