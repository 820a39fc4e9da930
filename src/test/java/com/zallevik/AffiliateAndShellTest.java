/*
 * Robolectric tests drive the real screens against a stub shop server. A fresh server comes from
 * Host.begin before each test, with the listed runtime permissions granted. Host helpers launch
 * the app, log in, move to the activity a screen started, let queued work settle, and capture
 * pictures. After the UI acts, tests check side effects in server.store: users are JSON objects
 * keyed by id, and the outbox holds sent mail and SMS lines, newest last. The GalleryDecoding
 * shadow is switched on only for the gallery test, so the picked file's pixels reach the form.
 */
package com.zallevik;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.zallevik.AppFragments.HomeFragment;
import com.zallevik.AppFragments.MyAccountFragmentGraph;
import com.zallevik.AppFragments.MyNeedsOrCartFragment;
import com.zallevik.AppFragments.MySpaceFragment;
import com.zallevik.AppFragments.RecommendedFragment;
import com.zallevik.UtilityZallevik.ZallevikConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stub.ShopServer;

import static com.zallevik.Host.header;
import static com.zallevik.Host.launch;
import static com.zallevik.Host.logIn;
import static com.zallevik.Host.open;
import static com.zallevik.Host.pref;
import static com.zallevik.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6 (the affiliate details form) and job 7 (the home shell: drawer, badge, logout, its login dialog). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class AffiliateAndShellTest {

    /**
     * Granted in setUp, so the screens' runtime permission checks pass. The camera test revokes
     * CAMERA itself to reach the request branch.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The gallery test reads one pixel of the shown image and compares it with this colour. That
     * proves the picked file was decoded, not a blank placeholder.
     */
    private static final int GALLERY_COLOR = Color.rgb(40, 130, 200);
    /**
     * The exact toast the login dialog shows for a rejected password. The reset test expects it
     * once the old password stops working.
     */
    private static final String WRONG_LOGIN =
            "Incorrect Username or Password, Please enter the correct credentials";

    /**
     * Replaced in every setUp, so users and outbox entries never carry over between tests.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.begin();
        // Granting everything up front means no test stops at a permission request unless it
        // denies one on purpose.
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /**
     * Runs with GalleryDecoding, because the default shadow would show a blank bitmap and the
     * pixel check below would fail.
     */
    @Test
    @Config(shadows = GalleryDecoding.class)
    public void job6AffiliateFillsDetailsWithAGalleryPhotoThenGoesStraightHome() throws Exception {
        CompleteRegistration form = affiliateForm();
        // The form arrives prefilled from the account (name, email, mobile) with default spinner
        // choices, before the test touches anything.
        assertEquals("Ravi Kumar", text(form, R.id.affiliate_name));
        assertEquals("ravi@example.com", text(form, R.id.affiliate_email));
        assertEquals("9123456780", text(form, R.id.mobile_number));
        assertEquals("India", selected(form, R.id.country_spinner));
        assertEquals("Select State..", selected(form, R.id.state_spinner));
        assertEquals("Savings", selected(form, R.id.account_type));
        assertEquals("Doctor", selected(form, R.id.affiliate_type_spinner));
        // The institution choice swaps the affiliate-type list, so its first item changes. The
        // individual choice then restores the first list, and index 2 is picked from it.
        form.findViewById(R.id.institution_radio).performClick();
        assertEquals("Hospital", selected(form, R.id.affiliate_type_spinner));
        form.findViewById(R.id.individual_radio).performClick();
        ((Spinner) form.findViewById(R.id.affiliate_type_spinner)).setSelection(2);

        // the photo is picked in the gallery, which hands back a content address
        pickPhoto(form, "Choose from Library");
        // The form starts a chooser whose EXTRA_INTENT wraps the GET_CONTENT request; the test
        // answers the chooser with a file Uri.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The returned Uri is loaded through MediaStore.Images.Media.getBitmap, which
        // GalleryDecoding turns into a real decode of the PNG written by galleryImage.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(galleryImage()));
        Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.profile_affiliate)).getDrawable()).getBitmap();
        // the picked picture is the one shown
        assertEquals(120, shown.getWidth());
        // Pixel (60, 48) lies inside the 120-pixel square, so it carries GALLERY_COLOR only if the
        // real file was shown.
        assertEquals(GALLERY_COLOR, shown.getPixel(60, 48));

        fillForm(form);
        // lets the screen lay out and its radio buttons end their animations before the picture
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // These two steps stop layout and radio-button animations from making the picture depend
        // on timing.
        form.getWindow().getDecorView().jumpDrawablesToCurrentState();
        Host.picture(form, "affiliate-form-with-photo");
        form.findViewById(R.id.save_complete).performClick();
        // Lets the save request and its reply finish before the stored user is inspected.
        Host.settle();

        // Id 102 is the affiliate that affiliateForm logs in.
        JSONObject ravi = server.store.users.get("102");
        // "1" marks the details as complete. The field-check test expects "0" while every
        // submission fails.
        assertEquals("1", ravi.getString("registration"));
        // fillForm selects state index 16, which the form sends as this name.
        assertEquals("Maharashtra", ravi.getString("state"));
        assertEquals("individual", ravi.getString("affiliate_type"));
        // The value at index 2 of the individual list chosen above.
        assertEquals("Physiotherapist", ravi.getString("affiliate_name"));
        // The server must hold, byte for byte, the file the form wrote to its destination, so the
        // upload is neither re-encoded nor truncated.
        assertArrayEquals(Files.readAllBytes(form.destination.toPath()), (byte[]) ravi.get("image"));
        MainHomeNavigation home = Host.follow(form);
        assertEquals("Welcome Ravi Kumar", header(home));

        // the next launch logs in and goes straight home
        Activity next = Host.follow(launch());
        // The stored login now skips both the login screen and the details form.
        assertEquals(MainHomeNavigation.class, next.getClass());
    }

    @Test
    public void cameraPhotoNeedsThePermissionThenShowsTheThumbnail() throws Exception {
        // Denied before the form opens, so the first Take Photo goes down the permission branch.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        CompleteRegistration form = affiliateForm();
        // Drops activities started during login, so the check below sees only what the photo tap
        // started.
        shadowOf(form).clearNextStartedActivities();
        pickPhoto(form, "Take Photo");
        // no camera: the permission is asked for instead
        assertEquals(100, shadowOf(form).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(form).getLastRequestedPermission().requestedPermissions);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // Either nothing was started or something other than the camera was started. The camera
        // must not open without the permission.
        assertTrue(started == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()));

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        pickPhoto(form, "Take Photo");
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 96-pixel solid thumbnail sent back as the "data" extra, the way a camera app returns a
        // small preview.
        Bitmap thumbnail = picture(Color.rgb(230, 120, 40), 96);
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        // sameAs compares size and pixels, so the view must show exactly this returned bitmap.
        assertTrue(((BitmapDrawable) ((ImageView) form.findViewById(R.id.profile_affiliate)).getDrawable()).getBitmap().sameAs(thumbnail));
    }

    @Test
    public void affiliateFormChecksEachFieldInOrder() throws Exception {
        CompleteRegistration form = affiliateForm();
        fillForm(form);
        // Each row gives a field id, a bad value and the expected message. Rows follow the form's
        // check order, and each relies on all earlier fields being valid again. Two messages end
        // in a space, and the comparison is exact.
        Object[][] steps = {
                {R.id.affiliate_name, "", "Please enter name"},
                {R.id.affiliate_email, "", "Please enter email"},
                {R.id.affiliate_address, "", "Please enter address"},
                {R.id.affiliate_address, "MG Road", "Please enter valid address "},
                {R.id.affiliate_city, "", "Please enter city"},
                {R.id.affiliate_pin, "", "Please enter Pin/Zip Code"},
                {R.id.affiliate_pin, "4110", "Please enter valid Pin/Zip Code"},
                {R.id.country_spinner, 0, "Please select country. "},
                {R.id.state_spinner, 0, "Please select state. "},
                {R.id.mobile_number, "", "Please enter mobile Number"},
                {R.id.pancard_no, "", "Please enter PAN Card No."},
                {R.id.bank_account_name, "", "Please enter Bank Account Name."},
                {R.id.bank_account_no, "", "Please enter Bank Account Number."},
                {R.id.bank_name, "", "Please enter Bank Name."},
                {R.id.bank_branch_name, "", "Please enter Bank Branch name"},
                {R.id.bank_ifsc_code, "", "Please enter Banks IFSC code."},
                {R.id.termCheckBox, false, "Please agree with Term and Condition."},
        };
        // each step breaks one field of a filled form, then puts it right for the next step
        for (Object[] step : steps) {
            int id = (Integer) step[0];
            View field = form.findViewById(id);
            // The text or spinner position is saved so the field can be restored after its step.
            String kept = field instanceof EditText ? ((EditText) field).getText().toString() : null;
            int keptSelection = field instanceof Spinner ? ((Spinner) field).getSelectedItemPosition() : 0;
            set(field, step[1]);
            // Clearing old toasts stops a message from an earlier step from satisfying this step's
            // check.
            ShadowToast.reset();
            form.findViewById(R.id.save_complete).performClick();
            Host.settle();
            if (field instanceof EditText) {
                // Text fields report through setError. String.valueOf turns a missing error into
                // "null", which fails visibly against the expected text.
                assertEquals(step[2], String.valueOf(((EditText) field).getError()));
                ((EditText) field).setText(kept);
                ((EditText) field).setError(null);
            } else {
                // Spinners and the checkbox report through a toast instead. Each is restored
                // afterwards: the spinner to its saved position, the checkbox to ticked.
                assertEquals(step[2], ShadowToast.getTextOfLatestToast());
                set(field, field instanceof Spinner ? (Object) keptSelection : true);
            }
        }
        // Every submission failed, so the stored flag stays "0" and no next screen was started.
        assertEquals("0", server.store.users.get("102").getString("registration"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void job7DrawerItemsBadgeAndLogout() throws Exception {
        // Two cart rows for user 101; the badge below must show the count 2.
        Host.cartRow(server, "101", "9876543210", "9", "3", "4", "2");
        Host.cartRow(server, "101", "9876543210", "4", "1", "1", "1");
        MainHomeNavigation home = Host.logIn();

        assertEquals("Welcome Asha Rao", header(home));
        assertTrue(drawerMenu(home).findItem(R.id.nav_logout).isVisible());
        assertFalse(drawerMenu(home).findItem(R.id.nav_login).isVisible());
        // The badge pads its count with one space on each side.
        assertEquals(" 2 ", MainHomeNavigation.cartCountBadge.getText().toString());

        // Each row holds a drawer item id, the expected action bar title and the fragment class
        // shown. Home comes last so the shell ends where it started.
        Object[][] items = {
                {R.id.nav_recommend, "Recommend", RecommendedFragment.class},
                {R.id.nav_my_space, "My Space", MySpaceFragment.class},
                {R.id.nav_my_account, "My Account", MyAccountFragmentGraph.class},
                {R.id.nav_my_needs, "My Needs", MyNeedsOrCartFragment.class},
                {R.id.nav_home, "Home", HomeFragment.class},
        };
        for (Object[] item : items) {
            int id = (Integer) item[0];
            open(home, id);
            assertEquals(item[1], home.getSupportActionBar().getTitle());
            // The item's title is the failure message, so a failing row names itself.
            assertTrue(item[1].toString(), drawerMenu(home).findItem(id).isChecked());
            assertEquals(item[2], fragment(home).getClass());
            // My Space hides the search bar
            assertEquals(id == R.id.nav_my_space ? View.GONE : View.VISIBLE, home.findViewById(R.id.line1).getVisibility());
        }

        // Tapping the badge must lead where the My Needs drawer item leads.
        MainHomeNavigation.cartCountBadge.performClick();
        Host.settle();
        assertEquals("My Needs", home.getSupportActionBar().getTitle());
        assertTrue(fragment(home) instanceof MyNeedsOrCartFragment);

        open(home, R.id.nav_home);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation; the idle lets layout finish before the picture.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Host.picture(home, "home-drawer-open");

        // Logout asks first; "no" keeps the user, "yes" clears the login and shows the login screen
        open(home, R.id.nav_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Alert!", text(ask, R.id.title_dialog));
        assertEquals("Are you sure you want to logout from application", text(ask, R.id.message_dialog_zallevik));
        ask.findViewById(R.id.dialog_button_no).performClick();
        // No keeps the activity alive and leaves the login flag at "yes".
        assertFalse(home.isFinishing());
        assertEquals("yes", pref(ZallevikConstants.USER_LOGEDIN));
        open(home, R.id.nav_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_yes).performClick();
        assertTrue(home.isFinishing());
        assertEquals("no", pref(ZallevikConstants.USER_LOGEDIN));
        // Yes also blanks the stored user id, not only the flag.
        assertEquals("", pref(ZallevikConstants.USER_ID));
        LoginRegistration shown = Host.follow(home);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.login_linear).getVisibility());

        // Cancel enters as a guest; the drawer's login with "stay signed in" holds for the next launch
        shown.findViewById(R.id.cancel_login).performClick();
        // Cancel enters the home shell as a guest, with the login item shown in the drawer.
        MainHomeNavigation guest = Host.follow(shown);
        open(guest, R.id.nav_login);
        Dialog login = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.stay_sign_in_checkbox).performClick();
        logIn(login, "asha@example.com", "asha123");
        // Ticking stay signed in made the next launch log in on its own and land on home.
        assertEquals("Welcome Asha Rao", header(Host.follow(launch())));
    }

    @Test
    public void backWarnsOnceThenTwiceLeaves() {
        MainHomeNavigation home = Host.home();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // the warning lasts two seconds
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press inside the window finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerLoginDialogResetsThePasswordThenLogsInWithIt() throws Exception {
        MainHomeNavigation home = Host.home();
        // A guest sees the generic welcome header and the login item instead of logout.
        assertEquals("Welcome to Zallevik.com", header(home));
        assertTrue(drawerMenu(home).findItem(R.id.nav_login).isVisible());
        assertFalse(drawerMenu(home).findItem(R.id.nav_logout).isVisible());
        open(home, R.id.nav_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.forgot_text).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.forgot_Linear).getVisibility());
        // Three cases in turn: empty email is refused locally, an unknown email is refused by the
        // server, and a known one resets the password.
        forgot(dialog, "");
        assertEquals("Please enter email.", ShadowToast.getTextOfLatestToast());
        forgot(dialog, "nobody@example.com");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to Reset Password"));
        forgot(dialog, "asha@example.com");
        assertEquals("Password Reset Successfully", ShadowToast.getTextOfLatestToast());
        // The newest outbox line is the reset mail, "email <address>: …", with the new password as
        // its last space-separated word.
        String mail = server.store.outbox.get(server.store.outbox.size() - 1);
        assertTrue(mail, mail.startsWith("email asha@example.com: "));
        String newPassword = mail.substring(mail.lastIndexOf(' ') + 1);

        dialog.findViewById(R.id.signin_btn).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.login_linear).getVisibility());
        logIn(dialog, "", "asha123");
        assertEquals("Please enter email.", ShadowToast.getTextOfLatestToast());
        logIn(dialog, "asha@example.com", "");
        assertEquals("Please enter password.", ShadowToast.getTextOfLatestToast());
        logIn(dialog, "asha@example.com", "asha123");
        // After the reset, the old password is refused and the dialog stays open for another try.
        assertEquals(WRONG_LOGIN, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        logIn(dialog, "asha@example.com", newPassword);
        assertEquals("Welcome Asha Rao", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("Welcome Asha Rao", header(home));
        assertTrue(drawerMenu(home).findItem(R.id.nav_logout).isVisible());
        assertFalse(drawerMenu(home).findItem(R.id.nav_login).isVisible());
        // "stay signed in" was not ticked: the user is still known (mend 3)
        assertEquals("101", pref(ZallevikConstants.USER_ID));
        // The phone number is stored along with the id on a dialog login.
        assertEquals("9876543210", pref(ZallevikConstants.PHONE_NUMBER));
    }

    @Test
    public void drawerRegistrationChecksThenRegistersAndLogsIn() throws Exception {
        MainHomeNavigation home = Host.home();
        open(home, R.id.nav_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit_signUp).performClick();
        assertEquals("Registration", text(dialog, R.id.title_text_login));
        // Each row gives the six registration fields and the expected toast, in the order the
        // panel checks them. The last row passes every local check but reuses a registered email,
        // so the server refuses it.
        String[][] steps = {
                {"", "", "", "", "", "", "Please enter your first Name"},
                {"Meera", "", "", "", "", "", "Please enter your last Name"},
                {"Meera", "Shah", "", "", "", "", "Please enter Mobile Number"},
                {"Meera", "Shah", "99887", "", "", "", "Please enter valid Mobile Number"},
                {"Meera", "Shah", "9988776655", "", "", "", "Please enter your email Id"},
                {"Meera", "Shah", "9988776655", "meera@", "", "", "Please enter valid email Id"},
                {"Meera", "Shah", "9988776655", "meera@example.com", "", "", "Please enter your password"},
                {"Meera", "Shah", "9988776655", "meera@example.com", "abc", "", "Password should be more then 4 character"},
                {"Meera", "Shah", "9988776655", "meera@example.com", "meera1", "", "Please enter your confirm password"},
                {"Meera", "Shah", "9988776655", "meera@example.com", "meera1", "meera2", "Password and Confirm password does not matched"},
                {"Meera", "Shah", "9988776655", "asha@example.com", "meera1", "meera1", "Unable to Register user Email is already registered"},
        };
        for (String[] step : steps) {
            register(dialog, step);
            assertEquals(step[6], ShadowToast.getTextOfLatestToast());
        }
        // Still the two seeded users, so no failed step created an account.
        assertEquals(2, server.store.users.size());

        // an affiliate is logged in as one
        dialog.findViewById(R.id.affiliate_radio).performClick();
        register(dialog, new String[]{"Meera", "Shah", "9988776655", "meera@example.com", "meera1", "meera1"});
        // the code sent with the registration (mend 2)
        String sms = server.store.outbox.get(server.store.outbox.size() - 1);
        // The SMS line ends in exactly four digits, the code used in the later login.
        assertTrue(sms, sms.matches("sms 9988776655: Your OTP is \\d{4}"));
        assertEquals("Welcome Meera Shah", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("Welcome Meera Shah", header(home));
        // The new account takes id 103, the next after the seeded 101 and 102.
        assertEquals("103", pref(ZallevikConstants.USER_ID));

        // her next login on the login screen asks for that code and takes it
        LoginRegistration login = launch();
        // An affiliate login on the login screen asks for the OTP in a dialog.
        login.findViewById(R.id.affiliate_radio_login).performClick();
        logIn(login, "meera@example.com", "meera1");
        // The code is the last space-separated word of the SMS.
        Host.submitOtp(ShadowDialog.getLatestDialog(), sms.substring(sms.lastIndexOf(' ') + 1));
        // Status "1" shows the server accepted the code.
        assertEquals("1", server.store.users.get("103").getString("status"));
    }

    /**
     * Robolectric's own MediaStore shadow hands back a blank 100x100 bitmap whatever the address;
     * this decodes what the address holds, as Android (API 28) does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryDecoding {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Ravi, an affiliate whose details are incomplete, logs in and is sent to the details form. */
    private static CompleteRegistration affiliateForm() {
        LoginRegistration login = launch();
        // The affiliate option must be chosen first; logging in as an affiliate with incomplete
        // details leads to the details form.
        login.findViewById(R.id.affiliate_radio_login).performClick();
        logIn(login, "ravi@example.com", "ravi123");
        // Returns the details form started by the login screen.
        return Host.follow(login);
    }

    /** Taps the photo and picks {@code choice} in the "Add Photo!" list. */
    private static void pickPhoto(CompleteRegistration form, String choice) {
        // Tapping the photo opens the "Add Photo!" list dialog.
        form.findViewById(R.id.profile_affiliate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Items are matched by label, and getView supplies the row the click listener expects. An
        // unmatched label clicks nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(choice)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Lets the chooser, permission request or camera start before the caller checks it.
        Host.settle();
    }

    /** A picture in the phone's gallery, as a content address the app can open. */
    private static Uri galleryImage() throws Exception {
        // Written to the app's cache so the resolver can open the file Uri without storage access.
        File file = new File(app().getCacheDir(), "gallery-photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect on PNG, which is lossless, so every pixel keeps
            // GALLERY_COLOR exactly.
            picture(GALLERY_COLOR, 120).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap picture(int color, int size) {
        // A solid size-by-size square; ARGB_8888 keeps the colour exact for pixel comparisons.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Fills every field the form checks (the state: Maharashtra). */
    private static void fillForm(CompleteRegistration form) {
        // This address passes the form's validity check, which the shorter "MG Road" fails.
        type(form, R.id.affiliate_address, "12 MG Road, Camp");
        type(form, R.id.affiliate_city, "Pune");
        // Six digits pass, while the four-digit "4110" is rejected.
        type(form, R.id.affiliate_pin, "411001");
        type(form, R.id.qualification, "BPT");
        type(form, R.id.pancard_no, "ABCDE1234F");
        type(form, R.id.bank_account_name, "Ravi Kumar");
        type(form, R.id.bank_account_no, "001234567890");
        type(form, R.id.bank_name, "State Bank");
        type(form, R.id.bank_branch_name, "Camp");
        type(form, R.id.bank_ifsc_code, "SBIN0000123");
        ((android.widget.CheckBox) form.findViewById(R.id.termCheckBox)).setChecked(true);
        ((Spinner) form.findViewById(R.id.state_spinner)).setSelection(16);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The value must match the field: a String for EditText, an Integer for Spinner, a Boolean for
     * anything else (treated as the checkbox). Any other type throws ClassCastException.
     */
    private static void set(View field, Object value) {
        if (field instanceof EditText) {
            ((EditText) field).setText((String) value);
        } else if (field instanceof Spinner) {
            ((Spinner) field).setSelection((Integer) value);
        } else {
            ((android.widget.CheckBox) field).setChecked((Boolean) value);
        }
    }

    private static String selected(Activity activity, int id) {
        return ((Spinner) activity.findViewById(id)).getSelectedItem().toString();
    }

    private static Menu drawerMenu(MainHomeNavigation home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    private static Fragment fragment(MainHomeNavigation home) {
        // The fragment currently in the frame container, i.e. the screen the last drawer item
        // opened.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static void forgot(Dialog dialog, String email) {
        ((EditText) dialog.findViewById(R.id.email_forgot_edt)).setText(email);
        // Submitting the reset sends a request, so settle lets its reply and toast arrive.
        dialog.findViewById(R.id.submit_forgot).performClick();
        Host.settle();
    }

    /** Fills the registration panel (first name, last name, mobile, email, password, confirm) and taps Register. */
    private static void register(Dialog dialog, String[] fields) {
        // The order matches positions 0 to 5 of each step row; the seventh element, the expected
        // message, is ignored here.
        int[] ids = {R.id.name_edit_reg, R.id.last_name_edit_reg, R.id.mobile_edit_reg, R.id.email_edit_reg,
                R.id.password_reg, R.id.confirmPassword_reg};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(fields[i]);
        }
        dialog.findViewById(R.id.submit_reg).performClick();
        Host.settle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
