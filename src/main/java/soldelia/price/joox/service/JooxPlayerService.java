/*
 * Runs as a bound Android service that joins the shared AppPlayManager singleton to the greenrobot
 * EventBus in both directions. Player callbacks for loading state, progress, errors and track
 * changes are posted again as Joox event objects, and each is built only when some subscriber
 * exists for its type. Bus events delivered on the main thread change the manager's playlist and
 * position, or call the SDK's pause, resume and stop directly. Loading a playlist fetches it
 * through the SDK, replaces the manager's list, resets the position and notifies every listener.
 * onCreate registers with both the manager and the bus, and onDestroy undoes both in reverse
 * order.
 */
package soldelia.price.joox.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import soldelia.price.joox.JooxErrorEvent;
import soldelia.price.joox.JooxLoadPlaylistEvent;
import soldelia.price.joox.JooxLoadingEvent;
import soldelia.price.joox.JooxNextEvent;
import soldelia.price.joox.JooxPlayEvent;
import soldelia.price.joox.JooxPlayPauseEvent;
import soldelia.price.joox.JooxPlayProgressEvent;
import soldelia.price.joox.JooxPlayResumeEvent;
import soldelia.price.joox.JooxPreviousEvent;
import soldelia.price.joox.JooxSongInfoEvent;
import soldelia.price.joox.JooxStopEvent;
import soldelia.price.util.AppPlayManager;
import soldelia.price.util.PrefUtil;

import com.google.gson.Gson;
import com.soltazo.sdklibrary.SDKInstance;
import com.soltazo.sdklibrary.kernel.network.SceneBase;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.joox.dto.JooxShuffleList;
import soldelia.price.joox.dto.TrackSimpleItem;

import de.greenrobot.event.EventBus;

/**
 * Bridges player callbacks to event-bus events and turns bus events into player actions on the
 * shared AppPlayManager queue.
 */
public final class JooxPlayerService extends Service implements AppPlayManager.Listener {
    public static final String TAG = JooxPlayerService.class.getName();
    /**
     * Returned to every client by onBind, and it exposes no methods of its own.
     */
    public final LocalBinder binder = new LocalBinder();
    public static final JooxPlayerService instance = null;

    public final class LocalBinder extends Binder {
        public LocalBinder() {
        }

    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    /**
     * Returning false means onRebind is not called when clients bind again after all of them have
     * unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppPlayManager.instance.listeners.add(this);
        // The current loading state is pushed right after registering, so subscribers get it
        // without waiting for the next change.
        a(AppPlayManager.instance.isLoading());

        // The isRegistered check keeps register from being called twice for the same subscriber,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted after being killed; the queue lives in AppPlayManager, not here.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppPlayManager.instance.listeners.remove(this);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        // Asks the service to stop once the user removes the app's task.
        stopSelf();
    }

    @Override
    public void a(final boolean isPlay) {
        // The flag is passed on unchanged, and hasSubscriberForEvent skips building the event when
        // nobody listens. The progress and error callbacks below use the same pattern.
        if (EventBus.getDefault().hasSubscriberForEvent(JooxLoadingEvent.class))
            EventBus.getDefault().post(new JooxLoadingEvent(isPlay));
    }

    @Override
    public void onPlayProgress(final long currentPosition, final long totalDuration) {
        if (EventBus.getDefault().hasSubscriberForEvent(JooxPlayProgressEvent.class))
            EventBus.getDefault().post(new JooxPlayProgressEvent(currentPosition, totalDuration));
    }

    @Override
    public void onError(final int error) {
        if (EventBus.getDefault().hasSubscriberForEvent(JooxErrorEvent.class))
            EventBus.getDefault().post(new JooxErrorEvent(error));
    }

    @Override
    public void b() {
        // Both b and c end in the same song-info post, so subscribers see the current track after
        // either callback.
        postCurrentTrackEvent();
    }

    @Override
    public void c() {
        postCurrentTrackEvent();
    }

    public final void postCurrentTrackEvent() {
        final AppPlayManager mInstance = AppPlayManager.instance;
        // Guards the get below; an empty queue would throw on the index.
        if (mInstance.playlist.isEmpty()) return;

        if (EventBus.getDefault().hasSubscriberForEvent(JooxSongInfoEvent.class))
            EventBus.getDefault().post(new JooxSongInfoEvent(AppPlayManager.instance.playlist.get(AppPlayManager.instance.position)));
    }

    // ==========================================================================
    // EVENT BUS :: START
    // ==========================================================================

    /**
     * 播放當前歌曲
     */
    public final void onEventMainThread(final JooxPlayEvent jooxPlayEvent) {
        AppPlayManager mInstance = AppPlayManager.instance;
        final List<TrackSimpleItem> trackList = mInstance.playlist;
        if (trackList == null || trackList.isEmpty()) return;

        // Playback starts from the stored position, which is left as it is. A null or empty list
        // makes this event do nothing.
        final int selectedPosition = mInstance.position;
        if (!mInstance.playlist.isEmpty()) {
            mInstance.position = selectedPosition;
            mInstance.play();
        }
    }

