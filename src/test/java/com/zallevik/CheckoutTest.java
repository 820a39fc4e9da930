package com.zallevik;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.ShopServer;

import static com.zallevik.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19 (checkout) and 20 (my account), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CheckoutTest.BrowsingWebView.class)
public class CheckoutTest {

    /**
     * The checkout totals follow from subtotal plus shipping minus savings: 450 + 40 − 45 = 445.
     * The wallet order later draws 445 from the 500 balance, which leaves the 55 asserted at the
     * end.
     */
    @Test
    public void job19CheckoutAddsAnAddressAndPlacesACashOnDeliveryThenAWalletOrder() throws Exception {
        ShopServer server = Host.begin();
        Host.logIn();
        // Product 9 alone in the cart gives the 450 subtotal checked below.
        CheckOutProduct checkout = checkOut(buyNow("9"));
        assertEquals("₹ 450", text(checkout, R.id.subtotal));
        assertEquals("₹ 40", text(checkout, R.id.shipping_cart_amnt));
        assertEquals("₹ 45", text(checkout, R.id.you_saved_amnt));
        assertEquals("₹ 445", text(checkout, R.id.you_pay_amnt));
        assertEquals("Zallevik Money Balance : ₹ 500.0", text(checkout, R.id.wallet_balanceText));
        assertEquals("No Shipping Address", text(checkout, R.id.default_address));
        assertEquals("Add Address", text(checkout, R.id.add_address));
        // Checking out with no address must stop at a toast and open no payment dialog.
        tap(checkout.findViewById(R.id.checkout_mycart));
        assertEquals("Please add/Select Shipping address.", ShadowToast.getTextOfLatestToast());

        tap(checkout.findViewById(R.id.add_address));
        Dialog form = ShadowDialog.getLatestDialog();
        fill(form, "Asha Rao", "12 MG Road, Camp area");
        // Leaving the pincode field starts the lookup that fills the city, here Pune for 411001.
        leavePincode(form, "411001");
        tap(form.findViewById(R.id.save_continue_add));
        JSONObject address = server.store.addresses.get(0);
        assertEquals("Pune", address.getString("city_name"));
        // The first address saved is expected to become the default, with "1" marking it.
        assertEquals("1", address.getString("default_address"));
        assertTrue(text(checkout, R.id.default_address).contains("Address : 12 MG Road, Camp area"));
        assertEquals("Change Address", text(checkout, R.id.add_address));
        Host.picture(checkout, "checkout");

        // With an address set, the checkout button now opens the payment dialog instead of the
        // toast.
        tap(checkout.findViewById(R.id.checkout_mycart));
        Dialog payment = ShadowDialog.getLatestDialog();
        tap(payment.findViewById(R.id.cash_on_delivery));
        tap(payment.findViewById(R.id.continue_payment));
        JSONObject order = server.store.orders.get(0);
        assertEquals("COD", order.getString("order_method"));
        // Placing the order empties the user's cart rows on the server.
        assertTrue(server.store.carts.isEmpty());
        Dialog summary = ShadowDialog.getLatestDialog();
        String details = text(summary, R.id.order_details);
        assertTrue(details, details.contains("Order Number : " + order.getString("order_number")));
        assertTrue(details, details.contains("Total Amount Pay : ₹ 445"));
        assertTrue(details, details.contains("Mode Of Payment : COD"));
        Host.picture(summary.getWindow().getDecorView(), "order-summary");
        tap(summary.findViewById(R.id.done_order));
        // Done starts another activity; following it launches that activity, and the test expects
        // the cart badge to read zero, with its surrounding spaces.
        Host.follow(checkout);
        assertEquals(" 0 ", MainHomeNavigation.cartCountBadge.getText().toString());

        // The home screen is kept here because the drawer is opened on it at the end.
        MainHomeNavigation home = buyNow("9");
        checkout = checkOut(home);
        // The address saved by the first order is still the default, so no form is needed this
        // time.
        assertTrue(text(checkout, R.id.default_address).contains("Address : 12 MG Road, Camp area"));
        // The 500 balance covers the 445 total, so the button turns into Generate Order and one
        // tap places the order with no payment dialog.
        tap(checkout.findViewById(R.id.use_zallevik_money_check));
        assertEquals("Generate Order", text(checkout, R.id.checkout_mycart));
        tap(checkout.findViewById(R.id.checkout_mycart));
        order = server.store.orders.get(1);
        assertEquals("wallet", order.getString("order_method"));
        summary = ShadowDialog.getLatestDialog();
        assertTrue(text(summary, R.id.order_details).contains("Wallet Money Used : ₹ 445"));
        tap(summary.findViewById(R.id.done_order));
        // Done after a wallet order finishes the checkout screen itself.
        assertTrue(checkout.isFinishing());

        Host.open(home, R.id.nav_my_account);
        // 500 − 445 = 55 is left in the active wallet.
        assertEquals("Active Balance ₹ 55.0", text(home, R.id.zallevikMoneyActive));
    }

