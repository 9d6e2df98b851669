/*
 * Running counters passed to Callback.onProgress; no unit is fixed.
 */
package com.soltazo.sdklibrary.down.keep;

public class Progress {
    public long total;
    public long read;
}
