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
 *       "prod_details"         [ { "id", "item_size_id", "size_name", "item_color_id", "color_code",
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

final class Catalogue {

    private Catalogue() {
    }

    static void register(ShopServer server) {
        Store store = server.store;
        server.route("v1/showProdListing", request -> {
            JSONArray data = new JSONArray();
            JSONArray products = store.catalogue.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                data.put(new JSONObject().put("id", product.getString("id")).put("item_name", product.getString("item_name")));
            }
            return Store.ok().put("data", data);
        });
        server.route("v1/categories", request -> {
            JSONArray data = new JSONArray();
            JSONArray categories = store.catalogue.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                data.put(new JSONObject()
                        .put("id", category.getString("id"))
                        .put("category_name", category.getString("category_name"))
                        .put("cat_thumb_image_path", category.getString("cat_thumb_image_path")));
            }
            return Store.ok().put("data", data);
        });
        server.route("v1/bodypart", request -> {
            JSONArray data = new JSONArray();
            JSONArray parts = store.catalogue.getJSONArray("body_parts");
            for (int i = 0; i < parts.length(); i++) {
                JSONObject part = parts.getJSONObject(i);
                data.put(new JSONObject()
                        .put("id", part.getString("id"))
                        .put("body_part_name", part.getString("body_part_name"))
                        .put("body_part_image_thumb", part.getString("body_part_image_thumb")));
            }
            return Store.ok().put("data", data);
        });
        server.route("v1/featuredlisting", request -> homeSection(store, "featured", "prod_details", "image_details"));
        server.route("v1/comboproductlisting", request -> homeSection(store, "combo", "product_details", "product_images"));
        server.route("v1/productsearch", request -> {
            String wanted = request.param("item_name").toLowerCase();
            JSONArray data = new JSONArray();
            JSONArray products = store.catalogue.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (product.getString("item_name").toLowerCase().contains(wanted)) {
                    data.put(listed(store, product, request, "prod_details", "image_details"));
                }
            }
            return Store.ok().put("data", data);
        });
        server.route("v1/GetProductByBodyPart", request -> {
            String partId = request.param("bodypart_id");
            JSONArray data = new JSONArray();
            JSONArray products = store.catalogue.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                JSONArray parts = product.getJSONArray("body_part_ids");
                for (int j = 0; j < parts.length(); j++) {
                    if (parts.getString(j).equals(partId)) {
                        data.put(listed(store, product, request, "prod_details", "image_details"));
                    }
                }
            }
            return Store.ok().put("data", data);
        });
        server.route("v1/GetProductByCondition", request -> {
            JSONObject category = null;
            JSONArray categories = store.catalogue.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                if (categories.getJSONObject(i).getString("id").equals(request.param("cat_id"))) {
                    category = categories.getJSONObject(i);
                }
            }
            if (category == null) {
                return Store.fail("No such category");
            }
            JSONArray subcats = new JSONArray();
            JSONObject data = new JSONObject();
            JSONArray subcategories = category.getJSONArray("subcategories");
            JSONArray products = store.catalogue.getJSONArray("products");
            for (int i = 0; i < subcategories.length(); i++) {
                JSONObject subcategory = subcategories.getJSONObject(i);
                JSONArray inSubcategory = new JSONArray();
                for (int j = 0; j < products.length(); j++) {
                    JSONObject product = products.getJSONObject(j);
                    if (product.getString("subcat_id").equals(subcategory.getString("id"))) {
                        inSubcategory.put(listed(store, product, request, "PrdDetail", "PrdImage"));
                    }
                }
                subcats.put(new JSONObject().put("subcat_name", subcategory.getString("subcat_name")));
                data.put(subcategory.getString("subcat_name"), inSubcategory);
            }
            return Store.ok().put("subcats", subcats).put("data", data);
        });
        server.route("v1/showProductDetail", request -> {
            JSONObject product = product(store, request.param("product_id"));
            if (product == null) {
                return Store.fail("No such product");
            }
            return Store.ok().put("data", new JSONArray().put(listed(store, product, request, "prod_details", "image_details")));
        });
        server.route("v2/GetRatingOfProduct", request -> {
            JSONObject product = product(store, request.param("item_id"));
            if (product == null || product.getJSONArray("ratings").length() == 0) {
                return Store.fail("No ratings yet");
            }
            JSONArray ratings = product.getJSONArray("ratings");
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
            if (product(store, productId) == null) {
                return Store.fail("No such product");
            }
            if (favourite(store, userId, phone, productId) != null) {
                return Store.fail("Already Added to My Favourites.");
            }
            store.favourites.add(new JSONObject().put("user_id", userId).put("phone", phone).put("product_id", productId));
            return Store.ok().put("message", "Added to My Favourites");
        });
        server.route("v1/mySpaceListing", request -> {
            String userId = request.param("user_id");
            String phone = request.param("phone_no");
            JSONArray data = new JSONArray();
            JSONArray products = store.catalogue.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (favourite(store, userId, phone, product.getString("id")) != null) {
                    JSONObject row = listed(store, product, request, "prod_details", "image_details");
                    row.remove("MySpace_Flag");
                    data.put(row);
                }
            }
            return Store.ok().put("data", data);
        });
        server.route("v1/removedata", request -> {
            JSONObject row = favourite(store, request.param("user_id"), request.param("user_mobile_no"), request.param("product_id"));
            if (row == null) {
                return Store.fail("Not in My Favourites");
            }
            store.favourites.remove(row);
            return Store.ok().put("message", "Removed from My Favourites");
        });
        server.route("v2/InsCustomerEnquiry", request -> {
            JSONObject enquiry = new JSONObject();
            for (String name : request.form.keySet()) {
                enquiry.put(name, request.form.get(name));
            }
            store.enquiries.add(enquiry);
            return Store.ok().put("message", "Enquiry received");
        });
    }

    /** The catalogue product with this id, or null. */
    static JSONObject product(Store store, String id) throws Exception {
        JSONArray products = store.catalogue.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("id").equals(id)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /** The asker's favourite row for the product: by user_id, or a guest row with the guest's phone; or null. */
    private static JSONObject favourite(Store store, String userId, String phone, String productId) throws Exception {
        boolean guest = userId.equals("") || userId.equals("0");
        for (JSONObject row : store.favourites) {
            if (!row.getString("product_id").equals(productId)) {
                continue;
            }
            boolean guestRow = row.getString("user_id").equals("") || row.getString("user_id").equals("0");
            if (guest ? guestRow && !phone.equals("") && row.getString("phone").equals(phone) : row.getString("user_id").equals(userId)) {
                return row;
            }
        }
        return null;
    }

    /** A product as the list and detail screens read it, the variants and images under the given names. */
    private static JSONObject listed(Store store, JSONObject product, ShopServer.Request request, String detailsName, String imagesName) throws Exception {
        String productId = product.getString("id");
        boolean mine = favourite(store, request.param("user_id"), request.param("phone_no"), productId) != null;
        return new JSONObject()
                .put("id", productId)
                .put("item_name", product.getString("item_name"))
                .put("item_discount_per", product.getString("item_discount_per"))
                .put("item_slug", product.getString("item_slug"))
                .put("MySpace_Flag", mine ? "yes" : "no")
                .put("price_showyesno", product.getString("price_showyesno"))
                .put(detailsName, variants(product))
                .put(imagesName, images(product))
                .put("provider_id", product.getString("provider_id"))
                .put("item_key_feature", product.getString("item_key_feature"))
                .put("item_sepecification", product.getString("item_sepecification"))
                .put("cod_applicable", product.getString("cod_applicable"))
                .put("estimited_delivery_days", product.getString("estimited_delivery_days"))
                .put("product_return_type_name", product.getString("product_return_type_name"));
    }

    /** The home's Top Picks or Combo Deals: the products with that flag, as HomeFragment reads them. */
    private static JSONObject homeSection(Store store, String flag, String detailsName, String imagesName) throws Exception {
        JSONArray data = new JSONArray();
        JSONArray products = store.catalogue.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getString(flag).equals("1")) {
                data.put(new JSONObject()
                        .put("id", product.getString("id"))
                        .put("item_name", product.getString("item_name"))
                        .put("item_discount_per", product.getString("item_discount_per"))
                        .put(detailsName, variants(product))
                        .put(imagesName, images(product)));
            }
        }
        return Store.ok().put("data", data);
    }

    private static JSONArray variants(JSONObject product) throws Exception {
        JSONArray variants = new JSONArray();
        JSONArray details = product.getJSONArray("prod_details");
        for (int i = 0; i < details.length(); i++) {
            JSONObject detail = details.getJSONObject(i);
            variants.put(new JSONObject()
                    .put("item_color_id", detail.getString("item_color_id"))
                    .put("item_size_id", detail.getString("item_size_id"))
                    .put("MRP", detail.getString("MRP")));
        }
        return variants;
    }

    private static JSONArray images(JSONObject product) throws Exception {
        JSONArray images = new JSONArray();
        JSONArray details = product.getJSONArray("image_details");
        for (int i = 0; i < details.length(); i++) {
            JSONObject image = details.getJSONObject(i);
            images.put(new JSONObject()
                    .put("item_image_url", image.getString("item_image_url"))
                    .put("id", image.getString("id")));
        }
        return images;
    }
}
