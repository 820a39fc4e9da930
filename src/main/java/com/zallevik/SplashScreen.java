/*
 * Shows an animated logo, registers a fresh OkHttpClient with the MyConnection singleton, then
 * moves to LoginRegistration after four seconds. Back presses are swallowed, so the splash cannot
 * be left early.
 */
package com.zallevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.zallevik.HttpMethods.MyConnection;
import com.zallevik.ViewsUtils.PlayGifView;

import okhttp3.OkHttpClient;

public class SplashScreen extends Activity {
    PlayGifView pGif;
    ImageView logo_image;
    boolean isBackPressed = false;
    CountDownTimer timer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
    }

    /**
     * The empty body skips the default finish, so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        pGif = (PlayGifView) findViewById(R.id.viewGif);
        pGif.setImageResource(R.drawable.logo_gif_large);
        // The client is set on the shared MyConnection instance before any later screen makes
        // requests.
        OkHttpClient mClient =  new OkHttpClient();
        MyConnection.getInstance().setClient(mClient);
        // The timer runs for 4000 ms with 1000 ms ticks. Ticks do nothing, so only onFinish
        // matters. onStop cancels it, and each start runs a new one.
        timer = new CountDownTimer(4000,1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // When the timer ends, the splash opens LoginRegistration and then finishes
                // itself, so Back from login cannot return to it.
                if(!(isBackPressed)) {
                    startActivity(new Intent(SplashScreen.this, LoginRegistration.class));
                    finish();
                }
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
    }
}
