// Stand-in for com.tencent.mm.sdk.openapi.WXAppExtendObject from the old WeChat SDK
// (libammsdk.jar), which is not published on Maven: app data (extInfo) that WeChat hands back to
// the app when the message is opened.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxappextendobject_extInfo", extInfo);
    }

    @Override
    public void unserialize(Bundle bundle) {
        extInfo = bundle.getString("_wxappextendobject_extInfo");
    }
}
