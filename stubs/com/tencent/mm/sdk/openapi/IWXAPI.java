// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI from the old WeChat SDK (libammsdk.jar), which is
// not published on Maven. Only the members the project calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);
}
