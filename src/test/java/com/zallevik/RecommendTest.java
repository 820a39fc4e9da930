package com.zallevik;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import stub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = Host.begin();
    }

    @Test
    public void recommendsBySmsEmailAndWhatsAppFromThreeScreens() throws Exception {
        logInAsha();
        installWhatsApp();

        // SMS, with a message, from the product screen.
        ProductDetails details = Robolectric.buildActivity(ProductDetails.class,
                new Intent(app(), ProductDetails.class).putExtra("id", "1")).setup().get();
        Host.settle(); System.out.println("T1 "+System.currentTimeMillis());
        details.findViewById(R.id.recommend_product).performClick();
        Host.settle(); System.out.println("T2 "+System.currentTimeMillis());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.picture(dialog.getWindow().getDecorView(), "recommend-dialog");
        type(dialog, R.id.enter_type, "9000000001");
        type(dialog, R.id.enter_type_message, "Good for you");
        dialog.findViewById(R.id.signin_btn).performClick();
        Host.settle(); System.out.println("T3 "+System.currentTimeMillis());
        assertFalse(dialog.isShowing());

        // Email from the cure-by-condition grid: Posture Corrector, second of its section.
        CureByCondition cure = Robolectric.buildActivity(CureByCondition.class, new Intent(app(), CureByCondition.class)
                .putExtra("cat_id", "2").putExtra("cat_name", "Pain Relief")).setup().get();
        Host.settle(); System.out.println("T4 "+System.currentTimeMillis());
        row(cure, "Posture Corrector").findViewById(R.id.recommend_product).performClick();
        dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.enter_type_mail, "meera@example.com");
        dialog.findViewById(R.id.signin_btn).performClick();
        Host.settle(); System.out.println("T5 "+System.currentTimeMillis());
        assertFalse(dialog.isShowing());

        // WhatsApp from the search grid.
        SearchClass search = Robolectric.buildActivity(SearchClass.class,
                new Intent(app(), SearchClass.class).putExtra("searchText", "knee")).setup().get();
        Host.settle(); System.out.println("T6 "+System.currentTimeMillis());
        row(search, "Hinged Knee Brace").findViewById(R.id.recommend_product).performClick();
        dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.enter_type, "9000000003");
        dialog.findViewById(R.id.signin_btn_).performClick();
        Host.settle(); System.out.println("T7 "+System.currentTimeMillis());
        assertFalse(dialog.isShowing());
        Intent whatsApp = shadowOf(search).getNextStartedActivity();
        assertEquals("com.whatsapp.Conversation", whatsApp.getComponent().getClassName());
        assertEquals("919000000003@s.whatsapp.net", whatsApp.getStringExtra("jid"));
        String copied = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("Stay Healthy!! You have been suggested the product Hinged Knee Brace. Click "));

        assertEquals(4, server.store.outbox.size());
        String sms = server.store.outbox.get(0);
        assertTrue(sms, sms.startsWith("sms 9000000001: Good for you Stay Healthy!! You have been suggested the product Glucose Meter Kit. Click "));
        assertTrue(leadsTo(linkIn(sms)).startsWith(server.base() + "home/product/glucose-meter-kit/1?product_name=glucose-meter-kit&pro_id=1"));
        String email = server.store.outbox.get(1);
        assertTrue(email, email.startsWith("email meera@example.com: " + server.base() + "s/"));
        assertTrue(leadsTo(linkIn(email)).startsWith(server.base() + "home/product/posture-corrector/8?product_name=posture-corrector&pro_id=8"));
        assertTrue(server.store.outbox.get(2).startsWith("sms 9000000003: Stay Healthy!!"));
        assertEquals(server.store.outbox.get(2).substring(4), server.store.outbox.get(3).substring(9));
        assertEquals("whatsapp 9000000003: " + copied, server.store.outbox.get(3));
        assertTrue(leadsTo(linkIn(copied)).startsWith(server.base() + "home/product/hinged-knee-brace/6?"));

        assertEquals(3, server.store.recommendations.size());
        JSONObject first = server.store.recommendations.get(0);
        assertEquals("sms", first.getString("communication_type"));
        assertEquals("101", first.getString("recommend_by_user_id"));
        assertEquals("email", server.store.recommendations.get(1).getString("communication_type"));
        assertEquals("sms/whatsapp", server.store.recommendations.get(2).getString("communication_type"));
    }

    // --- helpers ---

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The preferences a login of Asha (customer 101) leaves. */
    private void logInAsha() {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("isUserLoged_In", "yes")
                .putString("BASE_URL", server.base() + "home/product")
                .putString("user_id", "101")
                .putString("phone_no", "9876543210")
                .putString("email", "asha@example.com")
                .putString("usertype", "customer")
                .commit();
    }

    private static void installWhatsApp() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The grid or list row that shows the product called name. */
    private static View row(Activity activity, String name) {
        View title = find(activity.getWindow().getDecorView(), name);
        View row = title;
        while (row.findViewById(R.id.recommend_product) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View find(View view, String text) {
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
        int at = message.indexOf("http://127.0.0.1");
        int end = message.indexOf(' ', at);
        return end < 0 ? message.substring(at) : message.substring(at, end);
    }

    /** Where the short link sends a browser. */
    private static String leadsTo(String shortLink) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(shortLink).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }
}
