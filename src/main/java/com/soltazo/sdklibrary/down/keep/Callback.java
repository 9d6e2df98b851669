/*
 * Receives download progress updates, integer error codes and completion.
 */
package com.soltazo.sdklibrary.down.keep;

public interface Callback {
    void onProgress(Progress progress);
    void onError(int errCode);
    void onComplete();
}
