package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): play the next track. */
public final class JooxNextEvent {
}
