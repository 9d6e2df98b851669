package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): play the previous track (the first replays itself). */
public final class JooxPreviousEvent {
}
