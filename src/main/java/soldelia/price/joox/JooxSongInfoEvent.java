/*
 * Carries the new track, fixed at construction. toString includes the track's own toString for
 * logging, or null when there is no track.
 */
package soldelia.price.joox;

import soldelia.price.joox.dto.TrackSimpleItem;

/** Bus event of the JOOX player (EventBus): the current track changed. */
public final class JooxSongInfoEvent {
    public final TrackSimpleItem trackItem;

    public JooxSongInfoEvent(TrackSimpleItem trackItem) {
        this.trackItem = trackItem;
    }

    @Override
    public String toString() {
        return "JooxSongInfoEvent(trackItem=" + trackItem + ")";
    }
}
