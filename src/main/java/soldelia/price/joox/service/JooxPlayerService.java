package soldelia.price.joox.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import soldelia.price.joox.service.a_2;
import soldelia.price.joox.service.d;
import soldelia.price.joox.service.e;
import soldelia.price.joox.service.f;
import soldelia.price.util.g;
import soldelia.price.joox.service.h;
import soldelia.price.joox.service.i;
import soldelia.price.joox.service.j;
import soldelia.price.joox.service.l;
import soldelia.price.joox.service.n;

import com.google.gson.Gson;
import com.soltazo.sdklibrary.SDKInstance;
import com.soltazo.sdklibrary.kernel.network.SceneBase;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.joox.dto.JooxShuffleList;
import soldelia.price.joox.dto.TrackSimpleItem;

import z0.a.a.c;

/**
 * Bridges player callbacks to event-bus events and turns bus events into player actions on the
 * shared a_2.a queue.
 */
public final class JooxPlayerService extends Service implements a_2.a_3 {
    public static final String TAG = JooxPlayerService.class.getName();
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

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers as a player listener, then pushes the current play state right away so
        // subscribers start in sync.
        a_2.a.e.add(this);
        a(a_2.a.a());

        // Guarded so a second onCreate never registers twice with the bus.
        if (!c.c().g(this)) {
            c.c().n(this, false, 0);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted after being killed; the queue lives in a_2.a, not here.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (c.c().g(this)) {
            c.c().r(this);
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        stopSelf();
    }

    @Override
    public void a(final boolean isPlay) {
        // Events are only posted when some subscriber takes that type.
        if (c.c().d(j.class))
            c.c().i(new j(isPlay));
    }

    @Override
    public void onPlayProgress(final long currentPosition, final long totalDuration) {
        if (c.c().d(l.class))
            c.c().i(new l(currentPosition, totalDuration));
    }

    @Override
    public void onError(final int error) {
        if (c.c().d(soldelia.price.joox.service.a_2.class))
            c.c().i(new soldelia.price.joox.service.a_2(error));
    }

    @Override
    public void b() {
        postCurrentTrackEvent();
    }

    @Override
    public void c() {
        postCurrentTrackEvent();
    }

    public final void postCurrentTrackEvent() {
        final a_2 mInstance = a_2.a;
        // Guards the get below; an empty queue would throw on index c.
        if (mInstance.b_5.isEmpty()) return;

        if (c.c().d(n.class))
            c.c().i(new n(a_2.a.b_5.get(a_2.a.c)));
    }

    // ==========================================================================
    // EVENT BUS :: START
    // ==========================================================================

    /**
     * 播放當前歌曲
     */
    public final void onEventMainThread(final e jooxPlayEvent) {
        a_2 mInstance = a_2.a;
        final List<TrackSimpleItem> trackList = mInstance.b_5;
        if (trackList == null || trackList.isEmpty()) return;

        final int selectedPosition = mInstance.c;
        // Always true after the check above, so this just replays the selected position.
        if (!mInstance.b_5.isEmpty()) {
            mInstance.c = selectedPosition;
            mInstance.e();
        }
    }

    /**
     * 播放下一首
     */
    public final void onEventMainThread(final soldelia.price.joox.service.c jooxNextMusicEvent) {
        a_2.a.d();
    }

    /**
     * 播放上一首
     */
    public final void onEventMainThread(final f jooxPreviousMusicEvent) {
        a_2 mInstance = a_2.a;
        final List<TrackSimpleItem> trackList = mInstance.b_5;
        if (trackList == null || trackList.isEmpty()) return;

        int selectedPosition = mInstance.c;
        // Stays at 0 on the first track rather than wrapping, so "previous" on track one replays
        // it.
        selectedPosition = selectedPosition > 0 ? --selectedPosition : selectedPosition;
        mInstance.c = selectedPosition;
        // When c() is false, listeners are still told the track changed even though nothing plays.
        if (mInstance.c()) {
            mInstance.e();
        } else {
            for (a_2.a_3 listener: mInstance.e)
                listener.c();
        }
    }

    /**
     * 播放 暂停
     */
    public final void onEventMainThread(final d jooxPauseMusicEvent) {
        List<TrackSimpleItem> trackList = a_2.a.b_5;

        if (trackList != null && !trackList.isEmpty()) {
            SDKInstance.getmInstance().pausePlay();
        }
    }

    /**
     * 恢復播放
     */
    public final void onEventMainThread(final h jooxResumeMusicEvent) {
        List<TrackSimpleItem> trackList = a_2.a.b_5;

        if (trackList != null && !trackList.isEmpty()) {
            SDKInstance.getmInstance().resumePlay();
        }
    }

    /**
     * 停止播放
     */
    public final void onEventMainThread(final i jooxStopMusicEvent) {
        a_2 mInstance = a_2.a;
        // Playback stops even if the queue is null; the queue is only reset when present.
        SDKInstance.getmInstance().stopPlay();
        List<TrackSimpleItem> trackList = mInstance.b_5;
        if (trackList != null) {
            trackList.clear();
            // Index goes back to 0 with the clear so a later play never reads past an empty list.
            mInstance.c = 0;
            for (a_2.a_3 listener: mInstance.e)
                listener.b();
        }
    }

    /**
     * 播放列表
     */
    public final void onEventMainThread(final g jooxRequestEvent) {
        final int listType = jooxRequestEvent.a;
        final int listId   = jooxRequestEvent.b;

        // Country and language are fixed to hk and zh_TW for every request.
        final String params = "list_type=" + listType + "&list_id=" + listId + "&country=hk&lang=zh_TW";
        SDKInstance.getmInstance().doJooxRequest("v1/shuffle_playlist", params, new SceneBase.OnSceneBack() {
            @Override
            public void onSuccess(int nStatusCode, String ret) {
                Gson gson  = new Gson();
                JooxShuffleList rootObj = gson.fromJson(ret, JooxShuffleList.class);

                final a_2 mInstance = a_2.a;
                // Copied into a new list, so clearing it on stop never touches the parsed
                // response.
                mInstance.b_5 = new ArrayList<>(rootObj.getShufflePlayList());
                for (a_2.a_3 listener: mInstance.e)
                    listener.b();

                // Stored under "playing_music" as false once a new list arrives.
                soldelia.price.util.g.W(JooxPlayerService.this.getApplicationContext(), "playing_music", false);
            }

            // Failures are ignored; the old queue stays in place.
            @Override
            public void onFail(int nStatusCode) {
            }
        });
    }
    // ==========================================================================
    // EVENT BUS :: END
    // ==========================================================================
}
