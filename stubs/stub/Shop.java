/*
 * Stands in for the shop backend's cart, coupons, pincode lookup, shipping addresses, orders
 * (cash on delivery or paid from the wallet), the wallet ("Zallevik Money") and its passbook,
 * the pending order emails, and for the online payment gateway page that WebViewActivity opens
 * (a plain page that always answers unpaid and never makes an order).
 *
 * shop-data.json (beside this file, on the test class path as /shop-data.json):
 * {
 *   "shipping_amt"     shipping charged on each cart row,
 *   "new_user_credit"  what a new user's wallet starts with,
 *   "coupons"   [ { "coupon_code", "coupon_type" ("discount": amount off the order; "cashback":
 *                   amount credited to the wallet after the order), "amount", "min_cart_total" } ],
 *   "pincodes"  [ { "pincode", "district", "state_name" } ]
 * }
 * A cart row in store.carts is {"id", "user_id", "mobile", "item_id", "size_id", "color_id", "qty"};
 * a cart belongs to a user by user_id, or to a guest (user_id "0" or "") by mobile; a user's cart
 * also holds the rows added as a guest under the user's own phone number. Prices come from the
 * catalogue product (see Catalogue): price = round(MRP - MRP/100 * item_discount_per).
 * The wallet balance of each user is in store.wallets; a user's wallet opens with the new-user
 * credit the first time it is looked at, booked in the passbook as the "NEW" row.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Shop {

    /** The keys of a stored order that v1/GetOrderDetails answers. */
    private static final String[] ORDER_KEYS = {"id", "order_number", "order_method", "order_p_type", "order_status",
            "total_qty", "total_pay", "total_discount", "add_time", "prd_details", "delivery_detail"};

    private Shop() {
    }

    static void register(ShopServer server) throws Exception {
        Store store = server.store;
        JSONObject data = Store.read("/shop-data.json");

        // The same product, size and colour again adds to the row's quantity.
        server.route("v1/AddToCart", request -> {
            String userId = Store.guest(request.param("user_id")) ? "0" : request.param("user_id");
            String mobile = request.param("mobile");
            if (userId.equals("0") && mobile.equals("")) {
                return Store.fail("Please give your mobile number");
            }
            JSONObject product = Catalogue.product(store, request.param("item_id"));
            JSONObject variant = variant(product, request.param("size_id"), request.param("color_id"));
            int qty = Integer.parseInt(request.param("qty"));
            for (JSONObject row : cart(store, userId, mobile)) {
                if (row.getString("item_id").equals(product.getString("id"))
                        && row.getString("size_id").equals(variant.getString("item_size_id"))
                        && row.getString("color_id").equals(variant.getString("item_color_id"))) {
                    row.put("qty", String.valueOf(Integer.parseInt(row.getString("qty")) + qty));
                    return Store.ok();
                }
            }
            store.carts.add(new JSONObject()
                    .put("id", store.newId())
                    .put("user_id", userId)
                    .put("mobile", mobile)
                    .put("item_id", product.getString("id"))
                    .put("size_id", variant.getString("item_size_id"))
                    .put("color_id", variant.getString("item_color_id"))
                    .put("qty", String.valueOf(qty)));
            return Store.ok();
        });

        // An empty cart answers status "0" with a message: the cart screen then hides its list
        // and totals and shows the message, and every MY_CART reader counts 0.
        server.route("v1/ViewCart", request -> {
            JSONArray rows = new JSONArray();
            for (JSONObject row : cart(store, request.param("user_id"), request.param("mobile"))) {
                rows.put(line(store, data, row));
            }
            if (rows.length() == 0) {
                return Store.fail("Your cart is empty");
            }
            return Store.ok().put("data", rows);
        });

        server.route("v1/DeleteCartById", request -> {
            store.carts.removeIf(row -> row.optString("id").equals(request.param("cart_id")));
            return Store.ok();
        });

        server.route("v1/ChkCouponIsValid", request -> {
            JSONObject coupon = coupon(store, data, request.param("coupon_code"),
                    cart(store, request.param("user_id"), request.param("mobile")));
            if (coupon == null) {
                return Store.fail("Invalid coupon code");
            }
            boolean discount = coupon.getString("coupon_type").equals("discount");
            return Store.ok()
                    .put("coupon_type", coupon.getString("coupon_type"))
                    .put("data", new JSONObject().put("coupon_discount_amt", discount ? coupon.getString("amount") : "0"));
        });

        server.route("v1/ChkPinCode", request -> {
            for (JSONObject pincode : Store.rows(data.getJSONArray("pincodes"))) {
                if (pincode.getString("pincode").equals(request.param("pincode"))) {
                    return Store.ok().put("data", new JSONObject()
                            .put("district", pincode.getString("district"))
                            .put("state_code", pincode.getString("state_name")));
                }
            }
            return Store.fail("Invalid pincode");
        });

        server.route("v1/DspShippingAddress", request -> {
            JSONArray rows = new JSONArray();
            for (JSONObject address : store.addresses) {
                if (address.getString("user_id").equals(request.param("user_id"))) {
                    rows.put(address);
                }
            }
            return Store.ok().put("data", rows);
        });

        // The address is the form as sent (user_id, customer_name, ..., default_address) with an id.
        server.route("v1/InsShippingAddress", request -> {
            if (request.param("default_address").equals("1")) {
                clearDefault(store, request.param("user_id"));
            }
            store.addresses.add(new JSONObject(request.form).put("id", store.newId()));
            return Store.ok();
        });

        server.route("v1/ChngDefaultShippingAddress", request -> {
            JSONObject address = address(store, request.param("user_id"), request.param("id"));
            clearDefault(store, request.param("user_id"));
            address.put("default_address", "1");
            return Store.ok();
        });

        server.route("v1/DelShippingAddress", request -> {
            store.addresses.remove(address(store, request.param("user_id"), request.param("id")));
            return Store.ok();
        });

        // The wallet order comes with ismeddymoney "Y" once the app has seen the balance cover it.
        server.route("v1/order_generation", request -> order(store, data, request));
        server.route("v1/order_generationBY_Wallet", request -> order(store, data, request));

        server.route("v1/GetOrderDetails", request -> {
            JSONArray rows = new JSONArray();
            for (int i = store.orders.size() - 1; i >= 0; i--) {
                JSONObject order = store.orders.get(i);
                if (order.getString("user_id").equals(request.param("user_id"))) {
                    rows.put(new JSONObject(order, ORDER_KEYS));
                }
            }
            return Store.ok().put("data", rows);
        });

        server.route("v1/send_pending_emails", request -> {
            for (JSONObject order : store.orders) {
                if (!order.has("mailed")) {
                    store.send("email", order.getString("email"), "Your order #" + order.getString("order_number")
                            + " of Rs. " + order.getString("total_pay") + " (" + order.getString("order_method") + ") is placed.");
                    order.put("mailed", "1");
                }
            }
            return Store.ok();
        });

        // This stand-in keeps no passive money.
        server.route("v2/ActiveMeddyMoney", request -> Store.ok().put("data", new JSONObject()
                .put("active_money", money(balance(store, data, request.param("user_id"))))
                .put("passive_money", "0")));

        server.route("v2/MeddeyPassbookTransaction", request -> {
            String userId = request.param("user_id");
            balance(store, data, userId);
            JSONArray rows = new JSONArray();
            for (int i = store.passbook.size() - 1; i >= 0; i--) {
                if (store.passbook.get(i).getString("user_id").equals(userId)) {
                    rows.put(store.passbook.get(i));
                }
            }
            return Store.ok().put("Passbook_transaction", rows);
        });

        // The online payment gateway: WebViewActivity posts its form here. It never takes money
        // and never makes an order; its link leads to payment/done, where WebViewActivity closes
        // and hands back to the checkout, the cart untouched.
        server.route("v1/payment", request -> new JSONObject().put("html", "<html><body>"
                + "<h3>Online payment</h3><p>Payment not completed</p>"
                + "<p><a href=\"" + server.base() + "api/v1/payment/done\">Back to the shop</a></p>"
                + "</body></html>"));
        server.route("v1/payment/done", request -> new JSONObject().put("html", "<html><body>"
                + "<p>Payment not completed. Back to the shop.</p></body></html>"));
    }

    /**
     * The asker's cart rows: a user's by user_id, plus the guest rows under the user's phone; a
     * guest's by mobile.
     */
    private static List<JSONObject> cart(Store store, String userId, String mobile) throws Exception {
        String phone = Store.guest(userId) ? mobile : store.users.get(userId).getString("phone_mobile_no");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.carts) {
            if (!Store.guest(userId) && row.getString("user_id").equals(userId)
                    || row.getString("user_id").equals("0") && !phone.equals("") && row.getString("mobile").equals(phone)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The product's variant with this size and colour, or its first one. */
    private static JSONObject variant(JSONObject product, String sizeId, String colorId) throws Exception {
        List<JSONObject> details = Store.rows(product.getJSONArray("prod_details"));
        for (JSONObject detail : details) {
            if (detail.getString("item_size_id").equals(sizeId) && detail.getString("item_color_id").equals(colorId)) {
                return detail;
            }
        }
        return details.get(0);
    }

    /** A cart row as v1/ViewCart answers it, priced from the catalogue product. */
    private static JSONObject line(Store store, JSONObject data, JSONObject row) throws Exception {
        JSONObject product = Catalogue.product(store, row.getString("item_id"));
        JSONObject variant = variant(product, row.getString("size_id"), row.getString("color_id"));
        JSONObject category = category(store, product.getString("subcat_id"));
        double mrp = Double.parseDouble(variant.getString("MRP"));
        double price = Math.round(mrp - mrp / 100 * Double.parseDouble(product.getString("item_discount_per")));
        int qty = Integer.parseInt(row.getString("qty"));
        return new JSONObject()
                .put("id", row.getString("id"))
                .put("item_id", product.getString("id"))
                .put("name", product.getString("item_name"))
                .put("item_slug", product.getString("item_slug"))
                .put("product_image", Catalogue.picture(product))
                .put("cat_id", category.getString("id"))
                .put("cat_name", category.getString("category_name"))
                .put("product_hsn_code", product.getString("hsn_code"))
                .put("product_sku", product.getString("sku"))
                .put("color_id", variant.getString("item_color_id"))
                .put("Size_id", variant.getString("item_size_id"))
                .put("Size_name", variant.getString("size_name"))
                .put("color_code", variant.getString("color_code").replace("#", ""))
                .put("price", money(price))
                .put("discount_amt", money(mrp - price))
                .put("sales_tax_name", "GST")
                .put("mrp", money(mrp))
                .put("sales_tax_value", product.getString("tax_rate"))
                .put("qty", String.valueOf(qty))
                .put("subtotal", money(price * qty))
                .put("shipping_amt", data.getString("shipping_amt"));
    }

    /** The category that holds this sub-category. */
    private static JSONObject category(Store store, String subcatId) throws Exception {
        for (JSONObject category : Store.rows(store.catalogue.getJSONArray("categories"))) {
            for (JSONObject subcategory : Store.rows(category.getJSONArray("subcategories"))) {
                if (subcategory.getString("id").equals(subcatId)) {
                    return category;
                }
            }
        }
        return null;
    }

    /** What the rows cost: the subtotals plus the shipping. */
    private static double total(Store store, JSONObject data, List<JSONObject> rows) throws Exception {
        double total = 0;
        for (JSONObject row : rows) {
            JSONObject line = line(store, data, row);
            total += Double.parseDouble(line.getString("subtotal")) + Double.parseDouble(line.getString("shipping_amt"));
        }
        return total;
    }

    /** The coupon with this code, when the rows reach its minimum cart total; else null. */
    private static JSONObject coupon(Store store, JSONObject data, String code, List<JSONObject> rows) throws Exception {
        for (JSONObject coupon : Store.rows(data.getJSONArray("coupons"))) {
            if (coupon.getString("coupon_code").equalsIgnoreCase(code.trim())
                    && total(store, data, rows) >= Double.parseDouble(coupon.getString("min_cart_total"))) {
                return coupon;
            }
        }
        return null;
    }

    private static JSONObject address(Store store, String userId, String id) throws Exception {
        for (JSONObject address : store.addresses) {
            if (address.getString("id").equals(id) && address.getString("user_id").equals(userId)) {
                return address;
            }
        }
        return null;
    }

    private static void clearDefault(Store store, String userId) throws Exception {
        for (JSONObject address : store.addresses) {
            if (address.getString("user_id").equals(userId)) {
                address.put("default_address", "0");
            }
        }
    }

    /**
     * The user's wallet balance. The first look opens the wallet with the new-user credit, booked
     * as the passbook's "NEW" row.
     */
    private static double balance(Store store, JSONObject data, String userId) throws Exception {
        Double balance = store.wallets.get(userId);
        if (balance == null) {
            balance = Double.parseDouble(data.getString("new_user_credit"));
            store.wallets.put(userId, balance);
            booking(store, userId).put("item_name", "New Registration").put("active_money", money(balance))
                    .put("user_status", "NEW");
        }
        return balance;
    }

    /** A new passbook row of the user's, dated now, for the caller to fill in. */
    private static JSONObject booking(Store store, String userId) throws Exception {
        JSONObject row = new JSONObject()
                .put("id", store.newId())
                .put("user_id", userId)
                .put("date", String.valueOf(System.currentTimeMillis() / 1000));
        store.passbook.add(row);
        return row;
    }

    /**
     * Makes an order of the user's cart, paid as payment_type says ("COD" or "wallet"), the wallet
     * paying first (up to the total) when ismeddymoney is "Y". Applies the coupon, empties the cart
     * and books the wallet's debit (and a cashback) in the passbook.
     */
    private static JSONObject order(Store store, JSONObject data, ShopServer.Request request) throws Exception {
        String userId = request.param("user_id");
        List<JSONObject> rows = cart(store, userId, "");
        JSONObject address = address(store, userId, request.param("shipping_id"));
        double total = total(store, data, rows);
        double couponDiscount = 0;
        double cashback = 0;
        if (!request.param("coupon_code").equals("")) {
            JSONObject coupon = coupon(store, data, request.param("coupon_code"), rows);
            if (coupon == null) {
                return Store.fail("Invalid coupon code");
            }
            if (coupon.getString("coupon_type").equals("discount")) {
                couponDiscount = Double.parseDouble(coupon.getString("amount"));
            } else {
                cashback = Double.parseDouble(coupon.getString("amount"));
            }
        }
        total -= couponDiscount;
        double balance = balance(store, data, userId);
        double walletUsed = request.param("ismeddymoney").equals("Y") ? Math.min(balance, total) : 0;

        String orderId = store.newId();
        String orderNumber = "ZV" + orderId;
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JSONArray products = new JSONArray();
        JSONArray names = new JSONArray();
        int totalQty = 0;
        double discount = couponDiscount;
        for (JSONObject row : rows) {
            JSONObject line = line(store, data, row);
            JSONObject product = Catalogue.product(store, row.getString("item_id"));
            int qty = Integer.parseInt(line.getString("qty"));
            totalQty += qty;
            discount += Double.parseDouble(line.getString("discount_amt")) * qty;
            names.put(new JSONObject().put("item_name", line.getString("name")));
            products.put(new JSONObject()
                    .put("id", store.newId())
                    .put("order_id", orderId)
                    .put("item_id", line.getString("item_id"))
                    .put("item_name", line.getString("name"))
                    .put("product_price", line.getString("price"))
                    .put("product_mrp", line.getString("mrp"))
                    .put("product_hsn_code", line.getString("product_hsn_code"))
                    .put("product_sku", line.getString("product_sku"))
                    .put("product_tax_name", line.getString("sales_tax_name"))
                    .put("product_sales_qty", line.getString("qty"))
                    .put("product_discount_amt", line.getString("discount_amt"))
                    .put("estimated_delivery_days", product.getString("estimited_delivery_days"))
                    .put("product_return_type_name", product.getString("product_return_type_name"))
                    .put("coupon_discount_amt", money(couponDiscount))
                    .put("product_shipping_amt", line.getString("shipping_amt"))
                    .put("product_tax_value", line.getString("sales_tax_value"))
                    .put("product_subtotal", line.getString("subtotal"))
                    .put("add_time", now)
                    .put("product_image", line.getString("product_image"))
                    .put("size_name", line.getString("Size_name"))
                    .put("color_code", line.getString("color_code"))
                    .put("color_id", line.getString("color_id"))
                    .put("color_name", variant(product, row.getString("size_id"), row.getString("color_id")).getString("color_name")));
        }
        JSONObject order = new JSONObject()
                .put("id", orderId)
                .put("order_number", orderNumber)
                .put("order_method", request.param("payment_type"))
                .put("order_p_type", request.param("payment_type"))
                .put("order_status", "Placed")
                .put("total_qty", String.valueOf(totalQty))
                .put("total_pay", money(total))
                .put("total_discount", money(discount))
                .put("add_time", now)
                .put("prd_details", products)
                .put("delivery_detail", new JSONObject(address.toString()))
                .put("user_id", userId)
                .put("email", request.param("email"));
        store.orders.add(order);
        store.carts.removeAll(rows);

        if (walletUsed > 0) {
            store.wallets.put(userId, balance - walletUsed);
            booking(store, userId).put("product_name", names).put("payment_mode", "dr")
                    .put("dr_amount", money(walletUsed)).put("message", "Paid for order #" + orderNumber);
        }
        if (cashback > 0) {
            store.wallets.put(userId, store.wallets.get(userId) + cashback);
            booking(store, userId).put("product_name", names).put("active_money", money(cashback))
                    .put("user_status", "").put("order_number", orderNumber);
        }

        return Store.ok()
                .put("order_data", new JSONArray().put(new JSONObject()
                        .put("order_number", orderNumber)
                        .put("total_pay", money(total))
                        .put("wallet_used_money", money(walletUsed))
                        .put("total_discount", money(discount))))
                .put("shipping_data", new JSONArray().put(new JSONObject(address, new String[]{"customer_name",
                        "address", "pincode", "landmark", "city_name", "state_name"})));
    }

    /** An amount as a numeric string: whole rupees without ".0", else to the paisa. */
    private static String money(double amount) {
        double paisa = Math.round(amount * 100) / 100.0;
        return paisa == Math.rint(paisa) ? String.valueOf((long) paisa) : String.valueOf(paisa);
    }
}
