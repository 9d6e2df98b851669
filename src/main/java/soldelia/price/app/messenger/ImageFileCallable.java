/*
 * A Callable that resolves an image reference to a local file before upload.
 */
package soldelia.price.app.messenger;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

/**
 * The image file to upload: the path itself, or a file: URI's path; a missing file fails.
 */
public final class ImageFileCallable<T> implements Callable<File> {
    private final ChatRepository repository;
    private final String imageUri;

    public ImageFileCallable(ChatRepository repository, String imageUri) {
        this.repository = repository;
        this.imageUri = imageUri;
    }

    @Override
    public File call() throws Exception {
        String path = imageUri.startsWith("file:") ? Uri.parse(imageUri).getPath() : imageUri;
        File file = new File(path);
        // isFile is false both for directories and for missing paths; the exception carries the
        // original reference.
        if (!file.isFile()) {
            throw new FileNotFoundException(imageUri);
        }
        return file;
    }
}
