/*
 * A subclass names the player provider, and this class handles the failure path. A recoverable
 * error shows the player's dialog, and the return from that dialog starts initialisation again
 * with this activity as the listener.
 */
package soldelia.price.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import soldelia.price.app.R;

/**
 * Base of the YouTube player screen: when the player cannot be made it shows the fix the player
 * offers (then tries again) or says the video cannot be played.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Request code that ties the dialog's result back to onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /** The player view (or fragment) that makes the player. */
    public abstract YouTubePlayer.Provider getYouTubePlayerProvider();

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only user-recoverable errors get a dialog, and getErrorDialog may still return null,
        // which falls through to the toast.
        Dialog dialog = result.isUserRecoverableError() ? result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST) : null;
        if (dialog != null) {
            dialog.show();
        } else {
            Toast.makeText(this, R.string.pr_video_player_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the recovery dialog, even a cancel, retries initialisation. Another
        // failure comes back through onInitializationFailure.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(getString(R.string.google_api_key), this);
        }
    }
}
