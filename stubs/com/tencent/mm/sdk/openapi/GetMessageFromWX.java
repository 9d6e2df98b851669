// Stand-in for com.tencent.mm.sdk.openapi.GetMessageFromWX from the old WeChat SDK
// (libammsdk.jar), which is not published on Maven: the app's answer when WeChat asked it for
// content to send.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class GetMessageFromWX {
    static final int TYPE = 3;

    private GetMessageFromWX() {
    }

    public static final class Resp extends BaseResp {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            if (message != null) {
                message.toBundle(bundle);
            }
        }
    }
}
