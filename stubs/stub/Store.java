/*
 * The backend stand-in's in-memory data: the catalogue (seeded from catalogue.json beside this
 * file) and everything the app sends (users, carts, favourites, recommendations, addresses,
 * orders, wallets and passbooks, enquiries), plus the outbox of messages it would have sent.
 * Part of the stand-in described in ShopServer.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** The server's base URL, ending in "/". */
    public String base;
    /** catalogue.json as read. */
    public JSONObject catalogue;
    /** Users by id; each a JSONObject of the fields the app sent at registration and later. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final List<JSONObject> carts = new ArrayList<>();
    public final List<JSONObject> favourites = new ArrayList<>();
    public final List<JSONObject> recommendations = new ArrayList<>();
    public final List<JSONObject> enquiries = new ArrayList<>();
    public final List<JSONObject> addresses = new ArrayList<>();
    public final List<JSONObject> orders = new ArrayList<>();
    public final List<JSONObject> passbook = new ArrayList<>();
    /** Wallet balances by user id (Shop opens a user's wallet with the new-user credit). */
    public final Map<String, Double> wallets = new LinkedHashMap<>();
    /** Every message the stand-in would have sent: "channel to: text". */
    public final List<String> outbox = new ArrayList<>();
    private int lastId;

    /** Forgets all that was sent and reads the catalogue again. */
    void reset(String base) throws IOException {
        this.base = base;
        users.clear();
        carts.clear();
        favourites.clear();
        recommendations.clear();
        enquiries.clear();
        addresses.clear();
        orders.clear();
        passbook.clear();
        wallets.clear();
        outbox.clear();
        lastId = 100;
        try (InputStream in = Store.class.getResourceAsStream("/catalogue.json")) {
            catalogue = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        Users.seed(this);
    }

    /** A new id, unique within this store. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public static JSONObject ok() {
        try {
            return new JSONObject().put("status", "1").put("message", "Success");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject fail(String message) {
        try {
            return new JSONObject().put("status", "0").put("message", message);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records a message the real service would have sent, and prints it. */
    public void send(String channel, String to, String text) {
        String line = channel + " " + to + ": " + text;
        outbox.add(line);
        System.out.println("[outbox] " + line);
    }

    /** The placeholder picture for any image path under the image root. */
    byte[] image(String path) throws IOException {
        String lower = path.toLowerCase();
        if (!(lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))) {
            return null;
        }
        try (InputStream in = Store.class.getResourceAsStream("/product.png")) {
            return readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
