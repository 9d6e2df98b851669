// Stand-in for com.tencent.mm.sdk.openapi.WXMediaMessage from the old WeChat SDK (libammsdk.jar),
// which is not published on Maven: a message's title, description, thumbnail and media object.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public final class WXMediaMessage {

    /** The content of a message (a web page, app data); each writes itself to the extras. */
    public interface IMediaObject {
        void serialize(Bundle bundle);

        void unserialize(Bundle bundle);
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        thumbData = out.toByteArray();
    }

    void toBundle(Bundle bundle) {
        bundle.putString("_wxobject_title", title);
        bundle.putString("_wxobject_description", description);
        bundle.putByteArray("_wxobject_thumbdata", thumbData);
        if (mediaObject != null) {
            bundle.putString("_wxobject_class", mediaObject.getClass().getName());
            mediaObject.serialize(bundle);
        }
    }

    static WXMediaMessage fromBundle(Bundle bundle) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = bundle.getString("_wxobject_title");
        message.description = bundle.getString("_wxobject_description");
        message.thumbData = bundle.getByteArray("_wxobject_thumbdata");
        String type = bundle.getString("_wxobject_class");
        if (WXWebpageObject.class.getName().equals(type)) {
            message.mediaObject = new WXWebpageObject();
        } else if (WXAppExtendObject.class.getName().equals(type)) {
            message.mediaObject = new WXAppExtendObject();
        }
        if (message.mediaObject != null) {
            message.mediaObject.unserialize(bundle);
        }
        return message;
    }
}
