/*
 * Full-screen player that mirrors playback state posted on the default EventBus and keeps enough
 * of it in preferences to rebuild the screen later. onCreate wires the seek bar and buttons;
 * onStart and onStop bound the window in which the onEventMainThread handlers receive song info,
 * progress, loading, error and quit events. Progress events store position and duration, and
 * updateSongInfo stores the current track as JSON; onResume reads these back to either restore the
 * UI or, when nothing is stored, ask for a playlist to be loaded. The isSeeking flag, set while
 * the user drags the seek bar, blocks progress events from moving the thumb.
 */
package soldelia.price.joox;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import soldelia.price.util.AppLogger;
import soldelia.price.util.AppPlayManager;
import soldelia.price.joox.JooxErrorFragment;
import soldelia.price.util.JooxHelper;
import soldelia.price.joox.SongImageRequestListener;
import soldelia.price.joox.JooxErrorEvent;
import soldelia.price.joox.JooxLoadPlaylistEvent;
import soldelia.price.joox.JooxLoadingEvent;
import soldelia.price.joox.JooxNextEvent;
import soldelia.price.joox.JooxPlayProgressEvent;
import soldelia.price.joox.JooxPlayResumeEvent;
import soldelia.price.joox.JooxQuitEvent;
import soldelia.price.joox.JooxSongInfoEvent;
import soldelia.price.joox.JooxStopEvent;
import soldelia.price.util.PrefUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soltazo.sdklibrary.AuthState;
import com.soltazo.sdklibrary.SDKInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import soldelia.price.app.App;
import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TJoox;
import soldelia.price.joox.dto.ArtistListBean;
import soldelia.price.joox.dto.ImagesBean;
import soldelia.price.joox.dto.TrackSimpleItem;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import de.greenrobot.event.EventBus;

/**
 * Activity showing the JOOX player UI.
 */
public final class JooxPlayerActivity extends BaseDaggerActivity {

    public static final JooxPlayerActivity instance = null;
    /**
     * Class name, reused as a log tag string.
     */
    public static final String className = JooxPlayerActivity.class.getName();

    /**
     * Injected before use; onResume reads its JOOX settings, which may be null.
     */
    @Inject
    public TAppConfig appConfig;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    public boolean isSeeking;
    /**
     * Last positive duration from a progress event received while the manager could resume.
     */
    public long lastDurationSeconds;

