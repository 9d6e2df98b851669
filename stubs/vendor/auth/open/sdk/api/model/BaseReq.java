package vendor.auth.open.sdk.api.model;

/** Stand-in for the JOOX open SDK's request (not served by a registry). */
public class BaseReq {
}
