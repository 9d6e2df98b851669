/*
 * Opens the tapped chat image in ImageViewerActivity as a one-item list, preferring the uploaded
 * full image and falling back to the local file. If the image has no content, no full image and no
 * local path, the tap does nothing.
 */
package soldelia.price.app.trade;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import soldelia.price.im.ImageContent;
import soldelia.price.im.ImageMessageAction;

/** A chat image opens full size in the image viewer (the uploaded image, else the local file). */
public class ImageClickListener implements View.OnClickListener {

    public final TradeMessageFragment.TradeMessageAdapter adapter;
    public final ImageMessageAction message;

    public ImageClickListener(TradeMessageFragment.TradeMessageAdapter adapter, ImageMessageAction message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        ImageContent content = message.getContent();
        String url = content == null ? null : content.getFull() != null ? content.getFull().getUrl()
                : content.getLocalFilePath() != null ? "file://" + content.getLocalFilePath() : null;
        if (url == null) {
            return;
        }
        // The viewer takes a list of URLs, so the single image is wrapped in one.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        Intent intent = new Intent(view.getContext(), soldelia.price.app.ImageViewerActivity.class);
        intent.putExtra("INTENT_IMAGE_URLS", urls);
        // The viewer opens on index 0, the only entry.
        intent.putExtra("INTENT_LANDING_POSITION", 0);
        view.getContext().startActivity(intent);
    }
}
