package vendor.auth.open.sdk.api.model;

/** Stand-in for the JOOX open SDK's response (not served by a registry): 0 success, -2 cancelled, else failed. */
public class BaseResp {
    public int errCode;
}
