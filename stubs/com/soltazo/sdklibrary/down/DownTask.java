package com.soltazo.sdklibrary.down;

import com.soltazo.sdklibrary.down.keep.Callback;

/** Stand-in for the JOOX SDK's download task (not served by a registry): the song and file it is for. */
public class DownTask {
    public final String path;
    public final String songId;
    public final int type;
    public final Callback callback;

    public DownTask(String path, String songId, int type, Callback callback) {
        this.path = path;
        this.songId = songId;
        this.type = type;
        this.callback = callback;
    }
}
