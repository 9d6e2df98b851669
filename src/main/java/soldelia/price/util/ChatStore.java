/*
 * A plain holder with one public, unsynchronised field for the logged-in chat user, which is null
 * until it is set.
 */
package soldelia.price.util;

import soldelia.price.messenger.core.dto.ChatUser;

/**
 * The messenger's state shared by its screens: the chat user logged in (set by the chat login).
 */
public class ChatStore {
    public ChatUser currentUser;
}
