package com.soltazo.sdklibrary.down;

import com.soltazo.sdklibrary.NetworkState;
import com.soltazo.sdklibrary.down.keep.Callback;
import com.soltazo.sdklibrary.e.g.DownEventListener;

/**
 * Stand-in for the JOOX SDK's download manager (not served by a registry). Songs are not downloaded
 * here (no audio is rebuilt): a download fails at once with NetworkState.NO_RESPONSE.
 */
public final class DownManager {
    private static final DownManager INSTANCE = new DownManager();
    private DownEventListener listener;

    public static DownManager a() {
        return INSTANCE;
    }

    public DownTask a(String path, String songId, int type, Callback callback) {
        DownTask task = new DownTask(path, songId, type, callback);
        if (callback != null) {
            callback.onError(NetworkState.NO_RESPONSE);
        }
        return task;
    }

    public void a(DownEventListener listener) {
        this.listener = listener;
    }
}
