// Stand-in for com.tencent.mm.sdk.openapi.IWXAPIEventHandler from the old WeChat SDK
// (libammsdk.jar), which is not published on Maven.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
