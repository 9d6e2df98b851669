/*
 * Wraps one Volley request to the chat endpoint in an RxJava Single. The request is built and
 * queued only when the Single is subscribed, and each subscription queues its own request.
 */
package soldelia.price.app.messenger.imageviewer;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import io.reactivex.Single;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.messenger.core.dto.ChatImage;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.TrackingPlacement;

/**
 * The messenger's images: a chat image by its id, as the Base64 content the chat server keeps
 * (im/get_chat_image).
 */
public class MessengerRepository {

    public Single<String> getImage(String imageId) {
        return Single.create(emitter -> {
            // Starts from the shared base parameters, then names the im class, its action and the
            // wanted image.
            Map<String, String> params = TPhoneService.buildParams();
            params.put("class", "im");
            params.put("action", "get_chat_image");
            params.put("image_id", imageId);
            TPhoneService service = new TPhoneService(this);
            // The reply is parsed into ChatImageWrapper and its image content is emitted.
            // tryOnError drops an error that arrives after the subscriber has gone, instead of
            // sending it to RxJava's global handler.
            TPhoneService.getRequestQueue().add(service.new GetRequest<>(TrackingPlacement.getEndpointUrl(), ChatImageWrapper.class, params,
                    response -> emitter.onSuccess(response.image.getContent()), emitter::tryOnError));
        });
    }

    /**
     * Adds the chat_image JSON field to the common status reply.
     */
    public static class ChatImageWrapper extends TStatusWrapper {
        @SerializedName("chat_image")
        public ChatImage image;
    }
}
