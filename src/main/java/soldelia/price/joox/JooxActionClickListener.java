/*
 * Handles the three top and centre buttons of the player screen, with the constant passed at
 * construction choosing the action: 0 minimizes, 1 quits, 2 toggles playback. The play toggle
 * reads AppPlayManager state, posts a play, pause or resume event on the default EventBus, stores
 * the "playing_music" flag that JooxPlayerActivity reads in onResume and updatePlayPauseIcon, and
 * swaps the button drawable at once rather than waiting for a reply. The target is cast to
 * JooxPlayerActivity in every case, so it must be that activity.
 */
package soldelia.price.joox;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import soldelia.price.util.AppLogger;
import soldelia.price.util.AppPlayManager;
import soldelia.price.joox.JooxPlayEvent;
import soldelia.price.joox.JooxPlayPauseEvent;
import soldelia.price.joox.JooxPlayResumeEvent;
import soldelia.price.util.PrefUtil;

import soldelia.price.app.R;

import de.greenrobot.event.EventBus;

public final class JooxActionClickListener implements View.OnClickListener {
    /**
     * Fixed action selector: 0, 1 or 2.
     */
    public final int index;
    public final Object target;

    @Override
    public final void onClick(View it) {
        // Any index other than 0, 1 or 2 reaches throw null, which raises a NullPointerException.
        switch (this.index) {
            case 0:
                // Both flags are written before onBackPressed so they are already stored when the
                // activity leaves.
                PrefUtil.putBoolean((JooxPlayerActivity) this.target, "is_minimize_player", true);
                PrefUtil.putBoolean((JooxPlayerActivity) this.target, "expand_joox_player", false);
                ((JooxPlayerActivity) this.target).onBackPressed();
                return;
            case 1:
                ((JooxPlayerActivity) this.target).quitPlayer();
                return;
            case 2:
                AppPlayManager instance = AppPlayManager.instance;
                boolean isPlaying = instance.isPlaying();
                AppPlayManager manager = AppPlayManager.instance;
                // Resume is checked before isPlaying, so a resumable state always posts a resume
                // even if the manager also reports playing.
                boolean canResume = manager.canResume();

                String activityTag = JooxPlayerActivity.className;
                String tag = AppLogger.TAG;
                if (canResume) {
                    // JooxPlayResumeEvent
                    EventBus.getDefault().post(new JooxPlayResumeEvent());
                    // The flag is stored alongside the event so a later onResume can restore the
                    // playing state.
                    PrefUtil.putBoolean((JooxPlayerActivity) this.target, "playing_music", true);
                    ((ImageView) ((JooxPlayerActivity) this.target)._$_findCachedViewById(R.id.activity_joox_player_song_control_play_pause_image)).setImageDrawable(ContextCompat.getDrawable((JooxPlayerActivity) this.target, R.drawable.ic_joox_player_pause_selector));
                    return;
                } else if (isPlaying) {
                    // JooxPlayPauseEvent
                    EventBus.getDefault().post(new JooxPlayPauseEvent());
                    PrefUtil.putBoolean((JooxPlayerActivity) this.target, "playing_music", false);
                    ((ImageView) ((JooxPlayerActivity) this.target)._$_findCachedViewById(R.id.activity_joox_player_song_control_play_pause_image)).setImageDrawable(ContextCompat.getDrawable((JooxPlayerActivity) this.target, R.drawable.ic_joox_player_play_selector));
                    return;
                } else {
                    // JooxPlayEvent
                    EventBus.getDefault().post(new JooxPlayEvent());
                    PrefUtil.putBoolean((JooxPlayerActivity) this.target, "playing_music", true);
                    ((ImageView) ((JooxPlayerActivity) this.target)._$_findCachedViewById(R.id.activity_joox_player_song_control_play_pause_image)).setImageDrawable(ContextCompat.getDrawable((JooxPlayerActivity) this.target, R.drawable.ic_joox_player_pause_selector));
                }
                return;
            default:
                // Reached only when index is outside 0 to 2.
                throw null;
        }
    }

    public JooxActionClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }
}
