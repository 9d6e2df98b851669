package com.soltazo.sdklibrary.kernel.network;

import android.content.Context;

/** Stand-in for the JOOX SDK's open API client (not served by a registry): GET NetworkConfig.g() + method + "?" + parameters. */
public class JooxNetworkManager {
    public JooxNetworkManager(Context context) {
    }

    public void a(String method, String parameter, SceneBase.OnSceneBack callBack) {
        SceneManager.a().a(new SceneBase<>(new RequestWrapper(NetworkConfig.g() + method + "?" + parameter), callBack));
    }
}
