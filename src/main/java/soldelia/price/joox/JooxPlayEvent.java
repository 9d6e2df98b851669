package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): play the current track from its start. */
public final class JooxPlayEvent {
}
