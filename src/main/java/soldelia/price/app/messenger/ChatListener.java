package soldelia.price.app.messenger;

/**
 * The messenger screen's listener of the chat socket.
 */
public interface ChatListener extends MessengerListener {
}
