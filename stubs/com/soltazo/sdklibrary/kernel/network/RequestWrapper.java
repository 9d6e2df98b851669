package com.soltazo.sdklibrary.kernel.network;

/** Stand-in for the JOOX SDK's request (not served by a registry): the address a scene fetches. */
public class RequestWrapper {
    public final String url;

    public RequestWrapper(String url) {
        this.url = url;
    }
}
