/*
 * Stand-in for the shop backend's user accounts: login, registration with OTP (the OTP SMS goes to
 * the outbox), verification, forgot and reset password, the affiliate details form, the favourites
 * count and the profile. Part of the stand-in described in ShopServer.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;

final class Users {

    private Users() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        server.route("v1/login", request -> {
            String login = request.param("email");
            JSONObject user = null;
            for (JSONObject u : store.users.values()) {
                if ((u.getString("email").equalsIgnoreCase(login) || u.getString("phone_mobile_no").equals(login))
                        && u.getString("usertype").equals(request.param("usertype"))) {
                    user = u;
                    break;
                }
            }
            if (user == null || !user.getString("password").equals(request.param("password"))) {
                return Store.fail("Incorrect email/mobile or password");
            }
            JSONObject row = new JSONObject()
                    .put("id", user.getString("id"))
                    .put("status", user.getString("status"))
                    .put("phone_mobile_no", user.getString("phone_mobile_no"))
                    .put("fname", user.getString("fname"))
                    .put("lname", user.getString("lname"))
                    .put("first_name", user.getString("fname"))
                    .put("last_name", user.getString("lname"))
                    .put("email", user.getString("email"))
                    .put("usertype", user.getString("usertype"));
            return Store.ok()
                    .put("url", store.base)
                    .put("registration", user.getString("registration"))
                    .put("data", new JSONArray().put(row));
        });

        // Two forms share this path: registerUser (with password and first_name) and the guest
        // form userRegisterByMobile (usertype "guest", phone and email only).
        server.route("v2/UserRegisterByMobile", request -> {
            String email = request.param("email");
            String phone = request.param("phone_no");
            String usertype = request.param("usertype");
            JSONObject user;
            if (usertype.equals("guest")) {
                user = byPhone(store, phone);
                if (user == null) {
                    user = newUser(store, email, "", phone, "", "", usertype, "");
                }
            } else {
                for (JSONObject u : store.users.values()) {
                    if (u.getString("email").equalsIgnoreCase(email)) {
                        return Store.fail("Email is already registered");
                    }
                    if (u.getString("phone_mobile_no").equals(phone)) {
                        return Store.fail("Mobile number is already registered");
                    }
                }
                user = newUser(store, email, request.param("password"), phone,
                        request.param("first_name"), request.param("last_name"), usertype, request.param("gender"));
            }
            store.send("sms", phone, "Your OTP is " + request.param("otp"));
            return Store.ok().put("data", new JSONObject()
                    .put("status", user.getString("status"))
                    .put("user_id", user.getString("id"))
                    .put("phone_mobile_no", user.getString("phone_mobile_no"))
                    .put("email", user.getString("email"))
                    .put("usertype", user.getString("usertype")));
        });

        server.route("v2/ResendOTP", request -> {
            String phone = request.param("phone_no");
            if (byPhone(store, phone) == null) {
                return Store.fail("Mobile number is not registered");
            }
            store.send("sms", phone, "Your OTP is " + request.param("otp"));
            return Store.ok();
        });

        server.route("v2/UpdUserAfterVerifyOTP", request -> {
            JSONObject user = store.users.get(request.param("user_id"));
            if (user == null) {
                return Store.fail("User not found");
            }
            user.put("status", "1");
            return Store.ok().put("data", new JSONObject()
                    .put("id", user.getString("id"))
                    .put("phone_mobile_no", user.getString("phone_mobile_no"))
                    .put("usertype", user.getString("usertype")));
        });

        server.route("v2/ForgotPasswordProcess", request -> {
            String phone = request.param("phone_no");
            for (JSONObject u : store.users.values()) {
                if (u.getString("phone_mobile_no").equals(phone) && u.getString("usertype").equals(request.param("usertype"))) {
                    store.send("sms", phone, "Your OTP is " + request.param("otp"));
                    return Store.ok().put("user_id", u.getString("id"));
                }
            }
            return Store.fail("Mobile number is not registered");
        });

        server.route("v2/ResetPasswordProcess", request -> {
            JSONObject user = store.users.get(request.param("user_id"));
            if (user == null) {
                return Store.fail("User not found");
            }
            user.put("password", request.param("password"));
            return Store.ok();
        });

        server.route("v1/ForgotPassword", request -> {
            String email = request.param("user_email");
            for (JSONObject u : store.users.values()) {
                if (u.getString("email").equalsIgnoreCase(email)) {
                    String password = Integer.toString(100000 + new SecureRandom().nextInt(900000));
                    u.put("password", password);
                    store.send("email", u.getString("email"), "Your new password is " + password);
                    return Store.ok();
                }
            }
            return Store.fail("Email is not registered");
        });

        server.route("v2/UpdAffiliateDetailById", request -> {
            JSONObject user = store.users.get(request.param("user_id"));
            if (user == null) {
                return Store.fail("User not found");
            }
            for (String name : request.form.keySet()) {
                user.put(name, request.form.get(name));
            }
            if (request.files.containsKey("image")) {
                user.put("image", request.files.get("image"));
            }
            user.put("registration", "1");
            return Store.ok();
        });

        server.route("v2/CountFavPrdOfUser", request -> {
            int count = 0;
            for (JSONObject favourite : store.favourites) {
                if (favourite.getString("user_id").equals(request.param("user_id"))) {
                    count++;
                }
            }
            return Store.ok().put("data", String.valueOf(count));
        });

        server.route("v1/GetUserInfo", request -> {
            JSONObject user = store.users.get(request.param("user_id"));
            if (user == null) {
                return Store.fail("User not found");
            }
            return Store.ok().put("data", new JSONObject()
                    .put("email", user.getString("email"))
                    .put("cname", user.getString("fname") + " " + user.getString("lname"))
                    .put("phone_mobile_no", user.getString("phone_mobile_no"))
                    .put("fname", user.getString("fname"))
                    .put("lname", user.getString("lname"))
                    .put("gender", user.getString("gender"))
                    .put("usertype", user.getString("usertype")));
        });
    }

    /** The two verified accounts every fresh store starts with; called from Store.reset(). */
    static void seed(Store store) {
        try {
            newUser(store, "asha@example.com", "asha123", "9876543210", "Asha", "Rao", "customer", "female")
                    .put("status", "1");
            newUser(store, "ravi@example.com", "ravi123", "9123456780", "Ravi", "Kumar", "affiliate", "male")
                    .put("status", "1");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new unverified user; an affiliate starts with its details incomplete. */
    private static JSONObject newUser(Store store, String email, String password, String phone, String fname,
                                      String lname, String usertype, String gender) throws org.json.JSONException {
        String id = store.newId();
        JSONObject user = new JSONObject()
                .put("id", id)
                .put("email", email)
                .put("password", password)
                .put("phone_mobile_no", phone)
                .put("fname", fname)
                .put("lname", lname)
                .put("usertype", usertype)
                .put("gender", gender)
                .put("status", "0")
                .put("registration", usertype.equals("affiliate") ? "0" : "1");
        store.users.put(id, user);
        return user;
    }

    private static JSONObject byPhone(Store store, String phone) throws org.json.JSONException {
        for (JSONObject u : store.users.values()) {
            if (u.getString("phone_mobile_no").equals(phone)) {
                return u;
            }
        }
        return null;
    }
}
