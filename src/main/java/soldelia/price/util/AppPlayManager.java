/*
 * Keeps one shared playback queue for the SDK player. Callers fill playlist and position, then
 * play() turns the current entry into an online song and hands it to the SDK with this object as
 * the callback. The SDK reports back through the overridden methods, which store the player state,
 * pass on progress and failures, and on a finished track advance the position with wrap-around and
 * play again. Every change goes out to the registered Listener objects, called synchronously
 * inside the SDK callback.
 */
package soldelia.price.util;

import com.soltazo.sdklibrary.PlayErrState;
import com.soltazo.sdklibrary.SDKInstance;
import com.soltazo.sdklibrary.SDKListener;
import com.soltazo.sdklibrary.kernel.dataModel.BaseSongInfo;
import com.soltazo.sdklibrary.player2.PlayCallBack;
import com.soltazo.sdklibrary.player2.PlayerState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import soldelia.price.app.App;
import soldelia.price.joox.dto.TrackSimpleItem;

/**
 * The JOOX player's queue: the playlist, the position of the current track in it and the JOOX SDK's
 * player state (PlayerState), which it follows as the SDK's listener; it also keeps the SDK's sign-in
 * state in App.jooxAuthState. It plays tracks through the SDK and tells its listeners (the player
 * service) of each change.
 */
public final class AppPlayManager implements SDKListener, PlayCallBack {

    /**
     * The only instance, since the constructor is private; everyone who touches the queue shares
     * its public fields.
     */
    public static final AppPlayManager instance = new AppPlayManager();

    /** Told of the player's changes. */
    public interface Listener {
        /** The player state changed; whether it is loading a track. */
        void a(boolean isLoading);

        void onPlayProgress(long currentPosition, long totalDuration);

        void onError(int error);

        /** The playlist changed. */
        void b();

        /** The current track changed. */
        void c();
    }

    /**
     * Callers replace or edit this list; position must stay a valid index into it before play()
     * runs, because nothing here adjusts position when the list shrinks.
     */
    public List<TrackSimpleItem> playlist = new ArrayList<>();
    public int position;
    /**
     * A copy-on-write list, so a listener may add or remove itself during a notification without a
     * ConcurrentModificationException; the loop keeps walking the snapshot it started with.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at IDLE, so isActive() is false and next() only moves the position until the SDK
     * reports a state.
     */
    public int playState = PlayerState.IDLE;

    private AppPlayManager() {
    }

    public boolean isPlaying() {
        return playState == PlayerState.PLAYING;
    }

    public boolean canResume() {
        return playState == PlayerState.PAUSE;
    }

    public boolean isLoading() {
        return playState == PlayerState.PREPARING || playState == PlayerState.LOADING;
    }

    /** Whether a track is playing or about to. */
    public boolean isActive() {
        return isPlaying() || isLoading();
    }

    /** Plays the current track from its start. */
    public void play() {
        // Throws IndexOutOfBoundsException when the playlist is empty or position is out of range;
        // next() and the finish handler check for an empty list, but direct callers must.
        TrackSimpleItem track = playlist.get(position);
        BaseSongInfo song = new BaseSongInfo(BaseSongInfo.TYPE_ONLINE, track.getId());
        song.setName(track.getName());
        // The track's play duration is multiplied by 1000 for the song: a value of 215 becomes
        // 215000.
        song.setDuration(track.getPlayDuration() * 1000L);
        // Listeners hear of the new current track before the SDK call, so the screen changes even
        // when playback then fails.
        for (Listener listener : listeners) {
            listener.c();
        }
        SDKInstance.getmInstance().play(song, this);
    }

    /** Moves to the next track (the first after the last); plays it if a track is playing, else only shows it. */
    public void next() {
        if (playlist.isEmpty()) {
            return;
        }
        // Wraps to the first track: with 3 tracks, position 2 becomes (2 + 1) % 3 = 0.
        position = (position + 1) % playlist.size();
        if (isActive()) {
            play();
        } else {
            for (Listener listener : listeners) {
                listener.c();
            }
        }
    }

    @Override
    public void currentAuthState(int state) {
        App.jooxAuthState = state;
    }

    /** A finished track goes on to the next one. */
    @Override
    public void updateCurrentPlayState(int state) {
        // The state is stored before the listeners are told, so their calls to isLoading() or
        // isPlaying() already see the new value.
        playState = state;
        for (Listener listener : listeners) {
            listener.a(isLoading());
        }
        // Advancing on FINISH does not check isActive(): a finished last track wraps to position 0
        // and plays it, so the queue loops without end.
        if (state == PlayerState.FINISH && !playlist.isEmpty()) {
            position = (position + 1) % playlist.size();
            play();
        }
    }

    @Override
    public void onPlayResult(int status) {
        // Only failures reach the listeners; a success status is not passed on.
        if (status != PlayErrState.SUCCESS) {
            for (Listener listener : listeners) {
                listener.onError(status);
            }
        }
    }

    @Override
    public void onPlayProgress(long pastTime, long duration) {
        for (Listener listener : listeners) {
            listener.onPlayProgress(pastTime, duration);
        }
    }
}
