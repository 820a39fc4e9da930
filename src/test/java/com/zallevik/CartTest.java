package com.zallevik;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class CartTest {

    private static final String ASHA_PHONE = "9876543210";

    @Test
    public void cartCouponDeleteCheckoutThenTheOrderAndItsDetails() throws Exception {
        ShopServer server = Host.begin();
        UtilityPreference.setValuePrefrence(RuntimeEnvironment.getApplication(), ZallevikConstants.PHONE_NUMBER, ASHA_PHONE);
        cartRow(server, "0", ASHA_PHONE, "9", "3", "4", "2");
        cartRow(server, "0", ASHA_PHONE, "4", "1", "1", "1");
        address(server);

        MainHomeNavigation home = myNeeds();
        System.out.println("TIME 1 " + System.currentTimeMillis());
        RecyclerView cart = home.findViewById(R.id.cart_list);
        assertEquals(2, cart.getAdapter().getItemCount());
        System.out.println("DBG " + cart.getChildCount() + " h=" + cart.getHeight() + " w=" + cart.getWidth() + " shown=" + cart.isShown() + " lr=" + cart.isLayoutRequested() + " root=" + home.getWindow().getDecorView().getHeight() + " t=" + System.currentTimeMillis() + " pending=" + cart.hasPendingAdapterUpdates() + " pos=" + cart.getChildAdapterPosition(cart.getChildAt(0)) + " lpos=" + cart.getChildLayoutPosition(cart.getChildAt(0)));
        assertEquals("Cervical Collar", rowText(cart, 0, R.id.item_name));
        assertEquals("2", rowText(cart, 0, R.id.qty_count));
        assertEquals("Diabetic Socks", rowText(cart, 1, R.id.item_name));
        assertEquals("₹ 1289", text(home, R.id.you_pay_amnt));
        assertEquals(" 2 ", MainHomeNavigation.cartCountBadge.getText().toString());
        Host.picture(home, "cart-rows-and-totals");

        // A valid discount coupon takes its amount off; Remove puts it back.
        ((EditText) home.findViewById(R.id.code_box)).setText("SAVE50");
        home.findViewById(R.id.appli_code).performClick();
        Host.settle();
        System.out.println("TIME 2 " + System.currentTimeMillis());
        assertEquals("Coupon Applied", ShadowToast.getTextOfLatestToast());
        assertEquals("1239", text(home, R.id.you_pay_amnt));
        assertEquals("Remove", text(home, R.id.appli_code));
        home.findViewById(R.id.appli_code).performClick();
        assertEquals("1289", text(home, R.id.you_pay_amnt));
        assertTrue(home.findViewById(R.id.code_box).isEnabled());

        // Delete the socks.
        cart.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_cart).performClick();
        Host.settle();
        System.out.println("TIME 3 " + System.currentTimeMillis());
        assertEquals(1, server.store.carts.size());
        assertEquals(1, cart.getAdapter().getItemCount());
        assertEquals("Cervical Collar", rowText(cart, 0, R.id.item_name));
        assertEquals("₹ 850", text(home, R.id.you_pay_amnt));

        // Checkout as a guest asks to log in in the cart's own dialog; after it, checkout opens.
        home.findViewById(R.id.checkout_mycart).performClick();
        assertEquals("Please Login to checkout.", ShadowToast.getTextOfLatestToast());
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("asha123");
        login.findViewById(R.id.submit_login).performClick();
        Host.settle();
        System.out.println("TIME 4 " + System.currentTimeMillis());
        assertEquals("Welcome Asha Rao", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isShowing());
        home.findViewById(R.id.checkout_mycart).performClick();
        CheckOutProduct checkout = Host.follow(home);
        System.out.println("TIME 5 " + System.currentTimeMillis());
        assertEquals("₹ 900", text(checkout, R.id.subtotal));
        assertEquals("₹ 850", text(checkout, R.id.you_pay_amnt));

        // Cash on delivery.
        checkout.findViewById(R.id.checkout_mycart).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioButton) pay.findViewById(R.id.cash_on_delivery)).setChecked(true);
        pay.findViewById(R.id.continue_payment).performClick();
        Host.settle();
        System.out.println("TIME 6 " + System.currentTimeMillis());
        assertEquals(1, server.store.orders.size());
        JSONObject order = server.store.orders.get(0);
        assertEquals("850", order.getString("total_pay"));
        assertTrue(server.store.carts.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.done_order).performClick();

        // Home again: the orders tab lists the order, and its row opens the details.
        MainHomeNavigation again = Host.follow(checkout);
        System.out.println("TIME 7 " + System.currentTimeMillis());
        openMyNeeds(again);
        again.findViewById(R.id.executed_order).performClick();
        Host.settle();
        System.out.println("TIME 8 " + System.currentTimeMillis());
        RecyclerView orders = again.findViewById(R.id.recycler_vw);
        assertEquals(1, orders.getAdapter().getItemCount());
        String number = order.getString("order_number");
        assertTrue(rowText(orders, 0, R.id.order_no).contains("#" + number));
        assertTrue(rowText(orders, 0, R.id.price_txt).endsWith("₹ 850"));
        assertTrue(rowText(orders, 0, R.id.payment_mthd).endsWith("COD"));
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear1).performClick();
        OrderProductDetails details = Host.follow(again);
        System.out.println("TIME 9 " + System.currentTimeMillis());
        String summary = text(details, R.id.order_no);
        assertTrue(summary, summary.contains("#" + number) && summary.contains("COD") && summary.contains("₹ 850"));
        String shipping = text(details, R.id.shipping_address);
        assertTrue(shipping, shipping.contains("Asha Rao") && shipping.contains("12 MG Road, Camp") && shipping.contains("411001"));
        ListView products = details.findViewById(R.id.order_list);
        assertEquals(1, products.getAdapter().getCount());
        assertEquals("Cervical Collar", ((TextView) products.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
    }

    /** Puts a row in the stand-in's cart, as adding to the cart leaves it. */
    private static void cartRow(ShopServer server, String userId, String mobile, String itemId, String sizeId,
                                String colorId, String qty) throws Exception {
        server.store.carts.add(new JSONObject().put("id", server.store.newId()).put("user_id", userId)
                .put("mobile", mobile).put("item_id", itemId).put("size_id", sizeId).put("color_id", colorId)
                .put("qty", qty));
    }

    /** Asha's default shipping address, as adding one at checkout leaves it. */
    private static void address(ShopServer server) throws Exception {
        server.store.addresses.add(new JSONObject().put("id", server.store.newId()).put("user_id", "101")
                .put("customer_name", "Asha Rao").put("address", "12 MG Road, Camp").put("pincode", "411001")
                .put("phone_no", ASHA_PHONE).put("landmark", "Near the clock tower").put("city_name", "Pune")
                .put("state_name", "Maharashtra").put("country_name", "India").put("email_id", "asha@example.com")
                .put("gst_number", "").put("default_address", "1"));
    }

    /** Starts the home screen and opens My Needs from the drawer. */
    private static MainHomeNavigation myNeeds() {
        MainHomeNavigation home = Robolectric.buildActivity(MainHomeNavigation.class).setup().get();
        Host.settle();
        openMyNeeds(home);
        return home;
    }

    private static void openMyNeeds(MainHomeNavigation home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_needs, 0);
        Host.settle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
