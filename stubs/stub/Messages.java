/*
 * Stand-in for the URL shortening service (/shortener and its short links /s/<n>), for the SMS,
 * email and WhatsApp sending behind v1/sendCommunication (each message goes to the outbox), and
 * for the backend's list of recommendations an affiliate has sent. Part of the stand-in described
 * in ShopServer.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class Messages {

    private static final DateTimeFormatter CREATED_AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Messages() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        // Each new short link gets a route of its own that redirects to the long URL.
        server.route("/shortener", request -> {
            String longUrl = request.param("longUrl");
            String path = "/s/" + store.newId();
            server.route(path, link -> new JSONObject().put("location", longUrl));
            return new JSONObject().put("id", server.base() + path.substring(1));
        });

        server.route("v1/sendCommunication", request -> {
            JSONObject product = Catalogue.product(store, request.param("item_id"));
            store.recommendations.add(new JSONObject()
                    .put("id", store.newId())
                    .put("item_id", request.param("item_id"))
                    .put("provider_id", request.param("provider_id"))
                    .put("recommend_to_email", request.param("user_email"))
                    .put("recomment_to_mobile_no", request.param("user_mobile_no"))
                    .put("ref_code", request.param("ref_code"))
                    .put("ref_key", request.param("ref_key"))
                    .put("auth_key", request.param("auth_key"))
                    .put("link", request.param("link"))
                    .put("cart_flag", request.param("cart_flag"))
                    .put("item_image_url", Catalogue.picture(product))
                    .put("item_name", product.getString("item_name"))
                    .put("communication_type", request.param("comm_type"))
                    .put("recommend_by_user_id", request.param("affiliate_id"))
                    .put("recommend_by_mobile_no", request.param("affiliate_mob"))
                    .put("created_at", LocalDateTime.now().format(CREATED_AT)));
            String text = request.param("custom_msg").isEmpty()
                    ? request.param("link") : request.param("custom_msg") + " " + request.param("link");
            for (String channel : request.param("comm_type").split("/")) {
                store.send(channel, channel.equals("email") ? request.param("user_email") : request.param("user_mobile_no"), text);
            }
            return Store.ok();
        });

        // By affiliate_id, or by affiliate_mob for a guest (id "0"); days = the last N days, else all.
        server.route("v1/getRecommendListbyAffiliate", request -> {
            String affiliateId = request.param("affiliate_id");
            String days = request.param("days");
            LocalDateTime since = days.matches("[0-9]+") ? LocalDateTime.now().minusDays(Integer.parseInt(days)) : LocalDateTime.MIN;
            JSONArray data = new JSONArray();
            for (int i = store.recommendations.size() - 1; i >= 0; i--) {
                JSONObject row = store.recommendations.get(i);
                boolean mine = affiliateId.equals("0")
                        ? row.getString("recommend_by_mobile_no").equals(request.param("affiliate_mob"))
                        : row.getString("recommend_by_user_id").equals(affiliateId);
                if (mine && LocalDateTime.parse(row.getString("created_at"), CREATED_AT).isAfter(since)) {
                    data.put(row);
                }
            }
            return Store.ok().put("data", data);
        });
    }
}
