/*
 * Robolectric tests drive the LoginRegistration screen through clicks and typed text, then check
 * toasts, dialogs, the next screen and the user records of the ShopServer that Host.begin()
 * returns before each test. The register, forgot and changePassword helpers fill fields, tap one
 * button and call Host.settle(), so replies have arrived before any assertion reads toasts or the
 * store. lastCode reads the OTP from the newest SMS in server.store.outbox, and that code is then
 * typed into whichever OTP dialog is open. The store starts with two users, Asha is "101", and the
 * next registration gets "103". Its status reads "0" until the right OTP is given, then "1".
 */
package com.zallevik;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import com.zallevik.UtilityZallevik.ZallevikConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ShopServer;

import static com.zallevik.Host.header;
import static com.zallevik.Host.launch;
import static com.zallevik.Host.logIn;
import static com.zallevik.Host.pref;
import static com.zallevik.Host.submitOtp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2 to 5: log in, stay signed in, register with OTP, forgot password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginRegistrationTest {

    /**
     * The toast expected for a wrong password, shared by the tests that check a refused login.
     */
    private static final String WRONG_LOGIN =
            "Incorrect Username or Password, Please enter the correct credentials";

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server before every test, so users, statuses, passwords and SMS added by one
        // test are not seen by the next.
        server = Host.begin();
    }

    @Test
    public void job2LogInByEmailOpensHomeWithWelcome() throws Exception {
        LoginRegistration login = launch();
        logIn(login, "asha@example.com", "asha123");
        assertEquals("Welcome Asha Rao", ShadowToast.getTextOfLatestToast());

        MainHomeNavigation home = Host.follow(login);
        // The login screen finishes itself once the home screen opens.
        assertTrue(login.isFinishing());
        assertEquals("Welcome Asha Rao", header(home));
        // "stay signed in" was not ticked: the user is still known to the rest of the app
        assertEquals("101", pref(ZallevikConstants.USER_ID));
        Host.picture(home, "login-home");
    }

    @Test
    public void job3StaySignedInLogsInByItselfAtNextLaunch() {
        // not ticked: the next launch stays on the login screen, with no error
        logIn(launch(), "asha@example.com", "asha123");
        // Clears the toast history, so the null check below shows that the second launch raised no
        // toast at all.
        ShadowToast.reset();
        LoginRegistration login = launch();
        // A null here means the second launch opened no next screen: without the checkbox, the
        // login is not remembered.
        assertNull(Host.follow(login));
        assertNull(ShadowToast.getLatestToast());

        // The checkbox is ticked before logging in, this time with the mobile number, so both an
        // email and a mobile number are shown to work as the login name.
        login.findViewById(R.id.stay_sign_in_checkbox).performClick();
        logIn(login, "9876543210", "asha123");
        assertNotNull(Host.follow(login));

        // A new launch with no logIn call reaches the home screen, which proves the remembered
        // login.
        MainHomeNavigation home = Host.follow(launch());
        assertEquals("Welcome Asha Rao", header(home));
    }

    @Test
    public void job4RegisterResendOtpVerifyAndLogIn() throws Exception {
        LoginRegistration login = launch();
        // "Have an OTP?" before any registration: Resend has nothing to resend
        login.findViewById(R.id._otp).performClick();
        // The Resend button sits in the OTP dialog that the _otp link opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.resend_otp).performClick();
        assertEquals("No Earlier Registration Attempt was done with device.", ShadowToast.getTextOfLatestToast());
        // Switches to the registration panel before register() fills its fields.
        login.findViewById(R.id.submit_signUp).performClick();
        register(login, "Meera", "9988776655", "meera@example.com", "meera1", "meera1");

        // The new user is stored as "103" with status "0", not yet verified.
        JSONObject user = server.store.users.get("103");
        assertEquals("0", user.getString("status"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter the OTP sent to your Registered mobile number.",
                Host.text(dialog, R.id.messageOtp));
        Host.picture(dialog.getWindow().getDecorView(), "login-otp-dialog");

        // The SMS count is taken before Resend, so the check below proves that exactly one new
        // message was sent.
        int sent = server.store.outbox.size();
        dialog.findViewById(R.id.resend_otp).performClick();
        Host.settle();
        assertEquals("Otp sent to Registered Mobile number.", ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, server.store.outbox.size());
        // lastCode takes the newest SMS, which is the resent one, so the resent code is the one
        // that verifies.
        submitOtp(dialog, lastCode("9988776655"));

        // The row read earlier now shows status "1", verified.
        assertEquals("1", user.getString("status"));
        assertEquals("Welcome Meera", header(Host.follow(login)));
    }

    @Test
    public void guestCancelsLoginThenVerifiesAMobileNumber() throws Exception {
        LoginRegistration login = launch();
        // Cancelling login goes to the home screen as a guest, where a contact dialog asks for a
        // mobile number.
        login.findViewById(R.id.cancel_login).performClick();
        MainHomeNavigation home = Host.follow(login);
        Dialog contact = ShadowDialog.getLatestDialog();
        // An empty submit comes first, to check the required-number toast.
        contact.findViewById(R.id.submit_contact).performClick();
        assertEquals("Please Enter mobile number", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.mobile_contact)).setText("9900112233");
        contact.findViewById(R.id.submit_contact).performClick();
        Host.settle();
        // A filled number closes the contact dialog once the request has settled.
        assertFalse(contact.isShowing());

        // the guest leaves before the code came and opens the home screen again: the code is asked for,
        // and a code resent there is the one that verifies
        Host.home();
        Dialog otp = ShadowDialog.getLatestDialog();
        otp.findViewById(R.id.resend_otp).performClick();
        Host.settle();
        submitOtp(otp, lastCode("9900112233"));
        assertEquals("Successfully Verified", ShadowToast.getTextOfLatestToast());
        // The guest's number was stored as user "103", with usertype "guest" and, after the code,
        // status "1".
        assertEquals("guest", server.store.users.get("103").getString("usertype"));
        assertEquals("1", server.store.users.get("103").getString("status"));
        // A verified guest is still not logged in: the header shows the generic welcome and the
        // drawer still offers Log in.
        assertEquals("Welcome to Zallevik.com", header(home));
        assertTrue(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_login).isVisible());
    }

    @Test
    public void job5ForgotPasswordWithOtpThenNewPasswordLogsIn() throws Exception {
        LoginRegistration login = launch();
        // a code dialog opened and closed with Back before: the reset still asks for its code
        login.findViewById(R.id._otp).performClick();
        // Back closes the earlier dialog without submitting anything.
        ShadowDialog.getLatestDialog().onBackPressed();
        login.findViewById(R.id.forgot_text).performClick();
        forgot(login, "9876543210");
        // A known number opens the OTP dialog for the reset.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        submitOtp(ShadowDialog.getLatestDialog(), lastCode("9876543210"));
        // After the right code, the newest dialog is the change-password form.
        changePassword(ShadowDialog.getLatestDialog(), "asha456", "asha456");
        assertEquals("Password Reset Successfully", ShadowToast.getTextOfLatestToast());

        // A finished reset goes back to a login screen with its login panel shown.
        LoginRegistration again = Host.follow(login);
        assertEquals(View.VISIBLE, again.findViewById(R.id.login_linear).getVisibility());
        // The old password is now refused, and the screen stays open.
        logIn(again, "asha@example.com", "asha123");
        assertEquals(WRONG_LOGIN, ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        logIn(again, "asha@example.com", "asha456");
        assertEquals("Welcome Asha Rao", header(Host.follow(again)));
    }

    @Test
    public void loginChecksEmptyFieldsAndAWrongPassword() {
        LoginRegistration login = launch();
        // The empty login name is checked before the password.
        logIn(login, "", "asha123");
        assertEquals("Please enter registered email/Mobile number.", ShadowToast.getTextOfLatestToast());
        logIn(login, "asha@example.com", "");
        assertEquals("Please enter password.", ShadowToast.getTextOfLatestToast());
        logIn(login, "asha@example.com", "wrong");
        assertEquals(WRONG_LOGIN, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login stores no user id.
        assertEquals("", pref(ZallevikConstants.USER_ID));
    }

    @Test
    public void registrationFormChecksAndTakenEmail() {
        LoginRegistration login = launch();
        login.findViewById(R.id.submit_signUp).performClick();
        // Each row holds the five field values, then the expected toast. Each row fills one more
        // field, so each check fires in turn. For example, "99887" has 5 digits and fails the
        // mobile-number check, and "abc" has 3 characters and fails the length check. The last row
        // is valid but uses Asha's email, which is refused as already registered.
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
            register(login, step);
            assertEquals(step[5], ShadowToast.getTextOfLatestToast());
        }
        // Still the two starting users: no attempt created a record.
        assertEquals(2, server.store.users.size());
        // The latest dialog has no otp field, so no OTP dialog was opened.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.otp));
    }

    @Test
    public void unverifiedUserLoginAsksForOtpAndRefusesAWrongOne() throws Exception {
        LoginRegistration login = launch();
        login.findViewById(R.id.submit_signUp).performClick();
        register(login, "Meera", "9988776655", "meera@example.com", "meera1", "meera1");
        // The code is read right after registering and only submitted after a new launch, so the
        // same code must still be accepted then.
        String code = lastCode("9988776655");

        // the user leaves without the code, launches again and logs in
        LoginRegistration again = launch();
        logIn(again, "meera@example.com", "meera1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The empty, two-digit and wrong-code checks run in turn on the same open dialog.
        submitOtp(dialog, "");
        assertEquals("Please enter Otp", ShadowToast.getTextOfLatestToast());
        submitOtp(dialog, "12");
        assertEquals("Please enter valid Otp", ShadowToast.getTextOfLatestToast());
        // Picks a code that must differ from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        submitOtp(dialog, code.equals("0000") ? "1111" : "0000");
        assertEquals("Otp not matched. Please enter correct or Press Resend Otp",
                ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the user unverified.
        assertEquals("0", server.store.users.get("103").getString("status"));

        submitOtp(dialog, code);
        assertEquals("1", server.store.users.get("103").getString("status"));
        assertEquals("Welcome Meera", header(Host.follow(again)));
    }

    @Test
    public void forgotPasswordChecks() throws Exception {
        LoginRegistration login = launch();
        login.findViewById(R.id.forgot_text).performClick();
        forgot(login, "");
        assertEquals("Please enter Mobile number.", ShadowToast.getTextOfLatestToast());
        forgot(login, "9000000000");
        assertEquals("Unable to Register user Mobile number is not registered",
                ShadowToast.getTextOfLatestToast());
        // An unknown number opens no OTP dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.otp));

        forgot(login, "9876543210");
        submitOtp(ShadowDialog.getLatestDialog(), lastCode("9876543210"));
        // All three steps reuse this one dialog, and each expects only a toast back.
        Dialog change = ShadowDialog.getLatestDialog();
        String[][] steps = {
                {"", "", "Please Enter Password"},
                {"asha456", "", "Please Enter Confirm Password"},
                {"asha456", "asha457", "Password and Confirm Password not matched"},
        };
        for (String[] step : steps) {
            changePassword(change, step[0], step[1]);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts changed Asha's stored password.
        assertEquals("asha123", server.store.users.get("101").getString("password"));
    }

    /** Fills the registration panel (name, mobile, email, password, confirm) and taps Register. */
    private static void register(LoginRegistration login, String... fields) {
        // The ids run in the same order as the values, so fields needs at least five entries. A
        // sixth entry, such as the expected toast in a table row, is ignored.
        int[] ids = {R.id.name_edit_reg, R.id.mobile_edit_reg, R.id.email_edit_reg, R.id.password_reg,
                R.id.confirmPassword_reg};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) login.findViewById(ids[i])).setText(fields[i]);
        }
        login.findViewById(R.id.submit_reg).performClick();
        // Settling lets any server reply arrive before callers assert on toasts, dialogs or the
        // store.
        Host.settle();
    }

    private static void forgot(LoginRegistration login, String mobile) {
        ((EditText) login.findViewById(R.id.email_forgot_edt)).setText(mobile);
        login.findViewById(R.id.submit_forgot).performClick();
        Host.settle();
    }

    private static void changePassword(Dialog dialog, String password, String confirm) {
        ((EditText) dialog.findViewById(R.id.password_frgt)).setText(password);
        ((EditText) dialog.findViewById(R.id.confirmPassword_frgt)).setText(confirm);
        dialog.findViewById(R.id.submit_change_password).performClick();
        Host.settle();
    }

    /** The code in the last SMS of the stand-in's outbox, which must have gone to {@code phone}. */
    private String lastCode(String phone) {
        // The newest SMS. The assertion shows the whole message if it went to another phone.
        String sms = server.store.outbox.get(server.store.outbox.size() - 1);
        assertTrue(sms, sms.startsWith("sms " + phone + ": "));
        // Returns the text after the last space: for "sms 9876543210: a b c" it returns "c".
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }
}
