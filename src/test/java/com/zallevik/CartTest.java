/*
 * Checks the cart on the My Needs tab: its rows, totals and coupons, deleting rows, logging in
 * from a guest checkout, a cash-on-delivery order and that order's details. Carts are seeded on
 * the ShopServer with Host.cartRow for a phone number also stored in preferences, and the app
 * loads the cart for that phone without a login. The tests pin exact rupee strings, including
 * which steps write the amount with "₹ " and which without it. One test starts with no stored
 * phone to reach the dialog that asks for one and then empties the cart.
 */
package com.zallevik;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.UtilityZallevik.ZallevikConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.ShopServer;

import static com.zallevik.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each test runs on a 360 by 800 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class CartTest {

    /**
     * The phone under which guest cart rows are stored; the seeded address uses it too.
     */
    private static final String ASHA_PHONE = "9876543210";

    @Test
    public void job18CartCouponDeleteCheckoutThenTheOrderAndItsDetails() throws Exception {
        ShopServer server = Host.begin();
        guestCartOfTwo(server);
        address(server);

        // The cart is opened before any login, as the guest who gave the phone.
        MainHomeNavigation home = myNeeds();
        RecyclerView cart = home.findViewById(R.id.cart_list);
        assertEquals(2, cart.getAdapter().getItemCount());
        assertEquals("Cervical Collar", rowText(cart, 0, R.id.item_name));
        assertEquals("2", rowText(cart, 0, R.id.qty_count));
        assertEquals("Diabetic Socks", rowText(cart, 1, R.id.item_name));
        // You pay = subtotal 1299 + shipping 80 − savings 90 = 1289; the taxes are inside the
        // prices and not added again.
        assertEquals("₹ 1289", text(home, R.id.you_pay_amnt));
        // The badge counts rows, not units: the collar twice and the socks once give 2, padded
        // with spaces.
        assertEquals(" 2 ", MainHomeNavigation.cartCountBadge.getText().toString());
        Host.picture(home, "cart-rows-and-totals");

        // A valid discount coupon takes its amount off; Remove puts it back (these two write the
        // sum without the rupee sign).
        ((EditText) home.findViewById(R.id.code_box)).setText("SAVE50");
        home.findViewById(R.id.appli_code).performClick();
        Host.settle();
        assertEquals("Coupon Applied", ShadowToast.getTextOfLatestToast());
        // SAVE50 takes 50 off: 1289 − 50 = 1239.
        assertEquals("1239", text(home, R.id.you_pay_amnt));
        assertEquals("Remove", text(home, R.id.appli_code));
        home.findViewById(R.id.appli_code).performClick();
        // Removing puts the 50 back and opens the code box to editing again.
        assertEquals("1289", text(home, R.id.you_pay_amnt));
        assertTrue(home.findViewById(R.id.code_box).isEnabled());

        // Delete the socks.
        cart.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_cart).performClick();
        Host.settle();
        assertEquals(1, cart.getAdapter().getItemCount());
        assertEquals("Cervical Collar", rowText(cart, 0, R.id.item_name));
        // With only the collar left: 2 × 450 − 2 × 45 saved + 40 shipping = 850.
        assertEquals("₹ 850", text(home, R.id.you_pay_amnt));

        // Checkout as a guest asks to log in in the cart's own dialog; after it, checkout opens.
        home.findViewById(R.id.checkout_mycart).performClick();
        assertEquals("Please Login to checkout.", ShadowToast.getTextOfLatestToast());
        // The login form shown for a guest checkout is the cart's latest dialog; ticking stay
        // signed in before logging in makes the login last.
        Dialog login = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.stay_sign_in_checkbox).performClick();
        Host.logIn(login, "asha@example.com", "asha123");
        assertEquals("Welcome Asha Rao", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isShowing());
        // "stay signed in" holds for the next launch
        assertEquals("Welcome Asha Rao", Host.header(Host.follow(Host.launch())));
        home.findViewById(R.id.checkout_mycart).performClick();
        // Once logged in, checkout opens CheckOutProduct with the same total.
        CheckOutProduct checkout = Host.follow(home);
        assertEquals("₹ 850", text(checkout, R.id.you_pay_amnt));

        // Cash on delivery.
        checkout.findViewById(R.id.checkout_mycart).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioButton) pay.findViewById(R.id.cash_on_delivery)).setChecked(true);
        pay.findViewById(R.id.continue_payment).performClick();
        Host.settle();
        // The order number is read from the first order the server stored, to be found again in
        // the orders tab and details.
        String number = server.store.orders.get(0).getString("order_number");
        ShadowDialog.getLatestDialog().findViewById(R.id.done_order).performClick();
        // An ordered product shipped free, its shipping amount left empty
        server.store.orders.get(0).getJSONArray("prd_details").getJSONObject(0).put("product_shipping_amt", "");

        // Home again: the orders tab lists the order, and its row opens the details.
        MainHomeNavigation again = Host.follow(checkout);
        Host.open(again, R.id.nav_my_needs);
        // executed_order switches the tab to the list of orders.
        again.findViewById(R.id.executed_order).performClick();
        Host.settle();
        RecyclerView orders = again.findViewById(R.id.recycler_vw);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertTrue(rowText(orders, 0, R.id.order_no).contains("#" + number));
        assertTrue(rowText(orders, 0, R.id.price_txt).endsWith("₹ 850"));
        assertTrue(rowText(orders, 0, R.id.payment_mthd).endsWith("COD"));
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear1).performClick();
        OrderProductDetails details = Host.follow(again);
        String summary = text(details, R.id.order_no);
        assertTrue(summary, summary.contains("#" + number) && summary.contains("COD") && summary.contains("₹ 850"));
        // An empty shipping amount on the ordered product must show as 0.0 in the summary.
        assertTrue(summary, summary.contains("Total Shipping : ( + )₹ 0.0"));
        String shipping = text(details, R.id.shipping_address);
        assertTrue(shipping, shipping.contains("Asha Rao") && shipping.contains("12 MG Road, Camp") && shipping.contains("411001"));
        ListView products = details.findViewById(R.id.order_list);
        assertEquals(1, products.getAdapter().getCount());
        // The details list holds only the product that was left in the cart.
        assertEquals("Cervical Collar", text(products.getChildAt(0), R.id.item_name));
    }

    @Test
    public void totalsTakeTheTaxFromInsideThePriceShippingPerRowAndSavingsPerUnit() throws Exception {
        ShopServer server = Host.begin();
        guestCartOfTwo(server);
        MainHomeNavigation home = Host.home();
        // cartCountBadge is static, so it is read from the class without the activity instance.
        assertEquals(" 2 ", MainHomeNavigation.cartCountBadge.getText().toString());
        MainHomeNavigation.cartCountBadge.performClick();
        Host.settle();

        // Collar: MRP 450, 10% off = 405 with GST 12% inside it, twice; socks: 399, no discount,
        // GST 5%, once. Taxes 2 x 405 x 12/112 + 399 x 5/105 = 106; shipping 40 a row.
        assertEquals("₹ 1299", text(home, R.id.subtotal));
        assertEquals("₹ 106", text(home, R.id.taxes_cart));
        assertEquals("₹ 80", text(home, R.id.shipping_cart_amnt));
        // Savings are per unit times quantity: 45 × 2 = 90.
        assertEquals("₹ 90", text(home, R.id.you_saved_amnt));
        assertEquals("₹ 1289", text(home, R.id.you_pay_amnt));
        RecyclerView cart = home.findViewById(R.id.cart_list);
        assertEquals("₹ 405", rowText(cart, 0, R.id.price_cart));
        assertEquals("₹ 450", rowText(cart, 0, R.id.price_off_cart));
        assertEquals("₹ 45 Off", rowText(cart, 0, R.id.discount_cart));
        // The row's tax is for one unit: 405 × 12 / 112 = 43.39, shown as 43, while the row total
        // is 2 × 405 = 810.
        assertEquals("₹ 43", rowText(cart, 0, R.id.tax_cart));
        assertEquals("₹ 810", rowText(cart, 0, R.id.total_text));
        assertEquals("Size : M", rowText(cart, 0, R.id.size_cart));
        assertEquals("SKU :ZLV-009", rowText(cart, 0, R.id.sku_cart));
        View swatch = cart.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.color_cart_);
        // The swatch's background is a ColorDrawable whose colour comes from the row's colour
        // code.
        assertEquals(Color.parseColor("#F5F5DC"), ((ColorDrawable) swatch.getBackground()).getColor());
        assertEquals("₹ 0 Off", rowText(cart, 1, R.id.discount_cart));
        assertEquals("₹ 19", rowText(cart, 1, R.id.tax_cart));

        // Turned while the cart shows, the screen is made again with the cart and its totals.
        ActivityController<MainHomeNavigation> turning = Robolectric.buildActivity(MainHomeNavigation.class).setup();
        Host.settle();
        Host.open(turning.get(), R.id.nav_my_needs);
        turning.recreate();
        Host.settle();
        // The rebuilt screen loads the cart again, with the same total and both rows.
        assertEquals("₹ 1289", text(turning.get(), R.id.you_pay_amnt));
        assertEquals(2, ((RecyclerView) turning.get().findViewById(R.id.cart_list)).getAdapter().getItemCount());
    }

    @Test
    public void couponBranchesEmptyUnknownCashbackAndADiscountThatOutlivesAReload() throws Exception {
        ShopServer server = Host.begin();
        guestCartOfTwo(server);
        MainHomeNavigation home = myNeeds();
        EditText code = home.findViewById(R.id.code_box);
        View apply = home.findViewById(R.id.appli_code);

        apply.performClick();
        Host.settle();
        // Applying with an empty box only shows a message.
        assertEquals("Please Enter Coupon code.", ShadowToast.getTextOfLatestToast());

        code.setText("NOSUCH");
        apply.performClick();
        Host.settle();
        assertEquals("Please Enter valid coupon code.", ShadowToast.getTextOfLatestToast());
        // An unknown code leaves the button on "Apply", the box editable and the total unchanged,
        // still written with the rupee sign.
        assertEquals("Apply", text(home, R.id.appli_code));
        assertTrue(code.isEnabled());
        assertEquals("₹ 1289", text(home, R.id.you_pay_amnt));

        // A cashback coupon locks the code but leaves what you pay.
        code.setText("CASHBACK100");
        apply.performClick();
        Host.settle();
        assertEquals("Coupon Applied", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove", text(home, R.id.appli_code));
        // A cashback coupon disables the box like a discount does but leaves the total as it is.
        assertFalse(code.isEnabled());
        assertEquals("₹ 1289", text(home, R.id.you_pay_amnt));
        apply.performClick();
        Host.settle();
        // Removing this coupon writes the button as "APPLY" and the total without the rupee sign.
        assertEquals("APPLY", text(home, R.id.appli_code));
        assertEquals("1289", text(home, R.id.you_pay_amnt));

        // A discount stays taken off when the cart reloads after a delete: 850 - 50.
        code.setText("SAVE50");
        apply.performClick();
        Host.settle();
        assertEquals("1239", text(home, R.id.you_pay_amnt));
        RecyclerView cart = home.findViewById(R.id.cart_list);
        cart.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_cart).performClick();
        Host.settle();
        // After the delete the cart reloads and the coupon stays: 850 − 50 = 800, written with the
        // sign again.
        assertEquals("₹ 800", text(home, R.id.you_pay_amnt));
        assertEquals("Remove", text(home, R.id.appli_code));
    }

    @Test
    public void withoutAPhoneTheCartAsksForOneAndAnEmptyCartShowsTheMessage() throws Exception {
        ShopServer server = Host.begin();
        // The row is stored for a phone the preferences do not hold, so the cart cannot load yet.
        Host.cartRow(server, "0", "9000000001", "13", "1", "2", "1");
        MainHomeNavigation home = myNeeds();
        // The latest dialog that holds the mobile field is the one asking for the phone.
        Dialog ask = dialogWith(R.id.mobile_dialog_zallevik);
        assertTrue(ask.isShowing());
        assertEquals("Please Enter your mobile number.", text(ask, R.id.message_dialog_zallevik_edit));
        // Until a phone is given, the empty-cart message shows and the bottom panel with the
        // totals is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.noDataInCart).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.relative_bottom).getVisibility());
        home.findViewById(R.id.executed_order).performClick();
        Host.settle();
        // The orders tab with no orders shows its own no-data view; pending_order then switches
        // back to the cart.
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_data_found).getVisibility());
        home.findViewById(R.id.pending_order).performClick();

        ((EditText) ask.findViewById(R.id.mobile_dialog_zallevik)).setText("9000000001");
        ask.findViewById(R.id.submit_button_dialog_edit).performClick();
        Host.settle();
        // Submitting the dialog stores the phone in preferences, and the cart then loads its row.
        assertEquals("9000000001", Host.pref(ZallevikConstants.PHONE_NUMBER));
        RecyclerView cart = home.findViewById(R.id.cart_list);
        assertEquals("Folding Walking Stick", rowText(cart, 0, R.id.item_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.relative_bottom).getVisibility());
        assertEquals(" 1 ", MainHomeNavigation.cartCountBadge.getText().toString());

        // Deleting the last row empties the cart: the message shows, the list and totals go.
        cart.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_cart).performClick();
        Host.settle();
        // Deleting the last row shows the empty message as a toast and in place of the list, hides
        // the list and totals, and sets the badge to zero.
        assertEquals("Your cart is empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Your cart is empty", text(home, R.id.noDataInCart));
        assertEquals(View.VISIBLE, home.findViewById(R.id.noDataInCart).getVisibility());
        assertEquals(View.GONE, cart.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.relative_bottom).getVisibility());
        assertEquals(" 0 ", MainHomeNavigation.cartCountBadge.getText().toString());
    }

    /** The latest dialog shown that holds this view. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first; null is returned when none holds the view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * A guest who gave Asha's phone and put in the cart a Cervical Collar, size M, twice and a
     * pair of Diabetic Socks.
     */
    private static void guestCartOfTwo(ShopServer server) throws Exception {
        // With the phone already stored, the cart loads without asking for it.
        UtilityPreference.setValuePrefrence(RuntimeEnvironment.getApplication(), ZallevikConstants.PHONE_NUMBER, ASHA_PHONE);
        Host.cartRow(server, "0", ASHA_PHONE, "9", "3", "4", "2");
        Host.cartRow(server, "0", ASHA_PHONE, "4", "1", "1", "1");
    }

    /** Asha's default shipping address, as adding one at checkout leaves it. */
    private static void address(ShopServer server) throws Exception {
        // newId gives the address an id, and default_address "1" marks it as the default used at
        // checkout.
        server.store.addresses.add(new JSONObject().put("id", server.store.newId()).put("user_id", "101")
                .put("customer_name", "Asha Rao").put("address", "12 MG Road, Camp").put("pincode", "411001")
                .put("phone_no", ASHA_PHONE).put("landmark", "Near the clock tower").put("city_name", "Pune")
                .put("state_name", "Maharashtra").put("country_name", "India").put("email_id", "asha@example.com")
                .put("gst_number", "").put("default_address", "1"));
    }

    /** The home screen with no login, on My Needs. */
    private static MainHomeNavigation myNeeds() {
        // Host.home gives a home screen without a login, then the drawer opens My Needs.
        MainHomeNavigation home = Host.home();
        Host.open(home, R.id.nav_my_needs);
        return home;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be on screen.
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }
}
