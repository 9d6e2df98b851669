package com.soltazo.sdklibrary.e.g;

import com.soltazo.sdklibrary.kernel.dataModel.BaseSongInfo;
import com.soltazo.sdklibrary.player2.PlayCallBack;

/** Stand-in for the JOOX SDK's play callback wrapper (not served by a registry): hands results on to the caller's callback. */
public class PlayerCallback implements PlayCallBack {
    private final PlayCallBack callBack;
    public final BaseSongInfo song;
    public final int session;

    public PlayerCallback(PlayCallBack callBack, BaseSongInfo song, int session) {
        this.callBack = callBack;
        this.song = song;
        this.session = session;
    }

    @Override
    public void onPlayResult(int status) {
        if (callBack != null) {
            callBack.onPlayResult(status);
        }
    }

    @Override
    public void onPlayProgress(long pastTime, long duration) {
        if (callBack != null) {
            callBack.onPlayProgress(pastTime, duration);
        }
    }
}
