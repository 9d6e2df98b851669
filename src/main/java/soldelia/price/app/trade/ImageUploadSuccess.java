/*
 * Receives the path that ImageUploadTask checked and sends it as an image into the chat.
 */
package soldelia.price.app.trade;

import io.reactivex.functions.Consumer;

/** Sends the taken photo into the trade chat room. */
public class ImageUploadSuccess implements Consumer<String> {

    public final TradeMessageFragment fragment;

    public ImageUploadSuccess(TradeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String path) {
        // The result can come after the fragment has detached; in that case the image is not sent.
        if (fragment.getActivity() != null) {
            fragment.sendImage(path);
        }
    }
}
