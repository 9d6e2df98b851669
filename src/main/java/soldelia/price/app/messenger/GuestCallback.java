/*
 * Bridges GuestFragment's name callback to MessengerActivity.
 */
package soldelia.price.app.messenger;

/**
 * A guest's name given: the chat connects under it.
 */
public final class GuestCallback implements GuestFragment.Callback {
    private final MessengerActivity activity;

    public GuestCallback(MessengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuestName(String name) {
        // The name is stored first so that it is already set when connectChat runs.
        activity.mInitChatGuestName = name;
        activity.connectChat();
    }
}
