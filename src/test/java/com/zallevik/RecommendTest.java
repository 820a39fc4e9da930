/*
 * Checks how a product is recommended to someone else. It covers the dialog opened from the
 * recommend icon on product, search, cure and My Space screens, and the channel chosen from the
 * filled fields and the button pressed. It also covers the checks that stop a send, the contact
 * pick that fills the mobile field, and the recommended list that reads sends back by period. The
 * server is started through Host.begin before each test; its store's outbox holds each message as
 * channel, recipient and text, and recommendations holds one row per send. Short links are
 * followed by one HTTP request that does not follow redirects, and the nested PhoneBook provider
 * answers contact queries.
 */
package com.zallevik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallevik.UtilityZallevik.ZallevikConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.ShopServer;
import stub.Store;

import static com.zallevik.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets Host.picture draw the dialog and the list into saved images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendTest {

    /**
     * Set by start for each test; tests read server.store, build expected links from server.base,
     * and one test swaps a route.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = Host.begin();
    }

    /**
     * Three sends from three screens, one per channel: SMS with a message from the product screen,
     * email from the cure-by-condition list, and the WhatsApp button from the search grid. Each
     * send leaves outbox lines and one recommendation row, and each short link is followed to
     * check the product URL it redirects to.
     */
    @Test
    public void job14RecommendsBySmsEmailAndWhatsAppFromThreeScreens() throws Exception {
        MainHomeNavigation home = Host.logIn();
        installWhatsApp();

        // SMS, with a message, from the product screen.
        Host.product("1").findViewById(R.id.recommend_product).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.enter_type, "9000000001");
        type(dialog, R.id.enter_type_message, "Good for you");
        Host.settle();
        Host.picture(dialog.getWindow().getDecorView(), "recommend-dialog");
        dialog.findViewById(R.id.signin_btn).performClick();
        Host.settle();
        assertFalse(dialog.isShowing());

        // Email from the cure-by-condition list: Posture Corrector, second of its section.
        CureByCondition cure = painRelief();
        // With the mobile left empty, submit sends email only, and the closed dialog shows the
        // send went through.
        assertFalse(send(icon(cure, "Posture Corrector"), "", "meera@example.com", R.id.signin_btn).isShowing());

        // WhatsApp from the search grid.
        SearchClass search = Host.search(home, "knee");
        // signin_btn_ is the WhatsApp button. With a mobile only, it starts the conversation and
        // also puts the message on the clipboard.
        assertFalse(send(icon(search, "Hinged Knee Brace"), "9000000003", "", R.id.signin_btn_).isShowing());
        Intent whatsApp = started(search, Intent.ACTION_MAIN);
        assertEquals("com.whatsapp.Conversation", whatsApp.getComponent().getClassName());
        // The jid is the typed number with 91 in front and the WhatsApp user suffix after it.
        assertEquals("919000000003@s.whatsapp.net", whatsApp.getStringExtra("jid"));
        String copied = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("Stay Healthy!! You have been suggested the product Hinged Knee Brace. Click "));

        // Four lines for three sends: the WhatsApp send writes an SMS line and a WhatsApp line,
        // both with the clipboard text.
        List<String> outbox = server.store.outbox;
        assertEquals(4, outbox.size());
        assertTrue(outbox.get(0), outbox.get(0).startsWith("sms 9000000001: Good for you Stay Healthy!! You have been suggested the product Glucose Meter Kit. Click "));
        // The product URL carries the name slug and id in its path, and the same slug and id again
        // as query parameters.
        assertTrue(leadsTo(linkIn(outbox.get(0))).startsWith(server.base() + "home/product/glucose-meter-kit/1?product_name=glucose-meter-kit&pro_id=1&"));
        // The email body starts straight with the short link, without the SMS wording.
        assertTrue(outbox.get(1), outbox.get(1).startsWith("email meera@example.com: " + server.base() + "s/"));
        assertTrue(leadsTo(linkIn(outbox.get(1))).startsWith(server.base() + "home/product/posture-corrector/8?product_name=posture-corrector&pro_id=8&"));
        assertEquals("sms 9000000003: " + copied, outbox.get(2));
        assertEquals("whatsapp 9000000003: " + copied, outbox.get(3));
        assertTrue(leadsTo(linkIn(copied)).startsWith(server.base() + "home/product/hinged-knee-brace/6?"));

        List<JSONObject> sent = server.store.recommendations;
        // One row per send, so three; each row's communication_type names the channels of that
        // send.
        assertEquals(3, sent.size());
        assertEquals("sms", sent.get(0).getString("communication_type"));
        assertEquals("email", sent.get(1).getString("communication_type"));
        assertEquals("sms/whatsapp", sent.get(2).getString("communication_type"));
    }

    /**
     * The list starts empty, then shows two sends after a reload. One send is back-dated forty
     * days, so the one-week filter hides it and three months keeps it. Rows run newest first, and
     * each row's fields and icons follow the channels of its send.
     */
    @Test
    public void job16RecommendedListShowsWhatWasSentByPeriod() throws Exception {
        MainHomeNavigation home = Host.logIn();
        Host.open(home, R.id.nav_recommend);
        TextView noData = (TextView) home.findViewById(R.id.no_data_found);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view_recommend);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("No data found", noData.getText().toString());

        send(Host.product("2").findViewById(R.id.recommend_product), "9000000001", "meera@example.com", R.id.signin_btn);
        send(Host.product("5").findViewById(R.id.recommend_product), "9000000002", "", R.id.signin_btn_);
        // The first was sent forty days ago.
        server.store.recommendations.get(0).put("created_at", LocalDateTime.now().minusDays(40)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));

        // Pressing all reloads the list with both sends, the back-dated one included.
        home.findViewById(R.id.all_button).performClick();
        Host.settle();
        Host.picture(home, "recommended-list");
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("Knee Cap Support", text(newest, R.id.prod_title));
        assertEquals("9000000002", text(newest, R.id.mobile_text));
        // The knee cap send had no email, so lin_hori2 is hidden; this WhatsApp send shows
        // share_img1 and share_img2.
        assertEquals(View.GONE, newest.findViewById(R.id.lin_hori2).getVisibility());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.share_img1).getVisibility());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.share_img2).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.share_img3).getVisibility());
        View older = list.getChildAt(1);
        assertEquals("Glucose Test Strips", text(older, R.id.prod_title));
        assertEquals("meera@example.com", text(older, R.id.email_text));
        assertEquals("9000000001", text(older, R.id.mobile_text));
        // The date row prints Date : followed by the ISO date from created_at.
        assertTrue(text(older, R.id.date_text).startsWith("Date : " + LocalDate.now().minusDays(40)));
        // The older send, mobile and email by submit, shows share_img2 and share_img3 instead.
        assertEquals(View.GONE, older.findViewById(R.id.share_img1).getVisibility());
        assertEquals(View.VISIBLE, older.findViewById(R.id.share_img2).getVisibility());
        assertEquals(View.VISIBLE, older.findViewById(R.id.share_img3).getVisibility());

        // One week leaves only the recent send; three months brings back the one from forty days
        // ago.
        home.findViewById(R.id.one_week_button).performClick();
        Host.settle();
        assertEquals(1, list.getChildCount());
        assertEquals("Knee Cap Support", text(list.getChildAt(0), R.id.prod_title));
        home.findViewById(R.id.three_months_button).performClick();
        Host.settle();
        assertEquals(2, list.getChildCount());

        // Tapping the older row's title opens ProductDetails for product 2, passed as the id
        // extra.
        list.getChildAt(1).findViewById(R.id.prod_title).performClick();
        ProductDetails opened = Host.follow(home);
        assertEquals("2", opened.getIntent().getStringExtra("id"));

        // A third, with both, sent from there: after the reload its row shows both.
        send(opened.findViewById(R.id.recommend_product), "9000000003", "ravi@example.com", R.id.signin_btn);
        // The third send is the newest, so it is row 0 after the reload, and because it has an
        // email its lin_hori2 shows.
        home.findViewById(R.id.all_button).performClick();
        Host.settle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.lin_hori2).getVisibility());
    }

    /**
     * Channel rules: submit with both fields sends SMS and email and starts no activity. The
     * WhatsApp button with both fields sends all three channels and starts the conversation.
     */
    @Test
    public void channelFollowsTheFilledFieldsAndTheButton() throws Exception {
        MainHomeNavigation home = Host.logIn();
        installWhatsApp();
        List<String> outbox = server.store.outbox;

        // Submit with both fields: SMS and email, no WhatsApp (cure by body part).
        CureByBodyPart bodyPart = Robolectric.buildActivity(CureByBodyPart.class, new Intent(app(), CureByBodyPart.class)
                .putExtra("body_part_id", "1").putExtra("body_part_name", "Knee")).setup().get();
        Host.settle();
        send(icon(bodyPart, "Knee Cap Support"), "9000000001", "meera@example.com", R.id.signin_btn);
        assertEquals("sms/email", server.store.recommendations.get(0).getString("communication_type"));
        assertEquals(2, outbox.size());
        assertTrue(outbox.get(0).startsWith("sms 9000000001: Stay Healthy!!"));
        // sms 9000000001: followed by a space is 16 characters, so substring(16) is the bare
        // message, and the email line carries the same text.
        assertEquals("email meera@example.com: " + outbox.get(0).substring(16), outbox.get(1));
        // started returns null: the submit button launched no ACTION_MAIN intent.
        assertNull(started(bodyPart, Intent.ACTION_MAIN));

        // WhatsApp with both fields: SMS, email and WhatsApp (my space).
        server.store.favourites.add(new JSONObject().put("user_id", "101").put("phone", "9876543210").put("product_id", "3"));
        Host.open(home, R.id.nav_my_space);
        send(icon(home, "Diabetic Comfort Shoes"), "9000000002", "ravi@example.com", R.id.signin_btn_);
        assertEquals("sms/email/whatsapp", server.store.recommendations.get(1).getString("communication_type"));
        // Three more lines, SMS, email and WhatsApp, all with one text; the number prefix is again
        // 16 characters long.
        assertEquals(5, outbox.size());
        assertTrue(outbox.get(2).startsWith("sms 9000000002: Stay Healthy!! You have been suggested the product Diabetic Comfort Shoes."));
        assertEquals("email ravi@example.com: " + outbox.get(2).substring(16), outbox.get(3));
        assertEquals("whatsapp 9000000002: " + outbox.get(2).substring(16), outbox.get(4));
        assertEquals("919000000002@s.whatsapp.net", started(home, Intent.ACTION_MAIN).getStringExtra("jid"));
    }

    /**
     * Checks each dialog refusal. A guest is first asked for a phone, which is saved as a
     * preference before the recommend dialog opens. Each bad combination of fields then shows its
     * toast and leaves the dialog open, and a failing shortener stops the send.
     */
    @Test
    public void dialogChecksShowTheirMessagesAndSendNothing() throws Exception {
        // A guest with no stored phone, on the product screen opened from the search grid.
        SearchClass search = Host.search(Host.home(), "knee");
        find(search.getWindow().getDecorView(), "Knee Cap Support").performClick();
        ProductDetailScreen screen = Host.follow(search);
        screen.findViewById(R.id.recommend_product).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Please enter your mobile number to enter as a guest and Recommendation to other.",
                text(prompt, R.id.message_dialog_zallevik_edit));
        type(prompt, R.id.mobile_dialog_zallevik, "9000000009");
        prompt.findViewById(R.id.submit_button_dialog_edit).performClick();
        // The guest's number is kept in the PHONE_NUMBER preference.
        assertEquals("9000000009", Host.pref(ZallevikConstants.PHONE_NUMBER));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The recommend dialog replaced the prompt as the latest dialog and is showing.
        assertTrue(dialog != prompt && dialog.isShowing());

        View submit = dialog.findViewById(R.id.signin_btn);
        View whatsApp = dialog.findViewById(R.id.signin_btn_);
        // Both fields empty: submit asks for either one.
        submit.performClick();
        assertEquals("Please Enter Mobile Number Or Email Id.", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.enter_type_mail, "meera@");
        submit.performClick();
        assertEquals("Please Enter valid Email Id.", ShadowToast.getTextOfLatestToast());
        // With only a bad email, the WhatsApp button reports the missing mobile rather than the
        // email.
        whatsApp.performClick();
        assertEquals("Please enter mobile number for Sharing via WhatsApp.", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.enter_type_mail, "meera@example.com");
        // Eight digits are refused as a mobile even with a valid email beside them.
        type(dialog, R.id.enter_type, "98765432");
        submit.performClick();
        assertEquals("Please Enter valid Mobile Number.", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.enter_type_mail, "");
        // Nine digits with spaces around them are refused on the WhatsApp button as well.
        type(dialog, R.id.enter_type, " 987654321 ");
        whatsApp.performClick();
        assertEquals("Please Enter valid Mobile Number.", ShadowToast.getTextOfLatestToast());
        // After settling, the dialog is still open and nothing reached the store or the outbox.
        Host.settle();
        assertTrue(dialog.isShowing());
        assertTrue(server.store.recommendations.isEmpty());
        assertTrue(server.store.outbox.isEmpty());

        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());

        // The shortener answers with an error and no link: the product screen shows it, and nothing is sent.
        Field field = ShopServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, ShopServer.Route> routes = (Map<String, ShopServer.Route>) field.get(server);
        ShopServer.Route shortener = routes.get("/shortener");
        // Store.fail builds an error reply carrying this message and no link.
        server.route("/shortener", request -> Store.fail("Daily limit exceeded"));
        try {
            Host.product("1").findViewById(R.id.recommend_product).performClick();
            dialog = ShadowDialog.getLatestDialog();
            type(dialog, R.id.enter_type, "9000000001");
            dialog.findViewById(R.id.signin_btn).performClick();
            Host.settle();
        } finally {
            server.route("/shortener", shortener);
        }
        // The toast shows the server's message, while the dialog stays open and nothing is stored
        // or sent.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Daily limit exceeded"));
        assertTrue(dialog.isShowing());
        assertTrue(server.store.recommendations.isEmpty());
        assertTrue(server.store.outbox.isEmpty());
    }

    /**
     * The contact button asks for READ_CONTACTS first and starts no picker until it is granted. A
     * picked contact's number then fills the mobile field, through a chooser when there are two
     * numbers, and a toast appears when there are none.
     */
    @Test
    public void contactPickAsksForThePermissionThenFillsTheMobileField() throws Exception {
        MainHomeNavigation home = Host.logIn();
        // Registers PhoneBook under the contacts authority, so the screens' queries for a picked
        // contact reach it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Contact 7 has two numbers, contact 8 has one and contact 9 has none.
        PhoneBook.numbers.put("7", new String[]{"+91 98123 45678", "022-2345-6789"});
        PhoneBook.numbers.put("8", new String[]{"98450 12345"});
        PhoneBook.numbers.put("9", new String[0]);

        // Search grid: the permission first, then a contact with two numbers.
        SearchClass search = Host.search(home, "knee");
        icon(search, "Knee Cap Support").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.contact_pick).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(search).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(started(search, Intent.ACTION_PICK));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        dialog.findViewById(R.id.contact_pick).performClick();
        pick(search, "7");
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose a number", shadowOf(chooser).getTitle().toString());
        // The chooser lists numbers as stored, hyphens kept.
        assertEquals("022-2345-6789", chooser.getListView().getAdapter().getItem(1).toString());
        shadowOf(chooser).clickOnItem(0);
        // The first number, +91 98123 45678, goes in as 9812345678: the spaces and the leading +91
        // are gone.
        assertEquals("9812345678", text(dialog, R.id.enter_type));

        // Cure by condition: one number goes straight in.
        CureByCondition cure = painRelief();
        icon(cure, "Posture Corrector").performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.contact_pick).performClick();
        pick(cure, "8");
        // A single number goes in without a chooser, spaces removed.
        assertEquals("9845012345", text(dialog, R.id.enter_type));

        // Product screen: one number goes in; none says so.
        ProductDetails details = Host.product("4");
        details.findViewById(R.id.recommend_product).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.contact_pick).performClick();
        pick(details, "8");
        assertEquals("9845012345", text(dialog, R.id.enter_type));
        dialog.findViewById(R.id.contact_pick).performClick();
        pick(details, "9");
        assertEquals("No Number Found", ShadowToast.getTextOfLatestToast());
    }

    // --- helpers ---

    private static Application app() {
        // The Robolectric application, used for intents, the clipboard, the package manager and
        // permission grants.
        return RuntimeEnvironment.getApplication();
    }

    private static void installWhatsApp() {
        // A PackageInfo with only the package name is enough for the package manager to list the
        // app.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
    }

    /** CureByCondition on Pain Relief, as its home card opens it. */
    private static CureByCondition painRelief() {
        // setup takes the activity to resumed, and settling lets its lists load before rows are
        // searched.
        CureByCondition cure = Robolectric.buildActivity(CureByCondition.class, new Intent(app(), CureByCondition.class)
                .putExtra("cat_id", "2").putExtra("cat_name", "Pain Relief")).setup().get();
        Host.settle();
        return cure;
    }

    /** Taps the recommend icon, fills the dialog and presses the button; returns the dialog. */
    private static Dialog send(View recommendIcon, String mobile, String email, int button) {
        // Both fields are typed every time, so an empty string clears that field. button chooses
        // between submit and WhatsApp, and the dialog is returned so callers can check whether it
        // closed.
        recommendIcon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.enter_type, mobile);
        type(dialog, R.id.enter_type_mail, email);
        dialog.findViewById(button).performClick();
        Host.settle();
        return dialog;
    }

    /** Answers the contacts picker the screen started with the contact of that id. */
    private static void pick(Activity activity, String contactId) {
        // Fails unless the last ACTION_PICK the screen started targets Contacts.CONTENT_URI. The
        // result handed back is a contact URI ending in the id, the key PhoneBook.query expects as
        // its first selection argument.
        Intent picker = started(activity, Intent.ACTION_PICK);
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId)));
        Host.settle();
    }

    /** The last intent with that action the screen started since the last look, or null. */
    private static Intent started(Activity activity, String action) {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue;
        // intents with other actions are dropped too, and no later call sees them.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (action.equals(next.getAction())) {
                last = next;
            }
        }
        return last;
    }

    /** The recommend icon on the grid or list row that shows the product called name. */
    private static View icon(Activity activity, String name) {
        View row = find(activity.getWindow().getDecorView(), name);
        // Climbs from the matching text toward the root until an ancestor contains a
        // recommend_product view, so the icon in that row is returned. A name not on screen makes
        // find return null and this line throw.
        while (row.findViewById(R.id.recommend_product) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.recommend_product);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static View find(View view, String text) {
        // Searches depth first in child order with whole-text equality, and the first match wins;
        // a name shown twice therefore resolves to the earlier view.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String linkIn(String message) {
        // Cuts the link at the first space after its start, or at the message's end. For example,
        // Click L to see gives L, and a message ending in L also gives L.
        int at = message.indexOf("http://127.0.0.1");
        int end = message.indexOf(' ', at);
        return end < 0 ? message.substring(at) : message.substring(at, end);
    }

    /** Where the short link sends a browser. */
    private static String leadsTo(String shortLink) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(shortLink).openConnection();
        // Redirects are off, so the 302 and its Location header are read here instead of the
        // target page being fetched.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    /** A phone book with a few contacts: contact id to its numbers. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static so the test can fill it while Robolectric creates the provider instance. Keys are
         * contact ids, and every picked id needs an entry, since a missing key makes query throw.
         */
        static final Map<String, String[]> numbers = new HashMap<>();

        @Override
        public boolean onCreate() {
            // Reports the provider ready at once; there is nothing to open.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the URI, projection, selection and sort order, and returns one row per
            // number of the contact named by selectionArgs[0]. An empty array gives an empty
            // cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NUMBER});
            for (String number : numbers.get(selectionArgs[0])) {
                cursor.addRow(new Object[]{selectionArgs[0], number});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No type and no writes: these calls return no MIME type, no new row and zero rows
            // touched, and the numbers never change.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
