// Stand-in for com.tencent.mm.sdk.openapi.WXWebpageObject from the old WeChat SDK (libammsdk.jar), which is
// not published on Maven. Only the members the project uses.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
