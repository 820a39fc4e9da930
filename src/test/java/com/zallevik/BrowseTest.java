/*
 * Drives the app under Robolectric against the ShopServer returned by Host.begin, which every test
 * calls first, and checks what the home sections, search, condition lists and body-part grids show
 * and which screens their taps start. Most tests log in through Host.logIn; the retry test builds
 * its own login screen so it can cut the network first. Tests change the server's store (catalogue
 * arrays, favourites, product fields) before or between taps to force edge cases such as missing
 * fields, empty or removed lists and a dropped connection. The private helpers find a section row
 * by its title, scroll a card list until a named card is bound, wait for images to load, and move
 * back the stored category fetch time to test the cache.
 */
package com.zallevik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.ShopServer;

import static com.zallevik.Host.drawable;
import static com.zallevik.Host.row;
import static com.zallevik.Host.text;
import static com.zallevik.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8, 9 and 10: the home sections, search, and cure by condition or body part, reached from a
 * login; then the price, cache, retry and no-result rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1300dp")
public class BrowseTest {

    /**
     * Titles of the home sections in the order the vertical list shows them; the retry test
     * compares against the first two alone, which are the only ones shown when the products fail
     * to load.
     */
    private static final List<String> SECTIONS = Arrays.asList("Find Cure By Condition",
            "Find Cure By Body Part", "Zallevik Top Picks", "Combo Deals");

