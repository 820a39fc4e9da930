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

        // By email or mobile, within the user type chosen on the login screen.
        server.route("v1/login", request -> {
            String login = request.param("email");
            for (JSONObject user : store.users.values()) {
                if ((user.getString("email").equalsIgnoreCase(login) || user.getString("phone_mobile_no").equals(login))
                        && user.getString("usertype").equals(request.param("usertype"))
                        && user.getString("password").equals(request.param("password"))) {
                    JSONObject row = new JSONObject(user, new String[]{"id", "status", "phone_mobile_no", "fname", "lname",
                            "email", "usertype"});
                    return Store.ok()
                            .put("url", server.base())
                            .put("registration", user.getString("registration"))
                            .put("data", new JSONArray().put(row));
                }
            }
            return Store.fail("Incorrect email/mobile or password");
        });

        // The new user (or guest, known by a mobile number and maybe an email) is unverified until
        // UpdUserAfterVerifyOTP; the OTP the app made goes out by SMS.
        server.route("v2/UserRegisterByMobile", request -> {
            String email = request.param("email");
            String phone = request.param("phone_no");
            for (JSONObject u : store.users.values()) {
                if (!email.isEmpty() && u.getString("email").equalsIgnoreCase(email)) {
                    return Store.fail("Email is already registered");
                }
                if (u.getString("phone_mobile_no").equals(phone)) {
                    return Store.fail("Mobile number is already registered");
                }
            }
            JSONObject user = newUser(store, email, request.param("password"), phone, request.param("first_name"),
                    request.param("last_name"), request.param("usertype"), request.param("gender"));
            store.send("sms", phone, "Your OTP is " + request.param("otp"));
            return Store.ok().put("data", new JSONObject(user, new String[]{"status", "phone_mobile_no", "email", "usertype"})
                    .put("user_id", user.getString("id")));
        });

        server.route("v2/ResendOTP", request -> {
            store.send("sms", request.param("phone_no"), "Your OTP is " + request.param("otp"));
            return Store.ok();
        });

        server.route("v2/UpdUserAfterVerifyOTP", request -> {
            JSONObject user = store.users.get(request.param("user_id")).put("status", "1");
            return Store.ok().put("data", new JSONObject(user, new String[]{"id", "phone_mobile_no", "usertype"}));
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
            store.users.get(request.param("user_id")).put("password", request.param("password"));
            return Store.ok();
        });

        // A new password, mailed to the user.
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

        // Keeps every field of the form, and the photo, on the user.
        server.route("v2/UpdAffiliateDetailById", request -> {
            JSONObject user = store.users.get(request.param("user_id"));
            for (String name : request.form.keySet()) {
                user.put(name, request.form.get(name));
            }
            user.putOpt("image", request.files.get("image")).put("registration", "1");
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
            return Store.ok().put("data", new JSONObject(user, new String[]{"email", "phone_mobile_no", "fname", "lname",
                    "gender", "usertype"})
                    .put("cname", user.getString("fname") + " " + user.getString("lname")));
        });
    }

    /** The two verified accounts every fresh store starts with; called from Store.reset(). */
    static void seed(Store store) throws Exception {
        newUser(store, "asha@example.com", "asha123", "9876543210", "Asha", "Rao", "customer", "female")
                .put("status", "1");
        newUser(store, "ravi@example.com", "ravi123", "9123456780", "Ravi", "Kumar", "affiliate", "male")
                .put("status", "1");
    }

    /** A new unverified user; an affiliate starts with its details incomplete. */
    private static JSONObject newUser(Store store, String email, String password, String phone, String fname,
                                      String lname, String usertype, String gender) throws Exception {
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
}
