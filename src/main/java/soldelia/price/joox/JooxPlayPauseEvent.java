package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): pause the track playing. */
public final class JooxPlayPauseEvent {
}
