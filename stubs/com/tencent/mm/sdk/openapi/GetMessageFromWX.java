// Stand-in for com.tencent.mm.sdk.openapi.GetMessageFromWX from the old WeChat SDK (libammsdk.jar), which is
// not published on Maven. Only the members the project uses.
package com.tencent.mm.sdk.openapi;

public final class GetMessageFromWX {
    private GetMessageFromWX() {
    }

    public static class Resp extends BaseResp {
        public WXMediaMessage message;
    }
}
