package com.soltazo.sdklibrary.kernel.b;

import com.soltazo.sdklibrary.NetworkState;
import com.soltazo.sdklibrary.kernel.network.SceneBase;

/** Stand-in for the JOOX SDK's ad manager (not served by a registry; ads are not rebuilt): there is never an ad. */
public class AdManager {
    public static void a(SceneBase.OnSceneBack callBack) {
        callBack.onFail(NetworkState.NO_RESPONSE);
    }
}
