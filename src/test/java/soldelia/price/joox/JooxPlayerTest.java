/*
 * Opens the JOOX player screen from the main screen's mini player against the stub server, then
 * drives it by clicking its controls. The test steps the main looper clock with advance() to stand
 * in for playback time. AppPlayManager.instance holds the playlist and play state, which both the
 * player screen and the mini player read. The first test plays, pauses, skips and minimises. The
 * second covers a list id the server does not know, then tracks with no duration, then quitting.
 */
package soldelia.price.joox;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltazo.sdklibrary.AuthState;
import com.soltazo.sdklibrary.kernel.jxapi.JXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.app.TestSupport;
import soldelia.price.joox.dto.TrackSimpleItem;
import soldelia.price.joox.service.JooxPlayerService;
import soldelia.price.util.AppPlayManager;
import soldelia.price.util.JooxHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JOOX player, opened from the main screen's mini player (the config's list 2/7): it loads the
 * list from the stub server and plays through it (no audio), with its controls; minimised, the mini
 * player pauses and quits it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class JooxPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * AppPlayManager.instance is one shared player whose playlist and position survive between
     * tests, so tearDown empties them.
     */
    private final AppPlayManager player = AppPlayManager.instance;
    private ServiceController<JooxPlayerService> service;

    @After
    public void tearDown() {
        // Releases JOOX first, then destroys the service if a test opened one, then resets the
        // shared player and stops the stub server.
        JooxHelper.release(app);
        if (service != null) {
            service.destroy();
        }
        player.playlist.clear();
        player.position = 0;
        StubServer.stop();
    }

    /** The player screen and its service, started as the mini player's icon starts them. */
    private ActivityController<JooxPlayerActivity> openFromMiniPlayer(MainActivity main) {
        // The mini player area must already be visible on the main screen before its icon is
        // clicked.
        assertEquals(View.VISIBLE, main.mainJooxArea.getVisibility());
        // Clears earlier started services, so the next one read is the one the icon click starts.
        shadowOf(app).clearStartedServices();
        main.expandedJOOXIcon.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(JooxPlayerService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent and only created.
        service = Robolectric.buildService(JooxPlayerService.class, started).create();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(JooxPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The same click also starts the JOOX sign-in, recorded on the application rather than on
        // the main activity.
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(JXEntryActivity.class.getName(), signIn.getComponent().getClassName());
        return Robolectric.buildActivity(JooxPlayerActivity.class, intent).setup();
    }

    private static String text(JooxPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the player's seconds pass, one at a time. */
    private static void advance(long seconds) {
        // Moves the main looper clock in one-second steps, running whatever is due at each step.
        for (long i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void playsThroughTheConfiguredListAndIsMinimisedToTheMiniPlayer() throws Exception {
        // Points the app's API at the stub server before the main screen starts.
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        // Nothing is playing yet, so the mini player shows no play-pause icon.
        assertEquals(View.GONE, main.expandedJOOXPlayPauseIcon.getVisibility());
        JooxPlayerActivity activity = openFromMiniPlayer(main).get();

        // The list loads in the background, and an empty song name means it has not been shown
        // yet.
        assertTrue("no song shown", TestSupport.waitFor(() -> !text(activity, R.id.activity_joox_player_song_name).isEmpty()));
        // The two stub tracks may arrive in either order. The ids are compared as a set, and first
        // and second are taken as they landed.
        assertEquals(new HashSet<>(Arrays.asList("jx201", "jx202")),
                new HashSet<>(Arrays.asList(player.playlist.get(0).getId(), player.playlist.get(1).getId())));
        TrackSimpleItem first = player.playlist.get(0);
        TrackSimpleItem second = player.playlist.get(1);
        assertEquals(first.getName(), text(activity, R.id.activity_joox_player_song_name));
        assertEquals(first.getArtistList().get(0).getName(), text(activity, R.id.activity_joox_player_song_artist_name));

        View playPause = activity.findViewById(R.id.activity_joox_player_song_control_play_pause_image);
        playPause.performClick();
        assertTrue(player.isPlaying());
        advance(3);
        // After three seconds the seek bar, which counts in milliseconds, reads 3000, and the time
        // label reads 00:03.
        assertEquals(3000, ((SeekBar) activity.findViewById(R.id.activity_joox_player_song_seekBar)).getProgress());
        assertEquals("00:03", text(activity, R.id.activity_joox_player_song_seekBar_timenow));
        // The right-hand label shows time left: the track's duration in seconds times 1000, minus
        // the 3000 ms played.
        assertEquals(activity.formatTime(first.getPlayDuration() * 1000L - 3000), text(activity, R.id.activity_joox_player_song_seekBar_total_duration));

        // A second tap pauses. The player can then resume, and five more seconds pass without
        // moving the position from 00:03.
        playPause.performClick();
        assertTrue(player.canResume());
        advance(5);
        assertEquals("00:03", text(activity, R.id.activity_joox_player_song_seekBar_timenow));
        playPause.performClick();
        assertTrue(player.isPlaying());

        // Forward and back each move one track through the two-track list.
        activity.findViewById(R.id.activity_joox_player_song_control_forward_image).performClick();
        assertEquals(second.getName(), text(activity, R.id.activity_joox_player_song_name));
        activity.findViewById(R.id.activity_joox_player_song_control_backward_image).performClick();
        assertEquals(first.getName(), text(activity, R.id.activity_joox_player_song_name));
        // at its end a track goes on to the next one
        advance(first.getPlayDuration());
        assertEquals(second.getName(), text(activity, R.id.activity_joox_player_song_name));
        assertTrue(player.isPlaying());

        // The top-left button only minimises: the screen finishes but the playlist stays. Once
        // refreshed, the mini player therefore shows its play-pause icon.
        activity.findViewById(R.id.activity_joox_player_top_left_img).performClick();
        assertTrue(activity.isFinishing());
        main.refreshJooxPlayer();
        assertEquals(View.VISIBLE, main.expandedJOOXPlayPauseIcon.getVisibility());
        // The mini player's play-pause pauses the track. Its cross then clears the playlist, hides
        // itself and returns the sign-in state to INITED.
        main.expandedJOOXPlayPauseIcon.performClick();
        assertTrue(player.canResume());
        main.expandedJOOXCrossIcon.performClick();
        assertTrue(player.playlist.isEmpty());
        assertEquals(View.GONE, main.expandedJOOXCrossIcon.getVisibility());
        assertEquals(Integer.valueOf(AuthState.INITED), App.jooxAuthState);
    }

    @Test
    public void anUnknownListLoadsNothingAndAnUnplayableTrackShowsTheError() throws Exception {
        TestSupport.useApi(StubServer.start());
        // Sets list 99 under both the zh_HK and default config entries, so it applies whichever
        // entry the app reads.
        StubServer.data().getAsJsonObject("app_config").getAsJsonObject("zh_HK").getAsJsonObject("joox").addProperty("list_id", 99);
        StubServer.data().getAsJsonObject("app_config").getAsJsonObject("default").getAsJsonObject("joox").addProperty("list_id", 99);
        MainActivity main = TestSupport.startMain();
        ActivityController<JooxPlayerActivity> controller = openFromMiniPlayer(main);
        JooxPlayerActivity activity = controller.get();
        // Waits for the shuffle request to reach the stub server. The reply then gets 200 ms plus
        // one looper second to be handled before the test checks that nothing loaded.
        assertTrue(TestSupport.waitFor(() -> StubServer.requests().contains("joox:v1/shuffle_playlist")));
        Thread.sleep(200);
        advance(1);
        assertTrue(player.playlist.isEmpty());
        assertEquals("", text(activity, R.id.activity_joox_player_song_name));

        // list 7, whose tracks have no duration to play: the error message
        activity.appConfig.getJoox().setListId(7);
        // Sets the list to 7 on the screen's config and zeroes both tracks' play_duration. Pausing
        // and resuming the screen then loads the list again.
        StubServer.data("joox").getAsJsonObject("joox_tracks").getAsJsonObject("jx201").addProperty("play_duration", 0);
        StubServer.data("joox").getAsJsonObject("joox_tracks").getAsJsonObject("jx202").addProperty("play_duration", 0);
        controller.pause().resume();
        assertTrue(TestSupport.waitFor(() -> !player.playlist.isEmpty()));
        // Tapping play on a track with no duration does not start playback. An error fragment
        // tagged JooxErrorFragment is shown instead.
        activity.findViewById(R.id.activity_joox_player_song_control_play_pause_image).performClick();
        assertFalse(player.isPlaying());
        assertTrue(TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("JooxErrorFragment") != null));

        // the top-right button quits: the playlist is cleared
        activity.findViewById(R.id.activity_joox_player_top_right_img).performClick();
        // Unlike the top-left button, the top-right one quits: the screen finishes, the playlist
        // is cleared and the sign-in state returns to INITED.
        assertTrue(activity.isFinishing());
        assertTrue(player.playlist.isEmpty());
        assertEquals(Integer.valueOf(AuthState.INITED), App.jooxAuthState);
    }
}
