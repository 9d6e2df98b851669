// Stand-in for com.tencent.mm.sdk.openapi.SendMessageToWX from the old WeChat SDK (libammsdk.jar), which is
// not published on Maven. Only the members the project uses.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
