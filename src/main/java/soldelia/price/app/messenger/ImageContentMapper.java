/*
 * Identity mapping for uploaded images: apply returns the given ImageContent unchanged, and
 * postImage in MessengerActivity uses the shared INSTANCE as its final map step.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Function;

import soldelia.price.messenger.core.dto.ImageContent;

public final class ImageContentMapper<T, R> implements Function<ImageContent, ImageContent> {
    public static final ImageContentMapper INSTANCE = new ImageContentMapper<>();

    @Override
    public ImageContent apply(ImageContent imageContent) {
        return imageContent;
    }
}
