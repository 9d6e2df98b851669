package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): close the player screen. */
public final class JooxQuitEvent {
}
