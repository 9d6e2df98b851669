package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stub server's car section (part of the stand-in for the app's JSON API), from
 * stub-data-car.json: car/add_comment keeps a comment on a known car (pid); an unknown car or an
 * empty comment is an error.
 */
final class CarApi {

    private CarApi() {
    }

    static JsonObject car(String pid) throws StubServer.ApiError {
        for (JsonElement car : StubServer.arr(StubServer.data("car"), "cars")) {
            if (car.getAsJsonObject().get("pid").getAsString().equals(pid)) {
                return car.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("404", "Unknown car " + pid);
    }

    static void registerAll() {
        StubServer.register("car", "add_comment", params -> {
            car(params.get("pid"));
            String content = params.get("comment");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError("empty_comment", "The comment is empty");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(StubServer.arr(StubServer.data("car"), "comments").size() + 1));
            comment.addProperty("pid", params.get("pid"));
            comment.addProperty("content", content);
            comment.addProperty("status", "pending");
            StubServer.arr(StubServer.data("car"), "comments").add(comment);
            return new JsonObject();
        });
    }
}
