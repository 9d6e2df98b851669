package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager (the SDK's sign-in isn't rebuilt here): a login it
 * is asked for never completes, so the callback registered for it hears nothing.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
    }

    public void logOut() {
    }
}
