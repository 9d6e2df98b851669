/*
 * Opens the player activity through Robolectric with an intent that carries the link as the "URL"
 * extra, via open. Three outcomes are checked. A watch link yields a video id and a player. A link
 * without an id is passed to another app with ACTION_VIEW, and the activity finishes. With no
 * extra, an alert shows, and its positive button finishes the activity.
 */
package soldelia.price.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import soldelia.price.app.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video player, opened as the article and product pages open a YouTube link ("URL"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TYouTubePlayerActivityTest {

    /**
     * With a null URL the extra is left out entirely, rather than stored as null, which is the
     * case the dialog test needs.
     */
    private static TYouTubePlayerActivity open(String url) {
        Intent intent = new Intent();
        if (url != null) {
            intent.putExtra("URL", url);
        }
        return Robolectric.buildActivity(TYouTubePlayerActivity.class, intent).setup().get();
    }

    @Test
    public void aYouTubeLinkPlaysInTheApp() {
        TYouTubePlayerActivity activity = open("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=5");

        // The id comes from the v parameter; the &t=5 that follows is not part of it.
        assertEquals("dQw4w9WgXcQ", activity.videoId);
        assertNotNull("no player", activity.player);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLinkWithoutAVideoIdGoesToAnotherAppAndAMissingLinkIsToldOf() {
        TYouTubePlayerActivity activity = open("https://youtu.be/short");
        // getNextStartedActivity returns the intent the activity passed to startActivity.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://youtu.be/short", viewer.getDataString());
        assertTrue(activity.isFinishing());

        activity = open(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click queued, before the finishing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
