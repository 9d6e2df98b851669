/*
 * Map step that copies a loaded profile's name onto the activity's current chat user as a side
 * effect, then passes the profile on unchanged.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Function;
import soldelia.price.messenger.core.dto.ChatUser;

/**
 * Gives the chat's other user (the activity's mChatUser) the name of its profile.
 */
public final class UserProfileMapper<T> implements Function<ChatUser, ChatUser> {
    private final MessengerActivity activity;

    public UserProfileMapper(MessengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ChatUser apply(ChatUser profile) {
        // With no current chat user, or a profile without a name, the existing name is kept.
        if (activity.mChatUser != null && profile.getName() != null) {
            activity.mChatUser.setName(profile.getName());
        }
        return profile;
    }
}
