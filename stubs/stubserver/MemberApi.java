package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * The member actions of the stand-in JSON API (class "member"): password login, e-mail and mobile
 * registration with the SMS code, e-mail verification, forgotten passwords, the Google, Apple and
 * Facebook logins with binding a social account to the account that owns its e-mail address, the
 * member's profile, edits and bookmark totals. Members live in stub-data-member.json's "members"
 * (StubServer.data("member")); a device's session is the member its uuid parameter logged in as.
 */
final class MemberApi {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern MOBILE = Pattern.compile("[0-9]{8}");

    private MemberApi() {
    }

    static void registerAll() {
        StubServer.register("member", "member_login", MemberApi::login);
        StubServer.register("member", "member_registration", MemberApi::registerEmail);
        StubServer.register("member", "member_mobile_registration", MemberApi::registerMobile);
        StubServer.register("member", "member_mobile_reg_resend", MemberApi::sendSmsCode);
        StubServer.register("member", "member_mobile_reg_ver", MemberApi::verifySmsCode);
        StubServer.register("member", "member_forgot_password", MemberApi::forgotPassword);
        StubServer.register("member", "member_resend_email_verification", p -> {
            JsonObject member = byName(p.get("email"), p.get("username"));
            return ok("member_resend_email_verification", member, "A verification e-mail was sent to " + str(member, "email"));
        });
        StubServer.register("member", "member_is_email_verified", p -> {
            JsonObject member = byName(p.get("email"), p.get("username"));
            return ok("member_is_email_verified", member,
                    "Y".equals(str(member, "email_verified")) ? "Your e-mail address is verified" : "Your e-mail address is not verified yet");
        });
        StubServer.register("member", "member_my_profile", p -> ok("member", session(p), null));
        StubServer.register("member", "list_bookmark_total", MemberApi::bookmarkTotals);
        StubServer.register("member", "member_info_edit", MemberApi::editInfo);
        StubServer.register("member", "member_avatar_edit", p -> {
            JsonObject member = session(p);
            if (nvl(p.get("avatar")).isEmpty()) {
                throw new StubServer.ApiError("1", "No photo was sent");
            }
            member.addProperty("avatar", "img/avatar-" + str(member, "member_id") + ".png");
            return ok("member_avatar_edit", member, "Your photo is saved");
        });
        StubServer.register("member", "member_change_password", p -> {
            JsonObject member = session(p);
            if (!str(member, "password").equals(p.get("old_password"))) {
                throw new StubServer.ApiError("3", "The current password is wrong");
            }
            checkPassword(p.get("new_password"), p.get("new_password"));
            member.addProperty("password", p.get("new_password"));
            return ok("member_change_password", member, "Your password is changed");
        });
        StubServer.register("member", "log_token", p -> new JsonObject());
        StubServer.register("member", "member_link_ec_record", p -> {
            JsonObject member = session(p);
            JsonArray orders = member.has("ec_orders") ? member.getAsJsonArray("ec_orders") : new JsonArray();
            orders.add(p.get("order_id"));
            member.add("ec_orders", orders);
            return new JsonObject();
        });
        StubServer.register("member", "member_google_login", p -> social(p, "google_id", p.get("google_id"), p.get("email"), "G"));
        StubServer.register("member", "member_apple_login", p -> {
            // The Apple account (apple_id, email) behind an authorization code, as the data's "apple_accounts" holds it.
            JsonObject accounts = StubServer.data("member").getAsJsonObject("apple_accounts");
            JsonObject apple = accounts == null ? null : accounts.getAsJsonObject(nvl(p.get("authorization_code")));
            return apple != null ? social(p, "apple_id", str(apple, "apple_id"), str(apple, "email"), "A") : social(p, "apple_id",
                    nvl(p.get("apple_id")).isEmpty() ? "apple-" + nvl(p.get("authorization_code")) : p.get("apple_id"), p.get("email"), "A");
        });
        StubServer.register("member", "member_fb_login", p -> social(p, "fb_id", p.get("fb_id"), p.get("fb_id") + "@facebook.example", "F"));
        // Binding a social account to the account owning its e-mail: a code is mailed, the typed code binds.
        StubServer.register("member", "member_google_confirm_bind", p -> sendBindCode(byName(p.get("email"), null)));
        StubServer.register("member", "member_apple_confirm_bind", p -> sendBindCode(byId(p.get("member_id"))));
        StubServer.register("member", "member_fb_confirm_bind", p -> sendBindCode(byId(p.get("member_id"))));
        StubServer.register("member", "member_google_bind_verification", p -> bind(byName(p.get("email"), null), p.get("code")));
        StubServer.register("member", "member_apple_bind_verification", p -> bind(byName(p.get("email"), null), p.get("code")));
        StubServer.register("member", "member_fb_bind_verification", p -> bind(byName(null, p.get("username")), p.get("code")));
        StubServer.register("member", "member_is_google_email_verified", p -> ok("member_is_google_email_verified", byId(p.get("member_id")), null));
        StubServer.register("member", "member_is_apple_email_verified", p -> ok("member_is_apple_email_verified", byId(p.get("member_id")), null));
        StubServer.register("member", "member_is_fb_email_verified", p -> {
            JsonObject reply = ok("member_is_email_verified", byName(null, p.get("username")), null);
            JsonObject member = reply.getAsJsonObject("member_is_email_verified");
            member.addProperty("email_verified", str(member, "fb_id").isEmpty() || !str(member, "pending_fb_id").isEmpty() ? "N" : "Y");
            return reply;
        });
    }

