package com.zallevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import stub.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would play it under Robolectric: starts the backend stand-in,
 * runs the app's background requests and its main looper until both are quiet, launches the
 * activity that a screen started, and saves a picture of a screen.
 */
public final class Host {

    private static final ThreadPoolExecutor BACKGROUND =
            new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private Host() {
    }

    /**
     * Starts (or resets) the stand-in and routes the app's AsyncTasks through a watched executor.
     * ButterKnife turns clicks off until the main looper runs again after one; a test that ended
     * right after a click would leave them off for the next test, so they are turned on here.
     */
    public static ShopServer begin() throws Exception {
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        return ShopServer.start();
    }

    /** Runs the main looper and the background requests until both have been quiet for a while. */
    public static void settle() {
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = BACKGROUND.getActiveCount() == 0 && BACKGROUND.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Launches the activity that {@code from} started last, as the system would, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves what the window shows as target/screens/NAME.png. */
    public static File picture(View root, String name) throws IOException {
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static File picture(Activity activity, String name) throws IOException {
        return picture(activity.getWindow().getDecorView(), name);
    }
}
