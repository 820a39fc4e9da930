package com.zallevik;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zallevik.AppFragments.MySpaceFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySpaceTest {

    private static final String ASHA_PHONE = "9876543210";

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = Host.begin();
    }

    @Test
    public void favouritesAreListedSearchedAddedToCartRecommendedOpenedAndRemoved() throws Exception {
        logInAsha(ASHA_PHONE);
        // The favourite icon of three product screens.
        for (String id : new String[]{"1", "5", "9"}) {
            ProductDetails details = Robolectric.buildActivity(ProductDetails.class,
                    new Intent(app(), ProductDetails.class).putExtra("id", id)).setup().get();
            Host.settle();
            details.findViewById(R.id.my_space_product).performClick();
            Host.settle();
            assertEquals("Added to My Favourites", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(3, server.store.favourites.size());

        MainHomeNavigation home = mySpace();
        GridView grid = screen(home).findViewById(R.id.myspace_grid_list);
        assertEquals(list("Glucose Meter Kit", "Knee Cap Support", "Cervical Collar"), names(grid));
        assertEquals("₹553", text(card(grid, "Knee Cap Support"), R.id.product_current_price));
        assertEquals("₹650", text(card(grid, "Knee Cap Support"), R.id.product_original_price));
        assertEquals(View.GONE, screen(home).findViewById(R.id.no_data_found).getVisibility());
        Host.picture(home, "my-space-grid");

        search(home, "KNEE");
        assertEquals(list("Knee Cap Support"), names(grid));
        search(home, "");
        assertEquals(3, names(grid).size());

        // Add to cart with a stored phone: the cart holds it and the badge goes up.
        card(grid, "Glucose Meter Kit").findViewById(R.id.add_to_cart_product).performClick();
        Host.settle();
        assertEquals("Added to Cart", ShadowToast.getTextOfLatestToast());
        assertEquals(" 1 ", MainHomeNavigation.cartCountBadge.getText().toString());
        assertEquals(1, server.store.carts.size());
        assertEquals("1", server.store.carts.get(0).getString("item_id"));
        assertEquals("101", server.store.carts.get(0).getString("user_id"));

        // Recommend by SMS.
        card(grid, "Cervical Collar").findViewById(R.id.recommend_product).performClick();
        Dialog recommend = ShadowDialog.getLatestDialog();
        ((EditText) recommend.findViewById(R.id.enter_type)).setText("9000000001");
        recommend.findViewById(R.id.signin_btn).performClick();
        Host.settle();
        assertFalse(recommend.isShowing());
        assertEquals("9", server.store.recommendations.get(0).getString("item_id"));
        assertTrue(server.store.outbox.get(0), server.store.outbox.get(0)
                .startsWith("sms 9000000001: Stay Healthy!! You have been suggested the product Cervical Collar. Click "));

        // A card opens the product screen with that product.
        card(grid, "Knee Cap Support").findViewById(R.id.product_name).performClick();
        ProductDetailScreen product = Host.follow(home);
        assertEquals("Knee Cap Support", text(product.getWindow().getDecorView(), R.id.product_name));
        assertEquals("₹ 553/-", text(product.getWindow().getDecorView(), R.id.product_current_price));

        // Delete asks first, then removes.
        card(grid, "Knee Cap Support").findViewById(R.id.delete_product).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.delete_fav), text(ask.getWindow().getDecorView(), R.id.message_dialog_zallevik));
        ask.findViewById(R.id.dialog_button_yes).performClick();
        Host.settle();
        assertEquals("Removed from My Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(list("Glucose Meter Kit", "Cervical Collar"), names(grid));
        assertEquals(2, server.store.favourites.size());
    }

    @Test
    public void aFilteredCardShowsTheSamePricesAndItsActionsActOnIt() throws Exception {
        logInAsha(ASHA_PHONE);
        favourites("101", ASHA_PHONE, "1", "5", "9");
        MainHomeNavigation home = mySpace();
        GridView grid = screen(home).findViewById(R.id.myspace_grid_list);
        String current = text(card(grid, "Cervical Collar"), R.id.product_current_price);
        String original = text(card(grid, "Cervical Collar"), R.id.product_original_price);

        // Third of the list, first on screen: same prices, and its product screen keeps cash on delivery.
        search(home, "collar");
        assertEquals(list("Cervical Collar"), names(grid));
        assertEquals("₹405", current);
        assertEquals(current, text(card(grid, "Cervical Collar"), R.id.product_current_price));
        assertEquals(original, text(card(grid, "Cervical Collar"), R.id.product_original_price));
        card(grid, "Cervical Collar").findViewById(R.id.product_image).performClick();
        ProductDetailScreen product = Host.follow(home);
        assertEquals("₹ 450/-", text(product.getWindow().getDecorView(), R.id.product_original_price));
        assertTrue(text(product.getWindow().getDecorView(), R.id.product_information).contains("Cash On Delivery Available - Yes"));

        // Add to cart on the filtered card adds that product, and the favourite stays.
        card(grid, "Cervical Collar").findViewById(R.id.add_to_cart_product).performClick();
        Host.settle();
        assertEquals("9", server.store.carts.get(0).getString("item_id"));
        assertEquals(3, server.store.favourites.size());

        // Delete on another filtered card removes that one.
        search(home, "knee");
        card(grid, "Knee Cap Support").findViewById(R.id.delete_product).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_yes).performClick();
        Host.settle();
        assertEquals(list("1", "9"), favouriteIds());
        assertEquals(list("Glucose Meter Kit", "Cervical Collar"), names(grid));

        // Recommend on a filtered card recommends that one.
        search(home, "collar");
        card(grid, "Cervical Collar").findViewById(R.id.recommend_product).performClick();
        Dialog recommend = ShadowDialog.getLatestDialog();
        ((EditText) recommend.findViewById(R.id.enter_type_mail)).setText("meera@example.com");
        recommend.findViewById(R.id.signin_btn).performClick();
        Host.settle();
        assertEquals("9", server.store.recommendations.get(0).getString("item_id"));
    }

    @Test
    public void thePhonePromptsLoadTheGuestsListAndAddToTheCartWithoutDeleting() throws Exception {
        // A guest without a stored phone is asked for one; the answer lists that phone's favourites.
        favourites("0", "9000000009", "4", "12");
        MainHomeNavigation guest = mySpace();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(text(ask.getWindow().getDecorView(), R.id.message_dialog_zallevik_edit).contains("\"My Favourites\""));
        ((EditText) ask.findViewById(R.id.mobile_dialog_zallevik)).setText("9000000009");
        ask.findViewById(R.id.submit_button_dialog_edit).performClick();
        Host.settle();
        assertEquals(list("Diabetic Socks", "Omega-3 Capsules"),
                names((GridView) screen(guest).findViewById(R.id.myspace_grid_list)));

        // Signed in with no phone stored (as LoginScreen's login leaves it): add to cart asks for
        // one, and the "yes <number>" answer adds the tapped card to the cart.
        logInAsha("");
        favourites("101", ASHA_PHONE, "1", "5", "9");
        MainHomeNavigation home = mySpace();
        GridView grid = screen(home).findViewById(R.id.myspace_grid_list);
        card(grid, "Knee Cap Support").findViewById(R.id.add_to_cart_product).performClick();
        ask = ShadowDialog.getLatestDialog();
        assertEquals("Please Add your mobile number to continue.", text(ask.getWindow().getDecorView(), R.id.message_dialog_zallevik_edit));
        ((EditText) ask.findViewById(R.id.mobile_dialog_zallevik)).setText(ASHA_PHONE);
        ask.findViewById(R.id.submit_button_dialog_edit).performClick();
        Host.settle();
        assertEquals("Added to Cart", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.carts.size());
        JSONObject row = server.store.carts.get(0);
        assertEquals("5", row.getString("item_id"));
        assertEquals(ASHA_PHONE, row.getString("mobile"));
        assertEquals(list("4", "12", "1", "5", "9"), favouriteIds());
        assertEquals(3, names(grid).size());
    }

    @Test
    public void removingTheLastFavouriteLeavesOnlyTheNoDataText() throws Exception {
        logInAsha(ASHA_PHONE);
        favourites("101", ASHA_PHONE, "4");
        MainHomeNavigation home = mySpace();
        GridView grid = screen(home).findViewById(R.id.myspace_grid_list);
        assertEquals(list("Diabetic Socks"), names(grid));

        card(grid, "Diabetic Socks").findViewById(R.id.delete_product).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_yes).performClick();
        Host.settle();
        assertTrue(server.store.favourites.isEmpty());
        assertEquals(View.VISIBLE, screen(home).findViewById(R.id.no_data_found).getVisibility());
        assertFalse(grid.isShown());
        Host.picture(home, "my-space-empty");
    }

    // --- helpers ---

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The preferences a login of Asha (customer 101) leaves, with the given stored phone. */
    private void logInAsha(String phone) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("isUserLoged_In", "yes")
                .putString("BASE_URL", server.base() + "home/product")
                .putString("user_id", "101")
                .putString("phone_no", phone)
                .putString("email", "asha@example.com")
                .putString("usertype", "customer")
                .commit();
    }

    /** Favourite rows in the stand-in, as v1/addtomyspace stores them. */
    private void favourites(String userId, String phone, String... productIds) throws Exception {
        for (String id : productIds) {
            server.store.favourites.add(new JSONObject().put("user_id", userId).put("phone", phone).put("product_id", id));
        }
    }

    private List<String> favouriteIds() throws Exception {
        List<String> ids = new ArrayList<>();
        for (JSONObject row : server.store.favourites) {
            ids.add(row.getString("product_id"));
        }
        return ids;
    }

    /** Starts the home screen and opens My Space from the drawer. */
    private static MainHomeNavigation mySpace() {
        MainHomeNavigation home = Robolectric.buildActivity(MainHomeNavigation.class).setup().get();
        Host.settle();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_space, 0);
        Host.settle();
        return home;
    }

    /** The My Space screen in the home's content (the home's toolbar has a search_edit of its own). */
    private static View screen(MainHomeNavigation home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MySpaceFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("My Space is not showing");
    }

    /** Types into the search box and lets the adapter's filter thread publish its rows. */
    private static void search(MainHomeNavigation home, String text) {
        ((EditText) screen(home).findViewById(R.id.search_edit)).setText(text);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        Host.settle();
    }

    /** The product names on the cards the grid shows. */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        if (grid.isShown()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                names.add(text(grid.getChildAt(i), R.id.product_name));
            }
        }
        return names;
    }

    private static View card(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.product_name).equals(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("No card " + name + " in " + names(grid));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> list(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }
}
