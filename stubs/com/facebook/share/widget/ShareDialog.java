package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

/**
 * Stand-in for the Facebook SDK's ShareDialog (Facebook is not reached from here): it can show no
 * content, so canShow() answers false.
 */
public final class ShareDialog {

    public enum Mode {AUTOMATIC, NATIVE, WEB, FEED}

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void show(Object content, Mode mode) {
    }

    /**
     * The callback is dropped and never called, unlike the SDK's dialog.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
    }
}
