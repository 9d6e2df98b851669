// Stand-in for com.tencent.mm.sdk.openapi.BaseReq from the old WeChat SDK (libammsdk.jar), which is
// not published on Maven: a request with its type and transaction, carried in intent extras.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
    static final String KEY_TYPE = "_wxapi_command_type";

    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_wxapi_basereq_transaction");
    }
}
