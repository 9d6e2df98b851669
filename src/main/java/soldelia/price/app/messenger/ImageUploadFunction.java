/*
 * Rx function from a local image file to the upload call, which yields the ImageContent to send in
 * a message.
 */
package soldelia.price.app.messenger;

import java.io.File;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.ImageContent;

/**
 * Uploads the image file for the room's other user; the server's image id becomes the message's
 * image content.
 */
public final class ImageUploadFunction<T> implements Function<File, SingleSource<ImageContent>> {
    private final ChatRepository repository;
    private final ChatRoom room;

    public ImageUploadFunction(ChatRepository repository, ChatRoom room) {
        this.repository = repository;
        this.room = room;
    }

    @Override
    public SingleSource<ImageContent> apply(File file) {
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // The recipient's id goes as a plain-text part, so the room must have a to-user.
        RequestBody to = RequestBody.create(MediaType.parse("text/plain"), room.getToUser().getId());
        // The content keeps the local path next to the server's image id, under the type code IMG.
        return repository.service.uploadImage(image, to).map(upload -> new ImageContent(upload.imageId, file.getPath(), "IMG"));
    }
}
