/*
 * Carries the playback error code as an int for subscribers to act on.
 */
package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): a track could not be played (a PlayErrState code). */
public final class JooxErrorEvent {
    public final int error;

    public JooxErrorEvent(int error) {
        this.error = error;
    }
}
