package com.zallevik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.UtilityZallevik.UtilityPreference;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import stub.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would play it under Robolectric: starts the backend stand-in,
 * runs the app's background requests and its main looper until both are quiet, launches the
 * activity that a screen started, and saves a picture of a screen. Below those, the steps that
 * several tests share: the launch, a login, a drawer item, a search, and reading what a screen shows.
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

    /** The launcher as a user starts it: the splash, its timer run out, then the login screen. */
    public static LoginRegistration launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        return follow(splash);
    }

    /** Types the user and the password on the login screen and taps Login. */
    public static void logIn(LoginRegistration login, String user, String password) {
        logIn(login.getWindow().getDecorView(), user, password);
    }

    /** The same in a login dialog (the drawer's, the cart's). */
    public static void logIn(Dialog dialog, String user, String password) {
        logIn(dialog.getWindow().getDecorView(), user, password);
    }

    private static void logIn(View form, String user, String password) {
        ((EditText) form.findViewById(R.id.email)).setText(user);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        form.findViewById(R.id.submit_login).performClick();
        settle();
    }

    /** Asha (customer 101) logs in on the login screen; returns the home screen it opens, loaded. */
    public static MainHomeNavigation logIn() {
        LoginRegistration login = Robolectric.buildActivity(LoginRegistration.class).setup().get();
        logIn(login, "asha@example.com", "asha123");
        return show(MainHomeNavigation.class, shadowOf(login).getNextStartedActivity());
    }

    /** The home screen with no login stored, loaded. */
    public static MainHomeNavigation home() {
        return show(MainHomeNavigation.class, null);
    }

    /** Starts an activity with its window focused, as on a device (the search box suggests only then), and settles. */
    private static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        settle();
        return activity;
    }

    /** Types a code in an OTP dialog and taps Submit. */
    public static void submitOtp(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.otp)).setText(code);
        dialog.findViewById(R.id.submitOtp).performClick();
        settle();
    }

    /** Taps a drawer item of the home screen. */
    public static void open(MainHomeNavigation home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /** ProductDetails opened with a product id, as the home and Recommended cards open it. */
    public static ProductDetails product(String id) {
        return show(ProductDetails.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("id", id));
    }

    /** Searches from the home screen's box; the results screen opens. */
    public static SearchClass search(MainHomeNavigation home, String words) {
        ((EditText) home.findViewById(R.id.search_edit)).setText(words);
        home.findViewById(R.id.searchButton).performClick();
        return follow(home);
    }

    /** Puts a row in the stand-in's cart, as adding to the cart leaves it. */
    public static void cartRow(ShopServer server, String userId, String mobile, String itemId, String sizeId,
                               String colorId, String qty) throws Exception {
        server.store.carts.add(new JSONObject().put("id", server.store.newId()).put("user_id", userId)
                .put("mobile", mobile).put("item_id", itemId).put("size_id", sizeId).put("color_id", colorId)
                .put("qty", qty));
    }

    /** The greeting in the drawer's header. */
    public static String header(MainHomeNavigation home) {
        return text(((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0), R.id.profiletext_nav);
    }

    /** A text as read on screen, each run of spaces and line breaks read as one space. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().replaceAll("\\s+", " ").trim();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The text with this id in each row that a list or grid shows. */
    public static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** The row of a list or grid whose view with this id shows this text. */
    public static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), id).equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No " + text + " in " + texts(list, id));
    }

    /** The drawable resource an image view shows. */
    public static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** A stored preference of the app, "" when none. */
    public static String pref(String key) {
        return UtilityPreference.getValuePrefrence(RuntimeEnvironment.getApplication(), key, "");
    }
}