    /**
     * A guest who opens My Account gets a toast and a bare label. After login, the same screen
     * shows balances, the registration credit in the passbook and the profile.
     */
    @Test
    public void job20MyAccountShowsBalancesPassbookAndProfileOrAsksToLogIn() throws Exception {
        Host.begin();
        MainHomeNavigation guest = Host.home();
        Host.open(guest, R.id.nav_my_account);
        assertEquals("Please Login/Register to Application", ShadowToast.getTextOfLatestToast());
        // With no login, the label keeps its text and no amount is appended.
        assertEquals("Active Balance", text(guest, R.id.zallevikMoneyActive));

        MainHomeNavigation home = Host.logIn();
        Host.open(home, R.id.nav_my_account);
        assertEquals("Active Balance ₹ 500.0", text(home, R.id.zallevikMoneyActive));
        assertEquals("Passive Balance ₹ 0.0", text(home, R.id.zallevikMoneypassive));
        // A newly logged-in user's passbook holds one row, the 500 credit for registration.
        assertEquals(1, ((ListView) home.findViewById(R.id.transaction_zallevik)).getCount());
        assertEquals("₹ 500 cr", passbookRow(home, 0, R.id.payment_type));
        assertEquals("Details : ₹ 500 for Product New Registration", passbookRow(home, 0, R.id.message_text));
        Host.picture(home, "my-account");

        // Tapping order_view reveals the profile panel, which is read as one line after Host.text
        // collapses its whitespace.
        tap(home.findViewById(R.id.order_view));
        assertEquals(View.VISIBLE, home.findViewById(R.id.profile_linear).getVisibility());
        assertEquals("User Email: asha@example.com Name: Asha Rao Phone no: 9876543210 User Type: customer",
                text(home, R.id.user_view_profile));
        Host.picture(home, "my-account-profile");
    }

