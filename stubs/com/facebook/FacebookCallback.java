package com.facebook;

/** Stand-in for the Facebook SDK's FacebookCallback (sign-in isn't rebuilt here): how a Facebook login ended. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
