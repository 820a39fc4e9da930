/*
 * Robolectric tests of the splash screen's timed hand-off to LoginRegistration, each starting with
 * Host.begin(). The first checks that the logo view shows at launch, and that after four simulated
 * seconds the splash is finishing and the login panel shows with sign-up hidden. The second
 * backgrounds and resumes the splash midway, then checks that exactly one login start was queued.
 */
package com.zallevik;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launchShowsTheLogoThenTheLoginPanel() throws Exception {
        Host.begin();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.viewGif).getVisibility());

        // Runs the main looper's delayed tasks due within four simulated seconds, so the splash
        // timer fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        LoginRegistration login = Host.follow(splash);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_linear).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.linear_sign_up).getVisibility());
    }

    @Test
    public void leavingAndComingBackDuringTheLogoOpensTheLoginOnce() throws Exception {
        Host.begin();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // the app goes to the background and comes back before the logo's time ran out
        splash.pause().stop().restart().resume();

        // Four more seconds covers the timer even if resuming restarted it.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(LoginRegistration.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // A second queued start would show here, so null proves the pause and resume did not open
        // the login twice.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
