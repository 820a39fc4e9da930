/*
 * The backend stand-in's in-memory data: the catalogue (seeded from catalogue.json beside this
 * file) and everything the app sends (users, carts, favourites, recommendations, addresses,
 * orders, wallets and passbooks, enquiries), plus the outbox of messages it would have sent.
 * Part of the stand-in described in ShopServer.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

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

    /** Forgets all that was sent, reads the catalogue again and seeds the two accounts. */
    void reset() throws Exception {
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
        catalogue = read("/catalogue.json");
        Users.seed(this);
    }

    /** A data file of the stand-in, from the test class path. */
    static JSONObject read(String name) throws Exception {
        return new JSONObject(new String(Store.class.getResourceAsStream(name).readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The objects of a JSON array, for a for-each loop. */
    static List<JSONObject> rows(JSONArray array) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    /** user_id "0" or "" is a guest, known by a phone number. */
    static boolean guest(String userId) {
        return userId.equals("") || userId.equals("0");
    }

    /** A new id, unique within this store. */
    public String newId() {
        return String.valueOf(++lastId);
    }

    public static JSONObject ok() {
        return new JSONObject(Map.of("status", "1", "message", "Success"));
    }

    public static JSONObject fail(String message) {
        return new JSONObject(Map.of("status", "0", "message", message));
    }

    /** Records a message the real service would have sent, and prints it. */
    public void send(String channel, String to, String text) {
        String line = channel + " " + to + ": " + text;
        outbox.add(line);
        System.out.println("[outbox] " + line);
    }
}
