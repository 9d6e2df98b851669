// Stand-in for com.tencent.mm.sdk.openapi.ShowMessageFromWX from the old WeChat SDK
// (libammsdk.jar), which is not published on Maven: WeChat asks the app to show a message the
// user opened (one the app shared earlier).
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class ShowMessageFromWX {
    static final int TYPE = 4;

    private ShowMessageFromWX() {
    }

    public static final class Req extends BaseReq {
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

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            message = WXMediaMessage.fromBundle(bundle);
        }
    }
}
