package com.soltazo.sdklibrary.kernel.network;

/** Stand-in for the JOOX SDK's open id request (not served by a registry). */
public class GetOpenIdScene extends RequestWrapper {
    public GetOpenIdScene(String baseUrl) {
        super(baseUrl + "v1/openid");
    }
}
