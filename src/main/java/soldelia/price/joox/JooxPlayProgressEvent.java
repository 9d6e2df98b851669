/*
 * Carries position and duration as long milliseconds; for example, 30000 of 120000 is a quarter of
 * the way through.
 */
package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): the position and duration (ms) of the track playing. */
public final class JooxPlayProgressEvent {
    public final long progress;
    public final long duration;

    public JooxPlayProgressEvent(long progress, long duration) {
        this.progress = progress;
        this.duration = duration;
    }
}