    // ----- Actions -----

    private static JsonObject login(Map<String, String> p) throws StubServer.ApiError {
        String name = nvl(p.get("username")).trim();
        if (name.isEmpty() || nvl(p.get("password")).isEmpty()) {
            throw new StubServer.ApiError("1", "Please enter your username and password");
        }
        JsonObject member = find(name);
        if (member == null || !str(member, "password").equals(p.get("password"))) {
            throw new StubServer.ApiError("2", "The username or password is incorrect");
        }
        if ("N".equals(str(member, "mobile_verified"))) {
            throw new StubServer.ApiError("400", "Please verify your mobile number first", unverified(member, "email", "mobile"));
        }
        if ("N".equals(str(member, "email_verified"))) {
            throw new StubServer.ApiError("405", "Please verify your e-mail address first", unverified(member, "mobile", "email"));
        }
        sessions().addProperty(nvl(p.get("uuid")), str(member, "member_id"));
        return reply("member_login", member);
    }

    /**
     * A refused login's member as the app's branch for its code reads it: the address field the branch
     * reads holds the member's other address (the one to verify) when the member has none.
     */
    private static JsonObject unverified(JsonObject member, String field, String other) {
        JsonObject reply = reply("member_login", member);
        if (str(member, field).isEmpty()) {
            reply.getAsJsonObject("member_login").addProperty(field, str(member, other));
        }
        return reply;
    }

