package com.zallevik;

import android.app.Dialog;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.UtilityZallevik.ZallevikConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 5: log in, stay signed in, register with OTP, forgot password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginRegistrationTest {

    private static final String WRONG_LOGIN =
            "Incorrect Username or Password, Please enter the correct credentials";

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.begin();
    }

    @Test
    public void job2LogInByEmailOpensHomeWithWelcome() throws Exception {
        LoginRegistration login = launch();
        logIn(login, "asha@example.com", "asha123");
        assertEquals("Welcome Asha Rao", ShadowToast.getTextOfLatestToast());

        MainHomeNavigation home = Host.follow(login);
        assertTrue(login.isFinishing());
        assertEquals("Welcome Asha Rao", header(home));
        // "stay signed in" was not ticked: the user is still known to the rest of the app
        assertEquals("101", pref(ZallevikConstants.USER_ID));
        Host.picture(home, "login-home");
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Host.settle();
        Host.picture(home, "login-home-drawer");
    }

    @Test
    public void job3StaySignedInLogsInByItselfAtNextLaunch() {
        LoginRegistration login = launch();
        login.findViewById(R.id.stay_sign_in_checkbox).performClick();
        logIn(login, "9876543210", "asha123");
        assertNotNull(Host.follow(login));

        MainHomeNavigation home = Host.follow(launch());
        assertEquals("Welcome Asha Rao", header(home));
    }

    @Test
    public void job4RegisterResendOtpVerifyAndLogIn() throws Exception {
        LoginRegistration login = launch();
        login.findViewById(R.id.submit_signUp).performClick();
        fillRegistration(login, "Meera", "9988776655", "meera@example.com", "meera1", "meera1");
        login.findViewById(R.id.submit_reg).performClick();
        Host.settle();

        JSONObject user = server.store.users.get("103");
        assertEquals("meera@example.com", user.getString("email"));
        assertEquals("0", user.getString("status"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter the OTP sent to your Registered mobile number.",
                text(dialog, R.id.messageOtp));
        lastCode("9988776655");
        pictureWithDialog(login, dialog, "login-otp-dialog");

        int sent = server.store.outbox.size();
        dialog.findViewById(R.id.resend_otp).performClick();
        Host.settle();
        assertEquals("Otp sent to Registered Mobile number.", ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, server.store.outbox.size());
        submitOtp(ShadowDialog.getLatestDialog(), lastCode("9988776655"));

        assertEquals("1", user.getString("status"));
        assertEquals("Welcome Meera ", ShadowToast.getTextOfLatestToast());
        assertEquals("Welcome Meera ", header(Host.follow(login)));
        // the password sent at registration is the one kept: the next launch logs in by itself
        assertEquals("Welcome Meera ", header(Host.follow(launch())));
    }

    @Test
    public void job5ForgotPasswordWithOtpThenNewPasswordLogsIn() throws Exception {
        LoginRegistration login = launch();
        login.findViewById(R.id.forgot_text).performClick();
        ((EditText) login.findViewById(R.id.email_forgot_edt)).setText("9876543210");
        login.findViewById(R.id.submit_forgot).performClick();
        Host.settle();

        submitOtp(ShadowDialog.getLatestDialog(), lastCode("9876543210"));
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.password_frgt)).setText("asha456");
        ((EditText) change.findViewById(R.id.confirmPassword_frgt)).setText("asha456");
        change.findViewById(R.id.submit_change_password).performClick();
        Host.settle();
        assertEquals("Password Reset Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("asha456", server.store.users.get("101").getString("password"));

        LoginRegistration again = Host.follow(login);
        assertEquals(View.VISIBLE, again.findViewById(R.id.login_linear).getVisibility());
        logIn(again, "asha@example.com", "asha123");
        assertEquals(WRONG_LOGIN, ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        logIn(again, "asha@example.com", "asha456");
        assertEquals("Welcome Asha Rao", header(Host.follow(again)));
    }

    @Test
    public void loginChecksWrongPasswordAndIncompleteAffiliate() {
        LoginRegistration login = launch();
        logIn(login, "", "asha123");
        assertEquals("Please enter registered email/Mobile number.", ShadowToast.getTextOfLatestToast());
        logIn(login, "asha@example.com", "");
        assertEquals("Please enter password.", ShadowToast.getTextOfLatestToast());
        logIn(login, "asha@example.com", "wrong");
        assertEquals(WRONG_LOGIN, ShadowToast.getTextOfLatestToast());
        // the account type is part of the credentials
        login.findViewById(R.id.affiliate_radio_login).performClick();
        logIn(login, "asha@example.com", "asha123");
        assertEquals(WRONG_LOGIN, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("no", UtilityPreference.getValuePrefrence(
                RuntimeEnvironment.getApplication(), ZallevikConstants.USER_LOGEDIN, "no"));

        // an affiliate whose details are incomplete is sent to the details form
        logIn(login, "9123456780", "ravi123");
        assertEquals(CompleteRegistration.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", pref(ZallevikConstants.USER_ID));
        assertEquals("ravi123", pref(ZallevikConstants.PASSWORD));
    }

    @Test
    public void registrationFormChecksAndTakenEmail() {
        LoginRegistration login = launch();
        login.findViewById(R.id.submit_signUp).performClick();
        String[][] steps = {
                {"", "", "", "", "", "Please enter your Name"},
                {"Meera", "", "", "", "", "Please enter Mobile Number"},
                {"Meera", "99887", "", "", "", "Please enter valid Mobile Number"},
                {"Meera", "9988776655", "", "", "", "Please enter your email Id"},
                {"Meera", "9988776655", "meera@", "", "", "Please enter valid email Id"},
                {"Meera", "9988776655", "meera@example.com", "", "", "Please enter your password"},
                {"Meera", "9988776655", "meera@example.com", "abc", "", "Password should be more then 4 character"},
                {"Meera", "9988776655", "meera@example.com", "meera1", "", "Please enter your confirm password"},
                {"Meera", "9988776655", "meera@example.com", "meera1", "meera2", "Password and Confirm password does not matched"},
                {"Meera", "9988776655", "asha@example.com", "meera1", "meera1", "Unable to Register user Email is already registered"},
        };
        for (String[] step : steps) {
            fillRegistration(login, step[0], step[1], step[2], step[3], step[4]);
            login.findViewById(R.id.submit_reg).performClick();
            Host.settle();
            assertEquals(step[5], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(2, server.store.users.size());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.otp));
    }

    @Test
    public void unverifiedUserLoginAsksForOtpAndRefusesAWrongOne() throws Exception {
        LoginRegistration login = launch();
        login.findViewById(R.id.submit_signUp).performClick();
        fillRegistration(login, "Meera", "9988776655", "meera@example.com", "meera1", "meera1");
        login.findViewById(R.id.submit_reg).performClick();
        Host.settle();
        String code = lastCode("9988776655");

        // the user leaves without the code, launches again and logs in
        LoginRegistration again = launch();
        logIn(again, "meera@example.com", "meera1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        submitOtp(dialog, "");
        assertEquals("Please enter Otp", ShadowToast.getTextOfLatestToast());
        submitOtp(dialog, "12");
        assertEquals("Please enter valid Otp", ShadowToast.getTextOfLatestToast());
        submitOtp(dialog, code.equals("0000") ? "1111" : "0000");
        assertEquals("Otp not matched. Please enter correct or Press Resend Otp",
                ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store.users.get("103").getString("status"));

        submitOtp(dialog, code);
        assertEquals("1", server.store.users.get("103").getString("status"));
        assertEquals("Welcome Meera ", header(Host.follow(again)));
    }

    @Test
    public void forgotPasswordChecks() throws Exception {
        LoginRegistration login = launch();
        login.findViewById(R.id.forgot_text).performClick();
        login.findViewById(R.id.submit_forgot).performClick();
        assertEquals("Please enter Mobile number.", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.email_forgot_edt)).setText("9000000000");
        login.findViewById(R.id.submit_forgot).performClick();
        Host.settle();
        assertEquals("Unable to Register user Mobile number is not registered",
                ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.otp));

        ((EditText) login.findViewById(R.id.email_forgot_edt)).setText("9876543210");
        login.findViewById(R.id.submit_forgot).performClick();
        Host.settle();
        submitOtp(ShadowDialog.getLatestDialog(), lastCode("9876543210"));
        Dialog change = ShadowDialog.getLatestDialog();
        String[][] steps = {
                {"", "", "Please Enter Password"},
                {"asha456", "", "Please Enter Confirm Password"},
                {"asha456", "asha457", "Password and Confirm Password not matched"},
        };
        for (String[] step : steps) {
            ((EditText) change.findViewById(R.id.password_frgt)).setText(step[0]);
            ((EditText) change.findViewById(R.id.confirmPassword_frgt)).setText(step[1]);
            change.findViewById(R.id.submit_change_password).performClick();
            Host.settle();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("asha123", server.store.users.get("101").getString("password"));
    }

    /** The launcher as a user starts it: the splash, its timer run out, then the login screen. */
    private static LoginRegistration launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        return Host.follow(splash);
    }

    private static void logIn(LoginRegistration login, String user, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.submit_login).performClick();
        Host.settle();
    }

    private static void fillRegistration(LoginRegistration login, String name, String mobile,
                                         String email, String password, String confirm) {
        ((EditText) login.findViewById(R.id.name_edit_reg)).setText(name);
        ((EditText) login.findViewById(R.id.mobile_edit_reg)).setText(mobile);
        ((EditText) login.findViewById(R.id.email_edit_reg)).setText(email);
        ((EditText) login.findViewById(R.id.password_reg)).setText(password);
        ((EditText) login.findViewById(R.id.confirmPassword_reg)).setText(confirm);
    }

    private static void submitOtp(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.otp)).setText(code);
        dialog.findViewById(R.id.submitOtp).performClick();
        Host.settle();
    }

    /** The code in the last SMS of the stand-in's outbox, which must have gone to {@code phone}. */
    private String lastCode(String phone) {
        String sms = server.store.outbox.get(server.store.outbox.size() - 1);
        assertTrue(sms, sms.startsWith("sms " + phone + ": "));
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }

    private static String header(MainHomeNavigation home) {
        NavigationView navigation = home.findViewById(R.id.nav_view);
        return text(navigation.getHeaderView(0), R.id.profiletext_nav);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String pref(String key) {
        return UtilityPreference.getValuePrefrence(RuntimeEnvironment.getApplication(), key, "");
    }

    /** A picture of the screen with the dialog drawn over its middle, as the user sees them. */
    private static void pictureWithDialog(LoginRegistration screen, Dialog dialog, String name)
            throws Exception {
        final View under = screen.getWindow().getDecorView();
        final View over = dialog.getWindow().getDecorView();
        View both = new View(screen) {
            @Override
            public void draw(Canvas canvas) {
                under.draw(canvas);
                canvas.translate((under.getWidth() - over.getWidth()) / 2f,
                        (under.getHeight() - over.getHeight()) / 2f);
                over.draw(canvas);
            }
        };
        both.layout(0, 0, under.getWidth(), under.getHeight());
        Host.picture(both, name);
    }
}
