// Stand-in for com.tencent.mm.sdk.openapi.BaseResp from the old WeChat SDK (libammsdk.jar), which is
// not published on Maven. Only the members the project uses.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;
    public String transaction;
}