    private static JsonObject registerEmail(Map<String, String> p) throws StubServer.ApiError {
        String email = nvl(p.get("email")).trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new StubServer.ApiError("1", "Please enter a valid e-mail address");
        }
        if (find(email) != null) {
            throw new StubServer.ApiError("2", "This e-mail address is already registered");
        }
        checkPassword(p.get("password1"), p.get("password2"));
        JsonObject member = newMember(email.substring(0, email.indexOf('@')), email, "", p.get("password1"), "E");
        member.addProperty("email_verified", "N");
        member.addProperty("newsletter", nvl(p.get("newsletter")));
        return ok("member_registration", member, "A verification e-mail was sent to " + email);
    }

    private static JsonObject registerMobile(Map<String, String> p) throws StubServer.ApiError {
        String mobile = nvl(p.get("mobile")).trim();
        if (!MOBILE.matcher(mobile).matches()) {
            throw new StubServer.ApiError("1", "Please enter a valid mobile number");
        }
        if (find(mobile) != null) {
            throw new StubServer.ApiError("2", "This mobile number is already registered");
        }
        checkPassword(p.get("password1"), p.get("password2"));
        JsonObject member = newMember("m" + mobile, "", mobile, p.get("password1"), "M");
        member.addProperty("mobile_verified", "N");
        member.addProperty("newsletter", nvl(p.get("newsletter")));
        member.addProperty("sms_code", code(mobile));
        return ok("member_registration", member, "The verification code was sent to " + mobile);
    }

    private static JsonObject sendSmsCode(Map<String, String> p) throws StubServer.ApiError {
        JsonObject member = byName(null, p.get("username"));
        String mobile = nvl(p.get("mobile")).trim();
        if (!MOBILE.matcher(mobile).matches()) {
            throw new StubServer.ApiError("1", "Please enter a valid mobile number");
        }
        member.addProperty("mobile", mobile);
        member.addProperty("sms_code", code(mobile));
        return ok("member_mobile_reg_resend", null, "The verification code was sent to " + mobile);
    }

    private static JsonObject verifySmsCode(Map<String, String> p) throws StubServer.ApiError {
        JsonObject member = byName(null, p.get("username"));
        if (!str(member, "sms_code").equals(nvl(p.get("verify_str")).trim())) {
            throw new StubServer.ApiError("3", "The verification code is incorrect");
        }
        member.addProperty("mobile_verified", "Y");
        return ok("member_mobile_reg_ver", null, "Your mobile number is verified");
    }

    private static JsonObject forgotPassword(Map<String, String> p) throws StubServer.ApiError {
        JsonObject member = find(nvl(p.get("username")).trim());
        if (member == null) {
            throw new StubServer.ApiError("2", "No account was found");
        }
        String to = str(member, "email").isEmpty() ? str(member, "mobile") : str(member, "email");
        return ok("member_forgot_password", member, "A password reset was sent to " + to);
    }

    private static JsonObject bookmarkTotals(Map<String, String> p) throws StubServer.ApiError {
        JsonObject bookmarks = session(p).getAsJsonObject("bookmarks");
        int product = ProductApi.bookmarksOf(p).size();
        int trade = bookmarks.getAsJsonArray("trade").size();
        int ec = bookmarks.getAsJsonArray("ec").size();
        JsonObject totals = new JsonObject();
        totals.addProperty("bookmark_total", String.valueOf(product + trade + ec));
        totals.addProperty("product_bookmark_total", String.valueOf(product));
        totals.addProperty("trade_bookmark_total", String.valueOf(trade));
        totals.addProperty("ec_bookmark_total", String.valueOf(ec));
        return ok("list_bookmark_total", totals, null);
    }

    private static JsonObject editInfo(Map<String, String> p) throws StubServer.ApiError {
        JsonObject member = session(p);
        String username = p.get("username");
        if (username != null) {
            username = username.trim();
            JsonObject owner = find(username);
            if (username.isEmpty() || (owner != null && owner != member)) {
                throw new StubServer.ApiError("2", "This username is taken");
            }
            member.addProperty("username", username);
        }
        for (String key : new String[]{"name", "gender", "newsletter"}) {
            if (p.containsKey(key)) {
                member.addProperty(key, p.get(key));
            }
        }
        return ok("member_info_edit", member, "Your details are saved");
    }

    /**
     * A social login: the member the social id is bound to logs in; an unbound id whose e-mail an
     * account owns is refused with code 200 and that account (to bind it); else a new member is made.
     */
    private static JsonObject social(Map<String, String> p, String idKey, String id, String email, String regType)
            throws StubServer.ApiError {
        if (nvl(id).isEmpty()) {
            throw new StubServer.ApiError("1", "The sign-in gave no account");
        }
        JsonObject member = null;
        for (JsonElement e : members()) {
            if (id.equals(str(e.getAsJsonObject(), idKey))) {
                member = e.getAsJsonObject();
            }
        }
        if (member == null) {
            JsonObject owner = nvl(email).isEmpty() ? null : find(email);
            if (owner != null) {
                JsonObject bind = new JsonObject();
                bind.addProperty("bind_email", str(owner, "email"));
                bind.addProperty("bind_member_id", str(owner, "member_id"));
                bind.addProperty("bind_username", str(owner, "username"));
                JsonObject payload = reply("member_data", bind);
                payload.add("member", bind);
                payload.add("data", bind);
                owner.addProperty("pending_" + idKey, id);
                throw new StubServer.ApiError("200", "This e-mail address is already registered", payload);
            }
            member = newMember(regType.toLowerCase() + id, nvl(email), "", "", regType);
            member.addProperty(idKey, id);
        }
        JsonArray methods = member.has("login_methods") ? member.getAsJsonArray("login_methods") : new JsonArray();
        JsonObject method = new JsonObject();
        method.addProperty("method", regType);
        if (!methods.contains(method)) {
            methods.add(method);
        }
        member.add("login_methods", methods);
        sessions().addProperty(nvl(p.get("uuid")), str(member, "member_id"));
        JsonObject reply = reply("member", member);
        reply.add("member_login", reply.get("member"));
        reply.add("data", reply.get("member"));
        return reply;
    }

    private static JsonObject sendBindCode(JsonObject member) {
        member.addProperty("bind_code", code(str(member, "member_id")));
        return ok("member_confirm_bind", null, "A code was sent to " + str(member, "email"));
    }

    private static JsonObject bind(JsonObject member, String code) throws StubServer.ApiError {
        if (str(member, "bind_code").isEmpty() || !str(member, "bind_code").equals(nvl(code).trim())) {
            throw new StubServer.ApiError("3", "The code is incorrect");
        }
        for (String key : new String[]{"google_id", "apple_id", "fb_id"}) {
            if (!str(member, "pending_" + key).isEmpty()) {
                member.addProperty(key, str(member, "pending_" + key));
                member.remove("pending_" + key);
            }
        }
        member.addProperty("email_verified", "Y");
        return ok("member_bind_verification", null, "Your accounts are bound");
    }

    // ----- Data -----

    private static JsonArray members() {
        return StubServer.data("member").getAsJsonArray("members");
    }

    /** The username of the member of memberId, as the member data or else the trade data holds it. */
    static String username(String memberId) {
        JsonObject member = memberOf(memberId);
        return member != null ? str(member, "username") : TradeDealApi.username(memberId);
    }

    private static JsonObject sessions() {
        JsonObject data = StubServer.data("member");
        if (!data.has("sessions")) {
            data.add("sessions", new JsonObject());
        }
        return data.getAsJsonObject("sessions");
    }

    /** The member the request's device is logged in as. */
    private static JsonObject session(Map<String, String> p) throws StubServer.ApiError {
        JsonElement id = sessions().get(nvl(p.get("uuid")));
        if (id == null) {
            throw new StubServer.ApiError("-1", "Please log in");
        }
        return byId(id.getAsString());
    }

    /** The member with this username, e-mail address or mobile number, or null. */
    private static JsonObject find(String name) {
        if (nvl(name).isEmpty()) {
            return null;
        }
        for (JsonElement e : members()) {
            JsonObject m = e.getAsJsonObject();
            if (name.equalsIgnoreCase(str(m, "username")) || name.equalsIgnoreCase(str(m, "email")) || name.equals(str(m, "mobile"))) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject byName(String email, String username) throws StubServer.ApiError {
        JsonObject member = find(nvl(email).isEmpty() ? username : email);
        if (member == null) {
            throw new StubServer.ApiError("2", "No account was found");
        }
        return member;
    }

    private static JsonObject byId(String memberId) throws StubServer.ApiError {
        JsonObject member = memberOf(memberId);
        if (member == null) {
            throw new StubServer.ApiError("2", "No account was found");
        }
        return member;
    }

    /** The member of memberId, or null. */
    private static JsonObject memberOf(String memberId) {
        for (JsonElement e : members()) {
            if (str(e.getAsJsonObject(), "member_id").equals(memberId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject newMember(String username, String email, String mobile, String password, String regType) {
        JsonObject data = StubServer.data("member");
        int id = data.get("next_member_id").getAsInt();
        data.addProperty("next_member_id", id + 1);
        JsonObject m = new JsonObject();
        m.addProperty("member_id", String.valueOf(id));
        m.addProperty("username", username);
        m.addProperty("email", email);
        m.addProperty("mobile", mobile);
        m.addProperty("password", password);
        m.addProperty("email_verified", "Y");
        m.addProperty("mobile_verified", "Y");
        m.addProperty("reg_type", regType);
        m.addProperty("avatar", "");
        JsonObject bookmarks = new JsonObject();
        bookmarks.add("product", new JsonArray());
        bookmarks.add("trade", new JsonArray());
        bookmarks.add("ec", new JsonArray());
        m.add("bookmarks", bookmarks);
        members().add(m);
        return m;
    }

    private static void checkPassword(String password1, String password2) throws StubServer.ApiError {
        if (nvl(password1).length() < 6) {
            throw new StubServer.ApiError("4", "The password needs at least 6 characters");
        }
        if (!password1.equals(password2)) {
            throw new StubServer.ApiError("4", "The passwords don't match");
        }
    }

    /** The six-digit code sent to {@code to}, the same each time for one number or member. */
    static String code(String to) {
        return String.format("%06d", Math.abs(nvl(to).hashCode()) % 1000000);
    }

    /**
     * A reply: {@code value} (a member record without its secrets) under {@code key} when given, and
     * the server's {@code message} in the success status when given.
     */
    private static JsonObject ok(String key, JsonObject value, String message) {
        JsonObject reply = value == null ? new JsonObject() : reply(key, value);
        if (message != null) {
            JsonObject status = new JsonObject();
            status.addProperty("type", "success");
            status.addProperty("code", "0");
            status.addProperty("message", message);
            reply.add("status", status);
        }
        return reply;
    }

    /** The reply key holding the member record (its password left out). */
    private static JsonObject reply(String key, JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("password");
        copy.remove("sms_code");
        copy.remove("bind_code");
        if (str(copy, "avatar").startsWith("img/")) {
            copy.addProperty("avatar", StubServer.baseUrl() + str(copy, "avatar"));
        }
        JsonObject reply = new JsonObject();
        reply.add(key, copy);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
