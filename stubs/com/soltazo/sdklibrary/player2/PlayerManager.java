package com.soltazo.sdklibrary.player2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.soltazo.sdklibrary.PlayErrState;
import com.soltazo.sdklibrary.SDKInstance;
import com.soltazo.sdklibrary.e.g.PlayerCallback;
import com.soltazo.sdklibrary.e.g.SeekCompleteReporter;
import com.soltazo.sdklibrary.kernel.dataModel.BaseAdInfo;
import com.soltazo.sdklibrary.kernel.dataModel.BaseSongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JOOX SDK's player (not served by a registry). No audio is played: a song "plays"
 * by its position advancing one second a second on the main thread, reported to its callback
 * (onPlayProgress, in ms) until its duration is reached, when the state becomes FINISH. Pause,
 * resume, stop and seek act on that position; each state (PlayerState) goes to the SDK's listeners.
 */
public class PlayerManager {
    static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SeekCompleteReporter> seekListeners = new ArrayList<>();
    private BaseSongInfo song;
    private PlayerCallback callback;
    private long position;
    private int session;
    public int state = PlayerState.IDLE;
    public boolean requestAudioFocus = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position += TICK_MS;
            if (position >= song.getDuration()) {
                position = song.getDuration();
                setState(PlayerState.FINISH);
            } else {
                callback.onPlayProgress(position, song.getDuration());
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public PlayerManager(Context context) {
    }

    /** The number of the next play. */
    public int g() {
        return ++session;
    }

    public BaseSongInfo h() {
        return song;
    }

    /** Audio ads are not rebuilt: there is nothing to play. */
    public void a(BaseAdInfo ad, PlayCallBack back) {
        back.onPlayResult(PlayErrState.NO_RESOURCE_URL_IN_SERVER);
    }

    public void a(BaseSongInfo song, PlayerCallback callback) {
        handler.removeCallbacks(tick);
        this.song = song;
        this.callback = callback;
        position = 0;
        setState(PlayerState.PREPARING);
        if (song.getDuration() <= 0) {
            setState(PlayerState.ERROR);
            callback.onPlayResult(PlayErrState.NO_RESOURCE_URL_IN_SERVER);
            return;
        }
        callback.onPlayResult(PlayErrState.SUCCESS);
        setState(PlayerState.PLAYING);
        handler.postDelayed(tick, TICK_MS);
    }

    /** Ends a play the SDK refused. */
    public void c() {
        handler.removeCallbacks(tick);
        setState(PlayerState.ERROR);
    }

    /** Pause. */
    public void b(boolean fromUser) {
        if (state == PlayerState.PLAYING) {
            handler.removeCallbacks(tick);
            setState(PlayerState.PAUSE);
        }
    }

    /** Resume. */
    public void a() {
        if (state == PlayerState.PAUSE) {
            setState(PlayerState.PLAYING);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** Stop. */
    public void b() {
        handler.removeCallbacks(tick);
        position = 0;
        setState(PlayerState.IDLE);
    }

    /** Seek to a position (ms). */
    public void a(long time) {
        if (song == null) {
            return;
        }
        position = Math.max(0, Math.min(time, song.getDuration()));
        callback.onPlayProgress(position, song.getDuration());
        for (SeekCompleteReporter listener : seekListeners) {
            listener.onSeekComplete(position);
        }
    }

    public void a(boolean enabled) {
        requestAudioFocus = enabled;
    }

    public void addOnSeekCompleteListener(SeekCompleteReporter listener) {
        seekListeners.add(listener);
    }

    private void setState(int newState) {
        state = newState;
        SDKInstance.getmInstance().playerStateChange(newState);
    }
}
