package com.zallevik;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: the backend stand-in on loopback, then the launcher
 * activity, the splash timer run out, and each screen started after it; saves a picture of each
 * screen under target/screens and prints which activity is showing. Not a test (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + Host.begin().base());
        Activity showing = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Host.picture(showing, "1-" + showing.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        int screen = 1;
        for (Activity next = Host.follow(showing); next != null; next = Host.follow(showing)) {
            showing = next;
            Host.picture(showing, ++screen + "-" + showing.getClass().getSimpleName());
        }
        System.out.println("Showing: " + showing.getClass().getName());
    }
}
