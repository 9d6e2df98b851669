// Stand-in for com.tencent.mm.sdk.openapi.BaseReq from the old WeChat SDK (libammsdk.jar), which is
// not published on Maven. Only the members the project uses.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