    /**
     * The form checks its fields in order: name, empty address, an address under 15 characters,
     * pincode, city, then phone. Nothing reaches the server until every check passes.
     */
    @Test
    public void addressFormChecksItsFieldsFillsFromThePincodeAndTheListSwitchesAndDeletes() throws Exception {
        ShopServer server = Host.begin();
        Host.logIn();
        CheckOutProduct checkout = checkOut(buyNow("4"));
        tap(checkout.findViewById(R.id.add_address));
        Dialog form = ShadowDialog.getLatestDialog();
        EditText phone = form.findViewById(R.id.phone_edit_add);
        // The phone field is prefilled with the logged-in user's mobile, and the country with
        // India.
        assertEquals("9876543210", phone.getText().toString());
        assertEquals("India", ((EditText) form.findViewById(R.id.country_edit_add)).getText().toString());
        View save = form.findViewById(R.id.save_continue_add);
        tap(save);
        assertEquals("Please Enter Name", error(form, R.id.name_edit_add));
        fill(form, "Asha Rao", "");
        tap(save);
        assertEquals("Please Enter shipping address", error(form, R.id.address_edit_add));
        fill(form, "Asha Rao", "12 MG Road");
        tap(save);
        // "12 MG Road" has 10 characters, below the 15 the form requires; the next address has 21.
        assertEquals("Address should have atleast 15 character", error(form, R.id.address_edit_add));
        fill(form, "Asha Rao", "12 MG Road, Camp area");
        tap(save);
        assertEquals("Please Enter Pincode", error(form, R.id.pincode_edit_add));
        // 999999 fails the lookup, which raises a toast and leaves the city empty, so saving then
        // reports the city field.
        leavePincode(form, "999999");
        assertEquals("Please enter valid pincode.", ShadowToast.getTextOfLatestToast());
        tap(save);
        assertEquals("Please Enter valid pin code or city", error(form, R.id.city_edit_add));
        leavePincode(form, "110001");
        assertEquals("New Delhi", ((EditText) form.findViewById(R.id.city_edit_add)).getText().toString());
        assertEquals("Delhi", ((EditText) form.findViewById(R.id.state_edit_add)).getText().toString());
        phone.setText("");
        tap(save);
        assertEquals("Please enter mobile no.", error(form, R.id.phone_edit_add));
        // Each failed save so far has left the server's address list empty.
        assertTrue(server.store.addresses.isEmpty());
        phone.setText("9876543210");
        tap(save);
        assertFalse(form.isShowing());
        assertEquals("New Delhi", server.store.addresses.get(0).getString("city_name"));

        // Once an address exists, the same button opens the address picker instead of the form,
        // and its add tile opens the form.
        tap(checkout.findViewById(R.id.add_address));
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(picker.findViewById(R.id.add_address_grid));
        form = ShadowDialog.getLatestDialog();
        fill(form, "Asha at work", "4 Brigade Road, Bengaluru");
        leavePincode(form, "560001");
        tap(form.findViewById(R.id.save_continue_add));
        String first = server.store.addresses.get(0).getString("id");
        // Saving a second address moves the default to it and clears the first one's flag.
        assertEquals("0", server.store.addresses.get(0).getString("default_address"));
        assertEquals("1", server.store.addresses.get(1).getString("default_address"));
        assertTrue(text(checkout, R.id.default_address).contains("Asha at work"));

        tap(checkout.findViewById(R.id.add_address));
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.address_grid);
        assertEquals(2, grid.getChildCount());
        // The default row's button reads Continue, while every other row offers Deliver Here.
        assertEquals("Deliver Here", text(grid.getChildAt(0), R.id.deliver_here));
        assertEquals("Continue", text(grid.getChildAt(1), R.id.deliver_here));
        // Choosing the first row makes it the default again, and the checkout screen shows its
        // customer name.
        tap(grid.getChildAt(0).findViewById(R.id.deliver_here));
        assertEquals("1", server.store.addresses.get(0).getString("default_address"));
        assertTrue(text(checkout, R.id.default_address).contains("Customer Name : Asha Rao"));

