package com.soltazo.sdklibrary.kernel.auth;

/** Stand-in for the JOOX SDK's sign-in result listener (not served by a registry). */
public interface AuthResultListener {
    void onAuthFailed();

    void onAuthSucceeded();
}
