/*
 * Checks off the main thread that a taken photo exists on disk and returns its path for
 * ImageUploadSuccess to send.
 */
package soldelia.price.app.trade;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

import soldelia.price.dto.PickPhotoItem;

/** Checks, off the main thread, that a taken photo is on disk, and gives its path to send. */
public class ImageUploadTask implements Callable<String> {

    public final TradeMessageFragment fragment;
    public final PickPhotoItem item;

    public ImageUploadTask(TradeMessageFragment fragment, PickPhotoItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public String call() throws Exception {
        // A null path and a path to a directory or missing file are treated alike.
        if (item.sdcardPath == null || !new File(item.sdcardPath).isFile()) {
            // The exception goes down the caller's error path; String.valueOf lets a null path
            // still appear in the message.
            throw new FileNotFoundException(String.valueOf(item.sdcardPath));
        }
        return item.sdcardPath;
    }
}
