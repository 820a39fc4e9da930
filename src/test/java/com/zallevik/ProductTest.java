/*
 * Drives the product screens under Robolectric against the stub ShopServer. It checks both what
 * each screen shows and what each tap leaves in the server's store. Every test starts with
 * Host.begin, whose returned server exposes the store lists (carts, favourites, enquiries,
 * catalogue) that are read or edited later. Each test then enters by Host.logIn, or as a guest by
 * Host.home. Screens are reached through the helpers below: open walks the home sections to a
 * card, and card and result find a search result, with Host.follow taking the screen a tap opened.
 * Most taps whose outcome is checked are followed by Host.settle; pick and picture wrap the date
 * dialogs and screenshots.
 */
package com.zallevik;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import stub.ShopServer;

import static com.zallevik.Host.drawable;
import static com.zallevik.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 (product details), 12 (add to cart, buy now), 13 (favourites) and 15 (enquiry), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ProductTest {

    /**
     * Reads every detail field of the glucose meter kit opened from the top-picks section: the 120
     * off is the 1200 original less the 1080 current. The web views are checked through their
     * shadow's last loaded data, because the feature and description HTML reach them as loaded
     * data rather than as view text. The two dots in SliderDots match the two images tested below.
     */
    @Test
    public void job11ATopPickShowsItsDetailsAndItsImagesLarge() throws Exception {
        Host.begin();
        ProductDetails product = open(Host.logIn(), "Zallevik Top Picks", "Glucose Meter Kit");
        assertEquals("Glucose Meter Kit", text(product, R.id.product_name));
        assertEquals("₹ 1080/-", text(product, R.id.product_current_price));
        assertEquals("₹ 1200/-", text(product, R.id.product_original_price));
        assertEquals("₹ 120 Off", text(product, R.id.product_discounted_price));
        assertEquals("4.3*", text(product, R.id.star));
        assertEquals("Estimated Delivery Time - 4-6 days Cash On Delivery Available - Yes Return Policy - 7 Days Return",
                text(product, R.id.product_information));
        assertTrue(shadowOf((WebView) product.findViewById(R.id.features_details)).getLastLoadData().data.contains("Stores 500 readings"));
        assertTrue(shadowOf((WebView) product.findViewById(R.id.description_detail)).getLastLoadData().data.contains("Zallevik"));
        // The favourite icon starts unselected; the favourite test shows it switching to the
        // selected drawable after a tap.
        assertEquals(R.drawable.my_space_un_icon, drawable(product.findViewById(R.id.my_space_product)));
        assertEquals(2, ((LinearLayout) product.findViewById(R.id.SliderDots)).getChildCount());
        // Waits for the slider images to be drawn before the screenshot is saved.
        picture(product, "product-details");

        // Swipe to the second image and tap it: it opens large, and a thumbnail brings the first back.
        ViewPager pager = product.findViewById(R.id.viewPager);
        // Settling after the page change lets the dot row update before the second dot is read as
        // active.
        pager.setCurrentItem(1);
        Host.settle();
        assertEquals(R.drawable.active_dot, drawable(((LinearLayout) product.findViewById(R.id.SliderDots)).getChildAt(1)));
        // The pager's child at index 1 is taken as the second page; its tap opens ProductImage on
        // that page's file, the one ending in p1_2.png.
        pager.getChildAt(1).performClick();
        ProductImage image = Host.follow(product);
        assertTrue(image.urlImage.endsWith("/uploads/products/p1_2.png"));
        // One thumbnail per product image, so two rows.
        RecyclerView thumbnails = image.findViewById(R.id.recycler_view_product_list);
        assertEquals(2, thumbnails.getChildCount());
        // Tapping the first thumbnail swaps urlImage on the same ProductImage screen rather than
        // opening another.
        thumbnails.getChildAt(0).performClick();
        assertTrue(image.urlImage.endsWith("/uploads/products/p1.png"));
        picture(image, "product-image");
    }

    /**
     * Follows one logged-in user through three steps: an add to cart from search, a buy now from
     * top picks, and an add of a top pick whose variants were removed. The badge reads 0, then 1
     * after the add, and the top-pick screen opened afterwards also starts at 1. A newly opened
     * screen therefore shows the count left by the earlier add.
     */
    @Test
    public void job12ASearchResultGoesToTheCartAndATopPickIsBoughtAtOnce() throws Exception {
        ShopServer server = Host.begin();
        MainHomeNavigation home = Host.logIn();
        ProductDetailScreen result = result(Host.search(home, "knee"), "Knee Cap Support");
        assertEquals("Knee Cap Support", text(result, R.id.product_name));
        assertEquals("₹ 553/-", text(result, R.id.product_current_price));
        assertEquals("4.0*", text(result, R.id.star));
        assertEquals("0", text(result, R.id.actionbar_notifcation_textview));

        result.findViewById(R.id.add_to_cart).performClick();
        Host.settle();
        // This screen's toast says Added to My Cart; the search grid's own cart button says Added
        // to Cart, as the guest test checks.
        assertEquals("Added to My Cart", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(result, R.id.actionbar_notifcation_textview));
        // The first cart row carries the logged-in user id 101 and item id 5, the knee cap
        // support.
        assertEquals("101", server.store.carts.get(0).getString("user_id"));
        assertEquals("5", server.store.carts.get(0).getString("item_id"));
        // A launch for a top pick or combo deal is handed no product: the screen closes instead
        // of showing the search result opened before.
        assertTrue(Robolectric.buildActivity(ProductDetailScreen.class, new Intent(home, ProductDetailScreen.class)
                .putExtra("top", "top")).create().get().isFinishing());

        ProductDetails pick = open(home, "Zallevik Top Picks", "Glucose Meter Kit");
        assertEquals("1", text(pick, R.id.actionbar_notifcation_textview));
        // Buy now stores item 1 as the second cart row and moves to MainHomeNavigation titled My
        // Needs, whose cart list then holds both lines.
        pick.findViewById(R.id.buy_now).performClick();
        Host.settle();
        MainHomeNavigation needs = Host.follow(pick);
        assertEquals("My Needs", needs.getSupportActionBar().getTitle().toString());
        RecyclerView cart = needs.findViewById(R.id.cart_list);
        assertEquals(2, cart.getAdapter().getItemCount());
        assertEquals("1", server.store.carts.get(1).getString("item_id"));

        // A top pick that came with no variant shows in full, and goes to the cart request
        // without a size or colour, which the server refuses.
        server.store.catalogue.getJSONArray("products").getJSONObject(0).put("prod_details", new JSONArray());
        // The catalogue was edited before this open, so the new screen gets the kit without
        // variants.
        ProductDetails kit = open(home, "Zallevik Top Picks", "Glucose Meter Kit");
        // The information line still starts with the delivery time, so it does not depend on
        // variant data.
        assertTrue(text(kit, R.id.product_information).startsWith("Estimated Delivery Time - 4-6 days"));
        kit.findViewById(R.id.add_to_cart).performClick();
        Host.settle();
        // Still two rows: the refused request left the store as it was.
        assertEquals(2, server.store.carts.size());
    }

    /**
     * A guest with no phone adds from three screens. Only the first add, from the search grid,
     * asks for a phone; the cure-by-condition and cure-by-body-part adds then go straight through.
     * The badge climbs 1, 2, 3 across the three screens.
     */
    @Test
    public void theSearchAndCureByGridsAddToTheCartAGuestGivingAPhoneFirst() throws Exception {
        ShopServer server = Host.begin();
        // Host.home enters without logging in, so no phone is known yet and the first add opens
        // the mobile prompt.
        MainHomeNavigation home = Host.home();
        SearchClass search = Host.search(home, "knee");
        card(search, "Knee Cap Support").findViewById(R.id.add_to_cart_product).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's message view is found through its window's decor view.
        assertEquals("Please Add your mobile number to continue.", text(prompt.getWindow().getDecorView(), R.id.message_dialog_zallevik_edit));
        ((EditText) prompt.findViewById(R.id.mobile_dialog_zallevik)).setText("9000000001");
        prompt.findViewById(R.id.submit_button_dialog_edit).performClick();
        // Settling lets the add that waited on the phone finish before its toast and badge are
        // read.
        Host.settle();
        assertEquals("Added to Cart", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(search, R.id.actionbar_notifcation_textview));

        CureByCondition condition = open(home, "Find Cure By Condition", "Pain Relief");
        // The condition screen nests lists. Child 0 of the outer list is the first section, and
        // child 1 of that section's inner list is its second product, the hinged knee brace by the
        // item ids checked at the end.
        View knees = ((RecyclerView) condition.findViewById(R.id.recycler_view)).getChildAt(0);
        View brace = ((RecyclerView) knees.findViewById(R.id.recycler_view_list)).getChildAt(1);
        brace.findViewById(R.id.add_to_cart_product).performClick();
        Host.settle();
        // The badge shows 2 on this newly opened screen, so the count from the search-grid add
        // carries over.
        assertEquals("2", text(condition, R.id.actionbar_notifcation_textview));

        CureByBodyPart back = open(home, "Find Cure By Body Part", "Back");
        GridView grid = back.findViewById(R.id.gridview_cure);
        // Child 1 of the body-part grid is the posture corrector, item 8.
        grid.getChildAt(1).findViewById(R.id.add_to_cart_product).performClick();
        Host.settle();
        assertEquals("3", text(back, R.id.actionbar_notifcation_textview));

        // the knee cap support, the hinged knee brace, the posture corrector, each in the guest's cart
        String[] items = {"5", "6", "8"};
        // Rows are stored in tap order, and each carries the phone given at the prompt as its
        // mobile.
        for (int i = 0; i < 3; i++) {
            assertEquals(items[i], server.store.carts.get(i).getString("item_id"));
            assertEquals("9000000001", server.store.carts.get(i).getString("mobile"));
        }
    }

    /**
     * A logged-in favourite is stored once even when tapped twice. A product taken off the
     * catalogue leaves its favourite, cart, buy and recommend taps doing nothing.
     */
    @Test
    public void job13TheFavouriteIconAddsTheProductOnceToMySpace() throws Exception {
        ShopServer server = Host.begin();
        ProductDetails product = open(Host.logIn(), "Zallevik Top Picks", "Glucose Meter Kit");
        // The first tap adds the product and swaps the icon to the selected drawable.
        product.findViewById(R.id.my_space_product).performClick();
        Host.settle();
        assertEquals("Added to My Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.my_space_sl_icon, drawable(product.findViewById(R.id.my_space_product)));
        // The stored favourite names product 1, the kit's id.
        assertEquals("1", server.store.favourites.get(0).getString("product_id"));

        // A second tap only shows the already-added toast; the store keeps one row.
        product.findViewById(R.id.my_space_product).performClick();
        Host.settle();
        assertEquals("Already Added in My Favourite.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.favourites.size());

        // Once off the shop its details no longer come, and its favourite, cart, buy and recommend taps do nothing.
        server.store.catalogue.getJSONArray("products").remove(0);
        // Removing the first catalogue product took out the kit, so this screen gets no details
        // and its name stays empty.
        ProductDetails gone = Host.product("1");
        assertEquals("", text(gone, R.id.product_name));
        // Settling after each tap gives any request that tap might send time to reach the store
        // before the counts are read.
        for (int button : new int[]{R.id.my_space_product, R.id.add_to_cart, R.id.buy_now, R.id.recommend_product}) {
            gone.findViewById(button).performClick();
            Host.settle();
        }
        assertEquals(1, server.store.favourites.size());
        assertTrue(server.store.carts.isEmpty());
        // The recommend dialog holds an enter_type field. A latest dialog that is absent or lacks
        // that field shows the recommend tap opened nothing.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || latest.findViewById(R.id.enter_type) == null);
    }

    /**
     * A guest taps the enquiry icon on a hidden-price search card: the product screen opens with
     * the enquiry dialog already shown. Since no one is logged in, the phone field is visible.
     */
    @Test
    public void job15AGuestsEnquiryAboutAHiddenPriceIsStored() throws Exception {
        ShopServer server = Host.begin();
        SearchClass search = Host.search(Host.home(), "wheelchair");
        card(search, "Manual Wheelchair").findViewById(R.id.enquiry_product).performClick();
        ProductDetailScreen product = Host.follow(search);
        Dialog enquiry = ShadowDialog.getLatestDialog();
        assertTrue(enquiry.isShowing());
        assertEquals(View.VISIBLE, enquiry.findViewById(R.id.phone_Enquiry).getVisibility());

        ((EditText) enquiry.findViewById(R.id.name_Enquiry)).setText("Meera Nair");
        ((EditText) enquiry.findViewById(R.id.phone_Enquiry)).setText("9000000005");
        ((EditText) enquiry.findViewById(R.id.email_Enquiry)).setText("meera@example.com");
        ((EditText) enquiry.findViewById(R.id.message_Enquiry)).setText("Is it foldable for a car boot?");
        // Tomorrow keeps the pick later than now at any hour the test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(enquiry, tomorrow, 10, 30);
        // Expected text: year, then Calendar's zero-based month plus one, then day, none of them
        // zero-padded, followed by two spaces and the time as picked.
        String when = tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-"
                + tomorrow.get(Calendar.DAY_OF_MONTH) + "  10:30";
        assertEquals(when, ((TextView) enquiry.findViewById(R.id.date_time_txt)).getText().toString());
        Host.picture(enquiry.getWindow().getDecorView(), "product-enquiry-dialog");
        // Submitting stores the enquiry and closes the dialog; expert_received_call holds exactly
        // the text the dialog showed.
        enquiry.findViewById(R.id.enquiry_button).performClick();
        Host.settle();

        assertEquals("We will contact You soon.", ShadowToast.getTextOfLatestToast());
        assertFalse(enquiry.isShowing());
        JSONObject stored = server.store.enquiries.get(0);
        assertEquals("Manual Wheelchair", stored.getString("item_name"));
        assertEquals("Is it foldable for a car boot?", stored.getString("comment"));
        assertEquals(when, stored.getString("expert_received_call"));
        assertEquals("Meera Nair", stored.getString("name"));
        assertEquals("9000000005", stored.getString("phone_no"));
        // The product screen behind the dialog shows the wheelchair's name.
        assertEquals("Manual Wheelchair", text(product, R.id.product_name));
    }

    /**
     * Checks how the price rows look for three products: one with no discount, one with a rounded
     * discount and one with a hidden price.
     */
    @Test
    public void pricesAreTheMrpLessTheDiscountOrHiddenAndTheRatingRowGoesWithNoRatings() throws Exception {
        Host.begin();
        MainHomeNavigation home = Host.logIn();
        // No discount: the MRP alone.
        ProductDetails socks = open(home, "Combo Deals", "Diabetic Socks");
        // Without a discount, the current price is the MRP, the original price is hidden and the
        // off text is left empty; linear3 is hidden too.
        assertEquals("₹ 399/-", text(socks, R.id.product_current_price));
        assertEquals(View.GONE, socks.findViewById(R.id.product_original_price).getVisibility());
        assertEquals("", text(socks, R.id.product_discounted_price));
        assertEquals(View.GONE, socks.findViewById(R.id.linear3).getVisibility());

        // 650 less 15 %: both halves round up.
        ProductDetailScreen knee = result(Host.search(home, "knee"), "Knee Cap Support");
        // Worked: 15 % of 650 is 97.5, shown as 98 off; 650 − 97.5 = 552.5, shown as 553.
        assertEquals("₹ 553/-", text(knee, R.id.product_current_price));
        assertEquals("₹ 650/-", text(knee, R.id.product_original_price));
        assertEquals("₹ 98 Off", text(knee, R.id.product_discounted_price));

        // Hidden price: no price row, no cart buttons, the enquiry link instead.
        ProductDetailScreen wheelchair = result(Host.search(home, "wheelchair"), "Manual Wheelchair");
        assertEquals(View.GONE, wheelchair.findViewById(R.id.linear2).getVisibility());
        assertEquals(View.GONE, wheelchair.findViewById(R.id.linear_add).getVisibility());
        assertEquals(View.GONE, wheelchair.findViewById(R.id.add_to_cart).getVisibility());
        assertEquals(View.GONE, wheelchair.findViewById(R.id.buy_now).getVisibility());
        assertEquals(View.VISIBLE, wheelchair.findViewById(R.id.enquiry_text).getVisibility());
        // linear3 is hidden here as well, as it was for the socks.
        assertEquals(View.GONE, wheelchair.findViewById(R.id.linear3).getVisibility());
        picture(wheelchair, "product-price-hidden");
    }

    /**
     * Logged in, the enquiry dialog fills the email from the account and hides name and phone.
     * Submit then checks email, comment, and date and time, in that order, with one toast each. A
     * picked moment must be later than now.
     */
    @Test
    public void theEnquiryNeedsEmailCommentAndALaterMomentNoonIncluded() throws Exception {
        ShopServer server = Host.begin();
        ProductDetailScreen product = result(Host.search(Host.logIn(), "wheelchair"), "Manual Wheelchair");
        product.findViewById(R.id.enquiry_text).performClick();
        Dialog enquiry = ShadowDialog.getLatestDialog();
        EditText email = enquiry.findViewById(R.id.email_Enquiry);
        assertEquals("asha@example.com", email.getText().toString());
        assertEquals(View.GONE, enquiry.findViewById(R.id.name_Enquiry).getVisibility());
        assertEquals(View.GONE, enquiry.findViewById(R.id.phone_Enquiry).getVisibility());

        // A single space is refused just like an empty field.
        email.setText(" ");
        enquiry.findViewById(R.id.enquiry_button).performClick();
        assertEquals("Please enter Email", ShadowToast.getTextOfLatestToast());
        email.setText("asha@example.com");
        enquiry.findViewById(R.id.enquiry_button).performClick();
        assertEquals("Please enter Comment", ShadowToast.getTextOfLatestToast());
        ((EditText) enquiry.findViewById(R.id.message_Enquiry)).setText("Rental possible?");
        enquiry.findViewById(R.id.enquiry_button).performClick();
        assertEquals("Please enter Date and Time", ShadowToast.getTextOfLatestToast());

        // Local time is made 11:00: an hour ago is refused, 12:30 today is later.
        TimeZone zone = TimeZone.getDefault();
        long hour = 3600000L;
        // Sets a fixed zone whose raw offset is 11 h minus the UTC time of day, so local time is
        // exactly 11:00 at this instant. For example, at 14:20 UTC the offset is 11:00 − 14:20 =
        // −3 h 20 min. The offset is under a day in milliseconds, which fits the int cast.
        TimeZone.setDefault(new SimpleTimeZone((int) (11 * hour - System.currentTimeMillis() % (24 * hour)), "Eleven"));
        try {
            // Taken after the zone change, so today is the date in the shifted zone.
            Calendar today = Calendar.getInstance();
            // 10:00 is an hour earlier: the row stays empty and the future-time toast shows.
            pick(enquiry, today, 10, 0);
            assertEquals("", ((TextView) enquiry.findViewById(R.id.date_time_txt)).getText().toString());
            assertEquals("Please select future date and time", ShadowToast.getTextOfLatestToast());
            // The refused pick left no value, so submit still asks for a date and time.
            enquiry.findViewById(R.id.enquiry_button).performClick();
            assertEquals("Please enter Date and Time", ShadowToast.getTextOfLatestToast());

            // 12:30 is accepted and written in the same form as in the guest enquiry, so an hour
            // of 12 counts as later than 11:00.
            pick(enquiry, today, 12, 30);
            assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH) + "  12:30",
                    ((TextView) enquiry.findViewById(R.id.date_time_txt)).getText().toString());
        } finally {
            // Restores the real zone even when an assertion fails, so later tests in the same run
            // keep their clock.
            TimeZone.setDefault(zone);
        }
        // Nothing was submitted after the valid pick, so the dialog stays open and the store has
        // no enquiry.
        assertTrue(enquiry.isShowing());
        assertEquals(0, server.store.enquiries.size());
    }

    /**
     * A guest with no phone taps the favourite icon on the search-opened product screen and gets
     * the mobile prompt. An empty submit keeps the prompt open with a toast; a number closes it
     * and stores the favourite under that phone.
     */
    @Test
    public void aGuestWithNoPhoneIsAskedForOneBeforeAFavourite() throws Exception {
        ShopServer server = Host.begin();
        MainHomeNavigation home = Host.home();
        ProductDetailScreen knee = result(Host.search(home, "knee"), "Knee Cap Support");
        knee.findViewById(R.id.my_space_product).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // This prompt's message speaks of favourites; the recommend path shows its own wording, as
        // RecommendTest checks.
        assertEquals("Please enter your mobile number to enter as a guest and add product to \"My Favourite\" for future Recommendation to other.",
                ((TextView) prompt.findViewById(R.id.message_dialog_zallevik_edit)).getText().toString());
        prompt.findViewById(R.id.submit_button_dialog_edit).performClick();
        assertEquals("Please enter Mobile Number.", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());

        ((EditText) prompt.findViewById(R.id.mobile_dialog_zallevik)).setText("9000000001");
        prompt.findViewById(R.id.submit_button_dialog_edit).performClick();
        Host.settle();
        assertFalse(prompt.isShowing());
        // This screen's toast is singular; the top-pick details screen below says Favourites.
        assertEquals("Added to My Favourite", ShadowToast.getTextOfLatestToast());
        // The icon switches to selected once the favourite is stored.
        assertEquals(R.drawable.my_space_sl_icon, drawable(knee.findViewById(R.id.my_space_product)));
        assertEquals("9000000001", server.store.favourites.get(0).getString("phone"));

        // The phone is kept: the next favourite asks nothing.
        ProductDetails kit = open(home, "Zallevik Top Picks", "Glucose Meter Kit");
        kit.findViewById(R.id.my_space_product).performClick();
        Host.settle();
        assertEquals("Added to My Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("9000000001", server.store.favourites.get(1).getString("phone"));
    }

    /** Taps the card with this name in a home section, scrolled into view; its screen opens. */
    private static <T extends android.app.Activity> T open(MainHomeNavigation home, String section, String name) {
        // A RecyclerView has view holders only for rows it has laid out. Each section is therefore
        // scrolled to and settled before findViewHolderForAdapterPosition, which would otherwise
        // return null for a row off screen.
        RecyclerView sections = home.findViewById(R.id.recycler_view);
        for (int position = 0; position < sections.getAdapter().getItemCount(); position++) {
            sections.scrollToPosition(position);
            Host.settle();
            View row = sections.findViewHolderForAdapterPosition(position).itemView;
            if (text(row, R.id.itemTitle).equals(section)) {
                RecyclerView cards = row.findViewById(R.id.recycler_view_list);
                // The same scroll and settle is repeated inside the section's own card list.
                for (int card = 0; card < cards.getAdapter().getItemCount(); card++) {
                    cards.scrollToPosition(card);
                    Host.settle();
                    View shown = cards.findViewHolderForAdapterPosition(card).itemView;
                    if (text(shown, R.id.tvTitle).equals(name)) {
                        // The tap goes on the card image, itemImage, which opens that product's
                        // screen.
                        shown.findViewById(R.id.itemImage).performClick();
                        // T is set by the caller's declared type; if the opened screen is another
                        // class, the cast fails where the result is assigned.
                        return Host.follow(home);
                    }
                }
            }
        }
        // Reached when no section title matched, or no card in a matching section did.
        throw new AssertionError("No card " + name + " in " + section);
    }

    /** The result card with this name. */
    private static View card(SearchClass search, String name) {
        // Host.row picks the grid row whose product_name text equals name.
        return Host.row((GridView) search.findViewById(R.id.search_grid_list), R.id.product_name, name);
    }

    /** Taps a result's name; its product screen opens. */
    private static ProductDetailScreen result(SearchClass search, String name) {
        // The tap goes on the name text rather than on the card's buttons, so it opens the screen
        // instead of adding to the cart.
        card(search, name).findViewById(R.id.product_name).performClick();
        return Host.follow(search);
    }

    /** Taps the enquiry's date row and picks this day, then this time. */
    private static void pick(Dialog enquiry, Calendar day, int hour, int minute) {
        // The date row opens a DatePickerDialog; updateDate takes Calendar's zero-based month
        // unchanged.
        enquiry.findViewById(R.id.linear_date_time_enquiry).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming and then idling the main looper lets the TimePickerDialog appear before
        // getLatestDialog reads it.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // hour is on a 24-hour clock, as the 10:30 and 12:30 picks show; confirming and idling
        // puts the moment, or a refusal toast, in place.
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the pictures come in, then saves the screen. */
    private static void picture(android.app.Activity activity, String name) throws Exception {
        // Settles, then runs 500 ms of looper time for delayed work such as image loading, then
        // settles again for whatever that work queued, before the screen is saved.
        Host.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Host.settle();
        Host.picture(activity, name);
    }
}