    /**
     * Divides by 1000, so the input is read as milliseconds and rendered as minutes and seconds,
     * each padded to two digits; for example 65000 gives 65 s, minute 1 and second 5, so "01:05".
     * Minutes of 100 or more are written unpadded, e.g. "100:00".
     */
    public final String formatTime(long time) {
        int seconds = (int) (time / 1000);
        StringBuilder result = new StringBuilder();
        int minute = seconds / 60;
        // minute != 0 is already implied by minute >= 10, so only values of 10 or more skip the
        // leading zero.
        if (minute != 0 && minute >= 10) {
            result.append(minute);
        } else {
            result.append("0");
            result.append(minute);
        }
        result.append(":");
        int second = seconds % 60;
        if (second != 0 && second >= 10) {
           result.append(second);
        } else {
            result.append("0");
            result.append(second);
        }

        return result.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_joox_update);
        String tag = AppLogger.TAG;
        // Runs on every create; the request is skipped below API 23, where permissions are granted
        // at install time.
        checkPermission();
        setSeekBarChangeListener();
        ((ImageView) _$_findCachedViewById(R.id.activity_joox_player_song_control_backward_image)).setOnClickListener(JooxControlClickListener.backward);
        ((ImageView) _$_findCachedViewById(R.id.activity_joox_player_song_control_forward_image)).setOnClickListener(JooxControlClickListener.forward);
        ((ImageView) _$_findCachedViewById(R.id.activity_joox_player_top_left_img)).setOnClickListener(new JooxActionClickListener(0, this));
        ((ImageView) _$_findCachedViewById(R.id.activity_joox_player_top_right_img)).setOnClickListener(new JooxActionClickListener(1, this));
        ((ImageView) _$_findCachedViewById(R.id.activity_joox_player_song_control_play_pause_image)).setOnClickListener(new JooxActionClickListener(2, this));
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(JooxHelper.PERMISSIONS, 1);
        }
    }

    private void setSeekBarChangeListener() {
        ((SeekBar) _$_findCachedViewById(R.id.activity_joox_player_song_seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reaching the end of the track moves on to the next one
                if (progress == PrefUtil.getInt(JooxPlayerActivity.this, "KEY_CURRENT_MUSIC_MAX_TIMESTAMP_IN_SECONDS")) {
                    EventBus.getDefault().post(new JooxNextEvent());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // The locals read here are not used further; only the seekTo call below has an
                // effect.
                JooxPlayerActivity instance = JooxPlayerActivity.instance;
                String tag = JooxPlayerActivity.className;
                String logTag = JooxPlayerActivity.className;
                SeekBar activity_joox_player_song_seekBar = (SeekBar) _$_findCachedViewById(R.id.activity_joox_player_song_seekBar);
                activity_joox_player_song_seekBar.getProgress();
                String defaultTag = AppLogger.TAG;
                // Seeks the SDK to the thumb position only once the drag ends, so intermediate
                // positions during the drag are never sent.
                SDKInstance.getmInstance().seekTo(((SeekBar) _$_findCachedViewById(R.id.activity_joox_player_song_seekBar)).getProgress());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Object playingTrackItem;
        // -1 is the default marking that nothing was stored.
        long lastMusicMaxInSeconds = PrefUtil.getLong(this, "KEY_CURRENT_MUSIC_MAX_TIMESTAMP_IN_SECONDS", -1);
        long lastMusicProgressInSeconds = PrefUtil.getLong(this, "KEY_CURRENT_MUSIC_PROGRESS_TIMESTAMP_IN_SECONDS", -1);
        // Any failure to read the stored track yields null, so onResume continues with the other
        // stored values.
        try {
            playingTrackItem = new Gson().fromJson(PrefUtil.getString(this, null, "KEY_CURRENT_TRACK_ITEM", "", 0), TrackSimpleItem.class);
        } catch (JsonSyntaxException syntaxException) {
            String tag = AppLogger.TAG;
            // Removes the unparsable JSON so it is not parsed again on the next resume.
            PrefUtil.remove(this, "KEY_CURRENT_TRACK_ITEM");
            playingTrackItem = null;
        } catch (Exception exception) {
            String tag = AppLogger.TAG;
            playingTrackItem = null;
        } catch (Error error) {
            String tag = AppLogger.TAG;
            playingTrackItem = null;
        }
        boolean isLastPlaying = PrefUtil.getBoolean(this, "playing_music", false);
        TAppConfig tAppConfig = this.appConfig;
        TJoox joox = tAppConfig.getJoox();

        String message = "onResume lastMusicMaxInSeconds =" + lastMusicMaxInSeconds + "lastMusicProgressInSeconds=" + lastMusicProgressInSeconds + "lastPlayTrackItem=" + playingTrackItem + "isLastPlaying=" + isLastPlaying;
        String tag = AppLogger.TAG;
        // Only when all four stored values are absent is this treated as a first start and a
        // playlist requested.
        if (lastMusicMaxInSeconds == -1 && lastMusicProgressInSeconds == -1 && playingTrackItem == null && !isLastPlaying) {
            if (joox != null) {
                // Uses the configured list type and id, falling back to type 2 and id 1 when the
                // config has no JOOX entry.
                EventBus.getDefault().post(new JooxLoadPlaylistEvent(joox.listType, joox.listId));
            } else {
                EventBus.getDefault().post(new JooxLoadPlaylistEvent(2, 1));
            }
        } else {
            if (playingTrackItem != null) {
                // The track is stored as the generic parsed object, so it is cast back here.
                updateSongInfo((TrackSimpleItem) playingTrackItem);
            }
            updateProgress(lastMusicProgressInSeconds, lastMusicMaxInSeconds);
            updatePlayPauseIcon();
            // Resumes playback only if the stored flag says music was playing when the screen was
            // left.
            if (isLastPlaying) {
                EventBus.getDefault().post(new JooxPlayResumeEvent());
            }
        }
    }

    /**
     * Refreshes title, artist and cover when an event carries a track; events with a null track
     * are ignored.
     */
    public final void onEventMainThread(JooxSongInfoEvent songInfoEvent) {
        StringBuilder sb = new StringBuilder();
        sb.append("onSetInfoEvent setSongInfo =");
        sb.append(songInfoEvent);
        String message = sb.toString();
        String tag = AppLogger.TAG;
        TrackSimpleItem trackSimpleItem = songInfoEvent.trackItem;
        if (trackSimpleItem != null) {
            updateSongInfo(trackSimpleItem);
        }
    }

    public final void onEventMainThread(final JooxPlayProgressEvent playProgressEvent) {
        // While the user drags, incoming progress neither moves the thumb nor is persisted.
        if (!isSeeking) {
            AppPlayManager instance = AppPlayManager.instance;
            if (instance.canResume()) {
                long duration = playProgressEvent.duration;
                // A zero or negative duration is skipped in this branch so the seek bar max is not
                // set to it.
                if (duration > 0) {
                    lastDurationSeconds = duration;
                    updateProgress(playProgressEvent.progress, duration);
                }
            }
            AppPlayManager instance2 = AppPlayManager.instance;
            // When the manager both can resume and is playing, updateProgress runs twice with the
            // same values.
            if (instance2.isPlaying()) {
                updateProgress(playProgressEvent.progress, playProgressEvent.duration);
            }
            // Persisted on every event so onResume can rebuild the seek bar after the activity is
            // recreated.
            PrefUtil.putLong(this, "KEY_CURRENT_MUSIC_PROGRESS_TIMESTAMP_IN_SECONDS", playProgressEvent.progress);
            PrefUtil.putLong(this, "KEY_CURRENT_MUSIC_MAX_TIMESTAMP_IN_SECONDS", playProgressEvent.duration);
        }
    }

    public final void onEventMainThread(JooxErrorEvent jooxErrorEvent) {
        String tag = AppLogger.TAG;
        // The dialog is not shown on a destroyed activity, whose fragment manager can no longer
        // commit.
        if (!isDestroyed()) {
            new JooxErrorFragment().show(getSupportFragmentManager(), "JooxErrorFragment");
        }
    }

    public final void onEventMainThread(JooxLoadingEvent loadingEvent) {
        StringBuilder sb = new StringBuilder();
        sb.append("onEventMainThread loadingEvent =");
        sb.append(loadingEvent);
        String message = sb.toString();
        String tag = AppLogger.TAG;
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.activity_joox_player_song_control_play_pause_image);
        // The play/pause button is disabled while loading so no toggle is sent mid-load.
        imageView.setEnabled(!loadingEvent.isLoading);
        updatePlayPauseIcon();
    }

    public final void onEventMainThread(JooxQuitEvent quitJooxEvent) {
        quitPlayer();
    }


    /**
     * Sets progress, then max, then the two time labels; the right label shows remaining time,
     * e.g. max 200 and position 50 gives formatTime(150).
     */
    public final void updateProgress(long currentPositionInSeconds, long maxPlayTimeInSeconds) {
        SeekBar activity_joox_player_song_seekBar = (SeekBar) _$_findCachedViewById(R.id.activity_joox_player_song_seekBar);
        activity_joox_player_song_seekBar.setProgress((int) currentPositionInSeconds);
        SeekBar activity_joox_player_song_seekBar2 = (SeekBar) _$_findCachedViewById(R.id.activity_joox_player_song_seekBar);
        activity_joox_player_song_seekBar2.setMax((int) maxPlayTimeInSeconds);
        TextView activity_joox_player_song_seekBar_timenow = (TextView) _$_findCachedViewById(R.id.activity_joox_player_song_seekBar_timenow);
        activity_joox_player_song_seekBar_timenow.setText(formatTime(currentPositionInSeconds));
        TextView activity_joox_player_song_seekBar_total_duration = (TextView) _$_findCachedViewById(R.id.activity_joox_player_song_seekBar_total_duration);
        activity_joox_player_song_seekBar_total_duration.setText(formatTime((maxPlayTimeInSeconds - currentPositionInSeconds)));


    }

    /**
     * Requires at least one artist and one image, since index 0 of each list is read; the image is
     * hidden and the spinner shown until the delayed Glide load starts.
     */
    public final void updateSongInfo(TrackSimpleItem trackItem) {
        TextView activity_joox_player_song_name = (TextView) _$_findCachedViewById(R.id.activity_joox_player_song_name);
        activity_joox_player_song_name.setText(trackItem.getName());
        TextView activity_joox_player_song_name2 = (TextView) _$_findCachedViewById(R.id.activity_joox_player_song_name);
        // A TextView marquee only scrolls while selected or focused.
        activity_joox_player_song_name2.setSelected(true);
        TextView activity_joox_player_song_artist_name = (TextView) _$_findCachedViewById(R.id.activity_joox_player_song_artist_name);
        activity_joox_player_song_artist_name.setText(((ArtistListBean) trackItem.getArtistList().get(0)).getName());
        ProgressBar activity_joox_player_image_progressbar = (ProgressBar) _$_findCachedViewById(R.id.activity_joox_player_image_progressbar);
        activity_joox_player_image_progressbar.setVisibility(View.VISIBLE);
        ImageView activity_joox_player_song_image = (ImageView) _$_findCachedViewById(R.id.activity_joox_player_song_image);
        activity_joox_player_song_image.setVisibility(View.INVISIBLE);
        // Load the cover image after a short delay on the main thread
        Observable.timer(250L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long it) {
                        SongImageRequestListener listener = new SongImageRequestListener(JooxPlayerActivity.this);
                        Glide.with(JooxPlayerActivity.this.getApplicationContext())
                                .load(((ImagesBean) trackItem.getImages().get(0)).getUrl())
                                .apply(new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .skipMemoryCache(true))
                                .addListener(listener)
                                .into((ImageView) JooxPlayerActivity.this._$_findCachedViewById(R.id.activity_joox_player_song_image));
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Stored as JSON under the key that onResume parses back into a TrackSimpleItem.
        PrefUtil.putObject(this, null, "KEY_CURRENT_TRACK_ITEM", trackItem, 0);
    }

    /**
     * Shows pause when the stored "playing_music" flag is set, or when the manager reports playing
     * and playState is not 0, 1 or 4; in every other case the play icon is shown, on either
     * canResume branch.
     */
    public final void updatePlayPauseIcon() {
        boolean isPlaying = PrefUtil.getFlag(this, "playing_music");
        boolean isPlayingWithJOOXSDK = AppPlayManager.instance.isPlaying();
        boolean isActuallyPlayingWithJOOXSDK = false;
        AppPlayManager instance = AppPlayManager.instance;
        int playState = instance.playState;
        // States 0, 1 and 4 leave isActuallyPlayingWithJOOXSDK false; any other state sets it
        // true.
        if (!(playState == 0 || playState == 4)) {
            switch (playState) {
                case 1:
                    break;
                default:
                    isActuallyPlayingWithJOOXSDK = true;
                    break;
            }
        }
        AppPlayManager instance2 = AppPlayManager.instance;
        boolean canResume = instance2.canResume();
        String tag = AppLogger.TAG;
        if ((!isPlayingWithJOOXSDK || !isActuallyPlayingWithJOOXSDK) && !isPlaying) {
            if (canResume) {
                ((ImageView) _$_findCachedViewById(R.id.activity_joox_player_song_control_play_pause_image)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_joox_player_play));
            } else {
                ((ImageView) _$_findCachedViewById(R.id.activity_joox_player_song_control_play_pause_image)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_joox_player_play));
            }
        } else {
            ((ImageView) _$_findCachedViewById(R.id.activity_joox_player_song_control_play_pause_image)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_joox_player_pause));
        }
    }


    @Override
    public void onDestroy() {
        String tag = AppLogger.TAG;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Registered before super.onStart so events posted during start are received; the check
        // avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means events sent while the screen is stopped are not delivered;
        // onResume rebuilds state from preferences instead.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Posts the stop event first, then releases the helper, empties the shared playlist, resets
     * the JOOX auth state to INITED and closes the screen.
     */
    public final void quitPlayer() {
        EventBus.getDefault().post(new JooxStopEvent());
        JooxHelper.release(this);
        AppPlayManager instance = AppPlayManager.instance;
        // The playlist can be null, so it is cleared only when present.
        if (instance.playlist != null) {
            AppPlayManager instance2 = AppPlayManager.instance;
            instance2.playlist.clear();
        }
        App.jooxAuthState = AuthState.INITED;
        finish();
    }

    /**
     * Created lazily on the first lookup, mapping view id to view.
     */
    public HashMap _$_findViewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Looks up the cache first; on a miss it calls findViewById and stores the result, so later
     * calls for the same id skip the view tree search.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View cachedView = (View) _$_findViewCache.get(Integer.valueOf(i));
        // A null result is also stored, but a stored null reads back as a miss, so the lookup is
        // retried next time.
        if (cachedView == null) {
            cachedView = findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), cachedView);
        }
        return cachedView;
    }
}
