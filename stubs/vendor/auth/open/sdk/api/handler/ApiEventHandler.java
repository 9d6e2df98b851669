package vendor.auth.open.sdk.api.handler;

import vendor.auth.open.sdk.api.model.BaseReq;
import vendor.auth.open.sdk.api.model.BaseResp;

/** Stand-in for the JOOX open SDK's event handler (not served by a registry). */
public interface ApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
