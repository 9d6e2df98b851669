// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult from the YouTube
// Android Player API (YouTubeAndroidPlayerApi.jar), which no Maven registry serves: why a player
// could not be made; none of the reasons can be fixed by the user here.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return false;
    }

    /**
     * Always null here; the real result gives a dialog for recoverable errors.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return null;
    }
}
