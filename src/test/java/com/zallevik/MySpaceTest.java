/*
 * Robolectric tests of the My Space favourites screen. Each test seeds favourite rows in the
 * ShopServer store and opens My Space from the home screen's drawer. It then checks the grid
 * cards, search filtering, and the add-to-cart, recommend, open and delete actions against the
 * store's carts, recommendations and favourites lists. The helpers find the MySpaceFragment's own
 * view, type into its search box, run the other loopers so filter results are published, and read
 * the product names from the visible cards. Cards are looked up by product name, so every action
 * is checked against the product it was tapped on, even after filtering.
 */
package com.zallevik;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zallevik.AppFragments.MySpaceFragment;
import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.UtilityZallevik.ZallevikConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.ShopServer;

import static com.zallevik.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySpaceTest {

    /**
     * Asha's mobile, stored with her favourite rows and typed in when a phone prompt is answered
     * for her.
     */
    private static final String ASHA_PHONE = "9876543210";

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = Host.begin();
    }

    @Test
    public void job17FavouritesAreListedSearchedAddedToCartRecommendedOpenedAndRemoved() throws Exception {
        // Products 1, 5 and 9 become user 101's favourites, in that order.
        favourites("101", ASHA_PHONE, "1", "5", "9");
        MainHomeNavigation home = mySpace(Host.logIn());
        GridView grid = screen(home).findViewById(R.id.myspace_grid_list);
        // The cards keep the order in which the rows were seeded.
        assertEquals(Arrays.asList("Glucose Meter Kit", "Knee Cap Support", "Cervical Collar"), names(grid));
        assertEquals("₹553", text(card(grid, "Knee Cap Support"), R.id.product_current_price));
        assertEquals("₹650", text(card(grid, "Knee Cap Support"), R.id.product_original_price));
        assertEquals(View.GONE, screen(home).findViewById(R.id.no_data_found).getVisibility());
        Host.picture(home, "my-space-grid");

        // The search ignores case: "KNEE" still finds "Knee Cap Support". An empty search brings
        // back all three cards.
        search(home, "KNEE");
        assertEquals(Arrays.asList("Knee Cap Support"), names(grid));
        search(home, "");
        assertEquals(3, names(grid).size());

        // Add to cart with a stored phone: the cart holds it and the badge goes up.
        card(grid, "Glucose Meter Kit").findViewById(R.id.add_to_cart_product).performClick();
        Host.settle();
        assertEquals("Added to Cart", ShadowToast.getTextOfLatestToast());
        // The badge text has a space on each side of the count.
        assertEquals(" 1 ", MainHomeNavigation.cartCountBadge.getText().toString());
        // The cart row holds the tapped card's product id and the logged-in user's id.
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

        // A card opens the product screen with that product.
        card(grid, "Knee Cap Support").findViewById(R.id.product_name).performClick();
        // Tapping the name opens a screen showing that same product.
        assertEquals("Knee Cap Support", text(Host.follow(home), R.id.product_name));

        // Delete asks first, then removes.
        card(grid, "Knee Cap Support").findViewById(R.id.delete_product).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation text comes from the delete_fav string resource.
        assertEquals(app().getString(R.string.delete_fav), text(ask, R.id.message_dialog_zallevik));
        ask.findViewById(R.id.dialog_button_yes).performClick();
        Host.settle();
        assertEquals("Removed from My Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Glucose Meter Kit", "Cervical Collar"), names(grid));
        // Three seeded rows less the one deleted.
        assertEquals(2, server.store.favourites.size());
    }

    @Test
    public void aFilteredCardShowsTheSamePricesAndItsActionsActOnIt() throws Exception {
        favourites("101", ASHA_PHONE, "1", "5", "9");
        MainHomeNavigation home = mySpace(Host.logIn());
        GridView grid = screen(home).findViewById(R.id.myspace_grid_list);
        // The prices are read from the full list, so they can be compared with the filtered card
        // below.
        String current = text(card(grid, "Cervical Collar"), R.id.product_current_price);
        String original = text(card(grid, "Cervical Collar"), R.id.product_original_price);

        // Third of the list, first on screen: same prices, and its product screen keeps cash on delivery.
        search(home, "collar");
        assertEquals(Arrays.asList("Cervical Collar"), names(grid));
        // The product screen shows the original price in its own format, "₹ 450/-", not "₹450".
        assertEquals("₹405", current);
        assertEquals(current, text(card(grid, "Cervical Collar"), R.id.product_current_price));
        assertEquals(original, text(card(grid, "Cervical Collar"), R.id.product_original_price));
        card(grid, "Cervical Collar").findViewById(R.id.product_image).performClick();
        ProductDetailScreen product = Host.follow(home);
        assertEquals("₹ 450/-", text(product, R.id.product_original_price));
        assertTrue(text(product, R.id.product_information).contains("Cash On Delivery Available - Yes"));

        // Add to cart on the filtered card adds that product, and the favourite stays.
        card(grid, "Cervical Collar").findViewById(R.id.add_to_cart_product).performClick();
        Host.settle();
        assertEquals("9", server.store.carts.get(0).getString("item_id"));
        // Adding to cart leaves the favourites untouched.
        assertEquals(3, server.store.favourites.size());

        // Delete on another filtered card removes that one.
        search(home, "knee");
        card(grid, "Knee Cap Support").findViewById(R.id.delete_product).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_yes).performClick();
        Host.settle();
        // Product 5 is gone, and 1 and 9 keep their order.
        assertEquals(Arrays.asList("1", "9"), favouriteIds());
        // After the delete, the grid lists both remaining favourites, not just the "knee" results.
        assertEquals(Arrays.asList("Glucose Meter Kit", "Cervical Collar"), names(grid));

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
        MainHomeNavigation guest = mySpace(Host.home());
        Dialog ask = ShadowDialog.getLatestDialog();
        // The prompt names the "My Favourites" list in quotes.
        assertTrue(text(ask, R.id.message_dialog_zallevik_edit).contains("\"My Favourites\""));
        ((EditText) ask.findViewById(R.id.mobile_dialog_zallevik)).setText("9000000009");
        ask.findViewById(R.id.submit_button_dialog_edit).performClick();
        Host.settle();
        assertEquals(Arrays.asList("Diabetic Socks", "Omega-3 Capsules"),
                names((GridView) screen(guest).findViewById(R.id.myspace_grid_list)));

        // Signed in with no phone stored (as LoginScreen's login leaves it): add to cart asks for
        // one, and the "yes <number>" answer adds the tapped card to the cart.
        favourites("101", ASHA_PHONE, "1", "5", "9");
        MainHomeNavigation home = Host.logIn();
        // The stored phone is emptied, so add to cart has to ask for one.
        UtilityPreference.setValuePrefrence(app(), ZallevikConstants.PHONE_NUMBER, "");
        mySpace(home);
        GridView grid = screen(home).findViewById(R.id.myspace_grid_list);
        card(grid, "Knee Cap Support").findViewById(R.id.add_to_cart_product).performClick();
        ask = ShadowDialog.getLatestDialog();
        assertEquals("Please Add your mobile number to continue.", text(ask, R.id.message_dialog_zallevik_edit));
        ((EditText) ask.findViewById(R.id.mobile_dialog_zallevik)).setText(ASHA_PHONE);
        ask.findViewById(R.id.submit_button_dialog_edit).performClick();
        Host.settle();
        assertEquals("Added to Cart", ShadowToast.getTextOfLatestToast());
        JSONObject row = server.store.carts.get(0);
        // Knee Cap Support is product 5, and the row keeps the number typed into the prompt.
        assertEquals("5", row.getString("item_id"));
        assertEquals(ASHA_PHONE, row.getString("mobile"));
        // Add to cart removed no favourite: the guest's rows and Asha's rows are all still there,
        // in seeding order.
        assertEquals(Arrays.asList("4", "12", "1", "5", "9"), favouriteIds());
        // The grid still shows Asha's three cards.
        assertEquals(3, names(grid).size());
    }

    @Test
    public void removingTheLastFavouriteLeavesOnlyTheNoDataText() throws Exception {
        favourites("101", ASHA_PHONE, "4");
        // The socks (product 4), 5 % off, listed with no variant: add to cart still asks the
        // server, which here refuses a product without variants.
        server.store.catalogue.getJSONArray("products").getJSONObject(3).put("item_discount_per", "5").put("prod_details", new JSONArray());
        MainHomeNavigation home = mySpace(Host.logIn());
        GridView grid = screen(home).findViewById(R.id.myspace_grid_list);
        assertEquals(Arrays.asList("Diabetic Socks"), names(grid));
        card(grid, "Diabetic Socks").findViewById(R.id.add_to_cart_product).performClick();
        Host.settle();
        // The refused request leaves the carts empty.
        assertTrue(server.store.carts.isEmpty());

        card(grid, "Diabetic Socks").findViewById(R.id.delete_product).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_yes).performClick();
        Host.settle();
        assertTrue(server.store.favourites.isEmpty());
        // With no favourites left, the no-data text shows and the grid is hidden.
        assertEquals(View.VISIBLE, screen(home).findViewById(R.id.no_data_found).getVisibility());
        assertFalse(grid.isShown());
        Host.picture(home, "my-space-empty");
    }

    // --- helpers ---

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Favourite rows in the stand-in, as v1/addtomyspace stores them. */
    private void favourites(String userId, String phone, String... productIds) throws Exception {
        // One row for each product id, in the order given, which sets the order of the cards.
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

    /** Opens My Space from the drawer. */
    private static MainHomeNavigation mySpace(MainHomeNavigation home) {
        // Returns the same home screen, so the call can wrap Host.logIn() or Host.home().
        Host.open(home, R.id.nav_my_space);
        return home;
    }

    /** The My Space screen in the home's content (the home's toolbar has a search_edit of its own). */
    private static View screen(MainHomeNavigation home) {
        // Fails the test if no MySpaceFragment is attached.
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
        // Idles every looper except the main one, so queued filter work runs before settling.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        Host.settle();
    }

    /** The product names on the cards the grid shows. */
    private static List<String> names(GridView grid) {
        // A hidden grid, as in the empty state, gives an empty list instead of the text of old
        // cards.
        return grid.isShown() ? Host.texts(grid, R.id.product_name) : new ArrayList<String>();
    }

    private static View card(GridView grid, String name) {
        // Finds the grid card whose product_name text equals the given name.
        return Host.row(grid, R.id.product_name, name);
    }
}
