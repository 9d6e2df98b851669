package soldelia.price.util;

import android.content.Context;

import soldelia.price.app.fx.RemoteConfigModel;

/**
 * The launch screen's remote config loader: RemoteConfigModel plus the isReady flag, which the
 * launch screen clears on start and a completed load sets.
 */
public class RemoteConfigManager extends RemoteConfigModel {

    /** Listener of the launch screen; the same callbacks as RemoteConfigModel's. */
    public interface Listener extends RemoteConfigListener {
    }

    public boolean isReady;

    public RemoteConfigManager(Context context) {
        super(context);
    }

    @Override
    protected void onLoaded() {
        isReady = true;
    }
}
