/*
 * Stands in for the shop backend's catalogue: categories, body parts, product lists, search,
 * products by condition or body part, the product detail, ratings, favourites ("my space") and
 * product enquiries. Every answer is computed from catalogue.json and the Store.
 *
 * catalogue.json (beside this file, on the test class path as /catalogue.json):
 * {
 *   "categories": [ { "id", "category_name", "cat_thumb_image_path" (relative to the image root),
 *                     "subcategories": [ { "id", "subcat_name" } ] } ],
 *   "body_parts": [ { "id", "body_part_name", "body_part_image_thumb" (relative) } ],
 *   "products": [ {
 *       "id", "item_name", "item_slug",
 *       "subcat_id"            the sub-category it belongs to (one),
 *       "body_part_ids"        [ body part ids ],
 *       "item_discount_per"    discount percent, "0" = none,
 *       "price_showyesno"      "1" = price hidden (enquiry instead of cart), "0" = shown,
 *       "featured", "combo"    "1"/"0": in the home's Top Picks / Combo Deals sections,
 *       "prod_details"         [ { "item_size_id", "size_name", "item_color_id", "color_code",
 *                                  "color_name", "MRP" } ]  the variants, MRP before discount,
 *       "image_details"        [ { "id", "item_image_url" (relative) } ],
 *       "item_key_feature", "item_sepecification"   HTML,
 *       "sku", "hsn_code", "tax_rate" (percent), "provider_id",
 *       "cod_applicable"       "1" = cash on delivery,
 *       "estimited_delivery_days", "product_return_type_name",
 *       "ratings"              [ numbers 1..5 ] } ]
 * }
 * Prices go out as the MRP and the discount percent: every screen works out the discounted price
 * itself (round(MRP - MRP/100 * percent)).
 * Favourites are store.favourites rows {"user_id", "phone", "product_id"}; a row belongs to a
 * user by user_id, or, for a guest (user_id "0" or ""), to the guest rows with that phone.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class Catalogue {

    /** The product keys the list and detail screens read as they are. */
    private static final String[] LISTED = {"id", "item_name", "item_discount_per", "item_slug", "price_showyesno",
            "provider_id", "item_key_feature", "item_sepecification", "cod_applicable", "estimited_delivery_days",
            "product_return_type_name"};

    private Catalogue() {
    }

    static void register(ShopServer server) {
        Store store = server.store;
        server.route("v1/showProdListing", request -> list(store, "products", "id", "item_name"));
        server.route("v1/categories", request -> list(store, "categories", "id", "category_name", "cat_thumb_image_path"));
        server.route("v1/bodypart", request -> list(store, "body_parts", "id", "body_part_name", "body_part_image_thumb"));
        server.route("v1/featuredlisting", request -> homeSection(store, "featured", "prod_details", "image_details"));
        server.route("v1/comboproductlisting", request -> homeSection(store, "combo", "product_details", "product_images"));
        server.route("v1/productsearch", request -> {
            String wanted = request.param("item_name").toLowerCase();
            JSONArray data = new JSONArray();
            for (JSONObject product : products(store)) {
                if (product.getString("item_name").toLowerCase().contains(wanted)) {
                    data.put(listed(store, product, request, "prod_details", "image_details"));
                }
            }
            return Store.ok().put("data", data);
        });
        server.route("v1/GetProductByBodyPart", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject product : products(store)) {
                JSONArray parts = product.getJSONArray("body_part_ids");
                for (int j = 0; j < parts.length(); j++) {
                    if (parts.getString(j).equals(request.param("bodypart_id"))) {
                        data.put(listed(store, product, request, "prod_details", "image_details"));
                    }
                }
            }
            return Store.ok().put("data", data);
        });
        // The category's products grouped by sub-category name, under the names CureByCondition reads.
        server.route("v1/GetProductByCondition", request -> {
            JSONObject category = null;
            for (JSONObject each : Store.rows(store.catalogue.getJSONArray("categories"))) {
                if (each.getString("id").equals(request.param("cat_id"))) {
                    category = each;
                }
            }
            JSONObject data = new JSONObject();
            for (JSONObject subcategory : Store.rows(category.getJSONArray("subcategories"))) {
                JSONArray inSubcategory = new JSONArray();
                for (JSONObject product : products(store)) {
                    if (product.getString("subcat_id").equals(subcategory.getString("id"))) {
                        inSubcategory.put(listed(store, product, request, "PrdDetail", "PrdImage"));
                    }
                }
                data.put(subcategory.getString("subcat_name"), inSubcategory);
            }
            return Store.ok().put("subcats", pick(category.getJSONArray("subcategories"), "subcat_name")).put("data", data);
        });
        server.route("v1/showProductDetail", request -> Store.ok().put("data", new JSONArray()
                .put(listed(store, product(store, request.param("product_id")), request, "prod_details", "image_details"))));
        server.route("v2/GetRatingOfProduct", request -> {
            JSONArray ratings = product(store, request.param("item_id")).getJSONArray("ratings");
            if (ratings.length() == 0) {
                return Store.fail("No ratings yet");
            }
            double sum = 0;
            for (int i = 0; i < ratings.length(); i++) {
                sum += ratings.getDouble(i);
            }
            String average = String.valueOf(Math.round(sum / ratings.length() * 10) / 10.0);
            return Store.ok().put("data", new JSONObject().put("average", average));
        });
        server.route("v1/addtomyspace", request -> {
            String userId = request.param("user_id");
            String phone = request.param("user_mobile_no");
            String productId = request.param("product_id");
            if (favourite(store, userId, phone, productId) != null) {
                return Store.fail("Already Added to My Favourites.");
            }
            store.favourites.add(new JSONObject().put("user_id", userId).put("phone", phone).put("product_id", productId));
            return Store.ok();
        });
        server.route("v1/mySpaceListing", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject product : products(store)) {
                if (favourite(store, request.param("user_id"), request.param("phone_no"), product.getString("id")) != null) {
                    JSONObject row = listed(store, product, request, "prod_details", "image_details");
                    row.remove("MySpace_Flag");
                    data.put(row);
                }
            }
            return Store.ok().put("data", data);
        });
        server.route("v1/removedata", request -> {
            store.favourites.remove(favourite(store, request.param("user_id"), request.param("user_mobile_no"), request.param("product_id")));
            return Store.ok().put("message", "Removed from My Favourites");
        });
        server.route("v2/InsCustomerEnquiry", request -> {
            store.enquiries.add(new JSONObject(request.form));
            return Store.ok();
        });
    }

    /** The catalogue product with this id, or null. */
    static JSONObject product(Store store, String id) throws Exception {
        for (JSONObject product : products(store)) {
            if (product.getString("id").equals(id)) {
                return product;
            }
        }
        return null;
    }

    /** The product's first picture, relative to the image root ("" when it has none). */
    static String picture(JSONObject product) throws Exception {
        JSONArray images = product.getJSONArray("image_details");
        return images.length() > 0 ? images.getJSONObject(0).getString("item_image_url") : "";
    }

    private static List<JSONObject> products(Store store) throws Exception {
        return Store.rows(store.catalogue.getJSONArray("products"));
    }

    /** The catalogue list with this name, each entry cut down to the given keys. */
    private static JSONObject list(Store store, String name, String... keys) throws Exception {
        return Store.ok().put("data", pick(store.catalogue.getJSONArray(name), keys));
    }

    /** The array's objects, each cut down to the given keys. */
    private static JSONArray pick(JSONArray rows, String... keys) throws Exception {
        JSONArray picked = new JSONArray();
        for (JSONObject row : Store.rows(rows)) {
            picked.put(new JSONObject(row, keys));
        }
        return picked;
    }

    /** The asker's favourite row for the product: by user_id, or a guest row with the guest's phone; or null. */
    private static JSONObject favourite(Store store, String userId, String phone, String productId) throws Exception {
        for (JSONObject row : store.favourites) {
            String owner = row.getString("user_id");
            if (row.getString("product_id").equals(productId) && (Store.guest(userId)
                    ? Store.guest(owner) && !phone.equals("") && row.getString("phone").equals(phone)
                    : owner.equals(userId))) {
                return row;
            }
        }
        return null;
    }

    /** A product as the list and detail screens read it, the variants and images under the given names. */
    private static JSONObject listed(Store store, JSONObject product, ShopServer.Request request, String detailsName,
                                     String imagesName) throws Exception {
        boolean mine = favourite(store, request.param("user_id"), request.param("phone_no"), product.getString("id")) != null;
        return new JSONObject(product, LISTED)
                .put("MySpace_Flag", mine ? "yes" : "no")
                .put(detailsName, pick(product.getJSONArray("prod_details"), "item_color_id", "item_size_id", "MRP"))
                .put(imagesName, pick(product.getJSONArray("image_details"), "item_image_url", "id"));
    }

    /** The home's Top Picks or Combo Deals: the products with that flag, as HomeFragment reads them. */
    private static JSONObject homeSection(Store store, String flag, String detailsName, String imagesName) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject product : products(store)) {
            if (product.getString(flag).equals("1")) {
                data.put(new JSONObject(product, new String[]{"id", "item_name", "item_discount_per"})
                        .put(detailsName, pick(product.getJSONArray("prod_details"), "MRP"))
                        .put(imagesName, pick(product.getJSONArray("image_details"), "item_image_url")));
            }
        }
        return Store.ok().put("data", data);
    }
}
