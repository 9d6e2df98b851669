package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Base64;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.register;

/**
 * The messenger's actions (P07) on the stand-in chat server: its images, kept in stub-data-messenger.json
 * under "images" (id -> width, height and colour of a solid PNG), served as the Base64 content the
 * messenger decodes (im/get_chat_image).
 */
final class MessengerApi {

    private MessengerApi() {
    }

    static void registerAll() {
        register("im", "get_chat_image", params -> {
            JsonObject image = obj(obj(StubServer.data("messenger"), "images"), StubServer.nvl(params.get("image_id")));
            if (image == null) {
                throw new StubServer.ApiError("not_found", "No such image");
            }
            byte[] png;
            try {
                png = StubServer.png(image.get("width").getAsInt(), image.get("height").getAsInt(),
                        Integer.parseInt(image.get("color").getAsString(), 16));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            JsonObject chatImage = new JsonObject();
            chatImage.addProperty("imageBase64Str", Base64.getEncoder().encodeToString(png));
            JsonObject payload = new JsonObject();
            payload.add("chat_image", chatImage);
            return payload;
        });
    }
}
