// Stand-in for com.tencent.mm.sdk.openapi.SendMessageToWX from the old WeChat SDK (libammsdk.jar),
// which is not published on Maven: a message the app sends to a chat (scene 0) or the moments
// (scene 1), and WeChat's answer to it.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendMessageToWX {
    static final int TYPE = 2;

    private SendMessageToWX() {
    }

    public static final class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
            if (message != null) {
                message.toBundle(bundle);
            }
        }
    }

    public static final class Resp extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
