/*
 * Glide calls this listener when the cover request ends. Both outcomes hide the progress bar
 * through the player activity's cached views, and only success makes the image view visible.
 */
package soldelia.price.joox;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import soldelia.price.app.R;

/** Shows the player's cover image once it has loaded (or failed) and hides its progress spinner. */
public final class SongImageRequestListener implements RequestListener<Drawable> {
    private final JooxPlayerActivity activity;

    public SongImageRequestListener(JooxPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure, the image view's visibility is left as it was.
        activity._$_findCachedViewById(R.id.activity_joox_player_image_progressbar).setVisibility(View.GONE);
        // Returning false lets Glide continue with its own handling, such as setting an error
        // drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity._$_findCachedViewById(R.id.activity_joox_player_image_progressbar).setVisibility(View.GONE);
        activity._$_findCachedViewById(R.id.activity_joox_player_song_image).setVisibility(View.VISIBLE);
        // False again, so Glide still puts the drawable into the target.
        return false;
    }
}
