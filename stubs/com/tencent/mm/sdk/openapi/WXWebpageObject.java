// Stand-in for com.tencent.mm.sdk.openapi.WXWebpageObject from the old WeChat SDK (libammsdk.jar),
// which is not published on Maven: a web page shared by its address.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxwebpageobject_webpageUrl", webpageUrl);
    }

    @Override
    public void unserialize(Bundle bundle) {
        webpageUrl = bundle.getString("_wxwebpageobject_webpageUrl");
    }
}