    /**
     * 播放下一首
     */
    public final void onEventMainThread(final JooxNextEvent jooxNextMusicEvent) {
        // Delegates entirely to the manager, and unlike the previous-track handler it makes no
        // playlist check here.
        AppPlayManager.instance.next();
    }

    /**
     * 播放上一首
     */
    public final void onEventMainThread(final JooxPreviousEvent jooxPreviousMusicEvent) {
        AppPlayManager mInstance = AppPlayManager.instance;
        final List<TrackSimpleItem> trackList = mInstance.playlist;
        if (trackList == null || trackList.isEmpty()) return;

        int selectedPosition = mInstance.position;
        // Steps back one place but never below 0, so position 3 becomes 2 and position 0 stays 0.
        selectedPosition = selectedPosition > 0 ? --selectedPosition : selectedPosition;
        mInstance.position = selectedPosition;
        // When isActive() is false, listeners are still told the track changed even though nothing plays.
        if (mInstance.isActive()) {
            mInstance.play();
        } else {
            for (AppPlayManager.Listener listener: mInstance.listeners)
                listener.c();
        }
    }

    /**
     * 播放 暂停
     */
    public final void onEventMainThread(final JooxPlayPauseEvent jooxPauseMusicEvent) {
        List<TrackSimpleItem> trackList = AppPlayManager.instance.playlist;

        if (trackList != null && !trackList.isEmpty()) {
            // Pause and resume go straight to the SDK, not through the manager, and only while the
            // playlist holds at least one track.
            SDKInstance.getmInstance().pausePlay();
        }
    }

    /**
     * 恢復播放
     */
    public final void onEventMainThread(final JooxPlayResumeEvent jooxResumeMusicEvent) {
        List<TrackSimpleItem> trackList = AppPlayManager.instance.playlist;

        if (trackList != null && !trackList.isEmpty()) {
            SDKInstance.getmInstance().resumePlay();
        }
    }

    /**
     * 停止播放
     */
    public final void onEventMainThread(final JooxStopEvent jooxStopMusicEvent) {
        AppPlayManager mInstance = AppPlayManager.instance;
        // Playback stops before the list is cleared. Listeners then get b with an empty list, so
        // postCurrentTrackEvent in this service returns without posting. A null list skips both
        // the clearing and the notification.
        SDKInstance.getmInstance().stopPlay();
        List<TrackSimpleItem> trackList = mInstance.playlist;
        if (trackList != null) {
            trackList.clear();
            mInstance.position = 0;
            for (AppPlayManager.Listener listener: mInstance.listeners)
                listener.b();
        }
    }

    /**
     * 播放列表
     */
    public final void onEventMainThread(final JooxLoadPlaylistEvent jooxRequestEvent) {
        final int listType = jooxRequestEvent.listType;
        final int listId   = jooxRequestEvent.listId;

        // The query string is built by hand with a fixed country and language. For example,
        // listType 3 and listId 42 give list_type=3&list_id=42&country=hk&lang=zh_TW.
        final String params = "list_type=" + listType + "&list_id=" + listId + "&country=hk&lang=zh_TW";
        SDKInstance.getmInstance().doJooxRequest("v1/shuffle_playlist", params, new SceneBase.OnSceneBack() {
            @Override
            public void onSuccess(int nStatusCode, String ret) {
                Gson gson  = new Gson();
                JooxShuffleList rootObj = gson.fromJson(ret, JooxShuffleList.class);

                final AppPlayManager mInstance = AppPlayManager.instance;
                // The shuffle list is wrapped in a new ArrayList, so the manager holds a list of
                // its own that the stop handler can clear.
                mInstance.playlist = new ArrayList<>(rootObj.getShufflePlayList());
                // The position resets to 0 for the new list, and each listener's b then leads this
                // service to post the first track's info.
                mInstance.position = 0;
                for (AppPlayManager.Listener listener: mInstance.listeners)
                    listener.b();

                // Stores playing_music as false in preferences each time a list loads
                // successfully.
                PrefUtil.putBoolean(JooxPlayerService.this.getApplicationContext(), "playing_music", false);
            }

            @Override
            public void onFail(int nStatusCode) {
            }
        });
    }
    // ==========================================================================
    // EVENT BUS :: END
    // ==========================================================================
}