    @Test
    public void job8HomeShowsItsSectionsAndOpensTheirCards() throws Exception {
        Host.begin();
        MainHomeNavigation home = Host.logIn();

        // The pager on the home screen must hold six pages once logged in.
        assertEquals(6, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        RecyclerView sections = home.findViewById(R.id.recycler_view);
        assertEquals(SECTIONS, texts(sections, R.id.itemTitle));
        // Only the first two card titles of each section are compared, so catalogue entries beyond
        // them do not affect the assertion.
        assertEquals(Arrays.asList("Diabetes Care", "Pain Relief"), texts(cards(sections, "Find Cure By Condition"), R.id.tvTitle).subList(0, 2));
        assertEquals(Arrays.asList("Knee", "Back"), texts(cards(sections, "Find Cure By Body Part"), R.id.tvTitle).subList(0, 2));
        assertEquals(Arrays.asList("Glucose Meter Kit", "Diabetic Comfort Shoes"), texts(cards(sections, "Zallevik Top Picks"), R.id.tvTitle).subList(0, 2));
        assertEquals(Arrays.asList("Glucose Test Strips", "Diabetic Socks"), texts(cards(sections, "Combo Deals"), R.id.tvTitle).subList(0, 2));
        showImages(sections, R.id.itemImage);
        Host.picture(home, "browse-home");

        // getChildAt(1) is the second card laid out in the condition list; tapping its image must
        // start CureByCondition with the category id and name as extras.
        cards(sections, "Find Cure By Condition").getChildAt(1).findViewById(R.id.itemImage).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap's intent is
        // read right after that tap and in order.
        Intent condition = shadowOf(home).getNextStartedActivity();
        assertEquals(CureByCondition.class.getName(), condition.getComponent().getClassName());
        assertEquals("2", condition.getStringExtra("cat_id"));
        assertEquals("Pain Relief", condition.getStringExtra("cat_name"));

        // A tap on a body-part card's title, not only its image, must start CureByBodyPart with
        // the part's id and name.
        cards(sections, "Find Cure By Body Part").getChildAt(0).findViewById(R.id.tvTitle).performClick();
        Intent bodyPart = shadowOf(home).getNextStartedActivity();
        assertEquals(CureByBodyPart.class.getName(), bodyPart.getComponent().getClassName());
        assertEquals("1", bodyPart.getStringExtra("body_part_id"));
        assertEquals("Knee", bodyPart.getStringExtra("body_part_name"));

        cards(sections, "Zallevik Top Picks").getChildAt(0).findViewById(R.id.itemImage).performClick();
        // Here the started screen itself is needed rather than only its intent, to read the
        // product name it shows for id "1".
        ProductDetails topPick = Host.follow(home);
        assertEquals("1", topPick.getIntent().getStringExtra("id"));
        assertEquals("Glucose Meter Kit", text(topPick, R.id.product_name));

        // The second combo card's title opens ProductDetails for product id "4"; only the intent
        // is checked.
        cards(sections, "Combo Deals").getChildAt(1).findViewById(R.id.tvTitle).performClick();
        Intent combo = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), combo.getComponent().getClassName());
        assertEquals("4", combo.getStringExtra("id"));
    }

    @Test
    public void job9SearchSuggestsNamesShowsResultsAndOpensOne() throws Exception {
        ShopServer server = Host.begin();
        // A favourite for user 101 and product 5 in the store is what gives the first result the
        // selected space icon while the second result keeps the unselected one.
        server.store.favourites.add(new JSONObject().put("user_id", "101").put("phone", "9876543210").put("product_id", "5"));
        MainHomeNavigation home = Host.logIn();

        AutoCompleteTextView box = home.findViewById(R.id.search_edit);
        box.requestFocus();
        box.setText("kne");
        // Suggestions arrive asynchronously, so settle up to 50 times and stop as soon as the
        // adapter holds two; if it never does, the assertions below fail.
        for (int tries = 0; tries < 50 && box.getAdapter().getCount() != 2; tries++) {
            Host.settle();
        }
        assertTrue(box.isPopupShowing());
        assertEquals(2, box.getAdapter().getCount());
        assertEquals("Knee Cap Support", box.getAdapter().getItem(0));
        assertEquals("Hinged Knee Brace", box.getAdapter().getItem(1));

        SearchClass search = Host.search(home, "knee");
        GridView grid = search.findViewById(R.id.search_grid_list);
        // The same no_data_found view serves as the results heading, quoting the query.
        assertEquals("Search result for \"knee\"", text(search, R.id.no_data_found));
        assertEquals(Arrays.asList("Knee Cap Support", "Hinged Knee Brace"), texts(grid, R.id.product_name));
        // Grid prices are written as "₹553" with no space or trailing "/-", unlike the home cards.
        assertEquals(Arrays.asList("₹553", "₹1584"), texts(grid, R.id.product_current_price));
        assertEquals(R.drawable.my_space_sl_icon, drawable(grid.getChildAt(0).findViewById(R.id.add_to_space_product)));
        assertEquals(R.drawable.my_space_un_icon, drawable(grid.getChildAt(1).findViewById(R.id.add_to_space_product)));
        showImages(grid, R.id.product_image);
        Host.picture(search, "browse-search-results");

        ((EditText) search.findViewById(R.id.search_edit)).setText("wheelchair");
        // The button reruns the search on the same SearchClass, so the grid found above is reused
        // for each new query.
        search.findViewById(R.id.searchButton).performClick();
        Host.settle();
        assertEquals(Arrays.asList("Manual Wheelchair"), texts(grid, R.id.product_name));
        // For this product the price is INVISIBLE (keeping its space), add to cart is GONE and
        // enquiry is shown instead.
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.product_current_price).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.add_to_cart_product).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.enquiry_product).getVisibility());

        grid.getChildAt(0).findViewById(R.id.product_name).performClick();
        assertEquals("Manual Wheelchair", text(Host.follow(search), R.id.product_name));

        ((EditText) search.findViewById(R.id.search_edit)).setText("xyzzy");
        search.findViewById(R.id.searchButton).performClick();
        Host.settle();
        // A query with no match leaves the grid with no children.
        assertEquals(0, grid.getChildCount());

        // A reply that breaks off after its first product shows that product alone, and a failed
        // reply none, so no card is left standing for a product the screen no longer has.
        ((EditText) search.findViewById(R.id.search_edit)).setText("knee");
        search.findViewById(R.id.searchButton).performClick();
        Host.settle();
        // getJSONArray returns the store's own array, so the edits below change what the server
        // sends on the next request.
        JSONArray products = server.store.catalogue.getJSONArray("products");
        products.getJSONObject(5).remove("cod_applicable");
        search.findViewById(R.id.searchButton).performClick();
        Host.settle();
        assertEquals(Arrays.asList("Knee Cap Support"), texts(grid, R.id.product_name));
        // With the products key gone the reply fails, and the grid must empty rather than keep the
        // previous card.
        server.store.catalogue.remove("products");
        search.findViewById(R.id.searchButton).performClick();
        Host.settle();
        assertEquals(0, grid.getChildCount());

        // A product that came with no variant (8 % off) shows, and goes to the cart request
        // without a size or colour, from the grid and from its own screen.
        server.store.catalogue.put("products", products);
        // The same array object goes back into the catalogue, so index 9 is edited in place.
        products.getJSONObject(9).put("prod_details", new JSONArray());
        ((EditText) search.findViewById(R.id.search_edit)).setText("heating");
        search.findViewById(R.id.searchButton).performClick();
        Host.settle();
        // The add-to-cart tap from the grid comes before the grid is checked; the grid must still
        // show the one product afterwards.
        grid.getChildAt(0).findViewById(R.id.add_to_cart_product).performClick();
        Host.settle();
        assertEquals(Arrays.asList("Electric Heating Pad"), texts(grid, R.id.product_name));
        grid.getChildAt(0).findViewById(R.id.product_name).performClick();
        // The detail screen opened from search is ProductDetailScreen, not the ProductDetails that
        // home cards open.
        ProductDetailScreen pad = Host.follow(search);
        assertEquals("Electric Heating Pad", text(pad, R.id.product_name));
        pad.findViewById(R.id.add_to_cart).performClick();
        Host.settle();
        // After both add-to-cart taps the store's carts list must still be empty.
        assertTrue(server.store.carts.isEmpty());
    }

    @Test
    public void job10ConditionAndBodyPartShowTheirProductsAndOpenThem() throws Exception {
        ShopServer server = Host.begin();
        MainHomeNavigation home = Host.logIn();
        RecyclerView sections = home.findViewById(R.id.recycler_view);

        cards(sections, "Find Cure By Condition").getChildAt(1).findViewById(R.id.itemImage).performClick();
        CureByCondition condition = Host.follow(home);
        assertEquals("Pain Relief", text(condition, R.id.categoryName));
        RecyclerView lists = condition.findViewById(R.id.recycler_view);
        // Pain Relief shows three sub-category lists, each a section row with its own horizontal
        // list.
        assertEquals(Arrays.asList("Knee Supports", "Back and Neck Supports", "Heat Therapy"), texts(lists, R.id.itemTitle));
        assertEquals(Arrays.asList("Knee Cap Support", "Hinged Knee Brace"), texts(cards(lists, "Knee Supports"), R.id.product_name));
        // The back and neck list holds more than two products (Cervical Collar is found in it
        // further down), so only the first two are compared.
        assertEquals(Arrays.asList("Lumbar Back Belt", "Posture Corrector"), texts(cards(lists, "Back and Neck Supports"), R.id.product_name).subList(0, 2));
        assertEquals(Arrays.asList("Electric Heating Pad"), texts(cards(lists, "Heat Therapy"), R.id.product_name));
        showImages(lists, R.id.product_image);
        Host.picture(condition, "browse-condition");

        cards(lists, "Back and Neck Supports").getChildAt(1).findViewById(R.id.product_image).performClick();
        ProductDetailScreen detail = Host.follow(condition);
        assertEquals("Posture Corrector", text(detail, R.id.product_name));

        cards(sections, "Find Cure By Body Part").getChildAt(0).findViewById(R.id.itemImage).performClick();
        CureByBodyPart bodyPart = Host.follow(home);
        assertEquals("Knee", text(bodyPart, R.id.body_part));
        GridView grid = bodyPart.findViewById(R.id.gridview_cure);
        // The knee grid lists products from more than one condition list, in this order.
        assertEquals(Arrays.asList("Knee Cap Support", "Hinged Knee Brace", "Electric Heating Pad", "Folding Walking Stick"),
                texts(grid, R.id.product_name));
        assertEquals(View.GONE, bodyPart.findViewById(R.id.no_data_found).getVisibility());
        showImages(grid, R.id.product_image);
        Host.picture(bodyPart, "browse-body-part");

        // The fourth grid child is the walking stick; its image opens that product's detail
        // screen.
        grid.getChildAt(3).findViewById(R.id.product_image).performClick();
        assertEquals("Folding Walking Stick", text(Host.follow(bodyPart), R.id.product_name));

        // The list comes again after a favourite, now empty: the grid empties with it.
        JSONArray products = (JSONArray) server.store.catalogue.remove("products");
        server.store.catalogue.put("products", new JSONArray());
        // Tapping the favourite icon makes the screen fetch its list again, which now comes back
        // empty.
        grid.getChildAt(0).findViewById(R.id.add_to_space_product).performClick();
        Host.settle();
        assertEquals(View.VISIBLE, bodyPart.findViewById(R.id.no_data_found).getVisibility());
        assertEquals(0, grid.getChildCount());

        // Products that came with no variant show, and go to the cart request without a size or
        // colour: Electric Heating Pad (8 % off) in the grid, Cervical Collar (10 % off) in its list.
        server.store.catalogue.put("products", products);
        products.getJSONObject(8).put("prod_details", new JSONArray());
        products.getJSONObject(9).put("prod_details", new JSONArray());
        // A new body-part screen is opened from home so it loads with the restored products and
        // the two edited entries.
        cards(sections, "Find Cure By Body Part").getChildAt(0).findViewById(R.id.itemImage).performClick();
        grid = Host.follow(home).findViewById(R.id.gridview_cure);
        // row() finds the grid child by product name, so the check does not depend on where that
        // product sits.
        row(grid, R.id.product_name, "Electric Heating Pad").findViewById(R.id.add_to_cart_product).performClick();
        Host.settle();
        cards(sections, "Find Cure By Condition").getChildAt(1).findViewById(R.id.itemImage).performClick();
        lists = Host.follow(home).findViewById(R.id.recycler_view);
        row(cards(lists, "Back and Neck Supports"), R.id.product_name, "Cervical Collar").findViewById(R.id.add_to_cart_product).performClick();
        Host.settle();
        assertTrue(server.store.carts.isEmpty());
    }

    @Test
    @Config(qualifiers = "w411dp-h500dp")
    public void conditionListsKeepTheirProductsWhenRowsAreRecycled() throws Exception {
        // The h500dp screen set on this test holds few rows, so scrolling forces rows to be
        // recycled and rebound.
        ShopServer server = Host.begin();
        // Pain Relief gets the other categories' sub-categories too: nine lists, more than the
        // screen and the list's cache of rows hold.
        JSONArray categories = server.store.catalogue.getJSONArray("categories");
        JSONArray painRelief = categories.getJSONObject(1).getJSONArray("subcategories");
        // Index 1 is Pain Relief; the sub-categories of categories 0, 2 and 3 are appended to it.
        for (int c : new int[] {0, 2, 3}) {
            JSONArray others = categories.getJSONObject(c).getJSONArray("subcategories");
            for (int i = 0; i < others.length(); i++) {
                painRelief.put(others.get(i));
            }
        }
        MainHomeNavigation home = Host.logIn();
        cardNamed(row(home.findViewById(R.id.recycler_view), R.id.itemTitle, "Find Cure By Condition"), "Pain Relief")
                .findViewById(R.id.itemImage).performClick();
        RecyclerView lists = ((CureByCondition) Host.follow(home)).findViewById(R.id.recycler_view);

        // Ten scrolls of 300 px each, settling between them, reach the wheelchair list near the
        // bottom; its row must show its own product, not one left from the row it was recycled
        // from.
        for (int step = 0; step < 10; step++) {
            lists.scrollBy(0, 300);
            Host.settle();
        }
        assertEquals(Arrays.asList("Manual Wheelchair"), texts(cards(lists, "Wheelchairs"), R.id.product_name));
        // Scrolling back up rebinds the first list, which must show the knee products again.
        for (int step = 0; step < 10; step++) {
            lists.scrollBy(0, -300);
            Host.settle();
        }
        assertEquals(Arrays.asList("Knee Cap Support", "Hinged Knee Brace"), texts(cards(lists, "Knee Supports"), R.id.product_name));
    }

    @Test
    public void pricesShowTheMrpStruckThroughBesideTheDiscountedPriceOrTheMrpAlone() throws Exception {
        ShopServer server = Host.begin();
        // Digital BP Monitor (a top pick and a combo deal, 15 % off) comes with no MRP; Folding
        // Walking Stick, the last top pick, with no discount.
        JSONArray products = server.store.catalogue.getJSONArray("products");
        products.getJSONObject(10).put("prod_details", new JSONArray());
        products.getJSONObject(12).put("item_discount_per", "0");
        MainHomeNavigation home = Host.logIn();
        RecyclerView sections = home.findViewById(R.id.recycler_view);

        // Home cards: Glucose Meter Kit 1200 less 10 %, Diabetic Socks 399 with no discount.
        View kit = cards(sections, "Zallevik Top Picks").getChildAt(0);
        // On home cards the view named new_price shows the MRP struck through, and old_price shows
        // the price after discount: 1200 less 10 % gives 1080.
        assertPrice(kit, R.id.new_price_textview, "₹ 1200/-", true);
        assertEquals("₹ 1080/-", text(kit, R.id.old_price_textview));
        View socks = cards(sections, "Combo Deals").getChildAt(1);
        // With no discount the MRP is shown unstruck and the other price view is left as an empty
        // string, not hidden.
        assertPrice(socks, R.id.new_price_textview, "₹ 399/-", false);
        assertEquals("", text(socks, R.id.old_price_textview));
        // cardNamed scrolls the combo list until the monitor's card is bound; with no MRP its
        // second price is empty.
        assertEquals("", text(cardNamed(row(sections, R.id.itemTitle, "Combo Deals"), "Digital BP Monitor"), R.id.old_price_textview));
        // Cards scrolled in take the places of discounted ones and show only their own price.
        assertEquals("", text(cardNamed(row(sections, R.id.itemTitle, "Zallevik Top Picks"), "Digital BP Monitor"), R.id.old_price_textview));
        View stick = cardNamed(row(sections, R.id.itemTitle, "Zallevik Top Picks"), "Folding Walking Stick");
        // A zero discount gives the stick's 550 with no strike-through.
        assertPrice(stick, R.id.new_price_textview, "₹ 550/-", false);
        assertEquals("", text(stick, R.id.old_price_textview));

        // Condition lists: Diabetic Comfort Shoes 2499 less 20 %, Diabetic Socks.
        cards(sections, "Find Cure By Condition").getChildAt(0).findViewById(R.id.itemImage).performClick();
        RecyclerView footwear = cards(Host.follow(home).findViewById(R.id.recycler_view), "Diabetic Footwear");
        // Condition lists put the discounted price in product_current_price (2499 less 20 % gives
        // 1999) and the struck MRP in product_original_price.
        assertEquals("₹1999", text(footwear.getChildAt(0), R.id.product_current_price));
        assertPrice(footwear.getChildAt(0), R.id.product_original_price, "₹2499", true);
        assertEquals("₹399", text(footwear.getChildAt(1), R.id.product_current_price));
        // With no discount the original price view is GONE here, unlike home cards, which empty
        // it.
        assertEquals(View.GONE, footwear.getChildAt(1).findViewById(R.id.product_original_price).getVisibility());

        // The search and body-part grid: the same two.
        cardNamed(row(sections, R.id.itemTitle, "Find Cure By Body Part"), "Foot").findViewById(R.id.itemImage).performClick();
        GridView grid = Host.follow(home).findViewById(R.id.gridview_cure);
        assertEquals("₹1999", text(grid.getChildAt(0), R.id.product_current_price));
        assertPrice(grid.getChildAt(0), R.id.product_original_price, "₹2499", true);
        assertEquals("₹399", text(grid.getChildAt(1), R.id.product_current_price));
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.product_original_price).getVisibility());
    }

    @Test
    public void categoriesAreKeptForTenMinutes() throws Exception {
        ShopServer server = Host.begin();
        MainHomeNavigation home = Host.logIn();
        // Timer threads alive once home has loaded; the count should come back to this after the
        // home screens that follow are left.
        long bannerTimers = timers();
        // The category name changes on the server only, so the old name shows as long as the
        // cached copy is used.
        server.store.catalogue.getJSONArray("categories").getJSONObject(0).put("category_name", "Diabetes and Sugar");

        // Back on Home nine minutes later: the categories come from the cache.
        age(home, 9);
        // Going to another drawer item and back rebuilds the home content and reads the categories
        // again.
        open(home, R.id.nav_recommend);
        open(home, R.id.nav_home);
        RecyclerView sections = home.findViewById(R.id.recycler_view);
        assertEquals(SECTIONS, texts(sections, R.id.itemTitle));
        assertEquals("Diabetes Care", texts(cards(sections, "Find Cure By Condition"), R.id.tvTitle).get(0));

        // A minute later the cache has run out: they are fetched again.
        age(home, 1);
        open(home, R.id.nav_recommend);
        open(home, R.id.nav_home);
        sections = home.findViewById(R.id.recycler_view);
        assertEquals(SECTIONS, texts(sections, R.id.itemTitle));
        assertEquals("Diabetes and Sugar", texts(cards(sections, "Find Cure By Condition"), R.id.tvTitle).get(0));

        // Each Home screen left has stopped its banner's timer: one turns the banner still.
        for (int tries = 0; tries < 50 && timers() != bannerTimers; tries++) {
            Thread.sleep(20);
        }
        assertEquals(bannerTimers, timers());
    }

    @Test
    public void retryImageShowsWhenHomeCannotLoadAndLoadsAgainWhenTapped() throws Exception {
        ShopServer server = Host.begin();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after it is set to null.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        LoginRegistration login = Robolectric.buildActivity(LoginRegistration.class).setup().get();
        Host.logIn(login, "asha@example.com", "asha123");
        // The network is cut after login but before the home screen starts, so its first load
        // fails.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainHomeNavigation home = Host.follow(login);
        View retry = home.findViewById(R.id.try_again_image);
        RecyclerView sections = home.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(ShadowToast.showedToast("Please Check your Internet connectivity"));
        assertEquals(View.GONE, home.findViewById(R.id.loader).getVisibility());
        assertEquals(0, sections.getChildCount());

        // The network comes back and drops again while the categories are on their way: the loader
        // stops and the retry image stays. (Host.begin puts the host's own executor back.)
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The executor override cuts the network again just before each background request runs,
        // so the retry sees it come back and then drop.
        ShadowPausedAsyncTask.overrideExecutor(request -> {
            shadowOf(connectivity).setActiveNetworkInfo(null);
            request.run();
        });
        retry.performClick();
        Host.settle();
        assertEquals(View.GONE, home.findViewById(R.id.loader).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        Host.begin();

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With categories removed from the catalogue, the retry fails at its first step and no
        // sections show.
        JSONArray categories = (JSONArray) server.store.catalogue.remove("categories");
        retry.performClick();
        Host.settle();
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, sections.getChildCount());

        server.store.catalogue.put("categories", categories);
        // The products fail past the category step: the sections so far show, with the retry
        // image, which then loads the rest without showing them twice.
        JSONArray products = (JSONArray) server.store.catalogue.remove("products");
        retry.performClick();
        Host.settle();
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Only the two category-based sections show while the products are missing.
        assertEquals(SECTIONS.subList(0, 2), texts(sections, R.id.itemTitle));

        server.store.catalogue.put("products", products);
        retry.performClick();
        Host.settle();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loader).getVisibility());
        // The final retry shows all four sections once each, not the first two repeated.
        assertEquals(SECTIONS, texts(sections, R.id.itemTitle));
    }

    @Test
    public void searchWithNoResultAndBodyPartWithNoProductsSayNothingWasFound() throws Exception {
        ShopServer server = Host.begin();
        // A body part with no products matching it, used to reach an empty grid.
        server.store.catalogue.getJSONArray("body_parts").put(new JSONObject().put("id", "5")
                .put("body_part_name", "Elbow").put("body_part_image_thumb", "uploads/bodypart/elbow.png"));
        MainHomeNavigation home = Host.logIn();

        SearchClass search = Host.search(home, "xyzzy");
        // An unmatched query replaces the heading with the no-result message quoting the query.
        assertEquals("No Result found with \"xyzzy\" Please try again with another product name.",
                text(search, R.id.no_data_found));
        assertEquals(0, ((GridView) search.findViewById(R.id.search_grid_list)).getChildCount());
        Host.picture(search, "browse-search-no-result");

        cardNamed(row(home.findViewById(R.id.recycler_view), R.id.itemTitle, "Find Cure By Body Part"), "Elbow")
                .findViewById(R.id.itemImage).performClick();
        CureByBodyPart bodyPart = Host.follow(home);
        // An empty body-part grid shows the no_data_found view instead.
        assertEquals(View.VISIBLE, bodyPart.findViewById(R.id.no_data_found).getVisibility());
        assertEquals(0, ((GridView) bodyPart.findViewById(R.id.gridview_cure)).getChildCount());
    }

    /** The banner timers alive: each Home screen turns its banner with one. */
    private static long timers() {
        // java.util.Timer threads are named "Timer-" followed by a number by default, so counting
        // live threads with that prefix counts running timers.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    /** Moves the time the categories were fetched this many minutes back, as if they had passed. */
    private static void age(Context context, int minutes) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // lastUpdated holds the fetch time in milliseconds as a string, so it must already be set,
        // which means the categories must have been fetched once.
        long fetched = Long.parseLong(preferences.getString("lastUpdated", ""));
        // The L makes the product a long; nine minutes moves the time back by 540000 ms. commit
        // writes synchronously, so the next read sees the new value.
        preferences.edit().putString("lastUpdated", String.valueOf(fetched - minutes * 60 * 1000L)).commit();
    }

    /** Opens a drawer item and lets the fragments' cross-fade end. */
    private static void open(MainHomeNavigation home, int item) {
        Host.open(home, item);
        // Advancing the main looper by a second lets the fragment transition end before settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.settle();
    }

    /** The cards of the section with this title in a vertical list of sections. */
    private static RecyclerView cards(ViewGroup sections, String title) {
        // The row is the section whose itemTitle equals the title; its inner recycler_view_list
        // holds that section's cards.
        return row(sections, R.id.itemTitle, title).findViewById(R.id.recycler_view_list);
    }

    /** The card of a home section with this name, scrolled into view. */
    private static View cardNamed(View row, String name) {
        RecyclerView cards = row.findViewById(R.id.recycler_view_list);
        // Each position is scrolled to and settled in turn until a bound card carries the name, so
        // a card far down the list is found without knowing its position.
        for (int position = 0; position < cards.getAdapter().getItemCount(); position++) {
            cards.scrollToPosition(position);
            Host.settle();
            if (texts(cards, R.id.tvTitle).contains(name)) {
                return row(cards, R.id.tvTitle, name);
            }
        }
        // Reaching the end of the adapter without a match fails the test.
        throw new AssertionError("No card " + name);
    }

    private static void assertPrice(View card, int id, String price, boolean struckThrough) {
        TextView view = card.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(price, view.getText().toString());
        // The strike-through is read from the TextView's paint flags, so true means the
        // STRIKE_THRU_TEXT_FLAG bit is set.
        assertEquals(struckThrough, (view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    /**
     * Lets Picasso bring the pictures in, then checks that every image view with this id under
     * root shows the picture the stand-in serves.
     */
    private static void showImages(View root, int id) {
        // The expected image is read from the test resources and compared pixel for pixel with
        // Bitmap.sameAs.
        Bitmap served = BitmapFactory.decodeStream(BrowseTest.class.getResourceAsStream("/product.png"));
        List<ImageView> images = new ArrayList<>();
        collect(root, id, images);
        // At least one image must be found, or the check below would pass with nothing to check.
        assertFalse(images.isEmpty());
        // Up to 50 rounds, each settling and advancing the main looper by 300 ms, ending once
        // every image matches.
        for (int tries = 0; tries < 50 && !showAll(images, served); tries++) {
            Host.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue("the cards show the served pictures", showAll(images, served));
        // A further 300 ms lets any pending drawing finish before the caller takes a picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static boolean showAll(List<ImageView> images, Bitmap served) {
        for (ImageView image : images) {
            Drawable shown = image.getDrawable();
            // A placeholder or any drawable that is not a BitmapDrawable counts as not loaded yet.
            if (!(shown instanceof BitmapDrawable) || !((BitmapDrawable) shown).getBitmap().sameAs(served)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first walk from view; every view with the id is cast to ImageView, so the id must
     * belong to image views.
     */
    private static void collect(View view, int id, List<ImageView> found) {
        if (view.getId() == id) {
            found.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
