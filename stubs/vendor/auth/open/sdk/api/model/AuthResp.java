package vendor.auth.open.sdk.api.model;

/** Stand-in for the JOOX open SDK's sign-in response (not served by a registry): the token and its lifetime in seconds. */
public class AuthResp extends BaseResp {
    public String accessToken;
    public int expiresIn;
}
