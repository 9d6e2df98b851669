/*
 * Carries a single loading flag; toString spells the flag out so the event reads clearly in logs.
 */
package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): the player's state changed; whether it is loading a track. */
public final class JooxLoadingEvent {
    public final boolean isLoading;

    public JooxLoadingEvent(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public String toString() {
        return "JooxLoadingEvent(isLoading=" + isLoading + ")";
    }
}
