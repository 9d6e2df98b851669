package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the JOOX open API that the JOOX SDK's network client reaches (the SDK stand-in calls
 * the app's API address + "joox/"), served by StubServer under /joox/: GET /joox/METHOD?PARAMS.
 * Its data (stub-data-joox.json): the toplists (list type, list id, name, track ids) and the tracks.
 * A reply is the method's JSON; a refused request is HTTP 200 with a numeric "status" (403: wrong
 * parameter) and an "error_code", as the SDK's SceneBase reads them; an unknown method is HTTP 404.
 */
final class JooxApi {

    private JooxApi() {
    }

    static void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/joox/".length());
        StubServer.log("joox:" + method);
        Map<String, String> params = StubServer.params(exchange);
        JsonObject reply;
        int code = 200;
        synchronized (StubServer.class) {
            if ("v1/shuffle_playlist".equals(method)) {
                reply = shufflePlaylist(params);
            } else {
                code = 404;
                reply = error(404, "unknown_method");
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The tracks of the toplist of this list_type and list_id, shuffled (the same order for the same
     * list), each with its cover image on this server; an unknown list is refused (403).
     */
    static JsonObject shufflePlaylist(Map<String, String> params) {
        JsonObject data = StubServer.data("joox");
        for (JsonElement element : StubServer.arr(data, "joox_toplists")) {
            JsonObject list = element.getAsJsonObject();
            if (StubServer.str(list, "list_type").equals(StubServer.nvl(params.get("list_type")))
                    && StubServer.str(list, "list_id").equals(StubServer.nvl(params.get("list_id")))) {
                List<JsonObject> tracks = new ArrayList<>();
                for (JsonElement id : StubServer.arr(list, "tracks")) {
                    JsonObject track = StubServer.obj(data, "joox_tracks").getAsJsonObject(id.getAsString()).deepCopy();
                    JsonArray images = new JsonArray();
                    JsonObject image = new JsonObject();
                    image.addProperty("url", StubServer.baseUrl() + "img/joox/" + track.get("id").getAsString() + ".png");
                    images.add(image);
                    track.add("images", images);
                    tracks.add(track);
                }
                Collections.shuffle(tracks, new Random(list.get("list_id").getAsLong()));
                JsonArray shuffled = new JsonArray();
                for (JsonObject track : tracks) {
                    shuffled.add(track);
                }
                JsonObject reply = new JsonObject();
                reply.add("old_song_list", new JsonArray());
                reply.add("extra_song_list", new JsonArray());
                reply.add("shuffle_song_list", shuffled);
                return reply;
            }
        }
        return error(403, "list_not_found");
    }

    private static JsonObject error(int status, String errorCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("error_code", errorCode);
        return reply;
    }
}
