/*
 * Carries the list type and id as ints, fixed at construction, for the player to fetch that
 * playlist.
 */
package soldelia.price.joox;

/** Bus event of the JOOX player (EventBus): load the playlist of this list type and id (TJoox). */
public final class JooxLoadPlaylistEvent {
    public final int listType;
    public final int listId;

    public JooxLoadPlaylistEvent(int listType, int listId) {
        this.listType = listType;
        this.listId = listId;
    }
}
