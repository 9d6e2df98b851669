package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): stop playing and clear the playlist. */
public final class JooxStopEvent {
}
