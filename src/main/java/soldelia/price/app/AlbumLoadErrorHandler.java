/*
 * Shared, stateless error consumer for the album load that only logs a warning, so the list keeps
 * its previous contents.
 */
package soldelia.price.app;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** A failed album load leaves the list as it was. */
public final class AlbumLoadErrorHandler implements Consumer<Throwable> {
    public static final AlbumLoadErrorHandler INSTANCE = new AlbumLoadErrorHandler();

    private AlbumLoadErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) {
        Log.w("PickPhoto", "albums not loaded", throwable);
    }
}
