// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI from the old WeChat SDK (libammsdk.jar), which is
// not published on Maven. Only the members the project calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    /** Reads a request or response WeChat sent to the app and hands it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);
}
