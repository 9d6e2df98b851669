/*
 * Consumer for a timer tick on OpeningActivity: while configSubject holds no value yet, the
 * progress view is made visible.
 */
package soldelia.price.app;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * Launch screen: when the remote config is still not ready three seconds after the start, shows
 * the progress indicator so the wait is visible (failures themselves come as
 * onRemoteConfigError).
 */
public final class ConfigErrorCallback implements Consumer<Long> {
    private final OpeningActivity activity;

    public ConfigErrorCallback(OpeningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long tick) {
        // hasValue stays false until the config has been emitted once; a missing progressView is
        // skipped.
        if (!activity.configSubject.hasValue() && activity.progressView != null) {
            activity.progressView.setVisibility(View.VISIBLE);
        }
    }
}
