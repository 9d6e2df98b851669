package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): resume the paused track. */
public final class JooxPlayResumeEvent {
}