        tap(checkout.findViewById(R.id.add_address));
        grid = ShadowDialog.getLatestDialog().findViewById(R.id.address_grid);
        // Row 1 is the work address; deleting it leaves only the first id, both on the server and
        // in the screen's static list.
        tap(grid.getChildAt(1).findViewById(R.id.delete_cart_address));
        assertEquals(1, server.store.addresses.size());
        assertEquals(first, server.store.addresses.get(0).getString("id"));
        assertEquals(1, CheckOutProduct.cartAddressesList.size());
    }

    /**
     * Products 9 and 4 total 884. Ticking the wallet takes 500 of it, leaving 384 to pay, so the
     * button opens the payment dialog and no order exists yet. Online payment goes through the web
     * page, and backing out of it places no order and keeps both cart rows.
     */
    @Test
    public void walletBoxPaysByWalletOnlyWhenItCoversTheOrderAndOnlinePaymentMakesNoOrder() throws Exception {
        ShopServer server = Host.begin();
        Host.logIn();
        buyNow("9");
        CheckOutProduct checkout = checkOut(buyNow("4"));
        addAddress(checkout, "411001");
        assertEquals("Pay ₹ 884", text(checkout, R.id.checkout_mycart));
        CheckBox wallet = checkout.findViewById(R.id.use_zallevik_money_check);
        tap(wallet);
        assertEquals("Pay ₹ 384", text(checkout, R.id.checkout_mycart));
        assertEquals("₹ 500 Debited from Wallet.", text(checkout, R.id.money_debited_text));
        tap(checkout.findViewById(R.id.checkout_mycart));
        Dialog payment = ShadowDialog.getLatestDialog();
        assertTrue(server.store.orders.isEmpty());

        tap(payment.findViewById(R.id.online_payment));
        tap(payment.findViewById(R.id.continue_payment));
        // Peeking leaves the intent queued for follow to launch, and keeps it for handing the
        // result back later.
        Intent started = shadowOf(checkout).peekNextStartedActivityForResult().intent;
        WebViewActivity page = Host.follow(checkout);
        BrowsingWebView browser = BrowsingWebView.of(page);
        // The recorded URL and posted fields are what the app sent through postUrl, parsed by the
        // shadow.
        assertEquals(server.base() + "api/v1/payment", browser.url);
        assertEquals("asha@example.com", browser.posted.get("email"));
        assertEquals(CheckOutProduct.defaultAddressID, browser.posted.get("shippingId"));
        assertEquals("customer", browser.posted.get("userType"));
        assertEquals("101", browser.posted.get("userId"));
        assertEquals("Y", browser.posted.get("zallevik_money"));
        assertEquals("", browser.posted.get("couponCode"));
        assertTrue(browser.page.contains("Payment not completed"));
        browser.tapLink();
        assertTrue(page.isFinishing());
        // Robolectric does not deliver activity results by itself, so the page's code and intent
        // are passed to the checkout screen by hand.
        shadowOf(checkout).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Host.settle();
        assertTrue(checkout.isFinishing());
        assertTrue(server.store.orders.isEmpty());
        assertEquals(2, server.store.carts.size());
    }

    /**
     * Products 1 and 4 with the CASHBACK100 coupon and the full 500 from the wallet lead to a 1559
     * total_pay. The passbook then lists, newest first, the 100 cashback credit, the 500 debit and
     * the 500 registration credit. The active balance is 500 − 500 + 100 = 100.
     */
    @Test
    public void passbookShowsTheNewUserCreditTheWalletDebitAndTheCashback() throws Exception {
        ShopServer server = Host.begin();
        Host.logIn();
        buyNow("1");
        MainHomeNavigation home = buyNow("4");
        ((EditText) home.findViewById(R.id.code_box)).setText("CASHBACK100");
        tap(home.findViewById(R.id.appli_code));
        CheckOutProduct checkout = checkOut(home);
        addAddress(checkout, "400001");
        tap(checkout.findViewById(R.id.use_zallevik_money_check));
        tap(checkout.findViewById(R.id.checkout_mycart));
        Dialog payment = ShadowDialog.getLatestDialog();
        tap(payment.findViewById(R.id.cash_on_delivery));
        tap(payment.findViewById(R.id.continue_payment));
        assertEquals("1559", server.store.orders.get(0).getString("total_pay"));
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.order_details).contains("Wallet Money Used : ₹ 500"));
        // The debit row (after the new-user credit) also carries an empty active_money.
        server.store.passbook.get(1).put("active_money", "");

        Host.open(home, R.id.nav_my_account);
        assertEquals("Active Balance ₹ 100.0", text(home, R.id.zallevikMoneyActive));
        assertEquals(3, ((ListView) home.findViewById(R.id.transaction_zallevik)).getCount());
        assertEquals("₹ 100 cr", passbookRow(home, 0, R.id.payment_type));
        // Credit rows show the down arrow, and debit rows the up arrow only.
        assertEquals(View.VISIBLE, passbookRowView(home, 0).findViewById(R.id.arrow_down).getVisibility());
        assertEquals("₹ 500 dr", passbookRow(home, 1, R.id.payment_type));
        assertEquals("Details : ₹ 500 for Product Glucose Meter Kit,Diabetic Socks", passbookRow(home, 1, R.id.message_text));
        assertEquals(View.VISIBLE, passbookRowView(home, 1).findViewById(R.id.arrow_up).getVisibility());
        assertEquals(View.GONE, passbookRowView(home, 1).findViewById(R.id.arrow_down).getVisibility());
        assertEquals("₹ 500 cr", passbookRow(home, 2, R.id.payment_type));
        assertEquals("Details : ₹ 500 for Product New Registration", passbookRow(home, 2, R.id.message_text));
        // The registration row's date must parse, since an unreadable date would show Not Found.
        assertTrue(passbookRow(home, 2, R.id.date_text).startsWith("Date : "));
        assertFalse(passbookRow(home, 2, R.id.date_text).contains("Not Found"));
    }

    /** Opens a product as a list row does and taps Buy Now: the home screen opens on the cart. */
    private static MainHomeNavigation buyNow(String productId) {
        // The product page is opened with the id extra the list cards pass.
        ProductDetails product = Host.product(productId);
        tap(product.findViewById(R.id.buy_now));
        // Buy Now starts the home screen on its cart, and following it launches that screen.
        return Host.follow(product);
    }

    /** Taps the cart's checkout button. */
    private static CheckOutProduct checkOut(MainHomeNavigation home) {
        // Each call places nothing; it only opens CheckOutProduct for the cart as it stands.
        tap(home.findViewById(R.id.checkout_mycart));
        return Host.follow(home);
    }

    /** Adds an address through the add form (there is none yet). */
    private static void addAddress(CheckOutProduct checkout, String pincode) {
        // This must be the first address, because with one already saved the button opens the
        // picker instead of the form.
        tap(checkout.findViewById(R.id.add_address));
        Dialog form = ShadowDialog.getLatestDialog();
        fill(form, "Asha Rao", "12 MG Road, Camp area");
        leavePincode(form, pincode);
        tap(form.findViewById(R.id.save_continue_add));
    }

    /**
     * Name and address only; the pincode must go through leavePincode so that the lookup runs.
     */
    private static void fill(Dialog form, String name, String address) {
        ((EditText) form.findViewById(R.id.name_edit_add)).setText(name);
        ((EditText) form.findViewById(R.id.address_edit_add)).setText(address);
    }

    /** Types the pincode and moves on to the next field. */
    private static void leavePincode(Dialog form, String pincode) {
        // Focus is taken first so that moving it to the city field counts as leaving the pincode,
        // which is what starts the lookup.
        EditText field = form.findViewById(R.id.pincode_edit_add);
        field.requestFocus();
        field.setText(pincode);
        form.findViewById(R.id.city_edit_add).requestFocus();
        // Settling waits for the pincode request and its result on the main thread before the city
        // fields are read.
        Host.settle();
    }

    /** Taps a view and waits for what it starts. */
    private static void tap(View view) {
        // performClick runs the listener at once; settle then drains whatever requests or dialogs
        // it started.
        view.performClick();
        Host.settle();
    }

    /**
     * Rows are built through the adapter with no recycled view, so any position can be read even
     * if the list has not laid it out.
     */
    private static View passbookRowView(MainHomeNavigation home, int row) {
        ListView list = home.findViewById(R.id.transaction_zallevik);
        return list.getAdapter().getView(row, null, list);
    }

    private static String passbookRow(MainHomeNavigation home, int row, int id) {
        return text(passbookRowView(home, row), id);
    }

    /**
     * Returns null when the field shows no error.
     */
    private static String error(Dialog form, int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The web engine's part that Robolectric leaves out: a posted form is sent to the server and
     * its page received, with the page-started callback the WebViewClient gets; tapLink follows
     * the page's link the same way.
     */
    @Implements(WebView.class)
    public static class BrowsingWebView extends ShadowWebView {
        /**
         * url is the last address opened, page the last body received, and posted holds every form
         * field seen, in arrival order, with later keys overwriting earlier ones.
         */
        String url;
        String page;
        final Map<String, String> posted = new LinkedHashMap<>();

        /**
         * The shadow is found through the activity's webView field, so the activity must already
         * be created.
         */
        static BrowsingWebView of(WebViewActivity activity) {
            return (BrowsingWebView) Shadow.extract(activity.webView);
        }

        /**
         * The form is read as application/x-www-form-urlencoded pairs: each is split at the first
         * "=", a pair with no value is stored as "", and values are URL-decoded.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            String body = new String(postData, StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] parts = pair.split("=", 2);
                posted.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
            }
            // The unchanged bytes are posted to the server, so it receives what the app encoded.
            open(url, RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), postData));
        }

        /**
         * The first href in the page is followed as a plain GET; the assertion fails the test if
         * the page has no link.
         */
        void tapLink() {
            Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
            assertTrue(link.find());
            open(link.group(1), null);
        }

        /**
         * onPageStarted and onPageFinished go around the fetch so the app's WebViewClient sees the
         * load as it would on a device; a form turns the request into a POST.
         */
        private void open(String address, RequestBody form) {
            url = address;
            WebView view = realView();
            getWebViewClient().onPageStarted(view, address, null);
            Request.Builder request = new Request.Builder().url(address);
            if (form != null) {
                request.post(form);
            }
            // The request is synchronous on the test thread, so page is set before the finished
            // callback runs; an IOException is rethrown unchecked to fail the test.
            try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                page = response.body().string();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            getWebViewClient().onPageFinished(view, address);
        }

        /**
         * Reads the real WebView this shadow stands behind, which the client callbacks expect as
         * their first argument.
         */
        private WebView realView() {
            return ReflectionHelpers.getField(this, "realWebView");
        }
    }
}
