package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.data;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.str;

/**
 * The old XML API's member actions that the old screens (T*) add to XmlShops': the forum login
 * the login dialog sends before confirm_login, and the push token log. The forum accounts
 * (username, password, uid) are this part's data (stub-data-old-screens.json); the member the login
 * answers with (uid, username, site and the encoded key confirm_login checks) is the shared
 * "members" entry of that uid. Logged tokens are kept under "push_tokens", one per device.
 */
public final class XmlOldScreens {

    private XmlOldScreens() {
    }

    static void registerAll() {
        XmlApi.register("member", "login", (params, out) -> {
            JsonObject account = null;
            for (JsonElement e : arr(data("old-screens"), "forum_accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "username").equalsIgnoreCase(nvl(params.get("username"))) && str(a, "password").equals(params.get("password"))) {
                    account = a;
                }
            }
            JsonObject member = null;
            for (JsonElement e : arr(data(), "members")) {
                if (account != null && str(account, "uid").equals(str(e.getAsJsonObject(), "uid"))) {
                    member = e.getAsJsonObject();
                }
            }
            if (member == null) {
                throw new StubServer.ApiError("1", "Wrong username or password.");
            }
            out.open("member")
                    .leaf("uid", str(member, "uid"))
                    .leaf("username", str(member, "username"))
                    .leaf("site", str(member, "site"))
                    .close("member")
                    .leaf("encoded", str(member, "encode"));
        });
        // The device's push token with the last user action (login or logout) sent with it.
        XmlApi.register("member", "log_token", (params, out) -> {
            if (nvl(params.get("token")).isEmpty()) {
                throw new StubServer.ApiError("1", "No token.");
            }
            JsonObject tokens = data("old-screens").getAsJsonObject("push_tokens");
            if (tokens == null) {
                tokens = new JsonObject();
                data("old-screens").add("push_tokens", tokens);
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", nvl(params.get("token")));
            token.addProperty("user_action", nvl(params.get("user_action")));
            tokens.add(nvl(params.get("uuid")), token);
        });
    }
}
