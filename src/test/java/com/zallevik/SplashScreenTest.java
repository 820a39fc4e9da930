package com.zallevik;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launchShowsTheLogoThenTheLoginPanel() throws Exception {
        Host.begin();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.viewGif).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        LoginRegistration login = Host.follow(splash);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_linear).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.linear_sign_up).getVisibility());
    }
}
