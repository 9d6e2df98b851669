/*
 * Callback for a playback result status and for progress as elapsed time and total duration.
 */
package com.soltazo.sdklibrary.player2;

public interface PlayCallBack {
    void onPlayResult(int status);
    void onPlayProgress(long pastTime, long duration);
}
